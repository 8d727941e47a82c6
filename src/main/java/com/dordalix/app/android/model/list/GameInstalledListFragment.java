/*
 * Lists the installed games from GAME_INSTALLED_URI through a CursorLoader. It starts with an
 * empty adapter and a progress indicator. Once the loader delivers a cursor, the progress is
 * hidden and the cursor handed to GameAdapter. GameAdapter parses each row into a Game, sets its
 * state through InstalledConditionState, fills a GameRow and starts its image load. Row selection
 * is passed to the hosting Activity as an onGameListSelectedListener.
 */
package com.dordalix.app.android.model.list;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordalix.app.android.AbsPlayActivity;
import com.dordalix.app.android.R;
import com.dordalix.app.android.model.imageLoader.ImageLoader;
import com.dordalix.app.android.model.provider.PlayContract;
import com.dordalix.app.android.model.provider.db.UtilsDb;
import com.dordalix.app.android.model.state.ConditionState;
import com.dordalix.app.android.model.state.InstalledConditionState;
import com.dordalix.app.android.model.state.State;
import com.dordalix.app.android.ui.rows.GameRow;

public class GameInstalledListFragment extends BaseGameListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	private static final String TAG = GameInstalledListFragment.class.getSimpleName();
	
	/**
	 * Adapter
	 */
	private GameAdapter mAdapter;
	
	/**
	 * The reference to the callback listener
	 */
	private onGameListSelectedListener mCallback;
	
	private ImageLoader mImageLoader;
	
	private ConditionState conditionState;
	
	public GameInstalledListFragment() {
		
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        int sizeCache = 5;
        // Image loader with a cache size of 5, used for every row this fragment's adapter binds.
        mImageLoader = new ImageLoader(getActivity(), sizeCache);
        
        
        // The host must be an AbsPlayActivity, or this cast throws ClassCastException; the
        // installed-state mapping is what sets this list apart from the all-games list.
        conditionState = new InstalledConditionState((AbsPlayActivity)getActivity());
    }

	/** This makes sure that the container activity has implemented
	 * the callback interface. If not, it throws an exception
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mCallback = (onGameListSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " activity must implement onCallbakListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_list_install, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Create an empty adapter we will use to display the loaded data.
		mAdapter = new GameAdapter(getActivity(), null, 0);

		getListView().setDivider(null);
		getListView().setBackgroundResource(R.color.grey);

		setListAdapter(mAdapter);
		// Start out with a progress indicator.
		setProgressShown(true);

		// Loader id 0 with no arguments. A recreated fragment reconnects to the existing loader
		// rather than querying again.
		getLoaderManager().initLoader(0, null, this);
	}

	/**
	 * The click select from the list
	 * @param item the selected game
	 */
	@Override
	public void onItemSelected(PlayContract.Game item) {

		mCallback.onGameListSelected(item);
	}

	/**
	 * Callbacks for LoaderManager
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

		Uri baseUri = PlayContract.Game.GAME_INSTALLED_URI;
		// Newest rows by _id come first.
		String sortOrder = "_id DESC";

		return new CursorLoader(getActivity(), baseUri, null, null, null, sortOrder);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

		setProgressShown(false);
		// Hides the progress and swaps in the new cursor; changeCursor closes the old one.
		mAdapter.changeCursor(data);

	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

		// Releases the adapter's cursor so it no longer points at data the loader is about to
		// close.
		mAdapter.changeCursor(null);
	}

	public class GameAdapter extends CursorAdapter {

		LayoutInflater mInflater;

		public GameAdapter(Context context, Cursor c, int flags) {
			super(context, c, flags);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {

			GameRow gameView = (GameRow) view;

			UtilsDb.ParserCursor parse = new UtilsDb.ParserCursor(cursor, PlayContract.Game.class);
			// A new parser is built on every bind, and the Game comes from the row the cursor
			// currently points at.
			PlayContract.Game game = (PlayContract.Game) parse.parseNext();
			
			
			// The stored state is turned into a display State by InstalledConditionState before
			// the row is filled.
			State state = conditionState.createState(game.getState());			
			game.setGameState(state);
			
			gameView.fillData(game);
			// Starts the row's image load through the fragment's shared cache.
			mImageLoader.displayImage(gameView);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// bindView casts every view to GameRow, so the root of row_game must be a GameRow.
			GameRow gameView = (GameRow) mInflater.inflate(R.layout.row_game, parent, false);
			return gameView;

		}
	}


}
