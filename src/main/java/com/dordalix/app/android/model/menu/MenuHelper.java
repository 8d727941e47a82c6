/*
 * Facade an activity uses to run the fragment drawer menu. It looks up the `FragmentDrawerLayout`
 * at `R.id.drawer_layout` and attaches an `ActionBarDrawerToggle`. The toggle forwards open and
 * close events to the caller's listener. Header, option, setup, check and close calls are passed
 * on to the layout. The activity constructs it after its content view is set, then adds headers
 * and options, then calls `setUp` with the support `FragmentManager`. It must also call
 * `syncState`, `onConfigurationChanged` and `onOptionsItemSelected` from the matching activity
 * callbacks.
 */
package com.dordalix.app.android.model.menu;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.dordalix.app.android.R;

public class MenuHelper {
	ActionBarDrawerToggle mDrawerToggle;
	private FragmentDrawerLayout mFragmentDrawerLayout;
	Activity mContext;


	/**
	 * The activity's layout must already be set, or the lookup below finds no view.
	 */
	public MenuHelper(final Activity context, final DrawerLayout.DrawerListener listener) {
		this.mContext = context;
		try {
			mFragmentDrawerLayout = (FragmentDrawerLayout) context.findViewById(R.id.drawer_layout);
			mDrawerToggle = new ActionBarDrawerToggle(
					mContext,
					mFragmentDrawerLayout,
					R.drawable.ic_drawer,
					R.string.menu_content_desc_open, /* "open drawer" description for accessibility */
					R.string.menu_content_desc_close /* "close drawer" description for accessibility */
					) {
				public void onDrawerClosed(View view) {
					super.onDrawerClosed(view);
					// `listener` must not be null; it runs after the toggle has updated its own
					// state.
					listener.onDrawerClosed(view);

				}
				public void onDrawerOpened(View drawerView) {
					super.onDrawerOpened(drawerView);
					listener.onDrawerOpened(drawerView);
				}

			};
			// The toggle becomes the layout's drawer listener, which is how the caller's listener
			// gets the events.
			mFragmentDrawerLayout.setDrawerListener(mDrawerToggle);

		} catch (ClassCastException exception) {
			throw new IllegalArgumentException(new StringBuilder(context.getClass().getSimpleName()).append(" must provid a drawerlist with id: R.id.left_drawer and drawer layout with id R.id.drawer_layout").toString());
		}
	}

	public View addHeaderView(int layoutId,String data, boolean isSelectable)
	{
		// Inflating with no parent means layout parameters on the header's root element are not
		// applied.
		View view = LayoutInflater.from(mContext).inflate(layoutId, null);
		return addHeaderView(view,data, isSelectable);
	}
	
	/**
	 * Returns the same view, so callers can fill in the header after adding it.
	 */
	public View addHeaderView(View header, Object data, boolean isSelectable) {
		mFragmentDrawerLayout.addHeaderView(header,data, isSelectable);
		return header;
	}

	public void addOption( String title, int icon, String fname, Bundle args){
		mFragmentDrawerLayout.addOption( title,  icon,  fname,  args);
	}

	public void addOption(OptionSpec optionSpec){
		// Appends the option; it is safe before `setUp` because neither adapter is notified.
		mFragmentDrawerLayout.addOption(optionSpec.title,optionSpec.icon,optionSpec.fragName,optionSpec.bundle);
	}
	public void addOption(int position,OptionSpec optionSpec){
		// Replaces or inserts at `position`; it needs `setUp` done first, since both adapters are
		// notified.
		mFragmentDrawerLayout.addOption(position,optionSpec.title,optionSpec.icon,optionSpec.fragName,optionSpec.bundle);
	}
	public MenuDrawerLayout.MenuAdapter getAdapter() {
		return mFragmentDrawerLayout.getAdapter();
	}
	public void setUp(FragmentManager supportFragmentManager){
		mFragmentDrawerLayout.setUp(supportFragmentManager);
	}

	/**
	 * Syncs the toggle button with the navigation drawer.
	 * Needs to be called from {@link Activity#onPostCreate(Bundle)}
	 */

	public void syncState() {
		// Updates the drawer indicator to match whether the drawer is open.
		if (mDrawerToggle != null) {
			mDrawerToggle.syncState();
		}
	}

	/**
	 * Needs to be called from {@link Activity#onConfigurationChanged(Configuration)}.
	 */

	public void onConfigurationChanged(Configuration newConfig) {
		if (mDrawerToggle != null) {
			mDrawerToggle.onConfigurationChanged(newConfig);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		mFragmentDrawerLayout.setOnItemClickListener(onItemClickListener);
	}

	public boolean isDrawerOpen() {
		return mFragmentDrawerLayout.isDrawerOpen();
	}

	public void closeDrawer() {
		mFragmentDrawerLayout.closeDrawer();
	}
	public void setItemChecked(int i, boolean b) {
		mFragmentDrawerLayout.setItemChecked(i,b);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// True when the toggle handled the item, in which case the activity should stop handling
		// it.
		return mDrawerToggle.onOptionsItemSelected(item);		
	}

	/**
	 * Mutable option description. Each setter returns this for chaining, and the package-private
	 * fields are read directly by `addOption`.
	 */
	public static class OptionSpec {
		String title;
		int icon;
		String fragName;
		Bundle bundle;

		public OptionSpec(String title, int icon, String fragName,Bundle bundle) {
			this.title=title;
			this.icon=icon;
			this.fragName=fragName;
			this.bundle=bundle;
		}
		public OptionSpec	setTitle(String title) {
			this.title=title;
			return this;
		}
		public OptionSpec	setIcon(int icon) {
			this.icon=icon;
			return this;
		}
		public OptionSpec	setFragName(String fragName) {
			this.fragName=fragName;
			return this;
		}
		public OptionSpec	setBundle(Bundle bundle) {
			this.bundle=bundle;
			return this;
		}
		

	}

}
