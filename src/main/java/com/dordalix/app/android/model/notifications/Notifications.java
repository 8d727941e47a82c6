/*
 * Factory for long toasts and for auto-cancelling notifications that open the launcher screen.
 */
package com.dordalix.app.android.model.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.dordalix.app.android.R;
import com.dordalix.app.android.SplashActivity;

/**
 * Builds the app's toasts and notifications; callers show them.
 */
public class Notifications {

    public static Toast makeToast(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_LONG);
    }

    /**
     * A tap on the notification opens the app.
     */
    public static Notification makeNotification(Context context, String title, String text) {
        // Request code 0 and no flags: repeated calls with this same intent get the same pending
        // intent back. SplashActivity then routes by the stored session.
        PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class), 0);
        // Auto cancel removes the notification once it is tapped.
        return new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_lateral_menu_game)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build();
    }
}
