/*
 * Binds one row of the invite leaderboard from a RankTotalModel.RanksBeanX. It shows the medal or
 * number, avatar, name, badge, tag icons and team chip, plus the player's invite count in place of
 * contest ranks. The bottom divider is hidden at the fixed positions 10 and 21. renderView sets
 * both states of each visibility and reattaches listeners on every bind. The top area and the
 * whole row open the player dynamic page by account_id. The avatar opens the personal home page by
 * p_uid only for u_type 1 while the static PlayerListRankActivity.isVip is false.
 */
package com.sina.lcs.stockcontest.business.listrank.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.lcs.stockcontest.R;
import com.sina.lcs.stockcontest.base.BaseViewHolder;
import com.sina.lcs.stockcontest.business.listrank.PlayerListRankActivity;
import com.sina.lcs.stockcontest.model.RankModel;
import com.sina.lcs.stockcontest.model.RankTotalModel;
import com.sina.lcs.stockcontest.utils.ActivityUtils;
import com.sina.lcs.stockcontest.utils.DimensionUtils;
import com.sina.lcs.stockcontest.utils.StringUtils;
import com.sina.lcs.stockcontest.utils.Track;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * renderView casts elements to RankTotalModel.RanksBeanX, so any other RankModel subtype at a
 * bound position throws ClassCastException.
 */
public class RankInviteVH<T extends RankModel> extends BaseViewHolder<T> {

    private RelativeLayout mReTop;
    private ImageView mImgMedal;
    private TextView mTvNumber;
    private ImageView mImgUserIcon;
    private LinearLayout mLlNameRank;
    private ImageView mTvMedaiDay;
    private ImageView mTvMedaiWeek;
    private ImageView mTvMedaiTotal;
    private TextView mTvTeam;
    private TextView mTvInviteNumber;
    private TextView mTvUserName;
    private View mViewBottom;
    private ImageView img_lcs_medal;
    private RelativeLayout re_all;

    /**
     * Child views are found once here; each id used in initView must exist in the inflated layout,
     * or the later calls on that field throw NullPointerException.
     */
    public RankInviteVH(View view) {
        super(view);
        initView(view);
    }

    private void initView(View view) {
        mReTop = view.findViewById(R.id.re_top);
        mImgMedal = view.findViewById(R.id.img_medal);
        mTvNumber = view.findViewById(R.id.tv_number);
        mImgUserIcon = view.findViewById(R.id.img_user_icon);
        mLlNameRank = view.findViewById(R.id.ll_name_rank);
        mTvUserName = view.findViewById(R.id.tv_user_name);
        mTvMedaiDay = view.findViewById(R.id.img_medai_day);
        mTvMedaiWeek = view.findViewById(R.id.img_medai_week);
        mTvMedaiTotal = view.findViewById(R.id.img_medai_total);
        mTvTeam = view.findViewById(R.id.tv_team);
        mTvInviteNumber = view.findViewById(R.id.tv_invite_number);
        mViewBottom = view.findViewById(R.id.view_bottom);
        img_lcs_medal = view.findViewById(R.id.img_lcs_medal);
        re_all = view.findViewById(R.id.re_all);
    }

    @Override
    public void renderView(final Context context, List<T> list, int position) {

        if (list == null) {
            return;
        }

        // The divider is set before the element is fetched, so it is applied even when the element
        // is null. Example: position 10 or 21 hides it, while position 11 shows it again on a
        // recycled view.
        if (position == 10 || position == 21) {
            mViewBottom.setVisibility(View.GONE);
        } else {
            mViewBottom.setVisibility(View.VISIBLE);
        }

        final RankTotalModel.RanksBeanX bean = (RankTotalModel.RanksBeanX) list.get(position);
        if (bean == null) {
            // A null element returns after the divider step, leaving every other view as the
            // previous bind set it.
            return;
        }

        // Ranks of 3 or less show a medal image and hide the number with INVISIBLE, which keeps
        // its space. Rank 1, for example, loads the first medal.
        if (bean.getRank() <= 3) {
            mImgMedal.setVisibility(View.VISIBLE);
            mTvNumber.setVisibility(View.INVISIBLE);
            if (bean.getRank() == 1) {
                mImgMedal.setImageDrawable(context.getResources().getDrawable(R.drawable.stock_contest_medal_one));
            } else if (bean.getRank() == 2) {
                mImgMedal.setImageDrawable(context.getResources().getDrawable(R.drawable.stock_contest_medal_two));
            } else if (bean.getRank() == 3) {
                mImgMedal.setImageDrawable(context.getResources().getDrawable(R.drawable.stock_contest_medal_three));
            }
        } else {
            mImgMedal.setVisibility(View.INVISIBLE);
            mTvNumber.setVisibility(View.VISIBLE);
            // The "" prefix makes setText take a String rather than read an int as a resource id.
            mTvNumber.setText("" + bean.getRank());
        }

        LcsImageLoader.loadUserCircleImage(mImgUserIcon, bean.getImage(),
                DimensionUtils.dp2px(context, 0.5f), Color.parseColor("#E6E6E6"));

        mTvUserName.setText(StringUtils.getShowName(bean.getName()));

        // The badge needs a non-zero u_type and isVip false. The flag is read once per bind, so a
        // later change only shows after the row is bound again.
        if (bean.getU_type() != 0 && !PlayerListRankActivity.isVip) {
            img_lcs_medal.setVisibility(View.VISIBLE);
        } else {
            img_lcs_medal.setVisibility(View.INVISIBLE);
        }

        showTags(bean);

        // The invite count is shown as a bare number, with no suffix added by this holder.
        mTvInviteNumber.setText("" + bean.getInvite_num());

        // Color.parseColor throws IllegalArgumentException if the corp color string is not a valid
        // color. A new drawable is built each bind, with a corner radius of 8 pixels.
        if (bean.getCorp() != null && !PlayerListRankActivity.isVip) {
            mTvTeam.setVisibility(View.VISIBLE);
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor(bean.getCorp().getColor()));
            gd.setCornerRadius(8);
            mTvTeam.setText(bean.getCorp().getPlanner_name() + "战队");
            mTvTeam.setBackground(gd);
        } else {
            mTvTeam.setVisibility(View.GONE);
        }

        // Each listener captures the final bean of this bind, so a recycled row acts for the item
        // it currently shows.
        mReTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turn2PlayerDynamicActivity(context, bean);
            }
        });

        mImgUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 头像点击事件上报
                Track.doTrack("list_player_portrait", new Track.CreateMapListener() {
                    @Override
                    public HashMap<String, Object> createLCSMap() {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("list_type", "邀请榜");
                        return map;
                    }

                    @Override
                    public HashMap<String, Object> createVipLCSMap() {
                        return null;
                    }
                });

                // u_type 1 with isVip false goes to the personal home page by p_uid. Every other
                // case, including isVip true, goes to the player dynamic page.
                if (bean.getU_type() == 1 && !PlayerListRankActivity.isVip) {
                    turn2LcsHomePersonActivity(context, bean);
                } else {
                    turn2PlayerDynamicActivity(context, bean);
                }
            }
        });

        re_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击选手条目上报
                Track.doTrack("", new Track.CreateMapListener() {
                    @Override
                    public HashMap<String, Object> createLCSMap() {
                        return null;
                    }

                    @Override
                    public HashMap<String, Object> createVipLCSMap() {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("page_title", "邀请榜");
                        map.put("element_content", "选手条目");
                        // A u_type of 1 records the name as lcs_name; any other value records it
                        // as player_name.
                        if (bean.getU_type() == 1) {
                            map.put("lcs_name", bean.getName());
                        } else {
                            map.put("player_name", bean.getName());
                        }
                        return map;
                    }
                });
                turn2PlayerDynamicActivity(context, bean);
            }
        });
    }

    /**
     * A tag count above zero shows its icon, while zero or below hides it with GONE. A null tags
     * object hides all three; for example, day 3, week 0, all 0 shows only the day icon.
     */
    private void showTags(RankTotalModel.RanksBeanX bean) {
        if (bean.getTags() == null) {
            mTvMedaiDay.setVisibility(View.GONE);
            mTvMedaiWeek.setVisibility(View.GONE);
            mTvMedaiTotal.setVisibility(View.GONE);
        } else {
            if (bean.getTags().getAll_rank_tag() > 0) {
                mTvMedaiTotal.setVisibility(View.VISIBLE);
            } else {
                mTvMedaiTotal.setVisibility(View.GONE);
            }

            if (bean.getTags().getDay_rank_tag() > 0) {
                mTvMedaiDay.setVisibility(View.VISIBLE);
            } else {
                mTvMedaiDay.setVisibility(View.GONE);
            }

            if (bean.getTags().getWeek_rank_tag() > 0) {
                mTvMedaiWeek.setVisibility(View.VISIBLE);
            } else {
                mTvMedaiWeek.setVisibility(View.GONE);
            }
        }
    }

    private void turn2LcsHomePersonActivity(Context context, RankTotalModel.RanksBeanX bean) {
        //跳转理财师个人主页
        ActivityUtils.turn2LcsPersonalHomeActivty(context, bean.getP_uid());
    }

    /**
     * Used by the top area, the whole row and avatar taps that don't go to the personal home page.
     * It is keyed by account_id.
     */
    private void turn2PlayerDynamicActivity(Context context, RankTotalModel.RanksBeanX bean) {
        //跳转选手动态
        ActivityUtils.turn2PlayerDynamicH5Activty(context, bean.getAccount_id());
    }

}
