// Stand-in for the pull-to-refresh widget library: own small code written from its callers.
package com.scwang.smartrefresh.layout.constant;

/**
 * The layout's states, sent to its header and footer as they change. ReleaseToTwoLevel is never
 * entered here.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    PullDownCanceled,
    PullUpCanceled,
    ReleaseToRefresh,
    ReleaseToLoad,
    ReleaseToTwoLevel,
    RefreshReleased,
    Refreshing,
    Loading
}
