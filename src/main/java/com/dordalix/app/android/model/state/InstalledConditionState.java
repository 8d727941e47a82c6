package com.dordalix.app.android.model.state;

import com.dordalix.app.android.AbsPlayActivity;
import com.dordalix.app.android.model.provider.PlayContract;

/**
 * States of the installed list: the same as AllConditionState, but a tap on a playable game
 * launches it; an expired one still opens its detail screen, where it can be uninstalled.
 */
public class InstalledConditionState extends AllConditionState {

    public InstalledConditionState(AbsPlayActivity activity) {
        super(activity);
    }

    @Override
    protected void performAction(PlayContract.Game game) {
        // Only the two playable states launch directly. Available, expired and any other state
        // open the detail screen.
        int state = game.getState();
        if (state == PlayContract.Game.STATE_INSTALLED || state == PlayContract.Game.STATE_UPDATED) {
            mActivity.launch(game);
        } else {
            super.performAction(game);
        }
    }
}
