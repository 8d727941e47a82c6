package com.dordalix.app.android.model.state;

/**
 * Builds the State object for a game's stored state (PlayContract.Game.STATE_*).
 */
public interface ConditionState {

    /**
     * AllConditionState answers every value; unknown ones get a state with no buttons.
     */
    State createState(int state);
}
