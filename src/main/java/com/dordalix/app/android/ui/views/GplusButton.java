/*
 * A frame drawn with the sign-in background and a centered white label whose text switches between
 * the two fixed strings.
 */
package com.dordalix.app.android.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordalix.app.android.R;

public class GplusButton extends FrameLayout {
    TextView labelTV;

    private final String logIn = "log in with google +";

    private final String logOut = "log out";

    public GplusButton(Context context) {
        super(context, null);
    }

    public GplusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.btn_g_plus_signin_normal);
        addTextLabel();
    }

    public void addTextLabel() {
        labelTV = new TextView(getContext());
        labelTV.setTextColor(Color.WHITE);
        // WRAP_CONTENT with CENTER gravity keeps the label sized to its text and centered over the
        // button's background.
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(labelTV, params);
    }

    /**
     * Puts the logOut string on the label, while setLogOut below puts the logIn string.
     */
    public void setLogIn() {
        labelTV.setText(logOut);
    }

    public void setLogOut() {
        labelTV.setText(logIn);

    }
}
