package com.dordalix.app.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Los rows contienen un progress bar que tiene como un objetivo  monitorear el progreso de descarga de una imagen u archivo.
 * Solo es visible mientras el progreso está entre 1 y 99.
 */
public class ProgressDownload extends ProgressBar {
    public ProgressDownload(Context context) {
        super(context);
    }

    public ProgressDownload(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressDownload(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // The value is set before the visibility, so the bar already holds the new value when it
        // is shown.
        super.setProgress(progress);
        int visibility = View.VISIBLE;
        // 0 and 100 both hide the bar, so it appears only during a download.
        if (progress < 1 || progress > 99) {
            visibility = View.INVISIBLE;
        }
        setVisibility(visibility);
    }
}
