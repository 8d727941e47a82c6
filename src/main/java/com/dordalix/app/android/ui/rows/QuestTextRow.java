/*
 * A question row that takes its question text from a database cursor and hands back what the user
 * typed, through the Fillable contract.
 */
package com.dordalix.app.android.ui.rows;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordalix.app.android.R;
import com.dordalix.app.android.model.provider.db.UtilsDb;

public class QuestTextRow extends LinearLayout implements Fillable {

    TextView questionTV;
    EditText textTV;

    public QuestTextRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        questionTV = (TextView) findViewById(R.id.row_question_title);
        textTV = (EditText) findViewById(R.id.row_question_text);

    }

    @Override
    public void fillData(Object data) {
        // The data must be a Cursor already moved to the question's row; any other object throws
        // ClassCastException here.
        Cursor cursor = (Cursor) data;
        questionTV.setText(UtilsDb.getString(cursor, "statment"));
    }

    @Override
    public String getValue() {
        // Returns the current contents of the edit field, which is an empty string if nothing was
        // typed.
        return textTV.getEditableText().toString();
    }
}
