package com.dordalix.app.android.model.list;

import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.dordalix.app.android.R;
import com.dordalix.app.android.model.provider.PlayContract;
import com.dordalix.app.android.ui.rows.GameRow;

/**
 * Base of the game lists: a tap on a row hands its game to onItemSelected.
 */
public abstract class BaseGameListFragment extends ListFragment {

    public interface onGameListSelectedListener {
        void onGameListSelected(PlayContract.Game game);
    }

    public abstract void onItemSelected(PlayContract.Game item);

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        // Every row view must be a GameRow, or this cast throws.
        onItemSelected(((GameRow) view).getGame());
    }

    /**
     * Shows the list's progress bar while its games load.
     */
    public void setProgressShown(boolean shown) {
        // This is callable only while the view exists, and the layout must contain list_progress.
        getView().findViewById(R.id.list_progress).setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
