/*
 * Request modes for PlayerDynamicActivity.netWork; INIT and REFRESH both restart paging at page
 * one.
 */
package com.sina.lcs.stockcontest.business.playerdynamic;

public interface Constants {

    int STATUS_INIT = 0;
    int STATUS_LOADMORE = 1;
    int STATUS_REFRESH = 2;
}
