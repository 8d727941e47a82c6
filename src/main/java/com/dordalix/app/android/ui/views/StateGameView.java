/*
 * A button that adds one custom drawable state chosen from its own state number, which can differ
 * from the game's stored state, so a selector in its background can pick a look for each state.
 * setStateGame stores the number and asks Android to rebuild the drawable state, which calls back
 * into onCreateDrawableState.
 */
package com.dordalix.app.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.dordalix.app.android.R;

/**
 * StateView tiene por objetivo proporciona un estado el cual puede diferir
 * del estado actual de un juego
 *
 */
public class StateGameView extends Button {

    private static final int[] STATE_ATTR_AVAILABLE = {R.attr.state_game_available};
    private static final int[] STATE_ATTR_EXPIRED = {R.attr.state_game_expired};
    private static final int[] STATE_ATTR_INSTALLED = {R.attr.state_game_available};
    /**
     * 0 disponible, 1 expirado, 2 instalado
     */
    private int mState = 0;

    public StateGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room for the single custom attribute.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        int[] selectorStyle;
        switch (mState) {
            case 0:
                selectorStyle = STATE_ATTR_AVAILABLE;
                break;
            case 1:
                selectorStyle = STATE_ATTR_EXPIRED;
                break;
            case 2:
                selectorStyle = STATE_ATTR_INSTALLED;
                break;

            // Unknown numbers, such as 3 or -1, fall back to the available state.
            default:
                selectorStyle = STATE_ATTR_AVAILABLE;
        }
        mergeDrawableStates(drawableState, selectorStyle);
        return drawableState;
    }

    public void setStateGame(int state) {
        mState = state;
        refreshDrawableState();
    }
}
