/*
 * Base activity that ties installing, uninstalling and launching games to tracker sessions and to
 * a database of installed packages. onCreate gets the shared Tracker and builds the Installer and
 * Launcher that the install, desinstall and launch methods use. onActivityResult sends results
 * back by request code. Install and uninstall results start a background package scan; its
 * database write is followed by the onInstalledAppStateChange hook on the UI thread. A launch-back
 * result closes the tracker session that launch opened, then calls onLaunchAppBack. Subclasses
 * override these two empty hooks to refresh their screens.
 */
package com.dordalix.app.android;

import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dordalix.app.android.model.HelpDialog;
import com.dordalix.app.android.model.Installer;
import com.dordalix.app.android.model.Launcher;
import com.dordalix.app.android.model.Tracker;
import com.dordalix.app.android.model.provider.PlayContract;
import com.dordalix.app.android.model.provider.db.DataBaseAccess;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AbsPlayActivity extends BaseFragmentActivity implements HelpDialog.OnHelpCallbacks  {

    public static final String TAG = AbsPlayActivity.class.getSimpleName();

    public static final int REQ_CODE_INSTALL =0;
    public static final int REQ_CODE_UNINSTALL =1;
    public static final int REQ_CODE_LAUNCH =3;
    public static final int REQ_CODE_LAUNCH_BACK =4;


    private Installer mInstaller;
    private Launcher mLauncher;
    private Tracker mTracker;

    String mLauncherFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLauncherFilter = "com.play4testsdk.sdk.PLAY_LAUNCHER";

        mTracker = Tracker.getTracker();

        // The help dialog reappears on every creation until onAcceptHelpDialog stores the shown
        // flag through App.
        if (!getApp().isHelpShown()) {
            showDialogFragment(HelpDialog.newInstance(), false);
        }

        mInstaller = new Installer(this);
        mLauncher = new Launcher(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.i(TAG, "onActivityResult requestCode" + requestCode);
        // Only codes 0, 1 and 4 are handled here. REQ_CODE_LAUNCH (3) and any other code fall
        // through with no action.
        switch (requestCode) {
            case REQ_CODE_INSTALL:
            case REQ_CODE_UNINSTALL:
                doInstalledAppStateChange();
                break;
            case REQ_CODE_LAUNCH_BACK:
                doLaunchAppBack();
                break;
        }

    }

    @Override
    public void onAcceptHelpDialog() {
        getApp().setHelpShown(true);
    }



    public void install(String payloadUrl, Installer.InstallCallbacks callbacks) {
        try {

            mInstaller.download(payloadUrl, callbacks);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void desinstall(String pkg) {
        mInstaller.desinstall(pkg);
    }

    public void launch(PlayContract.Game game) {
        // The session is opened before launching so that doLaunchAppBack has an open session to
        // close when the game returns.
        mTracker.openSession(this, game.getId());
        mLauncher.launch(game);
    }

    public void doLaunchAppBack() {
        mTracker.closeOpenedSession(this);
        onLaunchAppBack();
    }


    public void doInstalledAppStateChange() {
         // execute returns at once, so removeFiles runs while the package scan may still be in the
         // background.
         new InstalledApps(this).execute();
        mInstaller.removeFiles();
    }


    public void onInstalledAppStateChange (){}
    public void onLaunchAppBack(){}

    /**
     * Rebuilds the installed state from the package manager. It holds the context weakly, and when
     * that reference is cleared the scan and database update are skipped, but onPostExecute still
     * calls the hook.
     */
    public class InstalledApps extends AsyncTask<Void, Void, Void> {

        WeakReference<Context> weakContext;

        public InstalledApps(Context c) {
            weakContext = new WeakReference<Context>(c);
        }

        @Override
        protected Void doInBackground(Void... nothing) {
            Context context = weakContext.get();

            if (context != null) {
                try {
                    List<String> listApp = new ArrayList<String>();
                    final PackageManager pm = context.getPackageManager();

                    // Each activity that resolves the launcher action with CATEGORY_DEFAULT adds
                    // its package name. A package with two such activities appears twice, and if
                    // nothing matches, an empty list goes to updateState.
                    Intent intentLauncher = new Intent("com.play4testsdk.sdk.PLAY_LAUNCHER");
                    List<ResolveInfo> appList = pm.queryIntentActivities(intentLauncher, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : appList) {
                        String pkgName = resolveInfo.activityInfo.packageName;
                        listApp.add(pkgName);
                    }
                    DataBaseAccess.updateState(context, listApp);
                } catch (RemoteException e) {

                } catch (OperationApplicationException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void nothing) {
           // Runs on the UI thread after doInBackground, so subclass hooks can touch views.
           onInstalledAppStateChange();
        }
    }


}
