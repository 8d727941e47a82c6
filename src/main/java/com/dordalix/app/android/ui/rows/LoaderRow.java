package com.dordalix.app.android.ui.rows;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dordalix.app.android.R;

/**
 * LoaderRow es la clase que se encarga de proporcionar los objetos
 * necesarios para la manipulacion de una imagen dentro de los rows,
 * así como la manipulación del progressBar para el estado que represente.
 */

public class LoaderRow extends LinearLayout {

    /**
     * Referencia al imageView que será el encargado
     * de mostrar el estado actual del juego
     */
    private ImageView mImageLoader;
    /**
     * Referencia al progressBar que indicara el estado de descarga
     */
    private ProgressBar mProgress;

    /**
     * Subclasses must be inflated from a layout that holds views with ids row_game_ic and
     * row_game_progress.
     */
    protected LoaderRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in edit mode, so both getters return null there.
        if (!isInEditMode()) {
            // Rethrows a cast failure with a message naming the required ids, so a layout using
            // other view types for them fails with a clear reason.
            try {
                mImageLoader = (ImageView) findViewById(R.id.row_game_ic);
                mProgress = (ProgressBar) findViewById(R.id.row_game_progress);
            } catch (ClassCastException e) {
                throw new ClassCastException("Row game must have imageView " +
                        "and progressBar with id row_game_ic and row_game_progress");
            }
        }
    }

    public ImageView getImageView() {
        return mImageLoader;
    }

    public ProgressBar getProgressBar() {
        return mProgress;
    }


}
