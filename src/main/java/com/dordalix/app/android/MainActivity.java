/*
 * Main screen with a side drawer and a header. The header is filled by a loader from the active
 * session's user record. onCreate adds the header and the Games and Profile options, then sets up
 * the drawer. It then reads the active session, starts the header loader and requests user info
 * from the API. When a game is picked from a list, it is stored on App and the game carries out
 * its own action. The options menu shows help or starts a sync.
 */
package com.dordalix.app.android;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dordalix.app.android.model.HelpDialog;
import com.dordalix.app.android.model.accounts.SyncUtils;
import com.dordalix.app.android.model.authentication.Session;
import com.dordalix.app.android.model.authentication.SessionManager;
import com.dordalix.app.android.model.list.BaseGameListFragment;
import com.dordalix.app.android.model.menu.MenuHelper;
import com.dordalix.app.android.model.provider.PlayContract;
import com.dordalix.app.android.model.ws.API;
import com.dordalix.app.android.model.ws.net.loaders.AsyncUserRequest;
import com.dordalix.app.android.ui.rows.Fillable;

public class MainActivity extends AbsPlayActivity implements BaseGameListFragment.onGameListSelectedListener, LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = MainActivity.class.getSimpleName();
    private final int headerLoader = 1;

    private MenuHelper mMenuHelper;
    Session mSession;
    View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        setPressBackLock(true);
        mMenuHelper = new MenuHelper(this, new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }
        });
        // The header must implement Fillable, since onLoadFinished casts it to fill in the loaded
        // cursor.
        headerView = mMenuHelper.addHeaderView(R.layout.header_menu, null, true);
        mMenuHelper.addOption(new MenuHelper.OptionSpec("Games", R.drawable.ic_lateral_menu_game, GameFragment.class.getName(), null));
        mMenuHelper.addOption(new MenuHelper.OptionSpec("Profile", R.drawable.ic_lateral_menu_profile, ProfileFragment.class.getName(), null));
        mMenuHelper.setUp(getSupportFragmentManager());

        mSession = SessionManager.getActiveSession(this);
        // Loader id 1 maps to onCreateLoader, which returns null when there is no active session.
        getSupportLoaderManager().initLoader(headerLoader, null, this);
        API.getUserInfo(this, mSession, null);
    }

    @Override
    public void onGameListSelected(PlayContract.Game selectedGame) {
        // The game is stored first, which also sends the selection event, so getSelectedGame
        // returns it while the game performs its action.
        getApp().setSelectedGame(selectedGame);
        selectedGame.performAction(selectedGame);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case R.id.menu_help:
                showHelp();
                ret = true;
                break;
            // There is no break here, so after the refresh is triggered, control continues into
            // default and the superclass handler decides the return value.
            case R.id.menu_refresh:
                SyncUtils.TriggerRefresh();
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;

    }


    public void showHelp() {
        showDialogFragment(HelpDialog.newInstance(), false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        // The loader queries the user id of the current session.
        return mSession == null ? null : new AsyncUserRequest(this, mSession.getUserId());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        ((Fillable) headerView).fillData(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
