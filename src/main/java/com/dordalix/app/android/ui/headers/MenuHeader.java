/*
 * Fills a menu header with the user's name, level, experience and level progress read from a
 * database cursor. The child views are found in onFinishInflate, so fillData must come after
 * inflation. fillData takes its values from the cursor's first row only and sets a fixed
 * placeholder as the profile picture.
 */
package com.dordalix.app.android.ui.headers;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordalix.app.android.R;
import com.dordalix.app.android.model.imageLoader.ImageLoader;
import com.dordalix.app.android.model.provider.db.UtilsDb;
import com.dordalix.app.android.ui.rows.Fillable;
import com.dordalix.app.android.ui.views.CircleImageView;

public class MenuHeader extends FrameLayout implements Fillable{

    CircleImageView mCircleImage;
    TextView mNameTV;

    TextView mLevelTV;
    TextView mXpTV;
    ProgressBar mProgress;

    ImageLoader loader;


    public MenuHeader(Context context) {
        this(context, null);
    }

    public MenuHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loader = new ImageLoader(context, 1);
    }

    @Override public String getValue() {
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mNameTV = (TextView)findViewById(R.id.header_menu_name);
        mLevelTV = (TextView)findViewById(R.id.header_level);
        mXpTV = (TextView)findViewById(R.id.header_xp);
        mProgress = (ProgressBar)findViewById(R.id.header_progress);
        mCircleImage = (CircleImageView)findViewById(R.id.header_menu_thumbnail);



    }
    @Override
    public void fillData(Object data) {
        // Non-null data must be a Cursor or the cast throws; an empty cursor leaves every view
        // unchanged because moveToFirst fails. The cursor is only moved, not closed, so the caller
        // keeps ownership.
        if(data != null){
            Cursor cursor = (Cursor)data;
            if(cursor.moveToFirst()){
                mNameTV.setText(UtilsDb.getString(cursor, "name"));

                mLevelTV.setText(String.valueOf(UtilsDb.getInt(cursor, "level")));
                // An xp column of 1200 shows "1200 xp".
                mXpTV.setText(String.valueOf(UtilsDb.getInt(cursor, "xp"))+" xp");

                // The levelPercentage column goes straight to the bar as its progress.
                mProgress.setProgress(UtilsDb.getInt(cursor, "levelPercentage"));

                mCircleImage.setImageResource(R.drawable.ic_profile_placeholder);


            }
        }
    }
}
