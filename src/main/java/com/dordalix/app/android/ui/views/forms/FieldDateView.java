/*
 * Date field built from day, month and year NumberPickers separated by thin gray bars. Its value
 * is the picked date as a millisecond timestamp string, produced through a shared Calendar.
 * validate rejects day and month pairs that do not exist, then appends the timestamp under the
 * field's name. setValue does the reverse, parsing a timestamp back into the three pickers.
 */
package com.dordalix.app.android.ui.views.forms;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dordalix.app.android.R;

import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FieldDateView extends LinearLayout implements Validable {

    String nameText;
    ViewGroup.LayoutParams defaultParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

    NumberPicker mDayPicker, mMonthPicker, mYearPicker;
    Calendar calendar = Calendar.getInstance();

    public FieldDateView(Context context) {
        this(context, null);
    }

    public FieldDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * init view
     */
    public void init(Context context, AttributeSet attrs) {
        Resources.Theme theme = getContext().getTheme();
        // Only the name attribute is read here; the form uses it as the key of this field's pair
        // and it is required.
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.Forms, 0, 0);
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

        setOrientation(HORIZONTAL);

        // Weight 1 on each picker splits the spare width equally among the three, while the
        // divisors keep a fixed width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.weight = 1;

        View divisor1 = new View(context);
        divisor1.setBackgroundColor(getResources().getColor(R.color.play_darkGray));
        // Two pixels wide and full height; the same params object serves both divisors.
        LinearLayout.LayoutParams divisorLayoutParams = new LinearLayout.LayoutParams(2, LayoutParams.MATCH_PARENT);

        mDayPicker = new NumberPicker(context);
        // Days run 1 to 31 for every month; validate refuses a day past the month's end.
        mDayPicker.setMaxValue(31);
        mDayPicker.setMinValue(1);
        addView(mDayPicker, params);
        addView(divisor1, divisorLayoutParams);

        mMonthPicker = new NumberPicker(context);
        // Indexes 0 to 11 match Calendar's zero-based MONTH, so Jan. is 0 and Dec. is 11 with no
        // conversion.
        mMonthPicker.setMaxValue(11);
        mMonthPicker.setMinValue(0);
        // Exactly twelve labels, one for each value from 0 to 11, as NumberPicker needs for
        // displayed values.
        mMonthPicker.setDisplayedValues(new String[] { "Jan.", "Feb.", "Mar", "Apr.", "May", "Jun.", "Jul.", "Aug.", "Sep.", "Oct.", "Nov.", "Dec." });
        addView(mMonthPicker, params);

        View divisor2 = new View(context);
        divisor2.setBackgroundColor(getResources().getColor(R.color.play_darkGray));
        addView(divisor2, divisorLayoutParams);

        mYearPicker = new NumberPicker(context);
        // Years outside 1900 to 2100 cannot be picked.
        mYearPicker.setMaxValue(2100);
        mYearPicker.setMinValue(1900);
        addView(mYearPicker, params);
    }

    @Override
    public boolean validate(List<NameValuePair> params) {
        // getValue must run before the check because it writes the picked fields into calendar,
        // which the next line reads back.
        String value = getValue();
        // Calendar.set is lenient, so 31 Feb. rolls into March and no longer holds the picked day.
        if (calendar.get(Calendar.DAY_OF_MONTH) != mDayPicker.getValue()) {
            return false;
        }
        params.add(new BasicNameValuePair(getName(), value));
        return true;
    }

    @Override
    public String getValue() {
        // Only year, month and day are set. Hour, minute, second and millisecond keep whatever
        // calendar last held, from creation or the last setValue, so the timestamp carries that
        // time of day.
        calendar.set(mYearPicker.getValue(), mMonthPicker.getValue(), mDayPicker.getValue());
        return String.valueOf(calendar.getTimeInMillis());
    }

    @Override
    public String getName() {
        return nameText;
    }

    @Override
    public void setValue(String value) {
        // value must be a decimal millisecond string like the one getValue returns, otherwise
        // Long.parseLong throws NumberFormatException.
        long birthdayInMs = Long.parseLong(value);
        calendar.setTimeInMillis(birthdayInMs);
        mDayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        mMonthPicker.setValue(calendar.get(Calendar.MONTH));
        mYearPicker.setValue(calendar.get(Calendar.YEAR));
    }
}
