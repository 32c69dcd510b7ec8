/*
 * Binds one entry of a daily ranking list to a row view. It shows a medal image for ranks 1 to 3
 * or the rank number otherwise, plus the avatar, name, tag medals, a day rate coloured by sign, an
 * optional team badge and an optional subscribe button. The constructor resolves every child view
 * once through initView. renderView then fills those views from the RanksBeanX at the given
 * position and installs click listeners, each of which reports a Track.doTrack event before
 * opening a screen through ActivityUtils. The static PlayerListRankActivity.isVip flag is read
 * both while binding and inside the click handlers, so it affects badges and avatar navigation.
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

/**
 * T only satisfies the BaseViewHolder<T> signature; renderView casts each item to
 * RankTotalModel.RanksBeanX, so any list bound here must hold that subtype at the positions it
 * renders.
 */
public class RankDayIn40VH<T extends RankModel> extends BaseViewHolder<T> {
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
    private Button mBtnBuy;
    private Button mBtnSee;
    private ImageView img_lcs_medal;
    private View view_bottom;
    private RelativeLayout re_all;

    public RankDayIn40VH(View itemView) {
        super(itemView);
        initView(itemView);
    }

    /**
     * Child lookups happen once per holder so renderView can run many times on the same views; an
     * id missing from the inflated layout leaves its field null, and renderView then fails when it
     * touches it.
     */
    private void initView(View view) {
        mReTop = (RelativeLayout) view.findViewById(R.id.re_top);
        mImgMedal = (ImageView) view.findViewById(R.id.img_medal);
        mTvNumber = (TextView) view.findViewById(R.id.tv_number);
        mImgUserIcon = (ImageView) view.findViewById(R.id.img_user_icon);
        mLlNameRank = (LinearLayout) view.findViewById(R.id.ll_name_rank);
        mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        mTvMedaiDay = (ImageView) view.findViewById(R.id.img_medai_day);
        mTvMedaiWeek = (ImageView) view.findViewById(R.id.img_medai_week);
        mTvMedaiTotal = (ImageView) view.findViewById(R.id.img_medai_total);
        mTvTeam = (TextView) view.findViewById(R.id.tv_team);
        mTvDayShouYi = (TextView) view.findViewById(R.id.tv_day_shou_yi);
        mViewLine = view.findViewById(R.id.view_line);
        mReBottom = (RelativeLayout) view.findViewById(R.id.re_bottom);
        mBtnBuy = (Button) view.findViewById(R.id.btn_buy);
        mBtnSee = (Button) view.findViewById(R.id.btn_see);
        view_bottom = view.findViewById(R.id.view_bottom);
        img_lcs_medal = (ImageView) view.findViewById(R.id.img_lcs_medal);
        re_all = (RelativeLayout) view.findViewById(R.id.re_all);
    }

    @Override
    public void renderView(final Context context, List<T> datas, int position) {

        // A null list leaves every view as an earlier bind left it.
        if(datas != null) {
            // Only position 101 hides the bottom view and every other position shows it. Setting
            // it in both branches stops a reused holder from keeping the previous row's state.
            if (position == 101) {
                view_bottom.setVisibility(View.GONE);
            }else
                view_bottom.setVisibility(View.VISIBLE);

            // Throws ClassCastException if the item is not a RanksBeanX; a null item skips all
            // remaining binding.
            final RankTotalModel.RanksBeanX bean = (RankTotalModel.RanksBeanX) datas.get(position);

            if (bean != null) {
                // Ranks up to 3 swap the number for a medal image. For example, rank 2 shows the
                // second medal and hides the number, while rank 5 hides the medal and shows the
                // text "5".
                if (bean.getRank() <= 3) {
                    mImgMedal.setVisibility(View.VISIBLE);

                    // INVISIBLE rather than GONE keeps the number's space in the layout, so medal
                    // rows and number rows line up.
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

                LcsImageLoader.loadUserCircleImage(mImgUserIcon, bean.getImage(), DimensionUtils.dp2px(context,0.5f),
                        Color.parseColor("#E6E6E6"));
                mTvUserName.setText(StringUtils.getShowName(bean.getName()));

                // The medal icon appears for any non-zero U_type while isVip is false; when isVip
                // is true it is hidden for every entry.
                if (bean.getU_type() != 0 && !PlayerListRankActivity.isVip) {
                    img_lcs_medal.setVisibility(View.VISIBLE);
                } else {
                    img_lcs_medal.setVisibility(View.INVISIBLE);
                }
                showTags(bean);
                // getRate() must be non-null and its day rate numeric text, or parseDouble throws
                // NumberFormatException. The sign picks the colour: "1.5" is red, "-0.3" green,
                // and "0" or "0.00" black.
                double double_rate = Double.parseDouble(bean.getRate().getDay_rate());
                if (double_rate > 0) {
                    mTvDayShouYi.setTextColor(context.getResources().getColor(R.color.lcs_red));
                } else if (double_rate < 0) {
                    mTvDayShouYi.setTextColor(context.getResources().getColor(R.color.stock_contest_color_lcs_green));
                } else {
                    mTvDayShouYi.setTextColor(context.getResources().getColor(R.color.stock_contest_color_txt_black));
                }
                // The colour comes from the parsed value, while the shown text is the raw string
                // formatted by NumberUtils.string2TwoPercnt.
                mTvDayShouYi.setText(NumberUtils.string2TwoPercnt(bean.getRate().getDay_rate()));

                // The team badge needs a corp object and isVip false. Its background is a rounded
                // shape filled with the corp's colour string, which Color.parseColor must accept
                // (for example "#RRGGBB") or it throws IllegalArgumentException. The label is the
                // planner name with the team suffix appended.
                if (bean.getCorp() != null && !PlayerListRankActivity.isVip) {
                    mTvTeam.setVisibility(View.VISIBLE);
                    GradientDrawable bg = new GradientDrawable();
                    bg.setColor(Color.parseColor(bean.getCorp().getColor()));
                    bg.setCornerRadius(8f);
                    mTvTeam.setText(bean.getCorp().getPlanner_name()+"战队");
                    mTvTeam.setBackground(bg);
                } else {
                    mTvTeam.setVisibility(View.GONE);
                }

                // Listeners are reinstalled on every bind and capture the current bean, so a
                // reused holder always acts on the entry it last rendered.
                mBtnSee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The list_follow event builds two maps. The first holds list_type and
                        // player_name. The second holds page_title and element_content, plus
                        // lcs_name when U_type is 1 or player_name for any other U_type.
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
                                params.put("page_title", "日榜");
                                params.put("element_content", "围观操作");
                                if(bean.getU_type() == 1)
                                    params.put("lcs_name", bean.getName());
                                else
                                    params.put("player_name", bean.getName());
                                return params;
                            }
                        });

                        turn2PlayerDynamicActivity(context, bean);
                    }
                });
                // The subscribe button appears only when is_subscription is 0; any other value
                // hides it. A price of 30 gives the label "¥30" followed by the subscribe text.
                if (bean.getIs_subscription() == 0) {
                    mBtnBuy.setVisibility(View.VISIBLE);
                    mBtnBuy.setText("¥" + bean.getSubscription_price() + " 订阅");
                } else {
                    mBtnBuy.setVisibility(View.GONE);
                }
                // Reports list_buy with the same two-map layout as the follow button, then opens
                // the purchase screen for this entry.
                mBtnBuy.setOnClickListener(new View.OnClickListener() {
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
                                params.put("page_title", "日榜");
                                params.put("element_content", "订阅");
                                if(bean.getU_type() == 1)
                                    params.put("lcs_name", bean.getName());
                                else
                                    params.put("player_name", bean.getName());
                                return params;
                            }
                        });

                        turn2BuyActivity(context, bean);
                    }
                });

                // A tap anywhere on the row reports an empty event name with a null first map and
                // a filled second map. It then opens the same dynamic page as the follow button.
                re_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Track.doTrack("", new Track.CreateMapListener() {
                            @Override
                            public HashMap<String, Object> createLCSMap() {
                                return null;
                            }

                            @Override
                            public HashMap<String, Object> createVipLCSMap() {
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("page_title", "日榜");
                                params.put("element_content", "选手条目");
                                if(bean.getU_type() == 1)
                                    params.put("lcs_name", bean.getName());
                                else
                                    params.put("player_name", bean.getName());
                                return params;
                            }
                        });

                        turn2PlayerDynamicActivity(context, bean);
                    }
                });

                // For U_type 1 with isVip false, an avatar tap opens the personal home page keyed
                // by p_uid. Every other case falls through to the dynamic page keyed by
                // account_id. Only the first tracking map is filled here.
                mImgUserIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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

                        if (bean.getU_type() == 1 && !PlayerListRankActivity.isVip) {
                            turn2LcsHomePersonActivity(context, bean);
                        } else {
                            turn2PlayerDynamicActivity(context, bean);
                        }
                    }
                });
            }
        }
    }

    /**
     * Passes both the display name and the account id to ActivityUtils for the purchase screen.
     */
    private void turn2BuyActivity(final Context context, RankTotalModel.RanksBeanX bean) {
        ActivityUtils.turn2BuyPlayerActivty(context, bean.getName(), bean.getAccount_id());

    }

    /**
     * The follow button, the row tap and the avatar fallback all route here, so all three open the
     * same page for a given account id.
     */
    private void turn2PlayerDynamicActivity(final Context context, RankTotalModel.RanksBeanX bean) {
        ActivityUtils.turn2PlayerDynamicH5Activty(context, bean.getAccount_id());

    }

    /**
     * Null tags hide all three medal images. Otherwise the total and week medals show only for tag
     * values above zero; for example, all_rank_tag 2 shows the total medal and week_rank_tag 0
     * hides the week medal.
     */
    private void showTags(RankTotalModel.RanksBeanX bean) {

        if(bean.getTags() == null) {
            mTvMedaiDay.setVisibility(View.GONE);
            mTvMedaiWeek.setVisibility(View.GONE);
            mTvMedaiTotal.setVisibility(View.GONE);
        }else {
            if (bean.getTags().getAll_rank_tag() > 0) {
                mTvMedaiTotal.setVisibility(View.VISIBLE);
            } else {
                mTvMedaiTotal.setVisibility(View.GONE);
            }
            // the day medal stays hidden either way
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

    /**
     * Keys the personal home page by p_uid, whereas the other navigation helpers use account_id.
     */
    private void turn2LcsHomePersonActivity(final Context context, final RankTotalModel.RanksBeanX bean) {
        ActivityUtils.turn2LcsPersonalHomeActivty(context, bean.getP_uid());
    }
}
