// Stand-in for the pull-to-refresh widget library: own small code written from its callers.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The refresh layout as its header, footer and listeners see it.
 */
public interface RefreshLayout {
    void setEnableRefresh(boolean enable);

    void setEnableLoadMore(boolean enable);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    void finishRefresh();

    void finishLoadmore();
}
