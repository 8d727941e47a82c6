/*
 * A list view that collects header and footer descriptions in its own public lists instead of
 * registering them with ListView. WrapHeaderMenuAdapter.Builder takes those lists plus a content
 * adapter and builds a HeaderViewListAdapter that places the headers and footers around the
 * content. When a header or footer row is drawn, the adapter passes that entry's data object to
 * the row view through Fillable, so every header and footer view must implement Fillable.
 */
package com.dordalix.app.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dordalix.app.android.ui.rows.Fillable;

import java.util.ArrayList;

public class MenuList extends ListView {

    public ArrayList<FixedViewInfo> headerViewInfos = new ArrayList<FixedViewInfo>();
    public ArrayList<FixedViewInfo> footerViewInfos = new ArrayList<FixedViewInfo>();


    public MenuList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MenuList(Context context) {
        this(context, null);
    }

    public MenuList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        FixedViewInfo info = new FixedViewInfo();
        info.data = data;
        info.view = v;
        info.isSelectable = isSelectable;
        headerViewInfos.add(info);

    }

    public void addFooter(View v, Object data, boolean isSelectable) {
        FixedViewInfo info = new FixedViewInfo();
        info.data = data;
        info.view = v;
        info.isSelectable = isSelectable;
        footerViewInfos.add(info);
    }

    public static class WrapHeaderMenuAdapter extends HeaderViewListAdapter {

        public WrapHeaderMenuAdapter(ArrayList<FixedViewInfo> headerViewInfos, ArrayList<FixedViewInfo> footerViewInfos, ListAdapter adapter) {
            super(headerViewInfos, footerViewInfos, adapter);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The superclass picks the view: a stored header or footer view, or one produced by
            // the wrapped adapter.
            View view = super.getView(position, convertView, parent);
            int type = getItemViewType(position);
            // With two headers and five content items, positions 0 and 1 are headers and get
            // fillData with their stored data, while position 3 is content item 1 and is returned
            // untouched.
            if (type == AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
                Object object = getItem(position);
                // A header or footer view that does not implement Fillable throws
                // ClassCastException here.
                Fillable fillable = (Fillable) view;
                fillable.fillData(object);
            }
            return view;
        }


        public static class Builder {

            ArrayList<FixedViewInfo> headerViewInfos = null;
            ArrayList<FixedViewInfo> footerViewInfos = null;

            MenuList list;

            ListAdapter adapter;

            public Builder(MenuList list) {
                // Uses the list's own header and footer collections; the no-argument constructor
                // leaves both null until addHeadersInfo or addFootersInfo sets them.
                this.footerViewInfos = list.footerViewInfos;
                this.headerViewInfos = list.headerViewInfos;
            }

            public Builder() {

            }

            public Builder addHeadersInfo(ArrayList<FixedViewInfo> headerViewInfos) {
                this.headerViewInfos = headerViewInfos;
                return this;
            }

            public Builder addFootersInfo(ArrayList<FixedViewInfo> footerViewInfos) {
                this.footerViewInfos = footerViewInfos;
                return this;
            }

            public Builder addAdapter(ListAdapter adapter) {
                this.adapter = adapter;
                return this;
            }

            public WrapHeaderMenuAdapter build() {
                return new WrapHeaderMenuAdapter(headerViewInfos, footerViewInfos, adapter);
            }
        }

    }

}
