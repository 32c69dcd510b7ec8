/*
 * Binds the current user's own row on the invite leaderboard from a RankTotalModel.MyInfoBean. The
 * row shows the avatar, the invite rank with a "--" placeholder, the invite count, and a badge
 * gated on u_type and the static PlayerListRankActivity.isVip flag. An avatar tap always reports a
 * Track event, but it navigates only for u_type 1 while isVip is false, opening the personal home
 * page by p_uid.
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
import com.sina.lcs.stockcontest.utils.Track;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;

import java.util.HashMap;
import java.util.List;

public class RankInviteMineVH<T extends RankModel> extends BaseViewHolder<T> {

    private RelativeLayout mReMyRank;
    private ImageView mImgUserIcon;
    private TextView mTvMyRank;
    private TextView mTvOccpuy1;
    private TextView mTvInviteNumber;
    private ImageView img_lcs_medal;

    public RankInviteMineVH(View view) {
        super(view);
        initView(view);
    }

    private void initView(View view) {
        mReMyRank = view.findViewById(R.id.re_my_rank);
        mImgUserIcon = view.findViewById(R.id.img_user_icon);
        mTvMyRank = view.findViewById(R.id.tv_my_rank);
        mTvOccpuy1 = view.findViewById(R.id.tv_occpuy1);
        mTvInviteNumber = view.findViewById(R.id.tv_invite_number);
        img_lcs_medal = view.findViewById(R.id.img_lcs_medal);
    }

    @Override
    public void renderView(final Context context, List<T> list, int position) {
        // Unlike the other rank holders, there is no null check here. A null list or null element
        // throws NullPointerException, and an element that is not a MyInfoBean throws
        // ClassCastException.
        final RankTotalModel.MyInfoBean bean = (RankTotalModel.MyInfoBean) list.get(position);
        LcsImageLoader.loadUserCircleImage(mImgUserIcon, bean.getImage(),
                DimensionUtils.dp2px(context, 0.5f), Color.parseColor("#E6E6E6"));

        // TextUtils.isEmpty treats both null and "" as empty, and either gives the "--"
        // placeholder. Any other value is inserted as it is, so "0" would print as rank 0.
        if (!TextUtils.isEmpty(bean.getInvite_rank())) {
            mTvMyRank.setText("我的排行:第" + bean.getInvite_rank() + "名");
        } else {
            mTvMyRank.setText("我的排行:" + "第--名");
        }

        mTvInviteNumber.setText(bean.getInvite_num() + "人");

        // The badge shows for any non-zero u_type, but only while isVip is false.
        if (bean.getU_type() != 0 && !PlayerListRankActivity.isVip) {
            img_lcs_medal.setVisibility(View.VISIBLE);
        } else {
            img_lcs_medal.setVisibility(View.INVISIBLE);
        }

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

                // There is no else branch: for every other user the tap only records the event and
                // stays on this screen.
                if (bean.getU_type() == 1 && !PlayerListRankActivity.isVip) {
                    turn2LcsHomePersonActivity(context, bean);
                }

            }
        });
    }

    private void turn2LcsHomePersonActivity(Context context, RankTotalModel.MyInfoBean bean) {
        //跳转理财师个人主页
        ActivityUtils.turn2LcsPersonalHomeActivty(context, bean.getP_uid());
    }

}
