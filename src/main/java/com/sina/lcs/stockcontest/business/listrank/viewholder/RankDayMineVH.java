/*
 * Binds the current user's own entry on the daily ranking list: avatar, a rank line, the day rate
 * coloured by sign, and a medal icon. renderView reads a RankTotalModel.MyInfoBean at the given
 * position and checks neither the list nor the item for null, so both must be present. The avatar
 * is the only view given a listener; a tap reports a tracking event and may open a personal home
 * page.
 */
package com.sina.lcs.stockcontest.business.listrank.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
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
import com.sina.lcs.stockcontest.utils.Track;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;

import java.util.HashMap;
import java.util.List;

public class RankDayMineVH<T extends RankModel> extends BaseViewHolder<T> {
    private RelativeLayout mReMyRank;
    private ImageView mImgUserIcon;
    private TextView mTvMyRank;
    private TextView mTvOccpuy1;
    private TextView mTvDayShouYiLv;
    private ImageView img_lcs_medal;

    public RankDayMineVH(View itemView) {
        super( itemView );
        initView(itemView);
    }

    private void initView(View view) {

        mReMyRank = (RelativeLayout) view.findViewById(R.id.re_my_rank);
        mImgUserIcon = (ImageView) view.findViewById(R.id.img_user_icon);
        mTvMyRank = (TextView) view.findViewById(R.id.tv_my_rank);
        mTvOccpuy1 = (TextView) view.findViewById(R.id.tv_occpuy1);
        mTvDayShouYiLv = (TextView) view.findViewById(R.id.tv_day_shou_yi_lv);
        img_lcs_medal = (ImageView) view.findViewById(R.id.img_lcs_medal);
    }

    @Override
    public void renderView(final Context context, List<T>datas, int position) {

        // Throws ClassCastException if the item at this position is not a MyInfoBean.
        final RankTotalModel.MyInfoBean bean = (RankTotalModel.MyInfoBean) datas.get( position );

        LcsImageLoader.loadUserCircleImage(mImgUserIcon, bean.getImage(),
                DimensionUtils.dp2px(context,0.5f), Color.parseColor("#E6E6E6"));
        // An empty or null day rank is shown as "--" inside the same sentence. A rank of "12" puts
        // 12 between the prefix and the suffix.
        if(!TextUtils.isEmpty(bean.getDay_rank())){
            mTvMyRank.setText("我的排行:第" + bean.getDay_rank() + "名");
        }else{
            mTvMyRank.setText("我的排行:第" + "--" + "名");
        }
        // "--" marks a missing rate and is shown as-is in black, because Double.valueOf would throw
        // NumberFormatException on it. Any other value must parse as a number, and its sign picks
        // red, green or black.
        if("--".equals(bean.getDay_rate())){
            mTvDayShouYiLv.setTextColor(context.getResources().getColor(R.color.stock_contest_color_txt_black));
            mTvDayShouYiLv.setText(bean.getDay_rate());
        }else{
            // A value such as "-0.5" parses to a negative number and turns the text green, "2"
            // turns it red, and "0" keeps it black.
            Double double_rate = Double.valueOf(bean.getDay_rate());

            if (double_rate > 0) {
                mTvDayShouYiLv.setTextColor(context.getResources().getColor(R.color.lcs_red));
            } else if (double_rate < 0) {
                mTvDayShouYiLv.setTextColor(context.getResources().getColor(R.color.stock_contest_color_lcs_green));
            } else {
                mTvDayShouYiLv.setTextColor(context.getResources().getColor(R.color.stock_contest_color_txt_black));
            }

            mTvDayShouYiLv.setText(NumberUtils.string2TwoPercnt(bean.getDay_rate()));
        }

        // Any non-zero U_type shows the medal unless the static isVip flag is set, matching the
        // per-player rows.
        if(bean.getU_type() != 0 && !PlayerListRankActivity.isVip) {
            img_lcs_medal.setVisibility(View.VISIBLE);
        }else{
            img_lcs_medal.setVisibility(View.INVISIBLE);
        }


        // The tap always records list_player_portrait with the daily-list type. Navigation happens
        // only for U_type 1 while isVip is false, so for other users the tap has no visible
        // effect.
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

                if(bean.getU_type() == 1 && !PlayerListRankActivity.isVip) {
                    turn2LcsHomePersonActivity(context, bean);
                }
            }
        });
    }

    /**
     * Opens the personal home page through ActivityUtils, keyed by p_uid.
     */
    private void turn2LcsHomePersonActivity(final Context context, final RankTotalModel.MyInfoBean bean) {
        ActivityUtils.turn2LcsPersonalHomeActivty(context, bean.getP_uid());
    }
}
