/*
 * Shows a paged friends ranking with pull-to-refresh and load-more. lazyInit binds the views,
 * creates mList and the adapter, and makes the first request; the two gesture listeners and
 * reload() also go through network(). For visitors, network() shows a login panel and sends no
 * request. Otherwise it asks for a type 4 page, and its callback either sends trouble to fail() or
 * passes the rows to wrappList(), which gives each row an adapter view type and closes the list
 * with an end row. The page counter, mList and isInit are shared by every request and callback.
 */
package com.sina.lcs.stockcontest.business.listrank;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.sina.lcs.stockcontest.utils.ActivityUtils;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fennenix.sina.com.cn.baseframework.network.ErrorInfo;
import fennenix.sina.com.cn.baseframework.network.callback.RequestCallback;
import fennenix.sina.com.cn.baseframework.network.model.DataWapper;

public class RankFriendsFragment extends BaseLazyFragment implements PlayerListRankActivity.IReloadListener {

    private PlayerListRankAdapter adapter;
    /**
     * Page number sent as "p". It is reset to 1 on init and refresh, raised by one before each
     * load-more, and lowered again when that load-more fails, so the next gesture asks for the
     * same page.
     */
    private int page = 1;
    /**
     * Sent as account_id on every request. It is set only through setAccountId and stays empty
     * until the host calls that.
     */
    private String account_id = "";
    /**
     * Sent as match_id; nothing in this class changes it.
     */
    private int match_id = 1;
    private RankTotalModel rankTotalModel;
    /**
     * Rows shown by the list: a header row for the user, then friend rows, and a TYPE_40 end row
     * once the cap is passed.
     */
    private List<RankModel> mList;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlEmpty;
    private LinearLayout mLlNetwork;
    private NestedScrollView nested_scrollview_login;
    private Button btn_login;
    public static final int ITEM_COUNT_MAX = 30; //列表最大展示数量
    private int login_status; //登录状态


    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {

        // Views must be bound and mList created before doLogic(), because doLogic hands mList to
        // the adapter and network() touches the views.
        initView(rootView);
        initData();

        // isInit stays true only until the first reply or visitor check. So the loading dialog
        // shows for the first load alone, and each path that ends that load dismisses it and
        // clears the flag.
        if (isInit) {
            ProgressDialogUtil.showLoading(getActivity());
        }
        doLogic();
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_contest_fragment_rank_friends;
    }


    private boolean isInit = true;

    private void initView(View view) {

        mSmartRefreshLayout = view.findViewById(R.id.smartrefreshlayout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mLlEmpty = view.findViewById(R.id.ll_empty);
        mLlNetwork = view.findViewById(R.id.ll_network);
        nested_scrollview_login = view.findViewById(R.id.nested_scrollview_login);
        btn_login = view.findViewById(R.id.btn_login);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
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
        // mList is handed to the adapter here, and every later change to mList is followed by a
        // notify call on this adapter.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new PlayerListRankAdapter(mList,getContext());
        mRecyclerView.setAdapter(adapter);
        network(Constants.STATUS_INIT);

    }

    private void network(final int type) {
        //游客
        if (HostRouterHolder.getInstance().isVisitor()) {
            finishCurrentSmart(type);
            if (mList != null) {
                mList.clear();
                mRecyclerView.setVisibility(View.GONE);
            }
            mLlEmpty.setVisibility(View.GONE);
            mLlNetwork.setVisibility(View.GONE);
            nested_scrollview_login.setVisibility(View.VISIBLE);
            // setOnClickListener replaces any earlier listener, so repeated visitor calls do not
            // stack clicks.
            btn_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtils.turn2LoginActivity(getContext());
                }
            });
            if (isInit) {
                ProgressDialogUtil.dismiss(getActivity());
                isInit =  false;
            }
            return;
        }
        // A signed-in user gets the list back and loses the visitor layout before the request is
        // sent.
        mRecyclerView.setVisibility(View.VISIBLE);
        nested_scrollview_login.setVisibility(View.GONE);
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
        // Each page asks for 10 rows, and type 4 selects this ranking; the invite tab sends 5.
        map.put("num","10");
        map.put("type","4");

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
                    login_status = rankTotalModel.getLogin_status();
                    List<RankModel> list = new ArrayList<>();
                    // Only init and refresh start with a header row. It is the user's own entry,
                    // or an empty MyInfoBean when the reply has none, so wrappList always finds
                    // something at index 0.
                    if (type == Constants.STATUS_INIT || type == Constants.STATUS_REFRESH) {
                        if (rankTotalModel.getMy_info() != null) {
                            list.add(rankTotalModel.getMy_info());
                        } else {
                            list.add(new RankTotalModel.MyInfoBean());
                        }

                    }
                    // The empty view shows whenever a page has no ranks, even on a load-more where
                    // earlier rows stay visible.
                    if (rankTotalModel != null && rankTotalModel.getRanks() != null && rankTotalModel.getRanks().size() > 0) {
                        list.addAll(rankTotalModel.getRanks());
                        mLlEmpty.setVisibility(View.INVISIBLE);
                    } else {
                        mLlEmpty.setVisibility(View.VISIBLE);
                    }
                    // lastListSize is taken before wrappList grows mList, so a load-more can
                    // notify just the new range. For example, 21 rows before and 32 after gives an
                    // insert of 11 at position 21.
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
                } else {
                    //如果mList有数据 只是访问失败 但是结束刷新
                    if (mList == null || mList.size() == 0) {
                        fail(null);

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

                //解析问题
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
                    // -1001 goes to the host as ON_REQUEST_RESPONSE with the code, and the list is
                    // swapped for the same login panel that visitors see.
                    if (errorInfo.getCode() == -1001) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("ON_REQUEST_RESPONSE", errorInfo.getCode());
                        HostRouterHolder.getInstance().hostServiceAction(getActivity(), "ON_REQUEST_RESPONSE", params);
                        mRecyclerView.setVisibility(View.GONE);
                        mLlEmpty.setVisibility(View.INVISIBLE);
                        mLlNetwork.setVisibility(View.INVISIBLE);
                        nested_scrollview_login.setVisibility(View.VISIBLE);
                        btn_login.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActivityUtils.turn2LoginActivity(getContext());
                            }
                        });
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
            // The header gets the own-rank view type. When its err_msg is non-empty, the four rank
            // texts become "--".
            if (list.get(0) != null) {
                list.get(0).setRank_type(PlayerListRankAdapter.TYPE_FRIENDS_MINE);
                //登录状态标识
                if (list.get(0) instanceof RankTotalModel.MyInfoBean) {
                    RankTotalModel.MyInfoBean myInfoBean = (RankTotalModel.MyInfoBean) list.get(0);
                    //未登录
                    if (!TextUtils.isEmpty(myInfoBean.getErr_msg())) {
                        myInfoBean.setFriend_rank("--");
                        myInfoBean.setAll_rank("--");
                        myInfoBean.setWeek_rank("--");
                        myInfoBean.setDay_rank("--");
                    }
                }
            } else { //防止服务端没返回我的排名 但需要页面练习
                RankModel model = new RankModel();
                model.setRank_type(PlayerListRankAdapter.TYPE_LOGIN);
                list.set(0,model);
            }
            // Every row after the header becomes a friend row.
            for (int i = 1; i < list.size(); i++) {
                list.get(i).setRank_type(PlayerListRankAdapter.TYPE_FRIENDS);
            }
            mList.addAll(list);
        }

        //加载更多  不需要wrapp
        else if (type == Constants.STATUS_LOADMORE) {
            // listSize is the row count after this page. With 10-row pages, init leaves 11 rows.
            // Page 2 gives 21, which is at most 30, so its rows are appended. Page 3 gives 31, so
            // the branch below adds its rows and then the end row, making 32. Page 4 gives 42 with
            // the end row last, so nothing is added.
            int listSize = mList.size() + list.size();
            if (listSize <= ITEM_COUNT_MAX) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setRank_type(PlayerListRankAdapter.TYPE_FRIENDS);
                }
                mList.addAll(list);
            }
            // Once the end marker is shown, further pages add nothing after it.
            if (listSize >= ITEM_COUNT_MAX + 1 && mList.get(mList.size() - 1).getRank_type() != PlayerListRankAdapter.TYPE_40) {//30条之后没有更多
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setRank_type(PlayerListRankAdapter.TYPE_FRIENDS);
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
            // Refresh rebuilds from scratch. Emptying mList also drops the end row, so later
            // load-mores can add rows again.
            mList.clear();

            if (list.get(0) != null) {
                list.get(0).setRank_type(PlayerListRankAdapter.TYPE_FRIENDS_MINE);
                // As on the first load, a non-empty err_msg shows "--" for the ranks.
                if (list.get(0) instanceof RankTotalModel.MyInfoBean) {
                    RankTotalModel.MyInfoBean myInfoBean = (RankTotalModel.MyInfoBean) list.get(0);
                    if (!TextUtils.isEmpty(myInfoBean.getErr_msg())) {
                        myInfoBean.setFriend_rank("--");
                        myInfoBean.setAll_rank("--");
                        myInfoBean.setWeek_rank("--");
                        myInfoBean.setDay_rank("--");
                    }
                }
            } else { //防止服务端没返回我的排名 但需要页面练习
                RankModel model = new RankModel();
                model.setRank_type(PlayerListRankAdapter.TYPE_LOGIN);
                list.set(0,model);
            }
            for (int i = 1; i < list.size(); i++) {
                list.get(i).setRank_type(PlayerListRankAdapter.TYPE_FRIENDS);
            }
            mList.addAll(list);
        }
    }

    @Override
    public void reload() {
        // Does nothing until hasLoaded is true. After that it reloads page 1 as a refresh.
        if (hasLoaded) {
            network(Constants.STATUS_REFRESH);
        }
    }

    @Override
    public void setAccountId(String accountid) {
        // Only stores the id; it goes out with the next request, not with this call.
        this.account_id = accountid;
    }

}
