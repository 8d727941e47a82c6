/*
 * Profile editing screen: once the view exists it loads the active user's stored profile into
 * three form fields. When the form reports valid fields, it sends them to the server and stores
 * the user the server returns, or shows the error in a toast. mUserId ties both steps together, so
 * a submit can only follow onViewCreated.
 */
package com.dordalix.app.android;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordalix.app.android.model.authentication.SessionManager;
import com.dordalix.app.android.model.notifications.Notifications;
import com.dordalix.app.android.model.provider.PlayContract;
import com.dordalix.app.android.model.provider.db.DataBaseAccess;
import com.dordalix.app.android.model.provider.db.UtilsDb;
import com.dordalix.app.android.model.ws.API;
import com.dordalix.app.android.model.ws.net.handler.AbsApiResponseHandler;
import com.dordalix.app.android.ui.views.forms.BaseFormFragment;
import com.dordalix.app.android.ui.views.forms.Validable;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Profile page: a form filled from the stored user; a valid submit sends it to the server and
 * stores the user it answers with.
 */
public class ProfileFragment extends BaseFormFragment {

    /**
     * Id of the signed-in user, set in onViewCreated and used as the target of the edit request;
     * null until the view is created.
     */
    String mUserId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUserId = SessionManager.getActiveSession(getActivity()).getUserId();
        Cursor cursor = DataBaseAccess.getUserProfile(getActivity(), mUserId);
        // With no stored row the fields keep their layout values, and the cursor is closed either
        // way. Birthday is stored as a number and shown as its decimal text, so a missing birthday
        // column shows "-1".
        if (cursor.moveToFirst()) {
            ((Validable) view.findViewById(R.id.profile_name)).setValue(UtilsDb.getString(cursor, PlayContract.User.COLUMN_NAME_USER_NAME));
            ((Validable) view.findViewById(R.id.profile_birthday)).setValue(String.valueOf(UtilsDb.getLong(cursor, PlayContract.User.COLUMN_NAME_USER_BIRTHDAY)));
            ((Validable) view.findViewById(R.id.profile_gender)).setValue(UtilsDb.getString(cursor, PlayContract.User.COLUMN_NAME_USER_GENDER));
        }
        cursor.close();
    }

    @Override
    public void onValidFields(List<NameValuePair> params) {
        // The progress dialog opened in onStartRequest is closed by both the success and the
        // failure callback.
        API.editUserInfo(getActivity(), params, mUserId, new AbsApiResponseHandler() {
            @Override
            public void onStartRequest() {
                showProgressDialog("Profile", "Please, wait");
            }

            @Override
            public void onSuccessResponse(Object response) {
                dismissDialogFragment();
                // The response is cast to a user, so the request handler must deliver a
                // PlayContract.User here.
                DataBaseAccess.insertUserInfo(getActivity(), (PlayContract.User) response);
            }

            @Override
            public void onFailureResponse(String error) {
                dismissDialogFragment();
                Notifications.makeToast(getActivity(), error).show();
            }
        });
    }
}
