package com.sina.licaishi.commonuilib.indicator;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The tab strip above a pager: setupWithViewPager makes one tab per page title, follows the
 * pager's page and moves the pager to a tapped tab.
 */
public class TabIndicator extends TabLayout {
    public TabIndicator(Context context) {
        super(context);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
