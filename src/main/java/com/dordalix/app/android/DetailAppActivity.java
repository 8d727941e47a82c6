/*
 * Detail screen for the game stored on App as selected. It shows the game's title, image, HTML
 * description and category. It builds a State object from the game's integer state, and the view
 * switcher uses it to present actions. After install or uninstall scans it reloads the state from
 * the database and refreshes or closes.
 */
package com.dordalix.app.android;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordalix.app.android.model.imageLoader.ImageLoader;
import com.dordalix.app.android.model.provider.PlayContract;
import com.dordalix.app.android.model.provider.db.DataBaseAccess;
import com.dordalix.app.android.model.state.AllConditionState;
import com.dordalix.app.android.model.state.State;
import com.dordalix.app.android.ui.controller.ViewSwitcherController;

public class DetailAppActivity extends AbsPlayActivity {

    private PlayContract.Game mGame;

    private TextView mTitleTextView;
    private TextView mDescriptionTextView;
    private TextView mCategoryTextView;
    private ImageView mPicture;

    private ImageLoader mImageLoader;

    private ViewSwitcherController mViewSwitcher;
    private AllConditionState conditionState;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of steps matters: mGame and conditionState must be set before findViews,
        // because findViews ends by calling updateState, which uses both along with mViewSwitcher.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_app);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mGame = getApp().getSelectedGame();
        conditionState = new AllConditionState(this);
        mImageLoader = new ImageLoader(this);

        findViews();
        setViews();
    }

    public void setViews() {
        mTitleTextView.setText(mGame.getTitle());
        mImageLoader.displayImage(mGame.getUrlThumbNail(), mPicture);
        mDescriptionTextView.setText(Html.fromHtml(mGame.getDescription()));
        mCategoryTextView.setText(mGame.getCategory());

    }

    public void findViews() {
        mTitleTextView = (TextView) findViewById(R.id.detail_app_title);
        mDescriptionTextView = (TextView) findViewById(R.id.detail_app_description);
        mPicture = (ImageView) findViewById(R.id.detail_app_image);
        mCategoryTextView = (TextView) findViewById(R.id.detail_app_category);
        mViewSwitcher = (ViewSwitcherController) findViewById(R.id.detail_app_viewSwitcher);
        updateState();
    }

    public void updateState() {
        // The integer state becomes a State object that is attached to the game before the
        // switcher reads it.
        State state = conditionState.createState(mGame.getState());
        mGame.setGameState(state);
        mViewSwitcher.setGame(mGame);
    }

    @Override
    public void onInstalledAppStateChange() {
        // For example, if the old state is EXPIRED and the database now reports UNINSTALL, the
        // screen stays open and refreshes. Any other new state finishes the activity, and
        // updateState still runs because the two states differ.
        int stateAnterior = mGame.getState();
        int stateActual = DataBaseAccess.getState(this, mGame.getId());
        mGame.setState(stateActual);
        // leaving STATE_EXPIRED for anything other than STATE_UNINSTALL closes the detail screen
        if (stateAnterior == PlayContract.Game.STATE_EXPIRED) {
            if (stateActual != PlayContract.Game.STATE_EXPIRED && stateActual != PlayContract.Game.STATE_UNINSTALL) {
                finish();
            }
        }
        if (stateActual != stateAnterior) {
            updateState();
        }

    }
}
