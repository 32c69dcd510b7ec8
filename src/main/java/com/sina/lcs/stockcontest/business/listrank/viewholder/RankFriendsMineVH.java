/*
 * Binds the current user's card at the top of the friends ranking: avatar, rank among friends, the
 * overall, week and day ranks, a medal icon and an invite button. renderView casts the item at the
 * given position to RankTotalModel.MyInfoBean and binds nothing when that item is null. The invite
 * button reports a tracking event and then passes a share request to the host through
 * HostRouterHolder. The avatar reports its own event and may open a personal home page.
 */
package com.sina.lcs.stockcontest.business.listrank.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.lcs.stockcontest.R;
import com.sina.lcs.stockcontest.base.BaseViewHolder;
import com.sina.lcs.stockcontest.business.listrank.PlayerListRankActivity;
import com.sina.lcs.stockcontest.model.RankModel;
import com.sina.lcs.stockcontest.model.RankTotalModel;
import com.sina.lcs.stockcontest.router.HostRouterHolder;
import com.sina.lcs.stockcontest.utils.ActivityUtils;
import com.sina.lcs.stockcontest.utils.DimensionUtils;
import com.sina.lcs.stockcontest.utils.Track;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * T only satisfies the BaseViewHolder<T> signature; the item bound at any position must be a
 * MyInfoBean.
 */
public class RankFriendsMineVH<T extends RankModel> extends BaseViewHolder<T> {
    private ImageView mImgUserIcon;
    private TextView mTvFriendsRank;
    private Button mBtnInviteFriends;
    private TextView mTvContestTotal;
    private TextView mSaijizongbang;
    private TextView mZhoupaihang;
    private TextView mTvWeekRank;
    private TextView mJinripaihang;
    private TextView mTvDayRank;

    private ImageView img_lcs_medal;

    public RankFriendsMineVH(View itemView) {
        super(itemView);
        initView(itemView);
    }

    /**
     * Each view is looked up once per holder. A missing id leaves its field null, and renderView
     * then fails on first use.
     */
    private void initView(View view) {
        mImgUserIcon = (ImageView) view.findViewById(R.id.img_user_icon);
        mTvFriendsRank = (TextView) view.findViewById(R.id.tv_friends_rank);
        mBtnInviteFriends = (Button) view.findViewById(R.id.btn_invite_friends);
        mTvContestTotal = (TextView) view.findViewById(R.id.tv_contest_total);
        mSaijizongbang = (TextView) view.findViewById(R.id.saijizongbang);
        mZhoupaihang = (TextView) view.findViewById(R.id.zhoupaihang);
        mTvWeekRank = (TextView) view.findViewById(R.id.tv_week_rank);
        mJinripaihang = (TextView) view.findViewById(R.id.jinripaihang);
        mTvDayRank = (TextView) view.findViewById(R.id.tv_day_rank);
        img_lcs_medal = (ImageView) view.findViewById(R.id.img_lcs_medal);

    }

    @Override
    public void renderView(final Context context, List<T> datas, int position) {
        // The list is not null-checked, only the item. A non-MyInfoBean item throws
        // ClassCastException.
        final RankTotalModel.MyInfoBean bean = (RankTotalModel.MyInfoBean) datas.get(position);
        if (bean != null) {
            LcsImageLoader.loadUserCircleImage(mImgUserIcon, bean.getImage(),
                    DimensionUtils.dp2px(context, 0.5f),
                    Color.parseColor("#E6E6E6"));

            // An empty or null friend rank falls back to "--" inside the same sentence, so the
            // line always has the same shape.
            if (!TextUtils.isEmpty(bean.getFriend_rank())) {
                mTvFriendsRank.setText("我在好友中排行:第" + bean.getFriend_rank() + "名");
            } else {
                mTvFriendsRank.setText("我在好友中排行:第" + "--" + "名");
            }
            // The medal shows for any non-zero U_type while isVip is false, and is hidden
            // otherwise.
            if(bean.getU_type() != 0 && !PlayerListRankActivity.isVip) {
                img_lcs_medal.setVisibility(View.VISIBLE);
            }else{
                img_lcs_medal.setVisibility(View.INVISIBLE);
            }
            // Each rank cell shows its string as given, or "--" when it is null or empty. For
            // example, an all rank of "" shows "--" and a week rank of "7" shows "7".
            mTvContestTotal.setText(TextUtils.isEmpty(bean.getAll_rank()) ? "--" : bean.getAll_rank());
            mTvWeekRank.setText(TextUtils.isEmpty(bean.getWeek_rank()) ? "--" : bean.getWeek_rank());
            mTvDayRank.setText(TextUtils.isEmpty(bean.getDay_rank()) ? "--" : bean.getDay_rank());

            // The listener is replaced on every bind and captures the current bean, so tracking
            // always names the entry last rendered.
            mBtnInviteFriends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only the second tracking map is filled, with the friends-list page title and
                    // the invite element, plus lcs_name for U_type 1 or player_name otherwise. The
                    // event name is empty and the first map is null.
                    Track.doTrack("", new Track.CreateMapListener() {
                        @Override
                        public HashMap<String, Object> createLCSMap() {
                            return null;
                        }

                        @Override
                        public HashMap<String, Object> createVipLCSMap() {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("page_title", "好友榜");
                            params.put("element_content", "邀请好友");
                            if(bean.getU_type() == 1)
                                params.put("lcs_name", bean.getName());
                            else
                                params.put("player_name", bean.getName());
                            return params;
                        }
                    });

                    //邀请好友点击事件
                    HashMap<String, Object> params = new HashMap<>();
                    // The share request carries a source tag, the match time read from the host
                    // router at the moment of the click, target page 1 and the list_invite
                    // tracking action. It is sent under the action name SHARE_FROM_ACTION with
                    // this click's context.
                    params.put("from", "bangdan");
                    params.put("date", HostRouterHolder.INSTANCE.getInstance().getMatch_Time());
                    params.put("targetPage", 1);
                    params.put("trackAction","list_invite");
                    HostRouterHolder.INSTANCE.getInstance().hostServiceAction(context, "SHARE_FROM_ACTION", params);
                }
            });

            // An avatar tap always tracks list_player_portrait with the friends-list type. Only
            // U_type 1 with isVip false goes on to navigate.
            mImgUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Track.doTrack("list_player_portrait", new Track.CreateMapListener() {
                        @Override
                        public HashMap<String, Object> createLCSMap() {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("list_type", "好友榜");
                            return params;
                        }

                        @Override
                        public HashMap<String, Object> createVipLCSMap() {
                            return null;
                        }
                    });

                    if(bean.getU_type() == 1 && !PlayerListRankActivity.isVip) {
                        turn2LcsHomePersonActivity(context, bean);
                    }
                }
            });
        }
    }

    /**
     * Opens the personal home page through ActivityUtils, keyed by p_uid.
     */
    private void turn2LcsHomePersonActivity(final Context context, final RankTotalModel.MyInfoBean bean) {
        ActivityUtils.turn2LcsPersonalHomeActivty(context, bean.getP_uid());
    }
}
