/*
 * Adapts a list of RankModel rows to a RecyclerView, choosing a holder class and item layout for
 * each row. getItemViewType maps a row's rank_type to the view type of the same number, or to -1
 * when the list or row is null or the value is unknown. onCreateViewHolder inflates the layout for
 * that type, and onBindViewHolder casts the holder to the matching class and calls renderView with
 * the whole list and the position. The three switch statements must stay in step, because the view
 * type decides both which holder is built and which class it is cast to.
 */
package com.sina.lcs.stockcontest.business.listrank;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sina.lcs.stockcontest.R;
import com.sina.lcs.stockcontest.base.BaseViewHolder;
import com.sina.lcs.stockcontest.business.listrank.viewholder.Rank40VH;
import com.sina.lcs.stockcontest.business.listrank.viewholder.RankBewteen20And40VH;
import com.sina.lcs.stockcontest.business.listrank.viewholder.RankDayIn20VH;
import com.sina.lcs.stockcontest.business.listrank.viewholder.RankDayIn40VH;
import com.sina.lcs.stockcontest.business.listrank.viewholder.RankDayMineVH;
import com.sina.lcs.stockcontest.business.listrank.viewholder.RankFriendsMineVH;
import com.sina.lcs.stockcontest.business.listrank.viewholder.RankFriendsVH;
import com.sina.lcs.stockcontest.business.listrank.viewholder.RankInviteMineVH;
import com.sina.lcs.stockcontest.business.listrank.viewholder.RankInviteVH;
import com.sina.lcs.stockcontest.business.listrank.viewholder.RankLoginVH;
import com.sina.lcs.stockcontest.business.listrank.viewholder.RankTotalMineVH;
import com.sina.lcs.stockcontest.business.listrank.viewholder.RankTotalVH;
import com.sina.lcs.stockcontest.business.listrank.viewholder.RankWeekIn20VH;
import com.sina.lcs.stockcontest.business.listrank.viewholder.RankWeekIn40VH;
import com.sina.lcs.stockcontest.business.listrank.viewholder.RankWeekMineVH;
import com.sina.lcs.stockcontest.model.RankModel;

import java.util.List;

/**
 * 类描述：榜单列表
 *
 * 依据数据的rank_type区分item的类型，每种类型对应一个ViewHolder，未知类型显示登录item
 */
public class PlayerListRankAdapter<T extends RankModel> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each constant is both a rank_type value carried by the rows and the view type reported for
     * it, mapped one to one in getItemViewType; for example, a row with rank_type 3 gets view type
     * 3 and a RankWeekIn40VH.
     */
    public static final int TYPE_DAY_IN_20 = 0;
    public static final int TYPE_DAY_IN_40 = 1;
    public static final int TYPE_WEEK_IN_20 = 2;
    public static final int TYPE_WEEK_IN_40 = 3;
    public static final int TYPE_TOTAL = 4;
    public static final int TYPE_INVITE = 5;
    public static final int TYPE_FRIENDS = 6;
    public static final int TYPE_FRIENDS_MINE = 7;
    public static final int TYPE_INVITE_MINE = 8;
    public static final int TYPE_TOTAL_MINE = 9;
    public static final int TYPE_WEEK_MINE = 10;
    public static final int TYPE_DAY_MINE = 11;
    public static final int TYPE_20_40 = 12;// 20-40之间显示
    public static final int TYPE_40 = 13;
    /**
     * -1 is not a named constant but serves as the fallback view type, and it is rendered by the
     * same login holder as this type.
     */
    public static final int TYPE_LOGIN = 14; // 登录或注册显示

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up once the
     * adapter is notified; null is allowed and counts as empty.
     */
    private List<T> list;
    /**
     * Used both to inflate item layouts and as the context handed to each holder's renderView.
     */
    private Context context;

    public PlayerListRankAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every value getItemViewType can return, -1 and 0 through 14, has a case here, so the
        // holder stays null only if some other view type is passed in.
        BaseViewHolder holder = null;
        switch (viewType) {
            // Fallback type for null rows or unknown rank_type values; it shows the login item
            // with the same holder and layout as TYPE_LOGIN.
            case -1:
                // Each layout is inflated against the parent so it gets the right layout params,
                // but it is not attached, since RecyclerView adds the item view itself.
                holder = new RankLoginVH(LayoutInflater.from(context).inflate(R.layout.stock_contest_item_rank_login, parent, false));
                break;
            case TYPE_DAY_IN_20:
                holder = new RankDayIn20VH(LayoutInflater.from(context).inflate(R.layout.stock_contest_item_rank_day_in_20, parent, false));
                break;
            case TYPE_DAY_IN_40:
                holder = new RankDayIn40VH(LayoutInflater.from(context).inflate(R.layout.stock_contest_item_rank_day_in_40, parent, false));
                break;
            case TYPE_DAY_MINE:
                holder = new RankDayMineVH(LayoutInflater.from(context).inflate(R.layout.stock_contest_item_rank_day_mine, parent, false));
                break;
            case TYPE_WEEK_IN_20:
                holder = new RankWeekIn20VH(LayoutInflater.from(context).inflate(R.layout.stock_contest_item_rank_week_in_20, parent, false));
                break;
            case TYPE_WEEK_MINE:
                holder = new RankWeekMineVH(LayoutInflater.from(context).inflate(R.layout.stock_contest_item_rank_week_mine, parent, false));
                break;
            case TYPE_WEEK_IN_40:
                holder = new RankWeekIn40VH(LayoutInflater.from(context).inflate(R.layout.stock_contest_item_rank_week_in_40, parent, false));
                break;
            case TYPE_TOTAL:
                holder = new RankTotalVH(LayoutInflater.from(context).inflate(R.layout.stock_contest_item_rank_total, parent, false));
                break;
            case TYPE_TOTAL_MINE:
                holder = new RankTotalMineVH(LayoutInflater.from(context).inflate(R.layout.stock_contest_item_rank_total_mine, parent, false));
                break;
            case TYPE_INVITE:
                holder = new RankInviteVH(LayoutInflater.from(context).inflate(R.layout.stock_contest_item_rank_invite, parent, false));
                break;
            case TYPE_INVITE_MINE:
                holder = new RankInviteMineVH(LayoutInflater.from(context).inflate(R.layout.stock_contest_item_rank_invite_mine, parent, false));
                break;
            case TYPE_FRIENDS:
                holder = new RankFriendsVH(LayoutInflater.from(context).inflate(R.layout.stock_contest_item_rank_friends, parent, false));
                break;
            case TYPE_FRIENDS_MINE:
                holder = new RankFriendsMineVH(LayoutInflater.from(context).inflate(R.layout.stock_contest_item_rank_friends_mine, parent, false));
                break;
            case TYPE_LOGIN:
                holder = new RankLoginVH(LayoutInflater.from(context).inflate(R.layout.stock_contest_item_rank_login, parent, false));
                break;
            case TYPE_20_40:
                holder = new RankBewteen20And40VH(LayoutInflater.from(context).inflate(R.layout.stock_contest_item_rank_20_40, parent, false));
                break;
            case TYPE_40:
                holder = new Rank40VH(LayoutInflater.from(context).inflate(R.layout.stock_contest_item_rank_40, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the row at this position rather than read from the holder,
        // so each cast holds only while that row's rank_type is unchanged since its holder was
        // chosen.
        switch (getItemViewType(position)) {
            // Each branch must cast to the same class that onCreateViewHolder builds for that
            // type; TYPE_DAY_IN_20, for instance, is both created and cast as RankDayIn20VH.
            case TYPE_DAY_IN_20:
                ((RankDayIn20VH) holder).renderView(context, list, position);
                break;
            case TYPE_DAY_IN_40:
                ((RankDayIn40VH) holder).renderView(context, list, position);
                break;
            case TYPE_DAY_MINE:
                ((RankDayMineVH) holder).renderView(context, list, position);
                break;
            case TYPE_WEEK_IN_20:
                ((RankWeekIn20VH) holder).renderView(context, list, position);
                break;
            case TYPE_WEEK_MINE:
                ((RankWeekMineVH) holder).renderView(context, list, position);
                break;
            case TYPE_WEEK_IN_40:
                ((RankWeekIn40VH) holder).renderView(context, list, position);
                break;
            case TYPE_TOTAL:
                ((RankTotalVH) holder).renderView(context, list, position);
                break;
            case TYPE_TOTAL_MINE:
                ((RankTotalMineVH) holder).renderView(context, list, position);
                break;
            case TYPE_INVITE:
                ((RankInviteVH) holder).renderView(context, list, position);
                break;
            case TYPE_INVITE_MINE:
                ((RankInviteMineVH) holder).renderView(context, list, position);
                break;
            case TYPE_FRIENDS:
                ((RankFriendsVH) holder).renderView(context, list, position);
                break;
            case TYPE_FRIENDS_MINE:
                ((RankFriendsMineVH) holder).renderView(context, list, position);
                break;
            // -1 shares the login branch, matching the RankLoginVH created for it in
            // onCreateViewHolder.
            case -1:
            case TYPE_LOGIN:
                ((RankLoginVH) holder).renderView(context, list, position);
                break;
            case TYPE_20_40:
                ((RankBewteen20And40VH) holder).renderView(context, list, position);
                break;
            case TYPE_40:
                ((Rank40VH) holder).renderView(context, list, position);
                break;

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no types and binds nothing when no
        // data is set.
        return list == null ? 0 : list.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Starts at -1 and stays there when the list or the row is null, or when rank_type matches
        // no constant; for example, rank_type 20 gives -1 and a login item.
        int type = -1;
        if (list != null && list.get(position) != null) {
            // Every case maps a value to itself, so the switch only filters rank_type to the known
            // range: 11 gives TYPE_DAY_MINE (11), while 15 or -5 fall through to -1.
            switch (list.get(position).getRank_type()) {
                case TYPE_DAY_IN_20:
                    type = TYPE_DAY_IN_20;
                    break;
                case TYPE_DAY_IN_40:
                    type = TYPE_DAY_IN_40;
                    break;
                case TYPE_DAY_MINE:
                    type = TYPE_DAY_MINE;
                    break;
                case TYPE_WEEK_IN_20:
                    type = TYPE_WEEK_IN_20;
                    break;
                case TYPE_WEEK_MINE:
                    type = TYPE_WEEK_MINE;
                    break;
                case TYPE_WEEK_IN_40:
                    type = TYPE_WEEK_IN_40;
                    break;
                case TYPE_TOTAL:
                    type = TYPE_TOTAL;
                    break;
                case TYPE_TOTAL_MINE:
                    type = TYPE_TOTAL_MINE;
                    break;
                case TYPE_INVITE:
                    type = TYPE_INVITE;
                    break;
                case TYPE_INVITE_MINE:
                    type = TYPE_INVITE_MINE;
                    break;
                case TYPE_FRIENDS:
                    type = TYPE_FRIENDS;
                    break;
                case TYPE_FRIENDS_MINE:
                    type = TYPE_FRIENDS_MINE;
                    break;
                case TYPE_LOGIN:
                    type = TYPE_LOGIN;
                    break;
                case TYPE_20_40:
                    type = TYPE_20_40;
                    break;
                case TYPE_40:
                    type = TYPE_40;
                    break;
            }
        }

        return type;
    }
}
