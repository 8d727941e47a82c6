/*
 * Shows the activity_forgot form layout; both result handlers close the current dialog fragment,
 * then show the message as a long-lived toast.
 */
package com.dordalix.app.android;

import android.os.Bundle;

import com.dordalix.app.android.model.notifications.Notifications;
import com.dordalix.app.android.ui.views.forms.BaseFormActivity;

import java.util.List;

import org.apache.http.NameValuePair;

public class ForgotActivity extends BaseFormActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
    }


    /**
     * The dialog is closed before the toast appears, so the progress indicator is not left on
     * screen.
     */
    public void successHandle(String msg) {
        dismissDialogFragment();
        Notifications.makeToast(this, msg).show();
    }

    public void failureHandle(String error) {
        dismissDialogFragment();
        Notifications.makeToast(this, error).show();
    }


    @Override
    public void onValidFields(List<NameValuePair> params) {

    }
}
