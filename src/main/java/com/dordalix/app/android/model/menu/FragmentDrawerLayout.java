/*
 * Extends the menu drawer so that each menu row shows a fragment in a `SwitchFragment` pager found
 * as `R.id.content_frame`. `mOptionsFragment` holds one fragment class name and argument `Bundle`
 * per page. It is kept index-aligned with the menu rows that `addMenuOption` adds. A row click
 * moves the pager to the row's position minus one, closes the drawer, then calls the outer
 * listener. `setUp` sets the pager adapter and then builds the menu adapter. Options added without
 * a position can come before `setUp`. Positioned ones need `setUp` done, because they notify both
 * adapters.
 */
package com.dordalix.app.android.model.menu;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.dordalix.app.android.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentDrawerLayout extends MenuDrawerLayout {
	private SwitchFragment mContent;
	/**
	 * Index i describes pager page i and menu option i.
	 */
	List<FragmentInfo> mOptionsFragment=new ArrayList<FragmentInfo>();
	private AdapterView.OnItemClickListener mListener;
	private Context mContext;
	
	public FragmentDrawerLayout(Context context) {
        this(context, null);
    }

    public FragmentDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

	public FragmentDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext=context;
    	 // This listener is handed to the superclass, which only stores it;
    	 // `MenuDrawerLayout.onFinishInflate` later attaches it to the drawer list, which does not
    	 // yet exist here.
    	 AdapterView.OnItemClickListener listener=new AdapterView.OnItemClickListener() {
 			@Override
 			public void onItemClick(AdapterView<?> parent, View view, int position,
 					long id) {
 				// The offset of one assumes one row sits above the first option, so a click at
 				// position 1 shows page 0.
 				mContent.setCurrentItem(position-1);
 				closeDrawer();
 				if (mListener != null)
 				{
 					// The outer listener runs after the page switch and drawer close.
 					mListener.onItemClick(parent, view, position, id);
 				}
 			}
 		};
 		super.setOnItemClickListener(listener);
	}

 public void addHeaderView(View header, Object data, boolean isSelectable) {
    	super.addHeaderView(header,data, isSelectable);
    }
	

  
    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
    	// `setUp` and the positioned `addOption` use `mContent`, so both must follow inflation.
    	mContent=(SwitchFragment) findViewById(R.id.content_frame);
    }
 // ------------------------------------------------------------------------
 // ------------------------- Pass Through Methods  -------------------------
 // ------------------------------------------------------------------------

	 public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		 // Overrides the superclass method, so callers only add an extra listener and cannot
		 // replace the page switching set up in the constructor.
		 mListener = listener;
	 }
	
	 public boolean isDrawerOpen() {
		 // `mDrawerList` is the inherited list found in `MenuDrawerLayout.onFinishInflate`.
		 return super.isDrawerOpen(mDrawerList);
	 }

	 public void closeDrawer() {
		 super.closeDrawer(mDrawerList);
	 }
	 
	 public void setItemChecked(int i, boolean b)
	 {
		 mDrawerList.setItemChecked(i,b);
	 }
	
	 /**
	  * Class name passed to `Fragment.instantiate`, plus the arguments given to the new fragment.
	  */
	 public static class FragmentInfo {
		 public String fname;
		 public Bundle args;
		 
		 public FragmentInfo(String fname, Bundle args) {
			 this.fname = fname;
			 this.args = args;
		 }
	 }
	 
// ------------------------------------------------------------------------
// ------------------------- Option Methods  -------------------------
// ------------------------------------------------------------------------
	 
	 public void addOption(int position, String title, int icon, String fname, Bundle args ) {
		 
		// An in-range position is replaced rather than shifted. With 3 entries, position 1 removes
		// and re-adds index 1, leaving 3. Position 3 appends to make 4. Position 5 makes
		// `List.add` throw `IndexOutOfBoundsException`.
		if (mOptionsFragment.size()  > position )
		{
			mOptionsFragment.remove(position);
		}
		 
		mOptionsFragment.add(position,new FragmentInfo(fname, args));
		 // Applies the same replace rule to the menu rows so both lists stay aligned.
		 addMenuOption(position,title, icon);
		 // The pager adapter exists only after `setUp`; with `POSITION_NONE` the replaced page is
		 // rebuilt.
		 mContent.getAdapter().notifyDataSetChanged();
	 }
	 
	 public void addOption(String title, int icon, String fname, Bundle args) {
		 // Appends to both lists without notifying either adapter.
		 mOptionsFragment.add(new FragmentInfo(fname, args));
		 addMenuOption(title, icon);
	 }
	 
	 public void addHeader() {
		 
	 }
	
	 public void setUp(FragmentManager fm)
	 {
		 // The pager adapter is set before `super.setUp` builds and attaches the menu adapter.
		 mContent.setAdapter(new ContentAdapter(fm));
		 super.setUp();
	 }
	
	 
	 // ------------------------------------------------------------------------
	 // -------------------------  Adapter Class  ------------------------------
	 // ------------------------------------------------------------------------
		
	 public class ContentAdapter extends FragmentStatePagerAdapter {

		public ContentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return mOptionsFragment.size();
		}

		@Override
		public Fragment getItem(int position) {
			FragmentInfo fi = mOptionsFragment.get(position);
			// A new fragment is created from the stored class name each time the pager asks for
			// the page.
			return Fragment.instantiate(mContext, fi.fname, fi.args);			
		}

		// Pages are rebuilt on each change, so an option replaced at a position shows its new fragment.
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
		 
	 }

}
