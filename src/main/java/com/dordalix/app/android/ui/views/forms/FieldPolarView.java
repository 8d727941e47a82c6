/*
 * Radio group offering male and female choices plus a hidden third option used as a fallback. Its
 * value is the label of the checked button. validate always passes and appends that value under
 * the field's name, and setValue checks the matching button.
 */
package com.dordalix.app.android.ui.views.forms;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dordalix.app.android.R;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FieldPolarView extends RadioGroup implements Validable {

    RadioButton radio1, radio2, radio3;

    String nameText;

    ViewGroup.LayoutParams defaultParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

    public FieldPolarView(Context context) {
        this(context, null);
    }

    public FieldPolarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FieldPolarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        Resources.Theme theme = getContext().getTheme();
        // defStyle is used here only as the default style attribute for reading the name; the
        // superclass constructor does not receive it.
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.Forms, defStyle, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);

            switch (attr) {
                case R.styleable.Forms_name:
                    nameText = a.getString(attr);
                    break;
            }

        }
        if (nameText == null) {
            throw new IllegalArgumentException("attr " + "name" + " must be filled in");
        }
        a.recycle();

        radio1 = new RadioButton(context);
        radio1.setText("male");
        addView(radio1);
        radio2 = new RadioButton(context);
        radio2.setText("female");
        addView(radio2);
        radio3 = new RadioButton(context);
        radio3.setText("other");
        // Hidden from the user, so it can only become checked through setValue with a value other
        // than male or female.
        radio3.setVisibility(View.GONE);
        addView(radio3);
    }

    @Override
    public boolean validate(List<NameValuePair> params) {
        // No check is made here, so the field is always valid; with nothing picked it reports
        // "other".
        params.add(new BasicNameValuePair(getName(), getValue()));
        return true;
    }

    @Override
    public String getValue() {
        // The first two buttons are tested in order, and every other state, including no
        // selection, maps to "other".
        return radio1.isChecked()?"male":radio2.isChecked()?"female":"other";
    }

    @Override
    public String getName() {
        return nameText;
    }

    @Override
    public void setValue(String value) {
        // The comparison is case-sensitive, so "Male" selects the hidden third button; a null
        // value throws NullPointerException.
        if(value.equals("male"))
            radio1.setChecked(true);
        else if(value.equals("female"))
            radio2.setChecked(true);
        else
            radio3.setChecked(true);
    }
}
