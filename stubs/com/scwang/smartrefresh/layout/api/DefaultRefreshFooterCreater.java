// Stand-in for the pull-to-refresh widget library: own small code written from its callers.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * Builds the footer of every refresh layout inflated after it is set.
 */
public interface DefaultRefreshFooterCreater {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
