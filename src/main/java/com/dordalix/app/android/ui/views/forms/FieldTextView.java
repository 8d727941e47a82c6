/*
 * Labeled text field: a horizontal row holding an icon and a FieldEditText, with a red warning
 * line underneath. Name, regular expression, warning, hint, initial text, input type and icon all
 * come from XML attributes. validate appends the field's text only when it matches. On the first
 * failure it attaches a text watcher, which shows the warning at once and then re-checks the text
 * on every edit.
 */
package com.dordalix.app.android.ui.views.forms;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordalix.app.android.R;

import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FieldTextView extends LinearLayout implements Validable {

    FieldEditText fieldET;
    TextView warningTV;
    String nameText, warningText, regExp;
    Pattern pattern;

    ViewGroup.LayoutParams defaultParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

    public FieldTextView(Context context) {
        this(context, null);
    }

    public FieldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FieldTextView(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is not passed to the superclass but is used below when reading the attributes.
        super(context, attrs);

        setOrientation(VERTICAL);

        // The inner row is built before the attributes are read, because the attribute switch
        // writes into fieldET and imageView.
        LinearLayout ll = new LinearLayout(context);
        ImageView imageView = new ImageView(context);
        ll.addView(imageView, defaultParams);

        fieldET = new FieldEditText(context);
        // A copy of defaultParams, wrap width and match height, with weight 1 so the edit text
        // fills whatever width the icon leaves.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(defaultParams);
        params.weight = 1;
        ll.addView(fieldET, params);

        addView(ll);

        warningTV = new TextView(context);
        warningTV.setTextColor(getResources().getColor(R.color.red_holo));
        warningTV.setText("");
        addView(warningTV);

        Resources.Theme theme = getContext().getTheme();
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.Forms, defStyle, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);

            int id;

            switch (attr) {
                case R.styleable.Forms_name:
                    nameText = a.getString(attr);
                    break;
                // Without this attribute the edit text has no regexp and accepts any text.
                case R.styleable.Forms_criteria:
                    fieldET.setValidCriteria(a.getString(attr));
                    break;
                case R.styleable.Forms_warning:
                    warningText = a.getString(attr);
                    break;
                case R.styleable.Forms_hint:
                    fieldET.setHint(a.getString(attr));
                    break;
                case R.styleable.Forms_text:
                    fieldET.setText(a.getString(attr));
                    break;
                case R.styleable.Forms_inputType:
                    // The fallback 0 is never used, since only attributes actually present in the
                    // XML are visited.
                    fieldET.setInputType(a.getInt(attr, 0));
                    break;
                case R.styleable.Forms_icon:
                    // -1 marks a missing resource, in which case the image view stays empty.
                    id = a.getResourceId(attr, -1);
                    if (-1 != id) {
                        imageView.setImageResource(id);
                    }
                    break;
            }
        }
        if (nameText == null) {
            throw new IllegalArgumentException("attr " + "name" + " must be filled in");
        }
        a.recycle();
    }

    public void setWarningText(String warning) {
        warningTV.setText(warning);
    }

    /**
     * Created on the first failed validate and reused afterwards, so only one watcher is ever
     * attached.
     */
    TextChange mTextChange;

    @Override
    public boolean validate(List<NameValuePair> params) {
        // isValid also refreshes the edit text's valid drawable state as a side effect.
        boolean isValid = fieldET.isValid();
        if (isValid) {
            setWarningText("");
            params.add(new BasicNameValuePair(getName(), getValue()));
        } else {
            if (null == mTextChange) {
                mTextChange = new TextChange(fieldET);
                fieldET.addTextChangedListener(mTextChange);
            }
        }
        return isValid;
    }

    /**
     * textwatcher
     * 
     * 
     */
    private class TextChange implements TextWatcher {

        FieldEditText mFieldEditText;

        public TextChange(FieldEditText fieldEditText) {
            this.mFieldEditText = fieldEditText;
            // Shows the warning as soon as the watcher is created, which is the moment the first
            // validation fails.
            setWarningText(warningText);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This runs on every keystroke; the warning clears as soon as the text matches, but
            // the pair is added only by the next validate call.
            if (mFieldEditText.isValid()) {
                setWarningText("");
            } else {
                setWarningText(warningText);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // do nothing

        }

        @Override
        public void afterTextChanged(Editable s) {
            // do nothing
        }

    }

    @Override
    public String getValue() {
        return fieldET.getText().toString();
    }

    @Override
    public String getName() {
        return nameText;
    }

    @Override
    public void setValue(String value) {
        fieldET.setText(value);
    }
}
