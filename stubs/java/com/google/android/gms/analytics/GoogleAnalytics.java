package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics (a Google service that is not rebuilt here): hands out trackers
 * that keep their hits on the device and send nothing.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private final Context mContext;

    private GoogleAnalytics(Context context) {
        mContext = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * The configuration resource is only checked to exist.
     */
    public Tracker newTracker(int configResId) {
        mContext.getResources().getXml(configResId).close();
        return new Tracker();
    }
}
