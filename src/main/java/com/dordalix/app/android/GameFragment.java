package com.dordalix.app.android;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordalix.app.android.model.accounts.SyncUtils;
import com.dordalix.app.android.model.list.GameAllListFragment;
import com.dordalix.app.android.model.list.GameInstalledListFragment;

/**
 * Games page: one tab with all the games and one with the installed ones. Creating it sets up the
 * sync account that keeps the catalogue fresh.
 */
public class GameFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every creation of the fragment, including re-creation after a configuration
        // change, so the call is repeated each time.
        SyncUtils.CreateSyncAccount(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentTabHost tabHost = new FragmentTabHost(getActivity());
        // The tabs' fragments go in the child fragment manager, so they live and die with this
        // fragment rather than with the activity.
        tabHost.setup(getActivity(), getChildFragmentManager(), R.id.game_tab_content);
        // The tab host instantiates each class itself with null arguments. The tags "all" and
        // "installed" identify the tabs.
        tabHost.addTab(tabHost.newTabSpec("all").setIndicator("All games"), GameAllListFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("installed").setIndicator("Installed"), GameInstalledListFragment.class, null);
        return tabHost;
    }
}
