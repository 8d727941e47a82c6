package com.dordalix.app.android;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBarActivity;

/**
 * Activity base that reaches the App, shows one dialog fragment at a time for its subclasses and
 * can lock the back key.
 */
public class BaseFragmentActivity extends ActionBarActivity {

    public static final String DIALOG_TAG = "dialog";

    private DialogFragment mDialogFragment;
    private boolean mPressBackLock;

    public App getApp() {
        return (App) getApplication();
    }

    public void showDialogFragment(DialogFragment dialogFragment, boolean cancelable) {
        // Only the newest dialog is remembered. Showing another one replaces the reference, so
        // dismissDialogFragment closes only that newest dialog.
        mDialogFragment = dialogFragment;
        dialogFragment.setCancelable(cancelable);
        dialogFragment.show(getSupportFragmentManager(), DIALOG_TAG);
    }

    /**
     * Closes the dialog shown last by showDialogFragment, if any.
     */
    public void dismissDialogFragment() {
        if (mDialogFragment != null) {
            // A plain dismiss after the state is saved would throw. This way, closing still works
            // when a response arrives while the activity is in the background.
            mDialogFragment.dismissAllowingStateLoss();
            mDialogFragment = null;
        }
    }

    /**
     * While locked, back does nothing on this screen.
     */
    public void setPressBackLock(boolean lock) {
        mPressBackLock = lock;
    }

    @Override
    public void onBackPressed() {
        // While locked, back is dropped entirely: neither the fragment back stack nor finishing
        // the activity happens.
        if (!mPressBackLock) {
            super.onBackPressed();
        }
    }
}
