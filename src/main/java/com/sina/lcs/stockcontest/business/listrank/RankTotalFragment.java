/*
 * Shows a paged, pull-to-refresh list of overall contest rankings, with the user's own row on top.
 * lazyInit binds the views, creates the row list and its adapter, then requests page one;
 * pull-to-refresh and reload request page one again, and load-more asks for the next page. Each
 * response goes to the callback's success or fail: success turns the server model into rows
 * through wrappList, which sets each row's display type and adds marker rows for the login prompt,
 * the 20–40 band and the end of the list, while fail clears the list and shows the empty or
 * network view. The page counter, the middle-marker flag and the first-load flag are fields shared
 * by all these paths.
 */
package com.sina.lcs.stockcontest.business.listrank;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.lcs.stockcontest.R;
import com.sina.lcs.stockcontest.base.BaseLazyFragment;
import com.sina.lcs.stockcontest.business.playerdynamic.Constants;
import com.sina.lcs.stockcontest.model.RankModel;
import com.sina.lcs.stockcontest.model.RankTotalModel;
import com.sina.lcs.stockcontest.net.StockContestApiKt;
import com.sina.lcs.stockcontest.router.HostRouterHolder;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fennenix.sina.com.cn.baseframework.network.ErrorInfo;
import fennenix.sina.com.cn.baseframework.network.callback.RequestCallback;
import fennenix.sina.com.cn.baseframework.network.model.DataWapper;

/**
 * Implements the activity's reload contract: reload requests page one again, and setAccountId sets
 * the account sent with every later request.
 */
public class RankTotalFragment extends BaseLazyFragment implements PlayerListRankActivity.IReloadListener {
    /**
     * One-based page sent as "p": set to 1 on a first load or refresh, raised before a load-more
     * and lowered again when that load-more fails.
     */
    private int page = 1;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private PlayerListRankAdapter adapter;
    private LinearLayout mLlEmpty;
    private LinearLayout mLlNetwork;
    private RankTotalModel rankTotalModel;
    private String account_id = "";
    private int match_id = 1;
    public static final int ITEM_COUNT_FIRST = 20;//首次加载数量
    public static final int ITEM_COUNT_MAX = ITEM_COUNT_FIRST * 2;//最大数量
    /**
     * Makes sure the TYPE_20_40 marker row goes into the list only once; refresh and reload clear
     * it because they rebuild the list from the top.
     */
    private boolean hasAddMiddleVh = false;

    private boolean isInit = true;//仅首次请求显示加载框

    /**
     * Order matters: the views and listeners must be bound, and mList must be created, before
     * doLogic hands mList to the adapter and sends the first request.
     */
    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
        initView(rootView);
        initData();
        // isInit is true only until the first response, success or failure, so later loads use the
        // refresh layout's own indicators instead of this dialog.
        if (isInit) ProgressDialogUtil.showLoading(getActivity());
        doLogic();
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_contest_fragment_rank_total;
    }

    public void initView(View rootView) {
        mSmartRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        mRecyclerView = rootView.findViewById(R.id.recy_view);
        mLlEmpty = rootView.findViewById(R.id.ll_empty);
        mLlNetwork = rootView.findViewById(R.id.ll_network);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh rebuilds the list, so the middle marker must be allowed to appear
                // again.
                hasAddMiddleVh = false;
                network(Constants.STATUS_REFRESH);
            }
        });
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                network(Constants.STATUS_LOADMORE);
            }
        });
    }

    /**
     * Rows shown by the adapter: row 0 is the user's row or a login prompt, then ranks, with
     * marker rows added by wrappList; every change is made here and then followed by a notify
     * call.
     */
    private List<RankModel> mList;

    public void initData() {
        mList = new ArrayList<>();
    }

    public void doLogic() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new PlayerListRankAdapter(mList, getContext());
        mRecyclerView.setAdapter(adapter);

        // The first request has no refresh-layout animation to stop; the loading dialog covers it.
        network(Constants.STATUS_INIT);
    }

    /**
     * Sends one ranking request for the given load type and updates page, mList and the empty and
     * network views from the callback.
     */
    private void network(final int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("match_id", "" + match_id);
        map.put("account_id", "" + account_id);

        if (type == Constants.STATUS_INIT || type == Constants.STATUS_REFRESH) {
            page = 1;
        }

        if (type == Constants.STATUS_LOADMORE) {
            // The page is advanced before the request is sent; a failed request steps it back.
            page = page + 1;
        }

        map.put("p", "" + page);
        // Ten rows per page; wrappList's thresholds of 21 and 41 rows are reached after the second
        // and fourth pages at this size.
        map.put("num", "10");
        map.put("type", "1");
        StockContestApiKt.rank(map, new RequestCallback<DataWapper<RankTotalModel>>() {
            @Override
            public void success(DataWapper<RankTotalModel> wapper) {
                if (isInit) {
                    ProgressDialogUtil.dismiss(getActivity());
                    isInit = false;
                }
                // A failed or empty answer keeps the rows already shown; only when the list is
                // empty does it fall through to the empty view.
                if (wapper == null || !"0".equals(wapper.getCode()) || wapper.data == null) {
                    if (mList != null && mList.size() != 0) {
                        // Steps back so the next load-more asks for the same page again.
                        if (type == Constants.STATUS_LOADMORE) page--;
                        finishCurrentSmart(type);
                        return;
                    }
                    // fail(null) clears the list and shows the empty view; a visitor then gets a
                    // single login-prompt row.
                    fail(null);
                    if (mList != null) {
                        if (HostRouterHolder.INSTANCE.getInstance().isVisitor()) {
                            RankModel model = new RankModel();
                            model.setRank_type(PlayerListRankAdapter.TYPE_LOGIN);
                            mList.add(model);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    return;
                }
                mLlEmpty.setVisibility(View.INVISIBLE);
                mLlNetwork.setVisibility(View.INVISIBLE);
                rankTotalModel = wapper.data;

                // fail with -1001 clears the list and notifies the host, but success goes on, so
                // this response's rows are still built below.
                if (!HostRouterHolder.INSTANCE.getInstance()
                        .isVisitor() && wapper.data.getLogin_status() == 0) {//非访客但登录态已失效
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setCode(-1001);
                    fail(errorInfo);
                }


                // && binds before ||, so this is true only for a first load or refresh whose ranks
                // are null; a load-more with null ranks goes on below with no new ranks.
                if (type == Constants.STATUS_INIT && rankTotalModel.getRanks() == null || type == Constants.STATUS_REFRESH && rankTotalModel
                        .getRanks() == null) {
                    mList.clear();
                    fail(null);
                    if (mList != null) {
                        if (HostRouterHolder.INSTANCE.getInstance().isVisitor()) {
                            RankModel model = new RankModel();
                            model.setRank_type(PlayerListRankAdapter.TYPE_LOGIN);
                            mList.add(model);
                        }
                    }
                    if (adapter != null) adapter.notifyDataSetChanged();
                    return;
                }

                List<RankModel> ranksBeanList = new ArrayList<>();
                if (type == Constants.STATUS_INIT || type == Constants.STATUS_REFRESH) {
                    mList.clear();
                    // my_info always takes row 0 on a first load or refresh, even when null;
                    // wrappList then turns a null into a login-prompt row.
                    ranksBeanList.add(rankTotalModel.getMy_info());
                }

                if (rankTotalModel.getRanks() != null) {
                    ranksBeanList.addAll(rankTotalModel.getRanks());
                }

                // Size before appending marks where the inserted range starts; its count also
                // covers any marker rows wrappList adds.
                lastListSize = mList.size();
                wrappList(ranksBeanList, type);

                if (type == Constants.STATUS_INIT) {
                    adapter.notifyDataSetChanged();
                } else if (type == Constants.STATUS_REFRESH) {
                    mSmartRefreshLayout.finishRefresh();
                    adapter.notifyDataSetChanged();
                } else {
                    mSmartRefreshLayout.finishLoadmore();
                    adapter.notifyItemRangeInserted(lastListSize, mList.size() - lastListSize);
                }

            }

            @Override
            public void fail(ErrorInfo errorInfo) {
                // Dismisses the first-load dialog here as well, since the first response may be a
                // failure.
                if (isInit) {
                    ProgressDialogUtil.dismiss(getActivity());
                    isInit = false;
                }
                // A failed load-more asks for its page again; a -1001 answer still adds its rows.
                if (type == Constants.STATUS_LOADMORE && (errorInfo == null || errorInfo.getCode() != -1001)) {
                    page--;
                }

                // Stops the refresh or load-more animation before the list is cleared.
                finishCurrentSmart(type);

                // Every failure clears the whole list, including rows from earlier pages.
                if (mList != null && adapter != null) {
                    mList.clear();
                    adapter.notifyDataSetChanged();
                }

                // No error details means the server answered with no usable data, so the empty
                // view is shown.
                if (errorInfo == null) {
                    mLlEmpty.setVisibility(View.VISIBLE);
                    mLlNetwork.setVisibility(View.INVISIBLE);
                }
                if (errorInfo != null) {
                    // Code -100 or the parse-error message shows the network view; any other code
                    // leaves both views as they were.
                    if (errorInfo.getCode() == -100 || "解析异常"
                            .equals(errorInfo.getMessage())) {
                        mLlEmpty.setVisibility(View.INVISIBLE);
                        mLlNetwork.setVisibility(View.VISIBLE);
                    }


                    //仅账户session失效处理
                    if (errorInfo.getCode() == -1001) {
                        // Passes the -1001 code to the host app through hostServiceAction under
                        // the action and key "ON_REQUEST_RESPONSE".
                        HashMap<String, Object> resultMap = new HashMap<>();
                        resultMap.put("ON_REQUEST_RESPONSE", errorInfo.getCode());
                        HostRouterHolder.INSTANCE.getInstance()
                                .hostServiceAction(getActivity(), "ON_REQUEST_RESPONSE", resultMap);
                    }
                }
            }
        });
    }


    /**
     * List size before the latest load-more append, used as the start of notifyItemRangeInserted.
     */
    private int lastListSize = 0;

    /**
     * Only refresh and load-more start a layout animation, so a first load has nothing to finish.
     */
    private void finishCurrentSmart(int type) {
        if (type != Constants.STATUS_INIT) {
            if (type == Constants.STATUS_REFRESH) {
                mSmartRefreshLayout.finishRefresh();
            } else {
                mSmartRefreshLayout.finishLoadmore();
            }
        }
    }

    /**
     * Gives each new row its rank_type and appends it to mList. With 10 ranks per page: a first
     * load gives 11 rows; page 2 makes current 21, all TYPE_TOTAL; page 3 makes 31, adding the
     * TYPE_20_40 marker then 10 rows, 32 in all; page 4 makes 42, adding 10 rows and the TYPE_40
     * end row, 43; page 5 adds nothing.
     */
    private void wrappList(List<RankModel> ranksBeanList, int type) {
        if (type == Constants.STATUS_INIT) {

            // Row 0 holds my_info; a null is replaced by a login-prompt row so the top row is
            // never null.
            if (ranksBeanList.get(0) != null) {
                ranksBeanList.get(0).setRank_type(PlayerListRankAdapter.TYPE_TOTAL_MINE);
                if (ranksBeanList.get(0) instanceof RankTotalModel.MyInfoBean) {
                    RankTotalModel.MyInfoBean infoBean = (RankTotalModel.MyInfoBean) ranksBeanList
                            .get(0);
                    if (!TextUtils.isEmpty(infoBean.getErr_msg())) {
                        infoBean.setAll_rank("--");
                        infoBean.setAll_rate("--");
                    }
                }

            } else {
                RankModel model = new RankModel();
                model.setRank_type(PlayerListRankAdapter.TYPE_LOGIN);
                ranksBeanList.set(0, model);
            }

            // A page of 10 ranks plus the user's row is 11, within 21, so every rank becomes
            // TYPE_TOTAL; a larger page would keep the types it arrived with.
            if (ranksBeanList.size() <= ITEM_COUNT_FIRST + 1) {//加上顶部我的排名一项
                for (int i = 1; i < ranksBeanList.size(); i++) {
                    ranksBeanList.get(i).setRank_type(PlayerListRankAdapter.TYPE_TOTAL);
                }
            }
            mList.addAll(ranksBeanList);
        } else if (type == Constants.STATUS_LOADMORE) {

            // The size the list would have after this page; the three checks below use
            // non-overlapping ranges, so at most one of them adds rows.
            int current = mList.size() + ranksBeanList.size();

            if (current <= ITEM_COUNT_FIRST + 1) {//加上顶部我的排名一项
                for (int i = 0; i < ranksBeanList.size(); i++) {
                    ranksBeanList.get(i).setRank_type(PlayerListRankAdapter.TYPE_TOTAL);
                }
                mList.addAll(ranksBeanList);
            }

            if (current > ITEM_COUNT_FIRST + 1 && current < ITEM_COUNT_MAX
                    + 1) {//大于首次加载量小于最大加载量添加中间view


                // The marker goes in before the first page that passes 21 rows, so it sits between
                // the first 21 rows and the rest.
                if (!hasAddMiddleVh) {
                    RankModel model = new RankModel();
                    model.setRank_type(PlayerListRankAdapter.TYPE_20_40);
                    mList.add(model);
                    hasAddMiddleVh = true;
                }

                for (int i = 0; i < ranksBeanList.size(); i++) {
                    ranksBeanList.get(i).setRank_type(PlayerListRankAdapter.TYPE_TOTAL);
                }
                mList.addAll(ranksBeanList);
            }

            // Once the end row is shown, further pages add nothing after it.
            if (current >= ITEM_COUNT_MAX + 1 && mList.get(mList.size() - 1).getRank_type() != PlayerListRankAdapter.TYPE_40) {//加载超过最大数量结束
                for (int i = 0; i < ranksBeanList.size(); i++) {
                    ranksBeanList.get(i).setRank_type(PlayerListRankAdapter.TYPE_TOTAL);
                }
                mList.addAll(ranksBeanList);

                // The end row follows the rows of the page that first reaches 41; the check below
                // keeps it from being added twice.
                RankModel model = new RankModel();
                model.setRank_type(PlayerListRankAdapter.TYPE_40);

                if (mList != null && mList.size() > 0 && mList.get(mList.size()
                        - 1).getRank_type() != PlayerListRankAdapter.TYPE_40) {
                    mList.add(model);
                }
            }

        } else if (type == Constants.STATUS_REFRESH) {

            // A refresh builds rows the same way as the first load, on a list that success has
            // already cleared.
            if (ranksBeanList.get(0) != null) {
                ranksBeanList.get(0).setRank_type(PlayerListRankAdapter.TYPE_TOTAL_MINE);
                if (ranksBeanList.get(0) instanceof RankTotalModel.MyInfoBean) {
                    RankTotalModel.MyInfoBean infoBean = (RankTotalModel.MyInfoBean) ranksBeanList
                            .get(0);
                    // As on the first load, a non-empty err_msg shows "--" for rank and rate.
                    if (!TextUtils.isEmpty(infoBean.getErr_msg())) {
                        infoBean.setAll_rank("--");
                        infoBean.setAll_rate("--");
                    }
                }
            } else {
                RankModel model = new RankModel();
                model.setRank_type(PlayerListRankAdapter.TYPE_LOGIN);
                ranksBeanList.set(0, model);
            }

            if (ranksBeanList.size() <= ITEM_COUNT_FIRST + 1) {//加上顶部我的排名一项
                for (int i = 1; i < ranksBeanList.size(); i++) {
                    ranksBeanList.get(i).setRank_type(PlayerListRankAdapter.TYPE_TOTAL);
                }
            }
            mList.addAll(ranksBeanList);

        }
    }

    /**
     * Acts only once the base class has set hasLoaded; before that, the first lazy load has not
     * yet built the list.
     */
    @Override
    public void reload() {
        if (hasLoaded) {
            hasAddMiddleVh = false;
            network(Constants.STATUS_REFRESH);
        }
    }

    /**
     * Only stores the id; it is sent as account_id by the next request and does not start one
     * itself.
     */
    @Override
    public void setAccountId(String accountId) {
        this.account_id = accountId;
    }
}
