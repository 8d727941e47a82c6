/*
 * Draws the word "Or" centered, with a horizontal line on each side and a padding gap between each
 * line and the text. Measurement asks for a height of textSizeInDp converted to pixels and takes
 * the full width offered. Drawing then sizes the text to whatever height the view was given.
 */
package com.dordalix.app.android.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.dordalix.app.android.R;

/**
 * OrDivider view que separe 2 items con una masked or.
 * TODO utilizar mask como recurso!
 */
public class OrDivider extends View {

    public static final String OR = "Or";

    Paint textPaint;

    Paint linePaint;

    Rect textBounds;

    /**
     * Tamaño del texto por defecto.
     */
    public final int defaultTextSizeInDp = 20;
    /**
     * Tamaño default del texto
     */
    public int textSizeInDp = defaultTextSizeInDp;

    public int paddingInDp = 5;

    public OrDivider(Context context) {
        this(context, null);
    }

    public OrDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaints();
        textBounds = new Rect();
    }

    /**
     * Both paints share color, alignment and style, because linePaint is copied after textPaint is
     * configured.
     */
    public void setPaints() {
        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.play_darkGray));
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        linePaint = new Paint(textPaint);
    }

    public float convertToPx(int valueInDp) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // At density 2.0 the default 20 dp becomes 40 px.
        return valueInDp * metrics.density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int textSize = (int) convertToPx(textSizeInDp);
        // resolveSize returns the 40 px wish unless the parent imposes an exact size or a smaller
        // maximum.
        int height = resolveSize(textSize, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(w, height);
    }

    public void resolveTextSize(Rect bounds) {
        textPaint.getTextBounds(OR, 0, OR.length(), textBounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getMeasuredHeight();
        int w = getMeasuredWidth();
        // draw the text.
        textPaint.setTextSize(h);
        resolveTextSize(textBounds);

        int xPos = w / 2;
        // Adding the descent to the middle lowers the baseline by that amount, so the glyphs sit
        // near the vertical center.
        int yPos = (int) ((h / 2) + textPaint.descent());

        int halfTextWidth = textBounds.width() / 2;
        int yLine = h / 2;
        // With w = 400, a text 30 px wide and 5 dp padding at density 2 (10 px), the left line
        // runs from 0 to 175 and the right one from 225 to 400.
        canvas.drawLine(0, yLine, w / 2 - halfTextWidth - convertToPx(paddingInDp), yLine, linePaint);
        canvas.drawText(OR, xPos, yPos, textPaint);
        canvas.drawLine((w / 2 + halfTextWidth) + convertToPx(paddingInDp), yLine, w, yLine, linePaint);
    }
}
