/*
 * Application object shared by the activities. In onCreate it reads the device id, the SDK level
 * and a persisted help-shown flag from the private "play" preferences. It holds the game currently
 * selected, reporting each selection as a Google Analytics event. It also creates the Analytics
 * tracker lazily, on first use, from the R.xml.app_tracker configuration.
 */
package com.dordalix.app.android;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dordalix.app.android.model.provider.PlayContract;

public class App extends Application {

    public static final String PREFS_PLAY = "play";
    public static final String IS_HELP_SHOWED = "isShown";

    private SharedPreferences mSharedPreference;
    private boolean mHelpShown;

    /**
     * Defaults stay in place only until onCreate replaces them with the secure ANDROID_ID and
     * Build.VERSION.SDK_INT.
     */
    private String androidId = "no_id";
    private int androidVersion = -1;
    private PlayContract.Game mGame;
    Tracker  mTracker;



    @Override
    public void onCreate() {
        super.onCreate();

        // get device related info
        androidId = Settings.Secure.getString(this.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        androidVersion = Build.VERSION.SDK_INT;

        mSharedPreference = getSharedPreferences(PREFS_PLAY, MODE_PRIVATE);
        // The flag is cached in memory, so isHelpShown reads no preferences after startup.
        mHelpShown = mSharedPreference.getBoolean(IS_HELP_SHOWED, false);

    }

    public boolean isHelpShown() {
        return mHelpShown;
    }

    public void setHelpShown(boolean shown) {
        mHelpShown = shown;
        SharedPreferences.Editor editor = mSharedPreference.edit();
        // commit writes synchronously, so the flag is on disk before this method returns.
        editor.putBoolean(IS_HELP_SHOWED, mHelpShown).commit();
    }

    public void setSelectedGame(PlayContract.Game game){
        mGame = game;

        // The game must be non-null, since its id and title are put into the label, e.g. "Game
        // selected id: 7 @ Title".
        HitBuilders.EventBuilder event = new HitBuilders.EventBuilder()
                .setCategory("Selected")
                .setAction("OnClick")
                .setLabel("Game selected id: " + mGame.getId() + " @ " + mGame.getTitle() );

        sendEvent(event);
    }

    public PlayContract.Game getSelectedGame(){
        return mGame;
    }

    public String getAndroidId() {
        return androidId;
    }

    public int getVersion() {
        return androidVersion;
    }

    public Tracker getTracker() {
        // The tracker is created on the first call and reused for every later event.
        if (mTracker ==null){
            GoogleAnalytics analytics= GoogleAnalytics.getInstance(this);
            mTracker =analytics.newTracker(R.xml.app_tracker);
        }
        return mTracker;
    }

    public void sendEvent(HitBuilders.EventBuilder eventBuilder){
        getTracker().send(eventBuilder.build());
    }

    public void sendEvent(String category, String action, String label){
        getTracker().send(new HitBuilders.EventBuilder(category, action) .setLabel(label).build());
    }



}
