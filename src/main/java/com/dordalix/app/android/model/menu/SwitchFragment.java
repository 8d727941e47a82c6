package com.dordalix.app.android.model.menu;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager holding one page per drawer option; the drawer switches between them.
 */
public class SwitchFragment extends ViewPager {

    public SwitchFragment(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor, so it is needed to declare the pager in XML.
     */
    public SwitchFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
