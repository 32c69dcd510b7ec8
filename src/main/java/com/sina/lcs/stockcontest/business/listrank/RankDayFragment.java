/*
 * Shows one contest day's player ranking in a pull-to-refresh list and lets the user step to the
 * previous or next day or pick a date, within the range from the contest's start time to now.
 * Every load goes through network(), which keeps the page counter, calls the rank API with type 3
 * and ten rows per page, and on success hands the rows to wrappList() to tag each with a view type
 * before notifying the adapter. mList is built into the adapter by doLogic and is changed in
 * place, so each change is followed by a notify call. lazyInit must run initView, initData and
 * doLogic in that order, because doLogic's request needs the views and the list to exist.
 */
package com.sina.lcs.stockcontest.business.listrank;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.sina.lcs.stockcontest.utils.DateUtils;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import fennenix.sina.com.cn.baseframework.network.ErrorInfo;
import fennenix.sina.com.cn.baseframework.network.callback.RequestCallback;
import fennenix.sina.com.cn.baseframework.network.model.DataWapper;

//日排行榜
public class RankDayFragment extends BaseLazyFragment implements PlayerListRankActivity.IReloadListener{
    /**
     * Size of the top block of ranks. Checks use ITEM_COUNT_FIRST + 1 because the first list row
     * is the user's own entry, so 51 list rows means mine plus 50 ranks.
     */
    public static final int ITEM_COUNT_FIRST = 50;
    /**
     * Where the list stops growing. Once the row count reaches ITEM_COUNT_MAX + 1 (101), wrappList
     * appends a footer row and later pages add nothing.
     */
    public static final int ITEM_COUNT_MAX = 100;
    private TextView mTvDayTime;
    private RelativeLayout re_bfore,re_next, re_rili;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlEmpty;
    private LinearLayout mLlNetwork;
    
    private PlayerListRankAdapter adapter;
    /**
     * 1-based page sent as p. It is reset to 1 on first load and refresh, raised before each
     * load-more, and lowered again when a load-more fails.
     */
    private int page = 1;
    /**
     * Sent with every request. setAccountId changes it without reloading, so the new value takes
     * effect on the next request.
     */
    private String account_id="";
    private int match_id = 1;
    /**
     * Rows behind the adapter: the user's row first, then ranks, plus any header or footer rows
     * inserted by wrappList.
     */
    private List<RankModel> mList ;
    /**
     * True once the header before ranks 51 to 100 has been inserted. Every path that rebuilds the
     * list from page 1 resets it, so the header is added again once.
     */
    private boolean hasAddMiddleVh = false;
    
    private RankTotalModel rankTotalModel;
    /**
     * Day sent with requests. After each successful answer it holds the server's day.
     */
    String search_day = "";
    /**
     * Last requested day. A date change equal to it is skipped, so choosing the shown day again
     * sends no request.
     */
    String last_search_day = "";
    /**
     * Contest start time taken from responses. shouldShow refuses days before it.
     */
    String start_day = "" ;//大赛开实实际间

    @Override
    public int getLayoutId() {
        return R.layout.stock_contest_fragment_rank_day;
    }
    /**
     * Selected date with a 1-based month. It starts at the device date and changes only through
     * the arrows or the picker, not from the server's search_day.
     */
    int select_year, select_month, select_day;
    @Override
    public void lazyInit(View parentView, Bundle savedInstanceState) {
        initView(parentView);
        initData();
        // The loading dialog shows only for the first request; success or fail dismisses it and
        // clears isInit.
        if (isInit) {
            ProgressDialogUtil.showLoading(getActivity());
        }
        doLogic();
    }

    private void initView(View view) {
        mTvDayTime = (TextView) view.findViewById(R.id.tv_week_time);
        re_bfore = (RelativeLayout) view.findViewById(R.id.re_bfore);
        re_next = (RelativeLayout) view.findViewById(R.id.re_next);
        re_rili = (RelativeLayout) view.findViewById(R.id.re_rili);
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        mRecyclerView = view.findViewById(R.id.list_player_rank);
        mLlEmpty = view.findViewById(R.id.ll_empty);
        mLlNetwork = view.findViewById(R.id.ll_network);

        // Pull-down reloads page 1 of the shown day. The header flag is reset because wrappList
        // rebuilds the list from scratch.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                hasAddMiddleVh = false;
                network(Constants.STATUS_REFRESH,search_day);
            }
        });
        // Pull-up asks for the next page of the same day.
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                network(Constants.STATUS_LOADMORE,search_day);
            }
        });

        re_rili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDateRefreshData();
            }
        });
        re_bfore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 moves back a day and 2 moves forward. Any other value would skip both branches
                // and only reset the label.
                beforeNextClick(1);
            }
        });
        re_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beforeNextClick(2);
            }
        });
    }
    /**
     * 前一天，后一天按钮
     */
    private void beforeNextClick(int type) {
        // Builds a calendar from the selected date and moves it by one day. If shouldShow rejects
        // the new day, the method returns with nothing changed and sends no request.
        Calendar calendar = DateUtils.initCalendar(select_year, select_month, select_day);
        if (type == 1) {
            calendar = DateUtils.getBeforeDay(calendar);
            if (shouldShow(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))) {
                // Only accepted days update search_day and the selection, so the arrows cannot
                // leave the allowed range.
                search_day = DateUtils.getBeforeDayString(calendar);
                select_year = calendar.get(Calendar.YEAR);
                select_month = calendar.get(Calendar.MONTH) + 1;
                select_day = calendar.get(Calendar.DAY_OF_MONTH);
            } else {
                return;
            }
        } else if (type == 2) {
            Calendar afterDay = DateUtils.getAfterDay(calendar);
            if (shouldShow(afterDay.get(Calendar.YEAR), afterDay.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))) {
                search_day = DateUtils.getNextDayString(afterDay);
                select_year = afterDay.get(Calendar.YEAR);
                select_month = afterDay.get(Calendar.MONTH) + 1;
                select_day = calendar.get(Calendar.DAY_OF_MONTH);
            } else {
                return;
            }
        }

        // The label updates even when the day is unchanged. A request goes out only for a
        // different day, on page 1 with the header flag reset; the old rows stay until the answer
        // replaces them.
        mTvDayTime.setText(search_day);
        if (!search_day.equals(last_search_day)) {
            hasAddMiddleVh = false;
            last_search_day = search_day;
            network(Constants.STATUS_INIT,search_day);
        }
    }

    /**
     * Captured when the fragment is created. It seeds the initial selection and is the date the
     * picker opens on, not the current selection.
     */
    private Calendar calender = Calendar.getInstance();
    /**
     * 选择时间 刷新数据
     */
    private void selectDateRefreshData() {
        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are 0-based, so one is added before the check, and the result
                // is stored as the 1-based select_month.
                if (shouldShow(year, monthOfYear + 1, dayOfMonth)) {
                    select_year = year;
                    select_month = monthOfYear + 1;
                    select_day = dayOfMonth;
                    search_day = DateUtils.getPlayerRankTimeString(select_year, select_month, select_day);
                    mTvDayTime.setText(search_day);
                    if (!search_day.equals(last_search_day)) {
                        hasAddMiddleVh = false;
                        last_search_day = search_day;
                        // Unlike the arrows, the picker empties the list at once, so the old day's
                        // rows vanish before the new request returns.
                        mList.clear();
                        adapter.notifyDataSetChanged();
                        network(Constants.STATUS_INIT,search_day);
                    }
                }
            }
        }, calender.get(Calendar.YEAR), calender.get(Calendar.MONTH), calender.get(Calendar.DAY_OF_MONTH));
        // Show the calendar view instead of spinners.
        dialog.getDatePicker().setCalendarViewShown(true);
        dialog.getDatePicker().setSpinnersShown(false);
        dialog.show();
    }

    /**
     * 是否展示
     */
    private boolean shouldShow(int year, int month, int day) {
        // The day is accepted only when neither check fires. Both bounds are built through
        // DateUtils from the neighbouring-day calendars, turned into strings, then compared as
        // dates.
        Calendar calendar = DateUtils.initCalendar(year, month, day);
        Calendar beforeDay = DateUtils.getBeforeDay(calendar);
        Calendar afterDay = DateUtils.getAfterDay(calendar);
        // Compared with the moment of the call, so the allowed range moves with the clock.
        Date today = new Date();
        boolean afterToday = DateUtils.string2Date(DateUtils.getNextDayString(afterDay) + " 00:00:00", "yyyy-MM-dd HH:mm:ss").after(today);
        boolean beforeStart = DateUtils.isBefore(DateUtils.getBeforeDayString(beforeDay) + " 23:59:59", start_day);
        if (afterToday || beforeStart) {
            return false;
        } else {
            return true;
        }
    }
    public void initData() {
        mList = new ArrayList<>();

        // Calendar.MONTH is 0-based, hence the +1 to keep select_month 1-based as elsewhere.
        select_year = calender.get(Calendar.YEAR);
        select_month = calender.get(Calendar.MONTH) + 1;
        select_day = calender.get(Calendar.DAY_OF_MONTH);
        // null rather than a day, so the first request sends an empty search_day. The label stays
        // blank until the server returns its day.
        search_day = null;
        last_search_day = search_day;

    }

    public void doLogic() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new PlayerListRankAdapter(mList, getContext());
        mRecyclerView.setAdapter(adapter);
        mTvDayTime.setText(search_day);
        // The first request names no day. The server picks one and returns it in search_day.
        network(Constants.STATUS_INIT, null);
    }
    private boolean isInit = true;
    private int lastListSize = 0;
    
    private void network(final int type, String searchDay) {
        HashMap<String, String> param = new HashMap<>();
        param.put("match_id", "" + match_id);
        param.put("account_id", "" + account_id);
        // INIT and REFRESH restart at page 1, while LOADMORE moves to the next page first.
        // Example: after two load-mores page is 3, and a refresh then sends p=1.
        if (type == Constants.STATUS_INIT || type == Constants.STATUS_REFRESH) {
            page = 1;
        }
        if (type == Constants.STATUS_LOADMORE) {
            page++;
        }
        param.put("p", "" + page);
        // With ten-row pages, the first page gives 11 rows (mine plus 10). Four load-mores fill
        // the top block at 51 rows, and the fifth brings in the 51–100 header.
        param.put("num", "10");
        param.put("search_day", (searchDay == null ? "" : searchDay));
        param.put("type", "3");
        StockContestApiKt.rank(param, new RequestCallback<DataWapper<RankTotalModel>>() {

            @Override
            public void success(DataWapper<RankTotalModel> wapper) {

                if (isInit) {
                    ProgressDialogUtil.dismiss(getActivity());
                    isInit = false;
                }
                // Only code "0" with data counts as success; every other answer goes to the else
                // branch below.
                if (wapper != null && "0".equals(wapper.getCode()) && wapper.data != null) {
                    mLlEmpty.setVisibility(View.INVISIBLE);
                    mLlNetwork.setVisibility(View.INVISIBLE);
                    rankTotalModel = wapper.data;
                    if (!TextUtils.isEmpty(rankTotalModel.getSearch_day())) {
                        mTvDayTime.setText(rankTotalModel.getSearch_day());
                    }
                    // The server's day overrides the requested one, and last_search_day follows
                    // it, so an arrow or pick to the same day sends nothing.
                    search_day = rankTotalModel.getSearch_day();
                    last_search_day = search_day;
                    // A logged-in user with login_status 0 triggers fail with -1001, which clears
                    // the list and notifies the host. Processing then continues below and refills
                    // the list from this answer.
                    if (!HostRouterHolder.getInstance().isVisitor()) {
                        if (wapper.data.getLogin_status() == 0) {
                            ErrorInfo errorInfo = new ErrorInfo();
                            errorInfo.setCode(-1001);
                            fail(errorInfo);
                        }
                    }
                    if (!TextUtils.isEmpty(rankTotalModel.getStart_time())) {
                        start_day = rankTotalModel.getStart_time();
                    }
                    // && binds tighter than ||, so this is an INIT or REFRESH answer with no ranks
                    // list. A load-more with null ranks goes to the else branch with tmpList
                    // holding no ranks.
                    if (type == Constants.STATUS_INIT && rankTotalModel.getRanks() == null || type == Constants.STATUS_REFRESH && rankTotalModel.getRanks() == null) {
                        mList.clear();
                        // fail(null) clears the list, shows the empty view and ends the refresh; a
                        // visitor then gets a single login row.
                        fail(null);
                        if (mList != null) {
                            if (HostRouterHolder.getInstance().isVisitor()) {
                                RankModel rankModel = new RankModel();
                                rankModel.setRank_type(PlayerListRankAdapter.TYPE_LOGIN);
                                mList.add(rankModel);
                            }
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // On page 1 the user's own entry, possibly null, goes first so that
                        // wrappList can read index 0. Load-more pages hold ranks only.
                        List<RankModel> tmpList = new ArrayList<>();
                        if (type == Constants.STATUS_INIT || type == Constants.STATUS_REFRESH) {
                            mList.clear();
                            tmpList.add(rankTotalModel.getMy_info());
                        }
                        if (rankTotalModel.getRanks() != null) {
                            tmpList.addAll(rankTotalModel.getRanks());
                        }
                        // Size before wrapping, so notifyItemRangeInserted covers the new rows
                        // plus any header or footer that wrappList adds.
                        lastListSize = mList.size();
                        wrappList(tmpList, type);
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
                } else {
                    // Reapplies the start time kept from the last successful model.
                    if (rankTotalModel != null && !TextUtils.isEmpty(rankTotalModel.getStart_time())) {
                        start_day = rankTotalModel.getStart_time();
                    }
                    // With rows already shown, only a first load clears them. A failed refresh
                    // keeps the old rows and just stops the spinner, and a failed load-more steps
                    // page back.
                    if (mList != null && mList.size() != 0) {
                        if (type == Constants.STATUS_INIT) {
                            mList.clear();
                            fail(null);
                            if (mList != null) {
                                if (HostRouterHolder.getInstance().isVisitor()) {
                                    RankModel rankModel = new RankModel();
                                    rankModel.setRank_type(PlayerListRankAdapter.TYPE_LOGIN);
                                    mList.add(rankModel);
                                }
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        if (type == Constants.STATUS_LOADMORE) page--;
                        finishCurrentSmart(type);
                    } else {

                        // With an empty list, fail(null) shows the empty view and, for a
                        // load-more, steps page back. A visitor then gets a login row.
                        fail(null);
                        if (mList != null) {
                            if (HostRouterHolder.getInstance().isVisitor()) {
                                RankModel rankModel = new RankModel();
                                rankModel.setRank_type(PlayerListRankAdapter.TYPE_LOGIN);
                                mList.add(rankModel);
                                adapter.notifyDataSetChanged();
                            }
                        }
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
                finishCurrentSmart(type);

                // Any failure empties the list, a failed load-more included, so earlier pages are
                // dropped as well.
                if (mList != null&&adapter!=null) {
                    mList.clear();
                    adapter.notifyDataSetChanged();
                }
                // null means an empty result and shows the empty view. -100 or the parse-error
                // message shows the network view. Other codes leave both views as they were.
                if (errorInfo == null) {
                    mLlEmpty.setVisibility(View.VISIBLE);
                    mLlNetwork.setVisibility(View.INVISIBLE);
                }
                if (errorInfo != null) {
                    if (errorInfo.getCode() == -100 || "解析异常".equals(errorInfo.getMessage())) {// 网络错误
                        mLlEmpty.setVisibility(View.INVISIBLE);
                        mLlNetwork.setVisibility(View.VISIBLE);
                    }
                    // -1001 is forwarded to the host app through the router as
                    // ON_REQUEST_RESPONSE, with the code in params.
                    if (errorInfo.getCode() == -1001) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("ON_REQUEST_RESPONSE", errorInfo.getCode());
                        HostRouterHolder.getInstance().hostServiceAction(getActivity(), "ON_REQUEST_RESPONSE", params);
                    }
                }

            }
        });
    }

    /**
     * 如果时加载更多，或下拉刷新
     * 把smartrefresh 的其他布局隐藏
     */
    private void finishCurrentSmart(int type) {
        // INIT has no spinner to stop; the first-load dialog is handled in success and fail.
        if (type == Constants.STATUS_INIT) {

        } else if (type == Constants.STATUS_REFRESH) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadmore();
        }
    }

    /**
     * 包装，在首条根据type 显示 前50 之类的
     */
    private void wrappList(List<RankModel> tmpList, int type) {
        // INIT and REFRESH tag index 0, which network always fills with my_info. A null entry is
        // replaced by a login row. Otherwise it becomes the user's row and shows "--" for rank and
        // rate when the server sent an err_msg.
        if (type == Constants.STATUS_INIT) {
            if (tmpList.get(0) != null) {
                tmpList.get(0).setRank_type(PlayerListRankAdapter.TYPE_DAY_MINE);
                if (tmpList.get(0) instanceof RankTotalModel.MyInfoBean) {
                    RankTotalModel.MyInfoBean bean = (RankTotalModel.MyInfoBean) tmpList.get(0);
                    if (!TextUtils.isEmpty(bean.getErr_msg())) {
                        bean.setDay_rank("--");
                        bean.setDay_rate("--");
                    }


                }
            } else {
                RankModel rankModel = new RankModel();
                rankModel.setRank_type(PlayerListRankAdapter.TYPE_LOGIN);
                tmpList.set(0, rankModel);
            }

            // Example: mine plus 10 ranks is 11 rows, so ranks 1 to 10 get TYPE_DAY_IN_20. A first
            // page longer than 51 rows keeps the types it came with.
            if (tmpList.size() <= ITEM_COUNT_FIRST + 1) {
                for (int i = 1; i < tmpList.size(); i++) {
                    tmpList.get(i).setRank_type(PlayerListRankAdapter.TYPE_DAY_IN_20);
                }
            }
            mList.addAll(tmpList);
        } else if (type == Constants.STATUS_LOADMORE) {
            // Counts the rows already shown, including any header, plus this page, to pick the
            // band. Example with ten-row pages: 41 + 10 = 51 stays in the top band. 46 + 10 = 56
            // adds the header and places the whole page after it.
            int totalItemSize = mList.size() + tmpList.size();
            if (totalItemSize <= ITEM_COUNT_FIRST + 1) {
                for (int i = 0; i < tmpList.size(); i++) {
                    tmpList.get(i).setRank_type(PlayerListRankAdapter.TYPE_DAY_IN_20);
                }
                mList.addAll(tmpList);
            }
            // The upper bound is exclusive, so a total of exactly 101 is handled by the footer
            // branch below.
            if (totalItemSize > ITEM_COUNT_FIRST + 1 && totalItemSize < ITEM_COUNT_MAX + 1) {
                //需要添加中间view
                if (!hasAddMiddleVh) {
                    RankModel rankMiddle = new RankModel();
                    rankMiddle.setRank_type(PlayerListRankAdapter.TYPE_20_40);
                    // The int sum is done before the string concatenation, giving begin "51" and
                    // end "100".
                    rankMiddle.setBegin(ITEM_COUNT_FIRST + 1 + "");
                    rankMiddle.setEnd(ITEM_COUNT_MAX + "");
                    mList.add(rankMiddle);
                    hasAddMiddleVh = true;
                }

                for (int i = 0; i < tmpList.size(); i++) {
                    tmpList.get(i).setRank_type(PlayerListRankAdapter.TYPE_DAY_IN_40);
                }
                mList.addAll(tmpList);
            }
            // Once the footer is shown, further pages add nothing after it.
            if (totalItemSize >= ITEM_COUNT_MAX + 1 && mList.get(mList.size() - 1).getRank_type() != PlayerListRankAdapter.TYPE_40) {
                for (int i = 0; i < tmpList.size(); i++) {
                    tmpList.get(i).setRank_type(PlayerListRankAdapter.TYPE_DAY_IN_40);
                }
                mList.addAll(tmpList);
                // The footer carries end "100" for the adapter.
                RankModel rankModel = new RankModel();
                rankModel.setRank_type(PlayerListRankAdapter.TYPE_40);
                rankModel.setEnd(ITEM_COUNT_MAX + "");

                // The check above already keeps rows and a second footer from following a footer.
                if (mList!=null&&mList.size()>0&&mList.get(mList.size()-1).getRank_type()!=PlayerListRankAdapter.TYPE_40) {//尾条数据不在添加
                    mList.add(rankModel);
                }
            }

        } else if (type == Constants.STATUS_REFRESH) {
            // Same tagging as INIT. network already cleared mList for a refresh, so the list is
            // rebuilt from this page alone.
            if (tmpList.get(0) != null) {

                tmpList.get(0).setRank_type(PlayerListRankAdapter.TYPE_DAY_MINE);
                // As on the first load, an err_msg shows "--" for rank and rate.
                if (tmpList.get(0) instanceof RankTotalModel.MyInfoBean) {
                    RankTotalModel.MyInfoBean bean = (RankTotalModel.MyInfoBean) tmpList.get(0);
                    if (!TextUtils.isEmpty(bean.getErr_msg())) {
                        bean.setDay_rank("--");
                        bean.setDay_rate("--");
                    }
                }
            } else {
                RankModel rankModel = new RankModel();
                rankModel.setRank_type(PlayerListRankAdapter.TYPE_LOGIN);
                tmpList.set(0, rankModel);
            }

            if (tmpList.size() <= ITEM_COUNT_FIRST + 1) {
                for (int i = 1; i < tmpList.size(); i++) {
                    tmpList.get(i).setRank_type(PlayerListRankAdapter.TYPE_DAY_IN_20);
                }
            }
            mList.addAll(tmpList);
        }

    }

    @Override
    public void reload() {
        // hasLoaded comes from the base class; before the first lazy load there is nothing to
        // reload. Otherwise the current day is requested again from page 1.
        if (hasLoaded) {
            hasAddMiddleVh = false;
            network(Constants.STATUS_REFRESH,search_day);
        }
    }

    @Override
    public void setAccountId(String account_id) {
        this.account_id=account_id;
    }

}
