/*
 * Container for a form's fields plus an optional submit view found by the id submit. parse walks
 * all descendant fields with LayoutTraverser, letting each one validate and append its pair, and
 * reports whether all of them passed.
 */
package com.dordalix.app.android.ui.views.forms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dordalix.app.android.R;

import java.util.List;

import org.apache.http.NameValuePair;

public class FormView extends FrameLayout {

    View submitView;

    public FormView(Context context) {
        super(context);
    }

    public FormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookup is skipped in the layout editor preview, where submitView stays null.
        if (!isInEditMode()) {
            submitView = findViewById(R.id.submit);
        }
    }

    /**
     * The new view must be set before SetOnFormClickListener is called, otherwise the listener
     * goes to the old view or to none.
     */
    public void setSubmitView(View submitView) {
        this.submitView = submitView;
    }

    private boolean isValid;

    public void SetOnFormClickListener(OnClickListener l) {
        if (null != submitView) {
            submitView.setOnClickListener(l);
        }
    }

    public boolean parse(final List<NameValuePair> params) {
        // Reset on every call; one failing field clears the flag, yet the walk continues so every
        // field still shows its own warning.
        isValid = true;
        LayoutTraverser.build(new LayoutTraverser.Parser() {
            @Override
            public void parse(Validable view) {
                if (!view.validate(params))
                    isValid = false;
            }
        }).traverse(this);
        return isValid;
    }
}
