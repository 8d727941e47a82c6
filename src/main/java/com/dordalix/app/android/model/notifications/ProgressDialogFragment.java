/*
 * Shows a progress dialog that the user cannot dismiss. newInstance stores the title and message
 * in the fragment's arguments Bundle, and onCreateDialog reads them back through getTitle and
 * getMessage to build the dialog. Because the text lives in the arguments, it is still there when
 * the framework re-creates the fragment. setRetainInstance keeps this same fragment instance
 * across configuration changes.
 */
package com.dordalix.app.android.model.notifications;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordalix.app.android.BaseDialogFragment;

public class ProgressDialogFragment extends  BaseDialogFragment{
    public static final String TAG = "nested Fragment";
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";

    private String getTitle(){
        String title = getArguments().getString(TITLE);
        return title;
    }

    private String getMessage(){
        String  message = getArguments().getString(MESSAGE);
        return  message;
    }

    /**
     * Use this factory rather than the constructor: a fragment built directly has no arguments, so
     * getArguments() returns null and getTitle throws NullPointerException when the dialog is
     * created.
     */
    public static ProgressDialogFragment newInstance(String title,
                                                     String message){
        ProgressDialogFragment pf = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE , title);
        bundle.putString(MESSAGE , message);
        pf.setArguments(bundle);
        return pf;
    }
    public interface callback{
        void onDestroyNestedFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fragment alive while the activity is re-created, so a
        // rotation does not tear down the progress dialog.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both outside touches and the back key are blocked, so only code can close this dialog.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        Log.i(TAG,"on onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getTitle();
        String message = getMessage();
        ProgressDialog pd = ProgressDialog
                .show(getActivity(), title, message);
        return pd;
    }



}
