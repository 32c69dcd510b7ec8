/*
 * A fragment that shows one contest week's player ranking in a paged list, with arrows in a header
 * to step between weeks. lazyInit builds the views, creates the list and starts the first request;
 * network then pages through the rank API 10 rows at a time. Each response is tagged row by row in
 * wrappList so the adapter can draw the user's own row, the top-20 rows, a one-time divider, rows
 * 21 to 40 and a closing footer. Pull to refresh, load more, the week arrows and the host's
 * reload() all funnel into network. They share page, search_day, weekPosition and hasAddMiddleVh.
 */
package com.sina.lcs.stockcontest.business.listrank;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import fennenix.sina.com.cn.baseframework.network.callback.RequestCallback;
import fennenix.sina.com.cn.baseframework.network.ErrorInfo;
import fennenix.sina.com.cn.baseframework.network.model.DataWapper;

public class RankWeekFragment extends BaseLazyFragment implements PlayerListRankActivity.IReloadListener{
    /**
     * Row limits for the list; both are compared with list sizes plus one, because index 0 of the
     * list holds the user's own row. ITEM_COUNT_FIRST works out to 20.
     */
    public static final int ITEM_COUNT_MAX = 40;
    public static final int ITEM_COUNT_FIRST = ITEM_COUNT_MAX / 2;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mTvWeekTime;
    private TextView mTvWeekNumber;
    private ImageView mImgBefore;
    private ImageView mImgNext;
    private LinearLayout mLlEmpty;
    private LinearLayout mLlNetwork;
    private PlayerListRankAdapter adapter;
    /**
     * Changed in place by network and wrappList and followed by adapter notify calls; it is the
     * list handed to the adapter's constructor in doLogic.
     */
    private List<RankModel> mList;
    /**
     * Set from the first successful response only; while it is null or empty the week arrows do
     * nothing.
     */
    private List<RankTotalModel.WeekOrBean> rankWeekList;
    /**
     * One-based page number, reset to 1 for first loads and refreshes, raised before each
     * load-more request and lowered again when that request fails.
     */
    private int page = 1;
    private String account_id = "";
    private int match_id = 1;
    /**
     * Index into rankWeekList of the week in the header; the header shows it as weekPosition + 1.
     */
    private int weekPosition = 0;
    /**
     * Keeps the 20-40 divider row from being added twice. Every path that starts a fresh list
     * (refresh, week switch, reload) clears it first.
     */
    private boolean hasAddMiddleVh = false;
    private String search_day = "";
    /**
     * The search_day of the list last requested for the header. The arrows compare against it so
     * that clicking at either end of the week list does not fetch the same week again.
     */
    private String last_search_day = "";
    private RankTotalModel rankTotalModel;
    /**
     * True until the first callback of the first request; it gates the loading dialog and the
     * one-time read of the week list.
     */
    private boolean isInit = true;
    /**
     * mList's size just before new rows are added, so a load-more can report only the inserted
     * range.
     */
    private int lastListSize = 0;

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        // initView and initData must run before doLogic, which needs mRecyclerView and hands mList
        // to the adapter.
        initView(view);
        initData();
        if (isInit) {
            ProgressDialogUtil.showLoading(getActivity());
        }
        doLogic();
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_contest_fragment_rank_week;
    }


    public void initData() {
        mList = new ArrayList<>();
    }

    public void doLogic() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new PlayerListRankAdapter(mList, getContext());
        mRecyclerView.setAdapter(adapter);
        // search_day is still empty here, so the first request goes out with an empty search_day.
        network(Constants.STATUS_INIT, null);
    }

    // type: 0 = first load or week switch, 1 = load more, 2 = pull to refresh
    private void network(final int type, String serachDay) {
        HashMap<String, String> map = new HashMap<>();
        map.put("match_id", "" + match_id);
        map.put("account_id", "" + account_id);
        // First loads and refreshes start over at page 1, while load-more raises page before
        // asking. After two load-mores the request sends p=3.
        if (type == Constants.STATUS_INIT || type == Constants.STATUS_REFRESH) {
            page = 1;
        }
        if (type == Constants.STATUS_LOADMORE) {
            page++;
        }
        map.put("p", "" + page);
        map.put("num", "10");
        // A null day goes out as an empty string rather than being left out of the map.
        map.put("search_day", serachDay == null ? "" : serachDay);
        map.put("type", "2");
        StockContestApiKt.rank(map, new RequestCallback<DataWapper<RankTotalModel>>() {
            @Override
            public void success(DataWapper<RankTotalModel> rankTotalModelDataWapper) {
                // Success needs a non-null wrapper, code "0" and non-null data; every other answer
                // goes to the outer else branch.
                if (rankTotalModelDataWapper != null && "0".equals(rankTotalModelDataWapper.getCode()) && rankTotalModelDataWapper.data != null) {
                    mLlEmpty.setVisibility(View.GONE);
                    mLlNetwork.setVisibility(View.GONE);
                    rankTotalModel = rankTotalModelDataWapper.data;
                    // Only the first successful answer fills the week list and the header. Later
                    // answers for other weeks leave both unchanged.
                    if (isInit) {
                        ProgressDialogUtil.dismiss(getActivity());
                        rankWeekList = rankTotalModel.getWeek_or_between();
                        renderTopWeekTime(rankWeekList);
                        isInit = false;
                    }
                    // A signed-in user the server reports as logged out is sent through
                    // fail(-1001), which clears the list and notifies the host, before the rest
                    // of this method runs.
                    if (!HostRouterHolder.INSTANCE.getInstance().isVisitor() && rankTotalModelDataWapper.data.getLogin_status() == 0) {
                        ErrorInfo error = new ErrorInfo();
                        error.setCode(-1001);
                        fail(error);
                    }
                    // Read as (INIT and no ranks) or (REFRESH and no ranks). A load-more with no
                    // ranks falls to the else branch and adds nothing but possibly footer rows.
                    if (type == Constants.STATUS_INIT && rankTotalModel.getRanks() == null || type == Constants.STATUS_REFRESH && rankTotalModel.getRanks() == null) {
                        mList.clear();
                        // fail clears mList itself, so the visitor's login row has to be added
                        // after this call or it would be wiped.
                        fail(null);
                        if (mList != null && HostRouterHolder.INSTANCE.getInstance().isVisitor()) {
                            RankModel model = new RankModel();
                            model.setRank_type(PlayerListRankAdapter.TYPE_LOGIN);
                            mList.add(model);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        List<RankModel> list = new ArrayList<>();

                        // Only a fresh list gets the user's own entry at index 0, possibly null;
                        // wrappList then swaps a null for a login row. Load-more pages carry only
                        // ranks.
                        if (type == Constants.STATUS_INIT || type == Constants.STATUS_REFRESH) {
                            mList.clear();
                            list.add(rankTotalModel.getMy_info());
                        }

                        if (rankTotalModel.getRanks() != null) {
                            list.addAll(rankTotalModel.getRanks());
                        }

                        // After the clear above this is 0 for first loads and refreshes, so only
                        // load-more passes a nonzero start to notifyItemRangeInserted.
                        lastListSize = mList.size();

                        wrappList(list, type);

                        if (type == Constants.STATUS_INIT) {
                            adapter.notifyDataSetChanged();
                        } else if (type == Constants.STATUS_REFRESH) {
                            mSmartRefreshLayout.finishRefresh();
                            adapter.notifyDataSetChanged();
                        } else {
                            mSmartRefreshLayout.finishLoadmore();
                            // The count includes any divider or footer row wrappList added, not
                            // just the fetched ranks.
                            adapter.notifyItemRangeInserted(lastListSize, mList.size() - lastListSize);
                        }
                    }
                } else {
                    // Reached on a null wrapper, a code other than "0" or null data. With nothing
                    // on screen it shows the empty view, plus a login row for visitors.
                    if (mList == null || mList.size() == 0) {
                        fail(null);
                        if (mList != null && HostRouterHolder.INSTANCE.getInstance().isVisitor()) {
                            RankModel model = new RankModel();
                            model.setRank_type(PlayerListRankAdapter.TYPE_LOGIN);
                            mList.add(model);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // A failed week switch clears the previous week's rows, so the old week's
                        // list is not left under the new header. A failed refresh or load-more
                        // keeps the rows already shown.
                        if (type == Constants.STATUS_INIT) {
                            mList.clear();
                            fail(null);
                            if (mList != null && HostRouterHolder.INSTANCE.getInstance().isVisitor()) {
                                RankModel model = new RankModel();
                                model.setRank_type(PlayerListRankAdapter.TYPE_LOGIN);
                                mList.add(model);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        if (type == Constants.STATUS_LOADMORE) page--;
                        // Stops whichever pull indicator started this request; a first load has
                        // none.
                        finishCurrentSmart(type);
                    }
                }
            }

            @Override
            public void fail(ErrorInfo error) {
                // Also reached from inside success, where isInit is already false, so the dialog
                // is dismissed at most once per fragment.
                if (isInit) {
                    ProgressDialogUtil.dismiss(getActivity());
                    isInit = false;
                }
                // A failed load-more asks for its page again; a -1001 answer still adds its rows.
                if (type == Constants.STATUS_LOADMORE && (error == null || error.getCode() != -1001)) {
                    page--;
                }
                finishCurrentSmart(type);
                if (mList != null && adapter != null) {
                    // Every failure empties the list, including a load-more that fails after rows
                    // were shown.
                    mList.clear();
                    adapter.notifyDataSetChanged();
                }
                // A null error means empty data and shows the empty view. Code -100 or the
                // parse-error message shows the network view instead. Other codes leave both views
                // as they were.
                if (error == null) {
                    mLlEmpty.setVisibility(View.VISIBLE);
                    mLlNetwork.setVisibility(View.INVISIBLE);
                }
                if (error != null) {
                    if (error.getCode() == -100 || "解析异常".equals(error.getMessage())) {
                        mLlEmpty.setVisibility(View.INVISIBLE);
                        mLlNetwork.setVisibility(View.VISIBLE);
                    }
                    // Passes the code to the host through hostServiceAction under the key
                    // ON_REQUEST_RESPONSE.
                    if (error.getCode() == -1001) {
                        HashMap<String, Object> param = new HashMap<>();
                        param.put("ON_REQUEST_RESPONSE", error.getCode());
                        HostRouterHolder.INSTANCE.getInstance().hostServiceAction(getActivity(), "ON_REQUEST_RESPONSE", param);
                    }
                }
            }
        });
    }

    private void finishCurrentSmart(int type) {
        // INIT requests come from lazyInit and the week arrows, not from a pull gesture, so there
        // is no indicator to finish.
        if (type != Constants.STATUS_INIT) {
            if (type == Constants.STATUS_REFRESH) {
                mSmartRefreshLayout.finishRefresh();
            } else {
                mSmartRefreshLayout.finishLoadmore();
            }

        }
    }

    private void renderTopWeekTime(List<RankTotalModel.WeekOrBean> weekOrBeans) {

        // With no weeks the header stays blank and weekPosition and search_day keep their old
        // values.
        if (weekOrBeans == null || weekOrBeans.size() == 0) {
            return;
        }
        // The header starts on the last entry. For a list of 5 weeks, weekPosition becomes 4 and
        // the label reads "第5周".
        String begin_day = weekOrBeans.get(weekOrBeans.size() - 1).getBegin_day();
        String end_day = weekOrBeans.get(weekOrBeans.size() - 1).getEnd_day();
        // Each "-" in the day strings becomes ".", so the header can join begin and end with a
        // single "-".
        begin_day = begin_day.replace("-", ".");
        end_day = end_day.replace("-", ".");
        weekPosition = weekOrBeans.size() - 1;
        search_day = weekOrBeans.get(weekOrBeans.size() - 1).getSerach_day();
        // Equal days mean the first arrow click toward a missing week sends no request.
        last_search_day = search_day;
        mTvWeekNumber.setText("第" + (weekPosition + 1) + "周");
        mTvWeekTime.setText(begin_day + "-" + end_day);
    }


    /**
     * Sets rank_type on each row, which the adapter reads to choose the row's view type. On a
     * first load or refresh, list holds the user's own entry at index 0, so get(0) cannot go out
     * of range; on load-more it holds ranks only.
     */
    private void wrappList(List<RankModel> list, int type) {
        // Tracing pages of 10: the first load gives 1 + 10 = 11 rows, all within 21, tagged IN_20.
        // Page 2 brings the count to 21, still IN_20. Page 3 gives 31, so one divider plus ten
        // IN_40 rows make 32. Page 4 gives 42, so ten IN_40 rows plus the footer make 43.
        if (type == Constants.STATUS_INIT) {
            if (list.get(0) != null) {
                list.get(0).setRank_type(PlayerListRankAdapter.TYPE_WEEK_MINE);
                if (list.get(0) instanceof RankTotalModel.MyInfoBean) {
                    RankTotalModel.MyInfoBean model = (RankTotalModel.MyInfoBean) list.get(0);
                    if (!TextUtils.isEmpty(model.getErr_msg())) {
                        // A non-empty err_msg on the user's row replaces rank and rate with "--".
                        model.setWeek_rank("--");
                        model.setWeek_rate("--");
                    }
                }
            } else {
                RankModel model = new RankModel();
                model.setRank_type(PlayerListRankAdapter.TYPE_LOGIN);
                list.set(0, model);
            }
            // The rows are retagged only when the whole page fits within 21 entries; otherwise
            // rows after index 0 keep the type they arrived with.
            if (list.size() <= ITEM_COUNT_FIRST + 1) {
                for (int i = 1; i < list.size(); i++) {
                    list.get(i).setRank_type(PlayerListRankAdapter.TYPE_WEEK_IN_20);
                }
            }

            mList.addAll(list);
        } else if (type == Constants.STATUS_LOADMORE) {
            // The total counts divider and footer rows already in mList, so the later thresholds
            // shift by one once the divider exists.
            int listCount = mList.size() + list.size();

            if (listCount <= ITEM_COUNT_FIRST + 1) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setRank_type(PlayerListRankAdapter.TYPE_WEEK_IN_20);
                }

                // Rows that would pass 21 are not added here; the branch below handles them.
                mList.addAll(list);
            }

            // The upper bound is exclusive, so a total of exactly 41 goes to the footer branch.
            if (listCount > ITEM_COUNT_FIRST + 1 && listCount < ITEM_COUNT_MAX + 1) {
                if (!hasAddMiddleVh) {
                    RankModel model = new RankModel();
                    model.setRank_type(PlayerListRankAdapter.TYPE_20_40);
                    mList.add(model);
                    hasAddMiddleVh = true;
                }

                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setRank_type(PlayerListRankAdapter.TYPE_WEEK_IN_40);
                }

                mList.addAll(list);
            }

            // Once the footer is shown, further pages add nothing after it.
            if (listCount >= ITEM_COUNT_MAX + 1 && mList.get(mList.size() - 1).getRank_type() != PlayerListRankAdapter.TYPE_40) {

                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setRank_type(PlayerListRankAdapter.TYPE_WEEK_IN_40);
                }

                mList.addAll(list);

                RankModel model = new RankModel();
                model.setRank_type(PlayerListRankAdapter.TYPE_40);
                // The check above already keeps a second footer out.
                if (mList != null && mList.size() > 0 && mList.get(mList.size() - 1).getRank_type() != PlayerListRankAdapter.TYPE_40) {
                    mList.add(model);
                }
            }

        } else if (type == Constants.STATUS_REFRESH) {
            // Same tagging as the first load; only the caller's notify and refresh handling
            // differ.
            if (list.get(0) != null) {
                list.get(0).setRank_type(PlayerListRankAdapter.TYPE_WEEK_MINE);
                // As on the first load, a non-empty err_msg shows "--" for rank and rate.
                if (list.get(0) instanceof RankTotalModel.MyInfoBean) {
                    RankTotalModel.MyInfoBean model = (RankTotalModel.MyInfoBean) list.get(0);
                    if (!TextUtils.isEmpty(model.getErr_msg())) {
                        model.setWeek_rank("--");
                        model.setWeek_rate("--");
                    }
                }
            } else {
                RankModel model = new RankModel();
                model.setRank_type(PlayerListRankAdapter.TYPE_LOGIN);
                list.set(0, model);
            }
            if (list.size() <= ITEM_COUNT_FIRST + 1) {
                for (int i = 1; i < list.size(); i++) {
                    list.get(i).setRank_type(PlayerListRankAdapter.TYPE_WEEK_IN_20);
                }
            }

            mList.addAll(list);
        }
    }

    private void initView(View view) {
        mTvWeekTime = view.findViewById(R.id.tv_week_time);
        mTvWeekNumber = view.findViewById(R.id.tv_week_number);
        mImgBefore = view.findViewById(R.id.img_before);
        mImgNext = view.findViewById(R.id.img_next);
        mLlEmpty = view.findViewById(R.id.ll_empty);
        mLlNetwork = view.findViewById(R.id.ll_network);
        mSmartRefreshLayout = view.findViewById(R.id.smartRefresh);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh rebuilds the list from page 1, so the divider may be added again.
                hasAddMiddleVh = false;
                network(Constants.STATUS_REFRESH, search_day);
            }
        });
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more keeps the currently shown week's search_day.
                network(Constants.STATUS_LOADMORE, search_day);
            }
        });
        mImgBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beforeWeekRenderView();
            }
        });
        mImgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                afterWeekRenderView();
            }
        });
    }

    private void afterWeekRenderView() {
        if (rankWeekList == null || rankWeekList.size() == 0) {
            return;
        }
        String nextTime;
        String begin_day;
        String end_day;
        // At the last week, search_day is set back to that week's day, which matches
        // last_search_day, so nothing reloads.
        if (weekPosition + 1 >= rankWeekList.size()) {
            search_day = rankWeekList.get(rankWeekList.size() - 1).getSerach_day();
            begin_day = rankWeekList.get(rankWeekList.size() - 1).getBegin_day();
            end_day = rankWeekList.get(rankWeekList.size() - 1).getEnd_day();
        } else {
            weekPosition++;
            search_day = rankWeekList.get(weekPosition).getSerach_day();
            begin_day = rankWeekList.get(weekPosition).getBegin_day();
            end_day = rankWeekList.get(weekPosition).getEnd_day();
        }
        begin_day = begin_day.replace("-", ".");
        end_day = end_day.replace("-", ".");
        nextTime = begin_day + "-" + end_day;

        // A real week change resets the divider flag, starts a fresh INIT request and only then
        // updates the header text.
        if (!search_day.equals(last_search_day)) {
            hasAddMiddleVh = false;
            network(Constants.STATUS_INIT, search_day);
            last_search_day = search_day;
            mTvWeekNumber.setText("第" + (weekPosition + 1) + "周");
            mTvWeekTime.setText(nextTime);
        }
    }

    private void beforeWeekRenderView() {
        if (rankWeekList == null || rankWeekList.size() == 0) {
            return;
        }
        String preTime;
        String begin_day;
        String end_day;
        // The mirror of afterWeekRenderView; at index 0 it reselects the first week and sends no
        // request.
        if (weekPosition - 1 < 0) {
            search_day = rankWeekList.get(0).getSerach_day();
            begin_day = rankWeekList.get(0).getBegin_day();
            end_day = rankWeekList.get(0).getEnd_day();
        } else {
            weekPosition--;
            search_day = rankWeekList.get(weekPosition).getSerach_day();
            begin_day = rankWeekList.get(weekPosition).getBegin_day();
            end_day = rankWeekList.get(weekPosition).getEnd_day();
        }
        begin_day = begin_day.replace("-", ".");
        end_day = end_day.replace("-", ".");
        preTime = begin_day + "-" + end_day;

        if (!search_day.equals(last_search_day)) {
            hasAddMiddleVh = false;
            network(Constants.STATUS_INIT, search_day);
            last_search_day = search_day;
            mTvWeekNumber.setText("第" + (weekPosition + 1) + "周");
            mTvWeekTime.setText(preTime);
        }
    }


    @Override
    public void reload() {
        // Requests only after the base class's hasLoaded is true, and refreshes the week currently
        // shown.
        if (hasLoaded) {
            hasAddMiddleVh = false;
            network(Constants.STATUS_REFRESH, search_day);
        }

    }

    @Override
    public void setAccountId(String accountId) {
        // Used only by the next request's account_id; this call does not reload the list.
        account_id = accountId;
    }

}
