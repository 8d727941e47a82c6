/*
 * A button whose text and selected flag follow a game state from PlayContract.Game. The available
 * state shows the install label and clears the selected flag, while installed or expired shows the
 * uninstall label and sets it.
 */
package com.dordalix.app.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.dordalix.app.android.model.provider.PlayContract;

public class InstallButton extends Button {

    private final String INSTALL = "INSTALAR";
    private final String UNINSTALL = "DESINSTALAR";
    private final String PROXIMAMENTE = "PR\u00d3XIMAMENTE";

    int mState;
    private boolean mBlocking;

    public InstallButton(Context context) {
        this(context, null);
    }

    public InstallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void setState(int state) {
        // Each call clears the blocking flag and records the new state, whatever its value.
        mBlocking = false;
        mState = state;
        // Default label: any state outside the cases below still shows the install text but leaves
        // the current selected flag untouched, because no setSelected call runs for it.
        String stateS = INSTALL;
        switch (state) {
            // disponible
            case PlayContract.Game.STATE_AVAILABLE:
                stateS = INSTALL;
                setSelected(false);
                break;
            // expirado o instalado
            case PlayContract.Game.STATE_INSTALLED:
            case PlayContract.Game.STATE_EXPIRED:
                stateS = UNINSTALL;
                setSelected(true);
                break;
        }
        setText(stateS);
    }
}
