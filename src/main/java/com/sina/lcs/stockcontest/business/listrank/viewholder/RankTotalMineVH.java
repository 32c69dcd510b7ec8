/*
 * Renders the current user's own row on the total ranking: avatar, rank text, cumulative return
 * and an optional badge. renderView reads a MyInfoBean from the list at the given position and
 * formats each field. It copies the static isVip flag from PlayerListRankActivity into this holder
 * so the avatar click can check it later. Tapping the avatar logs a tracking event and, for u_type
 * 1 outside Vip mode, opens the personal home page keyed by p_uid.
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

public class RankTotalMineVH<T extends RankModel> extends BaseViewHolder<T> {

    private ImageView mImgUserIcon;
    private TextView mTvMyRank;
    private TextView mTvOccpuy1;
    private TextView mTvAllShouYiLv;
    private ImageView img_lcs_medal;
    private RelativeLayout mReMyRank;
    /**
     * Copy of PlayerListRankActivity.isVip taken at each render; the avatar listener reads this
     * field when it is clicked.
     */
    private boolean isVip;

    public RankTotalMineVH(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View view) {
        mReMyRank = (RelativeLayout) view.findViewById(R.id.re_my_rank);
        mImgUserIcon = (ImageView) view.findViewById(R.id.img_user_icon);
        mTvMyRank = (TextView) view.findViewById(R.id.tv_my_rank);
        mTvOccpuy1 = (TextView) view.findViewById(R.id.tv_occpuy1);
        mTvAllShouYiLv = (TextView) view.findViewById(R.id.tv_all_shou_yi_lv);
        img_lcs_medal = (ImageView) view.findViewById(R.id.img_lcs_medal);
    }

    @Override
    public void renderView(Context context, List<T> dataList, int postion) {
        // A null list or a null entry at the position leaves the row unchanged. An out-of-range
        // position still throws from List.get.
        if (dataList == null) {
            return;
        }
        RankModel rankModels = dataList.get(postion);
        if (rankModels == null) {
            return;
        }
        isVip = PlayerListRankActivity.isVip;
        // The cast means this holder only works where the list holds a MyInfoBean at this
        // position; any other RankModel subtype throws ClassCastException.
        RankTotalModel.MyInfoBean rankModel = (RankTotalModel.MyInfoBean) dataList.get(postion);
        // Circular avatar with a 0.5 dp light grey border, converted to pixels for this context.
        LcsImageLoader.loadUserCircleImage(mImgUserIcon, rankModel.getImage(), DimensionUtils.dp2px(context, 0.5f), Color.parseColor("#E6E6E6"));
        // A null or empty rank shows -- in place of the number, e.g. rank 12 gives 第12名 and no
        // rank gives 第--名.
        if (!TextUtils.isEmpty(rankModel.getAll_rank())) {
            mTvMyRank.setText("我的排行:第" + rankModel.getAll_rank() + "名");
        } else {
            mTvMyRank.setText("我的排行:第" + "--" + "名");
        }

        // "--" is shown as it is, in black. Any other value must parse as a double or this
        // throws. The sign picks the colour: positive red, negative green, zero black.
        if ("--".equals(rankModel.getAll_rate())) {
            mTvAllShouYiLv.setTextColor(context.getResources().getColor(R.color.stock_contest_color_txt_black));
            mTvAllShouYiLv.setText(rankModel.getAll_rate());
        } else {
            double rate = Double.valueOf(rankModel.getAll_rate());
            if (rate > 0) {
                mTvAllShouYiLv.setTextColor(context.getResources().getColor(R.color.lcs_red));
            } else if (rate < 0) {
                mTvAllShouYiLv.setTextColor(context.getResources().getColor(R.color.stock_contest_color_lcs_green));
            } else {
                mTvAllShouYiLv.setTextColor(context.getResources().getColor(R.color.stock_contest_color_txt_black));
            }
            mTvAllShouYiLv.setText(NumberUtils.string2TwoPercnt(rankModel.getAll_rate()));

        }
        // The badge shows for any non-zero u_type but is hidden in Vip mode. INVISIBLE, rather
        // than GONE, keeps its space in the layout.
        if (rankModel.getU_type() != 0 && !isVip) {
            img_lcs_medal.setVisibility(View.VISIBLE);
        } else {
            img_lcs_medal.setVisibility(View.INVISIBLE);
        }
        mImgUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the non-Vip map is filled, with the list type; the Vip builder returns
                // null.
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
                // Other user types, and every user in Vip mode, get the tracking event but no
                // navigation.
                if (rankModel.getU_type() == 1 && !isVip) {
                    turn2LcsHomePersonActivity(context, rankModel);
                }
            }
        });

    }

    private void turn2LcsHomePersonActivity(Context context, RankTotalModel.MyInfoBean bean) {
        ActivityUtils.turn2LcsPersonalHomeActivty(context, bean.getP_uid());
    }
}
