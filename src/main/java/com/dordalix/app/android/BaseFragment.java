/*
 * Fragment base class whose helpers reach the App instance and the dialog methods of the host
 * activity. The host must be a BaseFragmentActivity, and the application must be App, or the casts
 * fail.
 */
package com.dordalix.app.android;

import android.support.v4.app.Fragment;

import com.dordalix.app.android.model.notifications.ProgressDialogFragment;

public class BaseFragment extends Fragment {

    public final String TAG = "BaseFragmentActivity";

    public App getApp(){
       return (App) getActivity().getApplication();
    }

    public void showProgressDialog(String title, String message){
        ((BaseFragmentActivity) getActivity()).showDialogFragment(ProgressDialogFragment.newInstance(title, message), false);
    }

    public void dismissDialogFragment(){
        ((BaseFragmentActivity) getActivity()).dismissDialogFragment();
    }
}
