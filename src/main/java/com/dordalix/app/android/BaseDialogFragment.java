package com.dordalix.app.android;

import android.support.v4.app.DialogFragment;

/**
 * Support dialog fragment base of the app's dialogs.
 */
public class BaseDialogFragment extends DialogFragment {
}
