package com.dordalix.app.android.model.state;

import android.view.View;

import com.dordalix.app.android.model.provider.PlayContract;

/**
 * What a game shows and does in one of its states: the tag of its row, the two buttons of the
 * detail screen and the action of a tap on the game.
 */
public interface State {

    /**
     * The label shown in the game's row, for example "Instalado".
     */
    String getTag();

    void performAction(PlayContract.Game game);

    /**
     * A View visibility constant; AllConditionState hides a button with INVISIBLE.
     */
    int getButtonLeftVisibility();

    String getButtonLeftText();

    int getButtonRightVisibility();

    String getButtonRightText();

    /**
     * Null when the left button is hidden.
     */
    View.OnClickListener getButtonLeftOnInstallListener(PlayContract.Game game);

    /**
     * Null when the right button is hidden.
     */
    View.OnClickListener getButtonRightOnInstallListener(PlayContract.Game game);
}
