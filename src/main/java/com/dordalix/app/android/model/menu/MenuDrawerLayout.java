/*
 * `DrawerLayout` whose drawer holds a `MenuList` (`R.id.left_drawer`) of rows, each with a title
 * and an icon. The rows live in `list` as `LateralMenu` entries. `setUp` wraps a `MenuAdapter`
 * over that same list through `MenuList.WrapHeaderMenuAdapter.Builder` and installs the result on
 * the drawer list. `onFinishInflate` must run before `addHeaderView` or `setUp`, since it finds
 * the list and creates the builder. `setUp` must come before the positioned `addMenuOption`, which
 * notifies the adapter.
 */
package com.dordalix.app.android.model.menu;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordalix.app.android.R;
import com.dordalix.app.android.ui.views.MenuList;

import java.util.ArrayList;
import java.util.List;

public class MenuDrawerLayout extends DrawerLayout {
	Context mContext;
	public MenuList mDrawerList;
	/**
	 * Passed to the adapter in `setUp`, so later edits show once the adapter is notified.
	 */
	List<LateralMenu> list = new ArrayList<LateralMenu>();
	private AdapterView.OnItemClickListener mListener;
	private MenuList.WrapHeaderMenuAdapter.Builder mWrapHeaderMenuAdapterBuilder;
	MenuAdapter adapter;
    
	public static class LateralMenu  {
		public String title;
		/**
		 * `id` is the index the row had when added; it is not updated when other rows are
		 * inserted.
		 */
		public int id,iconId;
		
		public LateralMenu(int id, String title, int iconId) {
			this.id = id;
			this.title = title;
			this.iconId = iconId;
		}
		
	}
	
	public class MenuAdapter extends ArrayAdapter<LateralMenu> {

		LayoutInflater mLayoutInflater;
		int resourceLayoutId;
		List<LateralMenu> mList;
		
		public MenuAdapter(Context context, int resource, List<LateralMenu> list) {
			super(context, resource, list);
			mLayoutInflater = LayoutInflater.from(context);
			resourceLayoutId = resource;
		}

		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			// Only a newly inflated row gets a holder; a recycled row reuses the one in its tag.
			if (rowView == null) {
				rowView = mLayoutInflater.inflate(resourceLayoutId, parent,false);
				// View holder pattern for smooth scrolling
				ViewHolder holder = new ViewHolder();
				holder.title = (TextView) rowView.findViewById(R.id.menu_lateral_title);
				holder.icon = (ImageView) rowView.findViewById(R.id.menu_lateral_icon);
				rowView.setTag(holder);
			}
			// Both views must exist in the row layout, or the calls below fail on null.
			ViewHolder holder = (ViewHolder) rowView.getTag();			
			LateralMenu item = getItem(position);
			holder.title.setText( item.title);			
			holder.icon.setImageResource(item.iconId);

			return rowView;
		}
		public class ViewHolder {
			public ImageView icon;
			public TextView title;
		}
	}
	

	
	public MenuDrawerLayout(Context context) {
        this(context, null);
    }

    public MenuDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
       
    }
    
    
    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
        mDrawerList = (MenuList) findViewById(R.id.left_drawer);
        mWrapHeaderMenuAdapterBuilder=new MenuList.WrapHeaderMenuAdapter.Builder(mDrawerList);    
        // Only a listener stored before inflation finishes reaches the list; a later
        // `setOnItemClickListener` call just updates the field.
        mDrawerList.setOnItemClickListener(mListener);
    }
    
    public void addHeaderView(View header,Object data, boolean isSelectable) {
    	mDrawerList.addHeaderView(header,data, isSelectable);
    }
    
    public void addMenuOption( String title, int icon)
    {    	
    	// The new row's `id` equals its index, e.g. the third row added gets 2.
    	int position = list.size();
    	list.add( new LateralMenu(position,title,icon) );
    }
 
    public void addMenuOption(int position, String title, int icon ) {
		// Same rule as `FragmentDrawerLayout.addOption`: an in-range position is replaced,
		// `list.size()` appends, anything larger throws.
		if (list.size()  > position )
		{
			list.remove(position);
		}

		list.add( position,new LateralMenu(position,title,icon) );
    	// `adapter` is created in `setUp`, so this method must not run before it.
    	adapter.notifyDataSetChanged();
    }
        
    
    public MenuAdapter getAdapter() {
    	return adapter;
    }
    
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		 mListener = listener;		 
	 }
    
    public void setUp()
    {
    	 // The row layout must contain `menu_lateral_title` and `menu_lateral_icon`, which
    	 // `getView` reads.
    	 adapter = new MenuAdapter(mContext, R.layout.drawer_menu_item, list);     
    	 // The builder was created in `onFinishInflate`, so `setUp` must follow inflation.
    	 mWrapHeaderMenuAdapterBuilder.addAdapter(adapter);
         mDrawerList.setAdapter(mWrapHeaderMenuAdapterBuilder.build());  
    }
}
