/*
 * Base activity for screens that hold a form. Once the content view is set, it finds the FormView
 * with id form and hooks that form's submit view to performValidation. The collected name/value
 * pairs reach the subclass's onValidFields only when every field passes. Otherwise a toast reports
 * invalid fields.
 */
package com.dordalix.app.android.ui.views.forms;

import android.view.View;

import com.dordalix.app.android.BaseFragmentActivity;
import com.dordalix.app.android.R;
import com.dordalix.app.android.model.notifications.Notifications;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public abstract class BaseFormActivity extends BaseFragmentActivity {

    FormView mFormView;

    @Override
    public void onSupportContentChanged() {
        mFormView = (FormView) findViewById(R.id.form);
        // The layout must contain a FormView with id form; without it the listener below could not
        // be attached.
        if (mFormView == null) {
            throw new IllegalArgumentException(" this form must have a form whose id is R.id.form");
        }

        // When the form found no submit view, SetOnFormClickListener attaches nothing and a click
        // never triggers validation.
        mFormView.SetOnFormClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                performValidation();
            }
        });
        super.onSupportContentChanged();
    }

    public void performValidation() {
        // A fresh list each time, so pairs from an earlier failed attempt never leak into the next
        // one.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (mFormView.parse(params)) {
            onValidFields(params);
        } else {
            Notifications.makeToast(this, getResources().getString(R.string.invalid_fields)).show();
        }
    }

    /**
     * for dev to get the params when valid
     * 
     * @param params
     */
    public abstract void onValidFields(List<NameValuePair> params);

}
