package com.dordalix.app.android.model.state;

import android.content.Intent;
import android.view.View;

import com.dordalix.app.android.AbsPlayActivity;
import com.dordalix.app.android.DetailAppActivity;
import com.dordalix.app.android.model.provider.PlayContract;

/**
 * States of the detail screen and the all-games list: the left button installs, updates or
 * uninstalls, the right one plays, and a tap on a game opens its detail screen.
 */
public class AllConditionState implements ConditionState {

    /**
     * The buttons a state can show; NONE hides it.
     */
    private static final int NONE = -1;
    /**
     * These codes index TEXTS, so their order must match the order of the labels.
     */
    private static final int INSTALL = 0;
    private static final int UPDATE = 1;
    private static final int UNINSTALL = 2;
    private static final int PLAY = 3;
    /**
     * Only ever indexed with INSTALL to PLAY; getText turns NONE into an empty label.
     */
    private static final String[] TEXTS = {"INSTALAR", "ACTUALIZAR", "DESINSTALAR", "JUGAR"};

    protected final AbsPlayActivity mActivity;

    public AllConditionState(AbsPlayActivity activity) {
        mActivity = activity;
    }

    @Override
    public State createState(int state) {
        // Any state not listed here, including unknown values, falls to default and shows no
        // buttons.
        switch (state) {
            case PlayContract.Game.STATE_AVAILABLE:
                return new GameState("Disponible", INSTALL, NONE);
            case PlayContract.Game.STATE_INSTALLED:
                return new GameState("Instalado", UNINSTALL, PLAY);
            // installed, but gone from the server: it can only be removed
            case PlayContract.Game.STATE_EXPIRED:
                return new GameState("Expirado", UNINSTALL, NONE);
            // its test changed: installing again gets the new version
            case PlayContract.Game.STATE_UPDATED:
                return new GameState("Actualizado", UPDATE, PLAY);
            // STATE_UNINSTALL: the row is gone, nothing left to do
            default:
                return new GameState("Desinstalado", NONE, NONE);
        }
    }

    /**
     * A tap on the game opens its detail screen, which reads the game stored in App.
     */
    protected void performAction(PlayContract.Game game) {
        mActivity.startActivity(new Intent(mActivity, DetailAppActivity.class));
    }

    /**
     * The file name holds the package's download URL; the callbacks are the ones the view
     * switcher set on the game.
     */
    private void onButton(int button, PlayContract.Game game) {
        // NONE has no case. getListener gives it no listener, so a click never reaches here with
        // NONE.
        switch (button) {
            case INSTALL:
            case UPDATE:
                mActivity.install(game.getFileName(), game.getCallbacks());
                break;
            case UNINSTALL:
                mActivity.desinstall(game.getPackageName());
                break;
            case PLAY:
                mActivity.launch(game);
                break;
        }
    }

    private static int getVisibility(int button) {
        // INVISIBLE keeps the hidden button's space, so the other button stays where it is.
        return button == NONE ? View.INVISIBLE : View.VISIBLE;
    }

    private static String getText(int button) {
        return button == NONE ? "" : TEXTS[button];
    }

    private View.OnClickListener getListener(final int button, final PlayContract.Game game) {
        // A hidden button gets no listener, which matches the null that State documents.
        if (button == NONE) {
            return null;
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button and the game are fixed when the listener is built. A later change of
                // state needs a new listener.
                onButton(button, game);
            }
        };
    }

    /**
     * One game state: its tag and the buttons it shows; the tap action is the enclosing
     * ConditionState's.
     */
    private class GameState implements State {

        private final String mTag;
        private final int mLeft;
        private final int mRight;

        GameState(String tag, int left, int right) {
            mTag = tag;
            mLeft = left;
            mRight = right;
        }

        @Override
        public String getTag() {
            return mTag;
        }

        @Override
        public void performAction(PlayContract.Game game) {
            // Calls through the enclosing instance, so InstalledConditionState's override takes
            // effect here.
            AllConditionState.this.performAction(game);
        }

        @Override
        public int getButtonLeftVisibility() {
            return getVisibility(mLeft);
        }

        @Override
        public String getButtonLeftText() {
            return getText(mLeft);
        }

        @Override
        public int getButtonRightVisibility() {
            return getVisibility(mRight);
        }

        @Override
        public String getButtonRightText() {
            return getText(mRight);
        }

        @Override
        public View.OnClickListener getButtonLeftOnInstallListener(PlayContract.Game game) {
            return getListener(mLeft, game);
        }

        @Override
        public View.OnClickListener getButtonRightOnInstallListener(PlayContract.Game game) {
            return getListener(mRight, game);
        }
    }
}
