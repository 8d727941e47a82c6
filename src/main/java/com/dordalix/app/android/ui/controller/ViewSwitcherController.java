/*
 * Switches a detail screen between install buttons and an install progress display as a game's
 * installation runs. setGame registers installation callbacks on the game that flip the switcher
 * when install starts and finishes and forward progress values, then copies the game's button
 * text, visibility and click listeners into the install row. Both child views are looked up in
 * onFinishInflate, so setGame needs the view inflated first.
 */
package com.dordalix.app.android.ui.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewSwitcher;

import com.dordalix.app.android.R;
import com.dordalix.app.android.model.Installer;
import com.dordalix.app.android.model.provider.PlayContract;

public class ViewSwitcherController extends ViewSwitcher {

    ProgressController mProgressController;
    InstallerController mInstallerController;

    public ViewSwitcherController(Context context) {
        super(context);
    }

    public ViewSwitcherController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mInstallerController = (InstallerController)findViewById(R.id.detail_app_installerController);
        mProgressController = (ProgressController)findViewById(R.id.detail_app_progress_progressController);

    }

    public void setGame(final PlayContract.Game game){

        // The callbacks are tied to the game's id; showNext and showPrevious move between the
        // switcher's two children in layout order.
        game.setCallbacks(new Installer.InstallCallbacks(game.getId()) {

            @Override
            public void onStartInstall(long id) {
                showNext();
            }

            @Override
            public void onFinishInstall(long id) {
                showPrevious();
            }

            @Override
            public void onUpdateInstall(int progress) {
                mProgressController.progressUpdate(progress);
            }
        });

        // The game supplies the listener, text and visibility for each side, so the row shows
        // whatever state the game reports at this call.
        mInstallerController.setButtonLeftOnInstallListener(game.getButtonLeftOnInstallListener(game));
        mInstallerController.setButtonLeftText(game.getButtonLeftText());
        mInstallerController.setButtonLeftVisibility(game.getButtonLeftVisibility());

        mInstallerController.setButtonRightOnInstallListener(game.getButtonRightOnInstallListener(game));
        mInstallerController.setButtonRightText(game.getButtonRightText());
        mInstallerController.setButtonRightVisibility(game.getButtonRightVisibility());
    }

    public interface OnFinishInstalled{
        void finishInstalled();
    }
}
