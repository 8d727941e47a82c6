/*
 * Fragment counterpart of the form activity. After the view is created, it finds the FormView with
 * id form inside the fragment's own view and wires its submit view to performValidation. That call
 * gathers name/value pairs from every field and hands them to onValidFields only when all fields
 * pass; otherwise it shows a toast.
 */
package com.dordalix.app.android.ui.views.forms;

import android.os.Bundle;
import android.view.View;

import com.dordalix.app.android.BaseFragment;
import com.dordalix.app.android.R;
import com.dordalix.app.android.model.notifications.Notifications;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public abstract class BaseFormFragment extends BaseFragment {

    FormView mFormView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lookup searches only this fragment's view, not the whole activity, and a missing
        // form throws at once.
        mFormView = (FormView) view.findViewById(R.id.form);
        if (mFormView == null) {
            throw new IllegalArgumentException(" this form must have a form whose id is R.id.form");
        }

        mFormView.SetOnFormClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                performValidation();
            }
        });
    }

    public void performValidation() {
        // Rebuilt on every click; valid fields append their pairs even when another field fails,
        // but then the list is simply dropped.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (mFormView.parse(params)) {
            onValidFields(params);
        } else {
            // getActivity() supplies the toast's context, so this relies on the fragment still
            // being attached when the submit view is clicked.
            Notifications.makeToast(getActivity(), getResources().getString(R.string.invalid_fields)).show();
        }
    }

    /**
     * for dev to get the params when valid
     * 
     * @param params
     */
    public abstract void onValidFields(List<NameValuePair> params);
}
