/*
 * Binds one friends-leaderboard row from a RankTotalModel.RanksBeanX. The row shows a medal or
 * rank number, the avatar and display name, a badge and a team chip, three tag icons, and overall,
 * week and day rank texts that fall back to "--". The badge and team chip depend on the static
 * PlayerListRankActivity.isVip flag. renderView runs once per bind and sets both states of every
 * visibility it touches, so a recycled holder drops the state of the row it showed before. Each
 * bind also replaces the click listeners, so every handler captures the current bean, reports a
 * Track event where it has one, then opens a page for that player.
 */
package com.sina.lcs.stockcontest.business.listrank.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
 * T is only bounded by RankModel, but renderView casts each element to RankTotalModel.RanksBeanX,
 * so the list must hold that subtype at every position bound to this holder.
 */
public class RankFriendsVH<T extends RankModel> extends BaseViewHolder<T> {

    private RelativeLayout mReTop;
    private ImageView mImgMedal;
    private TextView mTvNumber;
    private ImageView mImgUserIcon;
    private LinearLayout mLlNameRank;
    private ImageView mTvMedaiDay;
    private ImageView mTvMedaiWeek;
    private ImageView mTvMedaiTotal;
    private RelativeLayout mReTeam;
    private TextView mTvTeam;
    private ImageView mImgHeInviteMe;
    private Button mBtnSee;
    private TextView mTvContestTotal;
    private TextView mTvUserName;
    private TextView mSaijizongbang;
    private TextView mZhoupaihang;
    private TextView mJinripaihang;
    private TextView mTvWeekRank;
    private TextView mTvDayRank;
    private ImageView img_lcs_medal;
    private View view_bottom;
    private RelativeLayout re_all;

    /**
     * The child views are looked up once here so later binds only set data. The inflated layout
     * must contain every id used in initView; otherwise a field stays null and renderView throws
     * NullPointerException on it.
     */
    public RankFriendsVH(View view) {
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
        mReTeam = view.findViewById(R.id.re_team);
        mTvTeam = view.findViewById(R.id.tv_team);
        mImgHeInviteMe = view.findViewById(R.id.img_he_invite_me);
        mBtnSee = view.findViewById(R.id.btn_see);
        mTvContestTotal = view.findViewById(R.id.tv_contest_total);
        mSaijizongbang = view.findViewById(R.id.saijizongbang);
        mZhoupaihang = view.findViewById(R.id.zhoupaihang);
        mTvWeekRank = view.findViewById(R.id.tv_week_rank);
        mJinripaihang = view.findViewById(R.id.jinripaihang);
        mTvDayRank = view.findViewById(R.id.tv_day_rank);
        img_lcs_medal = view.findViewById(R.id.img_lcs_medal);
        view_bottom = view.findViewById(R.id.view_bottom);
        re_all = view.findViewById(R.id.re_all);
    }

    @Override
    public void renderView(final Context context, List<T> list, int position) {

        // A null list returns before anything is reset, so the row keeps whatever the previous
        // bind left on screen.
        if (list == null) {
            return;
        }
        // Throws ClassCastException if the element here is another RankModel subtype, and
        // IndexOutOfBoundsException if position is past the end of the list.
        final RankTotalModel.RanksBeanX bean = (RankTotalModel.RanksBeanX) list.get(position);
        if (bean == null) {
            return;
        }

        // Only the item at index 30 drops its bottom divider; every other index shows it.
        if (position == 30) {
            view_bottom.setVisibility(View.GONE);
        } else {
            view_bottom.setVisibility(View.VISIBLE);
        }

        // Ranks of 3 or less show the medal view in place of the number; rank 2, for example,
        // loads the second medal image. The number is made INVISIBLE rather than GONE, so its slot
        // still takes up layout space.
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
            // Concatenating with "" hands setText a String; an int argument would be read as a
            // string resource id.
            mTvNumber.setText("" + bean.getRank());
        }

        LcsImageLoader.loadUserCircleImage(mImgUserIcon, bean.getImage(),
                DimensionUtils.dp2px(context, 0.5f), Color.parseColor("#E6E6E6"));

        mTvUserName.setText(StringUtils.getShowName(bean.getName()));

        // The badge shows for any non-zero u_type, but only while isVip is false. The flag is read
        // at bind time, so rows already on screen do not change if it flips later.
        if (bean.getU_type() != 0 && !PlayerListRankActivity.isVip) {
            img_lcs_medal.setVisibility(View.VISIBLE);
        } else {
            img_lcs_medal.setVisibility(View.INVISIBLE);
        }
        showTags(bean);

        if (bean.getInvited_by_he() == 1) {
            mImgHeInviteMe.setVisibility(View.VISIBLE);
        } else {
            mImgHeInviteMe.setVisibility(View.INVISIBLE);
        }

        // The team chip needs a corp object and isVip false. Each bind builds a new rounded
        // GradientDrawable filled from the corp color string, and Color.parseColor throws
        // IllegalArgumentException if that string is not a recognised color format. The radius of
        // 8 is in pixels, not dp.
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

        if (bean.getRanks() == null) {
            mTvContestTotal.setText("--");
            mTvWeekRank.setText("--");
            mTvDayRank.setText("--");
        } else {
            String all_rank = bean.getRanks().getAll_rank();
            String day_rank = bean.getRanks().getDay_rank();
            String week_rank = bean.getRanks().getWeek_rank();
            // An empty or "0" rank string is treated like a missing one and shows "--". For
            // example, all_rank "0" gives "--", while "12" is shown as it is; day and week ranks
            // follow the same rule.
            if (!TextUtils.isEmpty(all_rank) && !"0".equals(all_rank)) {
                mTvContestTotal.setText(all_rank);
            } else {
                mTvContestTotal.setText("--");
            }

            if (!TextUtils.isEmpty(day_rank) && !"0".equals(day_rank)) {
                mTvDayRank.setText(day_rank);
            } else {
                mTvDayRank.setText("--");
            }

            if (!TextUtils.isEmpty(week_rank) && !"0".equals(week_rank)) {
                mTvWeekRank.setText(week_rank);
            } else {
                mTvWeekRank.setText("--");
            }
        }

        // Listeners are set anew on every bind and capture the final bean, so a recycled row opens
        // the item it shows now rather than an earlier one.
        mReTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turn2PlayerDynamicActivity(context, bean);
            }
        });

        // Reports a follow event carrying the list type and player name, then navigates exactly as
        // a tap on the top area does.
        mBtnSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //点击操作
                Track.doTrack("list_follow", new Track.CreateMapListener() {
                    @Override
                    public HashMap<String, Object> createLCSMap() {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("list_type", "好友榜");
                        map.put("player_name", bean.getName());
                        return map;
                    }

                    @Override
                    public HashMap<String, Object> createVipLCSMap() {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("page_title", "好友榜");
                        map.put("element_content", "围观操作");
                        // A u_type of 1 files the name under lcs_name; any other value files it
                        // under player_name.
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

        // This whole-row tap reports with an empty event name, and only the second map builder
        // supplies data; the first returns null.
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
                        map.put("page_title", "好友榜");
                        map.put("element_content", "选手条目");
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

        mImgUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 头像点击事件上报
                Track.doTrack("list_player_portrait", new Track.CreateMapListener() {
                    @Override
                    public HashMap<String, Object> createLCSMap() {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("list_type", "好友榜");
                        return map;
                    }

                    @Override
                    public HashMap<String, Object> createVipLCSMap() {
                        return null;
                    }
                });
                // Only the avatar tap branches on user type. u_type 1 with isVip false opens the
                // personal home page by p_uid. Every other case, including u_type 1 while isVip is
                // true, opens the player dynamic page.
                if (bean.getU_type() == 1 && !PlayerListRankActivity.isVip) {
                    turn2LcsHomePersonActivity(context, bean);
                } else {
                    turn2PlayerDynamicActivity(context, bean);
                }
            }
        });
    }

    /**
     * Each tag count above zero shows its icon, while zero or below hides it with GONE so it takes
     * no space; a null tags object hides all three. Example: all 1, day 0, week 2 shows only the
     * total and week icons.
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
     * Shared target of the top-area, follow-button and whole-row taps, and of avatar taps that
     * don't qualify for the personal home page. It is keyed by account_id.
     */
    private void turn2PlayerDynamicActivity(Context context, RankTotalModel.RanksBeanX bean) {
        //跳转选手动态
        ActivityUtils.turn2PlayerDynamicH5Activty(context, bean.getAccount_id());
    }

}
