/*
 * Shows a progress value on a bar and as percent text. The two child views are found in
 * onFinishInflate, so the view must be inflated from a layout containing those ids before
 * progressUpdate is called.
 */
package com.dordalix.app.android.ui.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordalix.app.android.R;

public class ProgressController extends RelativeLayout implements OnProgressUpdate{

    private ProgressBar mProgressBar;
    private TextView mProgressIndicator;


    public ProgressController(Context context){
        this(context, null);
    }

    public ProgressController(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mProgressBar = (ProgressBar)findViewById(R.id.detail_app_progress);
        mProgressIndicator = (TextView)findViewById(R.id.detail_app_progress_text);

    }

    @Override
    public void progressUpdate(int progress) {
        mProgressBar.setProgress(progress);
        // The text is the raw value plus a percent sign, so 42 shows "42%".
        mProgressIndicator.setText(progress+"%");
    }

    @Override
    public void setProgressVisible(int visible) {

    }
}
