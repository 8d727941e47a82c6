/*
 * Edit text that checks its whole text against an optional regular expression. The outcome is
 * exposed as the custom state_valid drawable state, so the bg_field background can change its look
 * when the text is valid.
 */
package com.dordalix.app.android.ui.views.forms;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dordalix.app.android.R;

import java.util.regex.Pattern;

public class FieldEditText extends EditText {

    private String mRegExp;

    public FieldEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FieldEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FieldEditText(Context context) {
        this(context, null);
    }

    public void init() {
        setBackgroundResource(R.drawable.bg_field);
        // A new field starts valid, so it does not look wrong before the first check.
        setValid(true);
        setTextColor(getResources().getColor(R.color.play_strongGray));
    }

    public void setValidCriteria(String regExp) {
        mRegExp = regExp;
    }

    /**
     * Merged into the drawable state only while the field is valid; when invalid, the state is
     * simply absent.
     */
    private static final int[] STATE_VALID = { R.attr.state_valid };

    private boolean mIsValid = true;

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Increase the number of drawable states by the number we need, see
        // below
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mIsValid) {
            mergeDrawableStates(drawableState, STATE_VALID);
        }
        return drawableState;
    }

    public void setValid(boolean isValid) {
        mIsValid = isValid;
        // refreshDrawableState calls onCreateDrawableState again, so the background picks up the
        // change immediately.
        refreshDrawableState();
    }

    public boolean isValid() {
        // Pattern.matches needs the whole text to match; with no criteria set, any text is valid.
        mIsValid = mRegExp == null || Pattern.matches(mRegExp, getText().toString());
        // Each call updates both the flag and the background, not just the return value.
        refreshDrawableState();
        return mIsValid;
    }
}
