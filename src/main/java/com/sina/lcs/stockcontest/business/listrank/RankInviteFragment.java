/*
 * Shows a paged invite ranking with pull-to-refresh and load-more. Once the list grows past its
 * first page, a TYPE_20_40 hint row for ranks 11 to 20 goes before the extra rows. lazyInit binds
 * the views, creates mList and the adapter, and makes the first request; the gestures and reload()
 * call network() again. network() asks for a type 5 page. Its callback either sends trouble to
 * fail(), which clears the rows and picks the empty, network or host handling, or passes rows to
 * wrappList(), which gives each one a view type and adds the hint and end rows. page, mList,
 * hasAddMiddleVh and isInit are shared across all requests.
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
 * 排行榜邀请
 */
public class RankInviteFragment extends BaseLazyFragment implements PlayerListRankActivity.IReloadListener {
    private PlayerListRankAdapter adapter;
    /**
     * Page number sent as "p". It is reset to 1 on init and refresh, raised before each load-more,
     * and lowered again when that load-more fails, so the next gesture retries the same page.
     */
    private int page = 1;
    /**
     * Sent as account_id on every request. It is set only through setAccountId and stays empty
     * until the host calls that.
     */
    private String account_id = "";
    private int match_id = 1;
    private RankTotalModel rankTotalModel;
    private List<RankModel> mList;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlEmpty,mLlNetwork;
    /**
     * One page of rows. With the header, the first page holds 11 rows, which is why the checks use
     * ITEM_COUNT_FIRST + 1.
     */
    public static final int ITEM_COUNT_FIRST = 10; //首次加载item数量
    /**
     * Together with ITEM_COUNT_FIRST it gives the hint's range of 11 to 20, and 21 rows is where
     * the end row goes in.
     */
    public static final int ITEM_COUNT_MAX = 20; //列表最大展示数量

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {

        initView(rootView);
        initData();

        // isInit is true only until the first reply, good or failed, so the loading dialog shows
        // for the first load alone.
        if (isInit) {
            ProgressDialogUtil.showLoading(getActivity());
        }
        doLogic();
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_contest_fragment_rank_invite;
    }

    private boolean isInit = true;
    private void initView(View view) {

        mSmartRefreshLayout = view.findViewById(R.id.smartrefreshlayout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mLlEmpty = view.findViewById(R.id.ll_empty);
        mLlNetwork = view.findViewById(R.id.ll_network);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh clears the hint flag so that the rebuilt list can get its hint row again
                // on a later load-more.
                hasAddMiddleVh = false;
                network(Constants.STATUS_REFRESH);
            }
        });

        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                network(Constants.STATUS_LOADMORE);
            }
        });
    }

    public void initData() {

        mList = new ArrayList<>();

    }


    public void doLogic() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new PlayerListRankAdapter(mList,getContext());
        // mList is handed to the adapter here, and every later change to mList is followed by a
        // notify call on this adapter.
        mRecyclerView.setAdapter(adapter);
        network(Constants.STATUS_INIT);

    }



    private void network(final int type) {
        HashMap<String,String> map = new HashMap<>();
        map.put("match_id",""+match_id);
        map.put("account_id",""+account_id);
        // Example: init sends p=1, two load-mores send p=2 and then p=3, and a refresh sends p=1
        // again.
        if (type == Constants.STATUS_INIT || type == Constants.STATUS_REFRESH) {
            page = 1;
        }
        if (type == Constants.STATUS_LOADMORE) {
            page++;
        }
        map.put("p",""+page);
        // Each page asks for 10 rows, and type 5 selects this ranking; the friends tab sends 4.
        map.put("num","10");
        map.put("type","5");

        StockContestApiKt.rank(map, new RequestCallback<DataWapper<RankTotalModel>>() {


            @Override
            public void success(DataWapper<RankTotalModel> wapper) {
                if (isInit) {
                    ProgressDialogUtil.dismiss(getActivity());
                    isInit = false;
                }
                // A reply counts as good only with code "0" and non-null data; anything else goes
                // to the else branch below.
                if (wapper != null && "0".equals(wapper.getCode()) && wapper.data != null) {
                    //wrapp数据  显示到view中
                    mLlEmpty.setVisibility(View.INVISIBLE);
                    mLlNetwork.setVisibility(View.INVISIBLE);
                    rankTotalModel = wapper.data;
                    //已登录用户但服务端返回未登录时 按错误码-1001处理
                    if (!HostRouterHolder.getInstance().isVisitor() && wapper.data.getLogin_status() == 0) {
                        ErrorInfo errorInfo = new ErrorInfo();
                        errorInfo.setCode(-1001);
                        fail(errorInfo);
                    }


                    // && binds tighter than ||, so this reads as (init and no ranks) or (refresh
                    // and no ranks). In that case the empty view shows, and a visitor gets a
                    // single TYPE_LOGIN row instead.
                    if (type == Constants.STATUS_INIT && rankTotalModel.getRanks() == null || type == Constants.STATUS_REFRESH && rankTotalModel.getRanks() == null) {  //游客刷新 加载无数据
                        mList.clear();
                        fail(null);

                        if (mList != null && HostRouterHolder.getInstance().isVisitor()) {
                            RankModel model = new RankModel();
                            model.setRank_type(PlayerListRankAdapter.TYPE_LOGIN);
                            mList.add(model);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        List<RankModel> list = new ArrayList<>();
                        // A null my_info is still put at index 0, and wrappList swaps it for a
                        // TYPE_LOGIN row.
                        if (type == Constants.STATUS_INIT || type == Constants.STATUS_REFRESH) {
                            mList.clear();
                            list.add(rankTotalModel.getMy_info());
                        }
                        if (rankTotalModel.getRanks() != null) {
                            list.addAll(rankTotalModel.getRanks());
                        }
                        // Taken before wrappList grows mList, so a load-more can notify only the
                        // new rows. For example, 11 rows before and 23 after inserts 12 at
                        // position 11.
                        lastListSize = mList.size();
                        wrappList(list, type);
                        if (type == Constants.STATUS_INIT) {
                            adapter.notifyDataSetChanged();
                        } else if (type == Constants.STATUS_REFRESH) {
                            mSmartRefreshLayout.finishRefresh();
                            adapter.notifyDataSetChanged();
                        } else {
                            mSmartRefreshLayout.finishLoadmore();
                            adapter.notifyItemRangeInserted(lastListSize,mList.size() - lastListSize);
                        }
                    }

                } else {
                    //如果mList有数据 只是访问失败 但是结束刷新
                    if (mList == null || mList.size() == 0) {
                        fail(null);
                        if (mList != null && HostRouterHolder.getInstance().isVisitor()) {
                            RankModel model = new RankModel();
                            model.setRank_type(PlayerListRankAdapter.TYPE_LOGIN);
                            mList.add(model);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        if (type == Constants.STATUS_LOADMORE) page--;
                        finishCurrentSmart(type);
                    }


                }
            }

            @Override
            public void fail(ErrorInfo errorInfo) {
                if (isInit) {
                    ProgressDialogUtil.dismiss(getActivity());
                    isInit = false;
                }
                // A failed load-more asks for its page again; a -1001 answer still adds its rows.
                if (type == Constants.STATUS_LOADMORE && (errorInfo == null || errorInfo.getCode() != -1001)) {
                    page--;
                }
                finishCurrentSmart(type); //结束刷新
                // Every failure clears the shown rows, including a failed load-more after earlier
                // pages.
                if (mList != null && adapter != null) {
                    mList.clear();
                    adapter.notifyDataSetChanged();
                }
                //解析问题或者错误码-1001(未登录)
                if (errorInfo == null) {
                    mLlEmpty.setVisibility(View.VISIBLE);
                    mLlNetwork.setVisibility(View.INVISIBLE);
                }
                if (errorInfo != null) {

                    // Code -100 or the parse-error message shows the network view instead of the
                    // empty view.
                    if (errorInfo.getCode() == -100 || "解析异常".equals(errorInfo.getMessage())) {
                        mLlEmpty.setVisibility(View.INVISIBLE);
                        mLlNetwork.setVisibility(View.VISIBLE);
                    }
                    // Here -1001 only reports the code to the host as ON_REQUEST_RESPONSE; this
                    // tab shows no login panel of its own.
                    if (errorInfo.getCode() == -1001) {
                        HashMap<String,Object> params = new HashMap<>();
                        params.put("ON_REQUEST_RESPONSE",errorInfo.getCode());
                        HostRouterHolder.getInstance().hostServiceAction(getActivity(),"ON_REQUEST_RESPONSE",params);
                    }

                }
            }
        });
    }



    /**
     * Type 2 calls finishRefresh() and type 1 calls finishLoadmore(). Type 0 comes from no gesture and calls neither.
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
     * wrapp列表项的展示类型
     * @param list
     */
    private boolean hasAddMiddleVh = false; //是否添加中间样式
    private int lastListSize = 0;
    /**
     * Gives the rows in list adapter view types and merges them into mList. For init and refresh,
     * list must hold the header at index 0.
     */
    private void wrappList(List<RankModel> list, int type) {
        //刷新  wrapp表头我的排名  表中第一条item "--"
        if (type == Constants.STATUS_INIT) {
            // The header gets the own-invite view type. When its err_msg is non-empty, the rank
            // shows "--" and the invite count is 0.
            if (list.get(0) != null) {
                list.get(0).setRank_type(PlayerListRankAdapter.TYPE_INVITE_MINE);
                //登录状态标识
                if (list.get(0) instanceof RankTotalModel.MyInfoBean) {
                    RankTotalModel.MyInfoBean myInfoBean = (RankTotalModel.MyInfoBean) list.get(0);
                    //未登录
                    if (!TextUtils.isEmpty(myInfoBean.getErr_msg())) {
                        myInfoBean.setInvite_rank("--");
                        myInfoBean.setInvite_num(0);
                    }
                }
            } else { //防止服务端没返回我的排名 但需要页面练习
                RankModel model = new RankModel();
                model.setRank_type(PlayerListRankAdapter.TYPE_LOGIN);
                list.set(0,model);
            }

            // Init rows become invite rows only when the page, header included, fits in 11 rows; a
            // longer page is appended without a type being set.
            if (list.size() <= ITEM_COUNT_FIRST + 1) {
                for (int i = 1; i < list.size(); i++) {
                    list.get(i).setRank_type(PlayerListRankAdapter.TYPE_INVITE);
                }
            }
            mList.addAll(list);
        }

        //加载更多  加载更多判断 wrapp折叠提示（11~20名）
        else if (type == Constants.STATUS_LOADMORE) {
            // listSize is the row count after this page. If it is still 11 or fewer, the rows are
            // simply appended as invite rows.
            int listSize = mList.size() + list.size();
            if (listSize <= ITEM_COUNT_FIRST + 1) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setRank_type(PlayerListRankAdapter.TYPE_INVITE);
                }
                mList.addAll(list);
            }
            // From 12 to 20 rows, the hint row goes in once and then the page. Example: 11 rows
            // plus a 5-row page gives 16, so the hint and 5 rows bring mList to 17.
            if (listSize > ITEM_COUNT_FIRST + 1 && listSize < ITEM_COUNT_MAX + 1) {
                //添加折叠信息提示 只添加一次
                if (!hasAddMiddleVh) {
                    RankModel collapserRankModel = new RankModel();
                    collapserRankModel.setRank_type(PlayerListRankAdapter.TYPE_20_40);
                    collapserRankModel.setBegin(ITEM_COUNT_FIRST + 1 + "");
                    collapserRankModel.setEnd(ITEM_COUNT_MAX + "");
                    mList.add(collapserRankModel);
                    hasAddMiddleVh = true;
                }
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setRank_type(PlayerListRankAdapter.TYPE_INVITE);
                }
                mList.addAll(list);
            }

            // Once the end marker is shown, further pages add nothing after it.
            if (listSize >= ITEM_COUNT_MAX + 1 && mList.get(mList.size() - 1).getRank_type() != PlayerListRankAdapter.TYPE_40) {//20条之后没有更多
                //添加折叠信息提示 只添加一次
                if (!hasAddMiddleVh) {
                    RankModel collapserRankModel = new RankModel();
                    collapserRankModel.setRank_type(PlayerListRankAdapter.TYPE_20_40);
                    collapserRankModel.setBegin(ITEM_COUNT_FIRST + 1 + "");
                    collapserRankModel.setEnd(ITEM_COUNT_MAX + "");
                    mList.add(collapserRankModel);
                    hasAddMiddleVh = true;
                }

                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setRank_type(PlayerListRankAdapter.TYPE_INVITE);
                }
                mList.addAll(list);
                //添加分割线 加载结束标识
                RankModel model = new RankModel();
                model.setRank_type(PlayerListRankAdapter.TYPE_40);
                model.setEnd(ITEM_COUNT_MAX + "");
                if (mList != null && mList.size() > 0 && mList.get(mList.size() - 1).getRank_type() != PlayerListRankAdapter.TYPE_40) {
                    mList.add(model);
                }
            }

        }
        //下拉刷新   wrapp表头我的排名  表中第一条item "--"
        else if (type == Constants.STATUS_REFRESH) {
            // Refresh rebuilds from scratch. Emptying mList also drops the hint and end rows, so
            // load-more can add them again.
            mList.clear();
            if (list.get(0) != null) {
                list.get(0).setRank_type(PlayerListRankAdapter.TYPE_INVITE_MINE);
                // As on the first load, a non-empty err_msg shows "--" for the rank and 0 invites.
                if (list.get(0) instanceof RankTotalModel.MyInfoBean) {
                    RankTotalModel.MyInfoBean myInfoBean = (RankTotalModel.MyInfoBean) list.get(0);
                    if (!TextUtils.isEmpty(myInfoBean.getErr_msg())) {
                        myInfoBean.setInvite_rank("--");
                        myInfoBean.setInvite_num(0);
                    }
                }
            } else { //防止服务端没返回我的排名 但需要页面练习
                RankModel model = new RankModel();
                model.setRank_type(PlayerListRankAdapter.TYPE_LOGIN);
                list.set(0,model);
            }
            // Same rule as on init: rows are typed only when the page, header included, fits in
            // 11.
            if (list.size() <= ITEM_COUNT_FIRST + 1) {
                for (int i = 1; i < list.size(); i++) {
                    list.get(i).setRank_type(PlayerListRankAdapter.TYPE_INVITE);
                }
            }
            mList.addAll(list);
        }
    }

    @Override
    public void reload() {
        // Ignored until hasLoaded is set. After that it behaves like a pull refresh and resets
        // page to 1 and the collapse hint.
        if (hasLoaded) {
            hasAddMiddleVh = false;
            network(Constants.STATUS_REFRESH);
        }
    }

    @Override
    public void setAccountId(String accountid) {
        // Only stores the id; it goes out with the next request, not with this call.
        this.account_id = accountid;
    }
}
