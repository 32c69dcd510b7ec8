/*
 * Loads a player's trading dynamics page by page from StockContestApiKt.playerDynamic and shows
 * them in a RecyclerView with pull-to-refresh and load-more. mPlayList is shared by reference with
 * PlayerDynamicAdapter. netWork clears it on a first load or refresh, renderViewWithData tags each
 * bean with a row type and appends it, and each change is followed by notifyDataSetChanged. The
 * page field is rolled back when a load-more fails or a response carries no rows. The empty view
 * replaces the list only when a first load or refresh returns nothing.
 */
package com.sina.lcs.stockcontest.business.playerdynamic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.lcs.stockcontest.R;
import com.sina.lcs.stockcontest.model.PlayerDynamicModel;
import com.sina.lcs.stockcontest.net.StockContestApiKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fennenix.sina.com.cn.baseframework.network.ErrorInfo;
import fennenix.sina.com.cn.baseframework.network.callback.ResponseCallback;
import fennenix.sina.com.cn.baseframework.network.model.DataWapper;

public class PlayerDynamicActivity extends AppCompatActivity {

    private ImageView back_img;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private PlayerDynamicAdapter playerDynamicAdapter;
    private List<PlayerDynamicModel.DynamicsBean> mPlayList;
    private LinearLayout ll_empty;

    private int hasBuy = 0;
    /**
     * Holds the last requested page; init and refresh set it back to 1.
     */
    private int page = 1;
    /**
     * getIntentData replaces this default with the "account_id" extra, which is null when the
     * extra is absent.
     */
    private String account_id = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_contest_activity_player_dynamic);
        getIntentData();
        initView();
        netWork(Constants.STATUS_INIT);
    }

    private void getIntentData() {
        // The list must exist before initView, because the adapter is built around this same
        // instance and sees later additions only through it.
        mPlayList = new ArrayList<>();
        account_id = getIntent().getStringExtra("account_id");
    }

    private void initView() {
        back_img = findViewById(R.id.back_img);
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        recyclerView = findViewById(R.id.recyclerview);
        back_img = findViewById(R.id.back_img);
        ll_empty = findViewById(R.id.ll_empty);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        playerDynamicAdapter = new PlayerDynamicAdapter(this, mPlayList);
        recyclerView.setAdapter(playerDynamicAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                netWork(Constants.STATUS_REFRESH);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                netWork(Constants.STATUS_LOADMORE);
            }
        });
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void netWork(final int type) {
        // Each request starts with the list shown and the empty view hidden; success decides again
        // whether to show the empty view.
        ll_empty.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        HashMap<String, String> mRequestParams = new HashMap<>();
        mRequestParams.put("match_id", "1");
        mRequestParams.put("account_id", account_id);
        switch (type) {
            case Constants.STATUS_INIT:
            case Constants.STATUS_REFRESH: {
                if (mPlayList != null) {
                    // Old rows are cleared and the adapter is told at once, so the screen is empty
                    // while the first page loads.
                    mPlayList.clear();
                    playerDynamicAdapter.notifyDataSetChanged();
                }
                page = 1;
                mRequestParams.put("page", "1");
                break;
            }
            case Constants.STATUS_LOADMORE: {
                // The page is advanced before the request: from 3 it sends page 4, and a failure
                // or an empty result brings it back to 3.
                page++;
                mRequestParams.put("page", page + "");
                break;
            }
        }
        StockContestApiKt.playerDynamic(mRequestParams, new ResponseCallback<DataWapper<PlayerDynamicModel>>() {
            @Override
            public void success(DataWapper<PlayerDynamicModel> response) {
                // A non-"0" code or missing data goes through fail, which closes the refresh or
                // load-more indicator and, for load-more, undoes the page increment.
                if (response == null || !"0".equals(response.getCode()) || response.data == null) {
                    fail(null);
                } else {
                    // Only code "0" with non-null data is rendered.
                    // Must be stored before renderViewWithData, which uses hasBuy to choose
                    // each row's type.
                    hasBuy = response.data.getHasBuy();
                    renderViewWithData(response.data.getDynamics(), type);
                    // The empty view is only for a first load or refresh; an empty load-more keeps
                    // the rows already shown.
                    if (type == Constants.STATUS_INIT || type == Constants.STATUS_REFRESH) {
                        if (response.data.getDynamics() == null || response.data.getDynamics().size() < 1) {
                            ll_empty.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            @Override
            public void fail(ErrorInfo errorInfo) {
                switch (type) {
                    case Constants.STATUS_REFRESH:
                    case Constants.STATUS_INIT: {
                        smartRefreshLayout.finishRefresh();
                        break;
                    }
                    case Constants.STATUS_LOADMORE: {
                        // Undoes the increment from netWork, so the next load-more asks for the
                        // same page again.
                        page--;
                        smartRefreshLayout.finishLoadmore();
                        break;
                    }
                }
            }
        });
    }

    private void renderViewWithData(List<PlayerDynamicModel.DynamicsBean> list, int status) {
        // INIT needs no finish call; REFRESH and LOADMORE end the indicator that their gesture
        // started.
        switch (status) {
            case Constants.STATUS_INIT:
                break;
            case Constants.STATUS_LOADMORE: {
                smartRefreshLayout.finishLoadmore();
                break;
            }
            case Constants.STATUS_REFRESH: {
                smartRefreshLayout.finishRefresh();
                break;
            }
        }

        // With no rows the page counter steps back; after a refresh that returns nothing, page
        // goes from 1 to 0, and the next load-more requests page 1.
        if (list == null || list.size() == 0) {
            page--;
        } else {
            for (int i = 0; i < list.size(); i++) {
                PlayerDynamicModel.DynamicsBean dynamicsBean = list.get(i);
                // Category "2" becomes TYPE_PING_CANG; everything else becomes JIAN_CANG_BUY if
                // hasBuy is 1, otherwise JIAN_CANG_NO_BUY.
                if ("2".equals(dynamicsBean.getCategory())) {
                    dynamicsBean.setType(PlayerDynamicAdapter.TYPE_PING_CANG);
                } else {
                    if (hasBuy == 1) {
                        dynamicsBean.setType(PlayerDynamicAdapter.TYPE_JIAN_CANG_BUY);
                    } else {
                        dynamicsBean.setType(PlayerDynamicAdapter.TYPE_JIAN_CANG_NO_BUY);
                    }
                }
            }
            if (mPlayList == null || playerDynamicAdapter == null) {
                return;
            }
            // Types are assigned before the rows join mPlayList, so the adapter's getItemViewType
            // finds them already set.
            mPlayList.addAll(list);
            playerDynamicAdapter.notifyDataSetChanged();
        }
    }
}
