/*
 * Shows one game's title, tag and category in a row whose image view and progress bar are looked
 * up by LoaderRow. fillData stores the game and keeps its thumbnail URL and file name so callers
 * can fetch them later through the getters, for example to load the image into getImageView(). The
 * text views are only found once inflation finishes, so fillData must run after onFinishInflate.
 */
package com.dordalix.app.android.ui.rows;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordalix.app.android.R;
import com.dordalix.app.android.model.provider.PlayContract;

/**GameRow es la clase que podré todos los datos, tanto como los juegos
 * sean pruebas o pre-pruebas, para dar datos básicos del juego.
 *
 */
public class GameRow extends LoaderRow {
    ImageView icIV;

    TextView titleTV;

    TextView stateTV;

    TextView categoryTV;

    ProgressBar progress;
    /**
     *  Item juego
     */
    PlayContract.Game mGame;

    String mUrl;

    String mFileName;


    public GameRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in the layout editor, so the text views stay null there.
        if (!isInEditMode()) {
            titleTV = (TextView) findViewById(R.id.row_game_title);
            stateTV = (TextView) findViewById(R.id.row_game_state);
            categoryTV = (TextView) findViewById(R.id.row_game_category);
        }
    }

    public PlayContract.Game getGame() {
        return mGame;
    }

    public void fillData(PlayContract.Game game) {
        mGame = game;
        titleTV.setText(game.getTitle());
        stateTV.setText(game.getTag());
        categoryTV.setText(game.getCategory());
        // Kept only for getImageUrl and getFileName; the row itself loads nothing.
        mUrl = game.getUrlThumbNail();
        mFileName = game.getFileName();
    }

    public String getImageUrl() {
        return mUrl;
    }

    public String getFileName() {
        return mFileName;
    }
}
