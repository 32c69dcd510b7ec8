/*
 * Binds one row of the day ranking list to a RankTotalModel.RanksBeanX: the constructor caches the
 * child views through initView, and renderView fills them and installs click handlers. Rendering
 * runs in order through the bottom divider, rank badge, avatar, name, LCS medal, tags, day and
 * total rate, team chip and subscribe button, then attaches listeners. Each listener first sends a
 * Track event and then opens a screen through ActivityUtils. The static
 * PlayerListRankActivity.isVip flag gates the LCS medal, the team chip and where the avatar leads.
 */
package com.sina.lcs.stockcontest.business.listrank.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.sina.lcs.stockcontest.utils.NumberUtils;
import com.sina.lcs.stockcontest.utils.StringUtils;
import com.sina.lcs.stockcontest.utils.Track;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;

import java.util.HashMap;
import java.util.List;

public class RankDayIn20VH<T extends RankModel> extends BaseViewHolder<T> {
    private RelativeLayout mReTop;
    private ImageView mImgMedal;
    private TextView mTvNumber;
    private ImageView mImgUserIcon;
    private LinearLayout mLlNameRank;
    private TextView mTvUserName;
    private ImageView mTvMedaiDay;
    private ImageView mTvMedaiWeek;
    private ImageView mTvMedaiTotal;
    private TextView mTvTeam;
    private TextView mTvDayShouYi;
    private View mViewLine;
    private RelativeLayout mReBottom;
    private TextView mLeijishouyi;
    private TextView mTvTotalProfit;
    private Button mBtnBuy;
    private Button mBtnSee;
    private View view_bottom;
    private ImageView img_lcs_medal;
    private RelativeLayout re_all;

    public RankDayIn20VH(View view) {
        super(view);
        initView(view);
    }

    private void initView(View view) {
        mReTop = (RelativeLayout) view.findViewById(R.id.re_top);
        mImgMedal = (ImageView) view.findViewById(R.id.img_medal); //名次下面的图片
        mTvNumber = (TextView) view.findViewById(R.id.tv_number); //名次
        mImgUserIcon = view.findViewById(R.id.img_user_icon);
        mLlNameRank = view.findViewById(R.id.ll_name_rank);
        mTvUserName = view.findViewById(R.id.tv_user_name);
        mTvMedaiDay = view.findViewById(R.id.img_medai_day);
        mTvMedaiWeek = view.findViewById(R.id.img_medai_week);
        mTvMedaiTotal = view.findViewById(R.id.img_medai_total);
        mTvTeam = view.findViewById(R.id.tv_team);
        mTvDayShouYi = view.findViewById(R.id.tv_day_shou_yi);
        mViewLine = view.findViewById(R.id.view_line);
        mReBottom = view.findViewById(R.id.re_bottom);
        mLeijishouyi = view.findViewById(R.id.leijishouyi);
        mTvTotalProfit = view.findViewById(R.id.tv_total_profit);
        mBtnBuy = view.findViewById(R.id.btn_buy);
        mBtnSee = view.findViewById(R.id.btn_see);
        view_bottom = view.findViewById(R.id.view_bottom);
        img_lcs_medal = view.findViewById(R.id.img_lcs_medal);
        re_all = view.findViewById(R.id.re_all);
    }

    @Override
    public void renderView(Context context, List<T> mData, int position) {
        // A null list draws nothing. A null element is only caught after the bottom view has been
        // set, so that is the one step applied for it.
        if (mData == null) {
            return;
        }
        // Only position 50 hides the bottom view, and any other position sets it visible again.
        // Setting it in both branches matters because a reused holder keeps the visibility from
        // the row it showed before.
        if (position == 50) {
            view_bottom.setVisibility(View.GONE);
        } else {
            view_bottom.setVisibility(View.VISIBLE);
        }

        // The cast assumes the element at this position is a RanksBeanX. Any other RankModel
        // subtype throws ClassCastException here.
        final RankTotalModel.RanksBeanX bean = (RankTotalModel.RanksBeanX) mData.get(position);
        if (bean == null) {
            return;
        }
        // A rank of 3 or less shows the medal image and hides the number, and ranks 1, 2 and 3
        // each pick their own drawable. A rank of 7 takes the else branch and shows the text "7".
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
            mTvNumber.setText(bean.getRank() + "");
        }
        //头像
        LcsImageLoader.loadUserCircleImage(mImgUserIcon, bean.getImage(), DimensionUtils.dp2px(context, 0.5f), Color.parseColor("#E6E6E6"));
        //用户名
        mTvUserName.setText(StringUtils.getShowName(bean.getName()));
        // The LCS medal shows for any non-zero u_type while isVip is false. A u_type of 0 or an
        // isVip of true hides it, and the explicit INVISIBLE resets reused rows.
        if (bean.getU_type() != 0 && !PlayerListRankActivity.isVip) {
            img_lcs_medal.setVisibility(View.VISIBLE);
        } else {
            img_lcs_medal.setVisibility(View.INVISIBLE);
        }
        showTags(bean);
        //日收益
        double dayShouYi = Double.parseDouble(bean.getRate().getDay_rate());
        // The day rate must parse as a double, because Double.parseDouble throws on null or
        // non-numeric text and that ends this bind. Above zero is red, below zero is green and
        // exactly zero is black. For example, "1.25" shows red, "-0.3" green and "0" black.
        if (dayShouYi > 0) {
            mTvDayShouYi.setTextColor(context.getResources().getColor(R.color.lcs_red));
        } else if (dayShouYi < 0) {
            mTvDayShouYi.setTextColor(context.getResources().getColor(R.color.stock_contest_color_lcs_green));
        } else {
            mTvDayShouYi.setTextColor(context.getResources().getColor(R.color.stock_contest_color_txt_black));
        }
        // The raw string goes to string2TwoPercnt, so the parsed double above only chooses the
        // colour.
        mTvDayShouYi.setText(NumberUtils.string2TwoPercnt(bean.getRate().getDay_rate()));
        //总收益
        double totalProfit = Double.parseDouble(bean.getRate().getAll_rate());
        if (totalProfit > 0) {
            mTvTotalProfit.setTextColor(context.getResources().getColor(R.color.lcs_red));
        } else if (totalProfit < 0) {
            mTvTotalProfit.setTextColor(context.getResources().getColor(R.color.stock_contest_color_lcs_green));
        } else {
            mTvTotalProfit.setTextColor(context.getResources().getColor(R.color.stock_contest_color_txt_black));
        }
        mTvTotalProfit.setText(NumberUtils.string2TwoPercnt(bean.getRate().getAll_rate()));
        //战队
        if (bean.getCorp() != null && !PlayerListRankActivity.isVip) {
            // Reached only when the bean has a corp and isVip is false. The chip gets a new
            // rounded GradientDrawable on every bind, filled from the corp's colour string.
            // Color.parseColor throws IllegalArgumentException if that string is not a valid
            // colour. A planner name "X" gives the text "X战队".
            mTvTeam.setVisibility(View.VISIBLE);
            GradientDrawable shapeDrawable = new GradientDrawable();
            shapeDrawable.setColor(Color.parseColor(bean.getCorp().getColor()));
            shapeDrawable.setCornerRadius(8f);
            mTvTeam.setText(bean.getCorp().getPlanner_name() + "战队");
            mTvTeam.setBackground(shapeDrawable);
        } else {
            mTvTeam.setVisibility(View.GONE);
        }

        //围观
        mBtnSee.setOnClickListener(new View.OnClickListener() {
            // Listeners are replaced on every bind so each closure holds this row's bean.
            // Otherwise a reused holder would act on its earlier row. The see button tracks
            // "list_follow" and then opens the player dynamic page.
            @Override
            public void onClick(View view) {
                Track.doTrack("list_follow", new Track.CreateMapListener() {
                    @Override
                    public HashMap<String, Object> createLCSMap() {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("list_type", "日榜");
                        params.put("player_name", bean.getName());
                        return params;
                    }

                    @Override
                    public HashMap<String, Object> createVipLCSMap() {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("page_title","日榜");
                        params.put("element_content", "围观操作");
                        // In the VIP map, only a u_type of exactly 1 stores the name under
                        // lcs_name. Any other value, including 0, stores it under player_name.
                        if(bean.getU_type() == 1){
                            params.put("lcs_name", bean.getName());
                        }else{
                            params.put("player_name", bean.getName());
                        }
                        return params;
                    }
                });
                turn2PlayerDynamicActivity(context, bean);
            }
        });
        // Only an is_subscription of 0 shows the buy button, with the price joined into its text.
        // A price of 9.9 gives "¥9.9 订阅". Any other value hides the button.
        if (bean.getIs_subscription() == 0) {//0未订阅 1订阅
            mBtnBuy.setVisibility(View.VISIBLE);
            mBtnBuy.setText("¥" + bean.getSubscription_price() + " 订阅");
        } else {
            mBtnBuy.setVisibility(View.GONE);
        }

        //buy
        mBtnBuy.setOnClickListener(new View.OnClickListener() {
            // The buy listener is installed even while the button is hidden. A click tracks
            // "list_buy" and opens the buy page with the bean's name and account id.
            @Override
            public void onClick(View view) {
                Track.doTrack("list_buy", new Track.CreateMapListener() {
                    @Override
                    public HashMap<String, Object> createLCSMap() {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("list_type", "日榜");
                        params.put("player_name", bean.getName());
                        return params;
                    }

                    @Override
                    public HashMap<String, Object> createVipLCSMap() {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("page_title","日榜");
                        params.put("element_content", "订阅");
                        if(bean.getU_type() == 1){
                            params.put("lcs_name", bean.getName());
                        }else{
                            params.put("player_name", bean.getName());
                        }
                        return params;
                    }
                });
                turn2BuyActivity(context, bean);
            }
        });

        re_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A whole-row click passes an empty event name and an LCS builder that returns
                // null, so only the VIP builder supplies parameters. Like the see button, it ends
                // on the player dynamic page.
                Track.doTrack("", new Track.CreateMapListener() {
                    @Override
                    public HashMap<String, Object> createLCSMap() {
                        return null;
                    }

                    @Override
                    public HashMap<String, Object> createVipLCSMap() {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("page_title","日榜");
                        params.put("element_content", "选手条目");
                        if(bean.getU_type() == 1){
                            params.put("lcs_name", bean.getName());
                        }else{
                            params.put("player_name", bean.getName());
                        }
                        return params;
                    }
                });
                turn2PlayerDynamicActivity(context, bean);
            }
        });

        mImgUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the VIP builder is the one that returns null, the reverse of the whole-row
                // click.
                Track.doTrack("list_player_portrait", new Track.CreateMapListener() {
                    @Override
                    public HashMap<String, Object> createLCSMap() {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("list_type", "日榜");
                        return params;
                    }

                    @Override
                    public HashMap<String, Object> createVipLCSMap() {
                        return null;
                    }
                });
                // isVip is read again at click time, so its value at the tap decides the route. A
                // u_type of 1 with isVip false opens the LCS home by p_uid. Any other case opens
                // the player dynamic page by account_id.
                if (bean.getU_type() == 1 && !PlayerListRankActivity.isVip) {
                    turn2LcsHomePersonActivity(context, bean);
                } else {
                    turn2PlayerDynamicActivity(context, bean);
                }

            }
        });
    }

    private void turn2BuyActivity(Context context, RankTotalModel.RanksBeanX bean) {
        ActivityUtils.turn2BuyPlayerActivty(context, bean.getName(), bean.getAccount_id());
    }

    /**
     * The player dynamic page is keyed by account_id alone, while the LCS home page below uses
     * p_uid.
     */
    private void turn2PlayerDynamicActivity(Context context, RankTotalModel.RanksBeanX bean) {
        ActivityUtils.turn2PlayerDynamicH5Activty(context, bean.getAccount_id());
    }

    /**
     * A null tags object hides all three icons. Otherwise an all_rank_tag above 0 shows the total
     * icon, and a week_rank_tag above 0 shows the week icon. A value of 0 or below hides the
     * matching icon.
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
                mTvMedaiDay.setVisibility(View.GONE);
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
        ActivityUtils.turn2LcsPersonalHomeActivty(context, bean.getP_uid());
    }

}
