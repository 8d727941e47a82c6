/*
 * Builds, in code, a horizontal row of two buttons that share the width equally and start hidden.
 * Callers make them usable through the setters: text, visibility and a click listener are set per
 * button and independently, so a button stays invisible until its visibility setter is called.
 */
package com.dordalix.app.android.ui.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dordalix.app.android.R;

public class InstallerController extends LinearLayout{

    Button buttonLeft;
    Button buttonRight;

    OnInstallButtonListener mListener;

    public interface OnInstallButtonListener{


        void onInstall();

        void onUninstall();

        void onOpen();

    }


    public InstallerController(Context context) {
        this(context, null);
    }

    public InstallerController(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);

        float density = getResources().getDisplayMetrics().density;

        // Width 0 with weight 1 on each button lets the layout split the free width evenly between
        // them.
        ViewGroup.LayoutParams defaultParams = new ViewGroup.LayoutParams
                (0, LayoutParams.WRAP_CONTENT);

        // Each button gets its own params copy because their margins differ; reusing one object
        // would give both the same margins.
        LayoutParams params = new LayoutParams(defaultParams);
        params.weight = 1;
        // 7 dp converted to pixels; at density 2.0 this is 14 px, so with the right button's
        // matching left margin the gap is 28 px.
        params.rightMargin = (int) (7 * density);
        buttonLeft = new Button(context);
        buttonLeft.setBackgroundResource(R.drawable.bg_left_button);
        buttonLeft.setVisibility(View.INVISIBLE);
        addView(buttonLeft, params);

        params = new LayoutParams(defaultParams);
        params.weight = 1;
        params.leftMargin = (int) (7 * density);
        buttonRight = new Button(context);
        buttonRight.setBackgroundResource(R.drawable.bg_right_button);
        buttonRight.setVisibility(View.INVISIBLE);
        addView(buttonRight, params);
    }


    public void setButtonLeftVisibility(int visibility){
        buttonLeft.setVisibility(visibility);
    }

    public void setButtonRightVisibility(int visibility){
        buttonRight.setVisibility(visibility);
    }

    public void setButtonLeftText(String text){
        buttonLeft.setText(text);
    }

    public void setButtonRightText(String text){
        buttonRight.setText(text);
    }

    public void setButtonLeftOnInstallListener(OnClickListener listener){
        buttonLeft.setOnClickListener(listener);
    }

    public void setButtonRightOnInstallListener(OnClickListener listener){
        buttonRight.setOnClickListener(listener);
    }

}
