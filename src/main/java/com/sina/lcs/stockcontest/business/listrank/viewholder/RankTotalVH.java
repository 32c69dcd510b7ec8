/*
 * Renders one player row of the total ranking list and wires its four tap targets. renderView
 * casts the entry at the position to RanksBeanX and sets the medal or rank number, avatar, badge,
 * name, day and week tags, cumulative return, team label and subscribe button. It then attaches
 * click listeners that each log a tracking event before navigating through ActivityUtils. The
 * static PlayerListRankActivity.isVip flag is copied into this holder on each render; it hides the
 * badge and team label and changes where an avatar tap leads. Each visibility is set in both
 * branches, so nothing from an earlier render of this holder carries over.
 */
package com.sina.lcs.stockcontest.business.listrank.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

public class RankTotalVH<T extends RankModel> extends BaseViewHolder<T> {

    private RelativeLayout mReTop;

    private RelativeLayout mReBottom;
    private ImageView mImgMedal;
    private TextView mTvNumber;
    private ImageView mImgUserIcon;
    private TextView mTvUserName;
    private ImageView mTvMedaiDay;
    private ImageView mTvMedaiWeek;
    private ImageView mTvMedaiTotal;
    private TextView mTvTeam;
    private TextView mTotalProfit;
    private Button mBtnBuy;
    private Button mBtnSee;
    private View mViewLine;
    private View view_bottom;
    private ImageView img_lcs_medal;
    private RelativeLayout re_all;
    /**
     * Snapshot of PlayerListRankActivity.isVip from the latest render, read by the avatar listener
     * at click time.
     */
    private boolean isVip;

    public RankTotalVH(View itemView) {
        super(itemView);
        initView(itemView);
    }


    private void initView(View view) {
        mReTop = (RelativeLayout) view.findViewById(R.id.re_top);
        mImgMedal = (ImageView) view.findViewById(R.id.img_medal);
        mTvNumber = (TextView) view.findViewById(R.id.tv_number);
        mImgUserIcon = (ImageView) view.findViewById(R.id.img_user_icon);
        mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        mTvMedaiDay = (ImageView) view.findViewById(R.id.img_medai_day);
        mTvMedaiWeek = (ImageView) view.findViewById(R.id.img_medai_week);
        mTvMedaiTotal = (ImageView) view.findViewById(R.id.img_medai_total);
        mTvTeam = (TextView) view.findViewById(R.id.tv_team);
        mTotalProfit = (TextView) view.findViewById(R.id.tv_total_shouyi);
        mViewLine = view.findViewById(R.id.view_line);
        mReBottom = (RelativeLayout) view.findViewById(R.id.re_bottom);
        mBtnBuy = (Button) view.findViewById(R.id.btn_buy);
        mBtnSee = (Button) view.findViewById(R.id.btn_see);
        view_bottom = view.findViewById(R.id.view_bottom);
        img_lcs_medal = (ImageView) view.findViewById(R.id.img_lcs_medal);
        re_all = (RelativeLayout) view.findViewById(R.id.re_all);
    }

    @Override
    public void renderView(Context context, List<T> datas, int position) {
        if (datas == null) {
            return;
        }
        // The bottom view is hidden only at list positions 20 and 41, and this is set before the
        // entry is read; every other position shows it.
        if (position == 20 || position == 41) {
            view_bottom.setVisibility(View.GONE);
        } else {
            view_bottom.setVisibility(View.VISIBLE);
        }
        // A different RankModel subtype at this position throws ClassCastException. A null entry
        // returns after the bottom view is set but before anything else changes.
        RankTotalModel.RanksBeanX bean = (RankTotalModel.RanksBeanX) datas.get(position);
        if (bean == null) {
            return;
        }
        isVip = PlayerListRankActivity.isVip;
        // Ranks 1 to 3 replace the number with a medal image: rank 2 shows the second medal with
        // the number hidden, while rank 4 shows the text 4. A rank of 0 or below also enters this
        // branch but matches none of the three drawables, so the medal keeps its previous image.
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
        LcsImageLoader.loadUserCircleImage(mImgUserIcon, bean.getImage(), DimensionUtils.dp2px(context, 0.5f), Color.parseColor("#E6E6E6"));
        // Same badge rule as the user's own row: any non-zero u_type outside Vip mode.
        if (bean.getU_type() != 0 && !isVip) {
            img_lcs_medal.setVisibility(View.VISIBLE);
        } else {
            img_lcs_medal.setVisibility(View.INVISIBLE);
        }


        // The display name goes through StringUtils.getShowName, while tracking and the buy screen
        // use the raw name.
        mTvUserName.setText(StringUtils.getShowName(bean.getName()));
        showTags(bean);

        // all_rate must parse as a double. Unlike the user's own row there is no -- case, so a
        // non-numeric rate throws NumberFormatException and a null one throws
        // NullPointerException. Positive is red, negative green and zero black, and
        // NumberUtils.string2TwoPercnt formats the text.
        double all_rate = Double.parseDouble(bean.getRate().getAll_rate());
        if (all_rate > 0) {
            mTotalProfit.setTextColor(context.getResources().getColor(R.color.lcs_red));
        } else if (all_rate < 0) {
            mTotalProfit.setTextColor(context.getResources().getColor(R.color.stock_contest_color_lcs_green));
        } else {
            mTotalProfit.setTextColor(context.getResources().getColor(R.color.stock_contest_color_txt_black));
        }
        mTotalProfit.setText(NumberUtils.string2TwoPercnt(bean.getRate().getAll_rate()));

        // The team label needs a corp and non-Vip mode. Its colour string goes to
        // Color.parseColor, which throws IllegalArgumentException for an unknown format. The pill
        // background is a new GradientDrawable with 8 px corners, and the planner name gets a
        // fixed suffix.
        if (bean.getCorp() == null || isVip) {
            mTvTeam.setVisibility(View.GONE);
        } else {
            mTvTeam.setVisibility(View.VISIBLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(bean.getCorp().getColor()));
            drawable.setCornerRadius(8.0f);
            mTvTeam.setText(bean.getCorp().getPlanner_name() + "战队");
            mTvTeam.setBackground(drawable);

        }
        // The watch button logs list_follow with the list type and player name in the non-Vip map.
        // The Vip map files the name under lcs_name for u_type 1 and under player_name otherwise.
        // The button then opens the player's dynamic page.
        mBtnSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Track.doTrack("list_follow", new Track.CreateMapListener() {
                    @Override
                    public HashMap<String, Object> createLCSMap() {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("list_type", "总榜");
                        map.put("player_name", bean.getName());
                        return map;
                    }

                    @Override
                    public HashMap<String, Object> createVipLCSMap() {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("page_title", "总榜");
                        map.put("element_content", "围观操作");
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
        // The subscribe button shows only when is_subscription is 0, labelled with the price after
        // a yen sign, e.g. price 9.9 gives ¥9.9 订阅; any other value hides it.
        if (bean.getIs_subscription() == 0) {
            mBtnBuy.setVisibility(View.VISIBLE);
            mBtnBuy.setText("¥" + bean.getSubscription_price() + " 订阅");
        } else {
            mBtnBuy.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden. It logs list_buy with the same
        // name rule as the watch button, then opens the buy screen with the name and account_id.
        mBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Track.doTrack("list_buy", new Track.CreateMapListener() {
                    @Override
                    public HashMap<String, Object> createLCSMap() {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("list_type", "总榜");
                        map.put("player_name", bean.getName());
                        return map;
                    }

                    @Override
                    public HashMap<String, Object> createVipLCSMap() {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("page_title", "总榜");
                        map.put("element_content", "订阅");
                        if (bean.getU_type() == 1) {
                            map.put("lcs_name", bean.getName());

                        } else {
                            map.put("player_name", bean.getName());

                        }
                        return map;
                    }
                });
                turn2BuyActivity(context, bean);
            }
        });

        // A tap anywhere on the row logs only a Vip map, returning null for the other, and opens
        // the dynamic page like the watch button.
        re_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Track.doTrack("", new Track.CreateMapListener() {
                    @Override
                    public HashMap<String, Object> createLCSMap() {
                        return null;
                    }

                    @Override
                    public HashMap<String, Object> createVipLCSMap() {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("page_title", "总榜");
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
                Track.doTrack("list_player_portrait", new Track.CreateMapListener() {
                    @Override
                    public HashMap<String, Object> createLCSMap() {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("list_type", "总榜");
                        return map;
                    }

                    @Override
                    public HashMap<String, Object> createVipLCSMap() {
                        return null;
                    }
                });
                // For u_type 1 outside Vip mode the avatar opens the personal home page by p_uid.
                // Every other case falls back to the dynamic page by account_id, whereas on the
                // user's own row a tap in those cases only logs the event.
                if (bean.getU_type() == 1 && !isVip) {
                    turn2LcsHomePersonActivity(context, bean);
                } else {
                    turn2PlayerDynamicActivity(context, bean);

                }
            }
        });

    }

    private void turn2LcsHomePersonActivity(Context context, RankTotalModel.RanksBeanX bean) {
        ActivityUtils.turn2LcsPersonalHomeActivty(context, bean.getP_uid());
    }

    /**
     * Both the watch button and the row tap open this H5 dynamic page, keyed by account_id.
     */
    private void turn2PlayerDynamicActivity(Context context, RankTotalModel.RanksBeanX bean) {
        ActivityUtils.turn2PlayerDynamicH5Activty(context, bean.getAccount_id());
    }

    private void turn2BuyActivity(Context context, RankTotalModel.RanksBeanX bean) {
        ActivityUtils.turn2BuyPlayerActivty(context, bean.getName(), bean.getAccount_id());
    }


    /**
     * Null tags hide all three tag images. Otherwise the day and week images show only for a tag
     * value above zero.
     */
    private void showTags(RankTotalModel.RanksBeanX bean) {
        if (bean.getTags() == null) {
            mTvMedaiDay.setVisibility(View.GONE);
            mTvMedaiWeek.setVisibility(View.GONE);
            mTvMedaiTotal.setVisibility(View.GONE);
        } else {
            if (bean.getTags().getAll_rank_tag() > 0) {
                mTvMedaiTotal.setVisibility(View.GONE);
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
}
