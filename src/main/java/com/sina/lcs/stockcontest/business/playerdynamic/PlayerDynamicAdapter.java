/*
 * Shows PlayerDynamicModel dynamics in three row layouts, choosing each row's layout from the type
 * that PlayerDynamicActivity stored on its bean. onCreateViewHolder inflates the layout and holder
 * for a type. onBindViewHolder casts the holder back by the same type and calls its renderData
 * with the whole list and the position. The list is the activity's own instance, so its changes
 * show after notifyDataSetChanged.
 */
package com.sina.lcs.stockcontest.business.playerdynamic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.lcs.stockcontest.R;
import com.sina.lcs.stockcontest.model.PlayerDynamicModel;

import java.util.List;

public class PlayerDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_PING_CANG = 0;//已平仓
    public static final int TYPE_JIAN_CANG_BUY = 1;//建仓已买入
    public static final int TYPE_JIAN_CANG_NO_BUY = 2;//建仓无买入

    private Context context;
    private List<PlayerDynamicModel.DynamicsBean> list;

    public PlayerDynamicAdapter(Context context, List<PlayerDynamicModel.DynamicsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType other than the three constants leaves the holder null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_PING_CANG) {
            View view = LayoutInflater.from(context).inflate(R.layout.stock_contest_item_player_dynamic_ping_cang, parent, false);
            holder = new PlayerDynamicPingCangViewHolder(view);
        }
        if (viewType == TYPE_JIAN_CANG_BUY) {
            View view = LayoutInflater.from(context).inflate(R.layout.stock_contest_item_player_dynamic_jian_cang_buy, parent, false);
            holder = new PlayerDynamicJianCangBuyViewHolder(view);
        }
        if (viewType == TYPE_JIAN_CANG_NO_BUY) {
            View view = LayoutInflater.from(context).inflate(R.layout.stock_contest_item_player_dynamic_jian_cang_no_buy, parent, false);
            holder = new PlayerDynamJianCangNoBuyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // RecyclerView only hands a holder to a position whose view type matches the type it was
        // created for, so each cast below meets the class built above.
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_PING_CANG) {
            ((PlayerDynamicPingCangViewHolder) holder).renderData(context, position, list);
        }
        if (itemViewType == TYPE_JIAN_CANG_BUY) {
            ((PlayerDynamicJianCangBuyViewHolder) holder).renderData(context, position, list);
        }
        if (itemViewType == TYPE_JIAN_CANG_NO_BUY) {
            ((PlayerDynamJianCangNoBuyViewHolder) holder).renderData(context, position, list);
        }
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With a null list getItemCount is 0, so RecyclerView asks for no type; -1 matches none of
        // the constants.
        if (list == null) {
            return -1;
        }
        return list.get(position).getType();
    }
}
