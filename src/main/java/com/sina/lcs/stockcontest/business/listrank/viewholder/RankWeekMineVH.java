/*
 * Binds the current user's own row on the weekly rank list: the avatar, the rank text, the weekly
 * rate colored by sign, a medal icon and an avatar click. initView caches the views once, from the
 * constructor, and renderView fills them on each bind from the item at the given position. The
 * medal and the avatar click both depend on u_type and the static PlayerListRankActivity.isVip
 * flag.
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

public class RankWeekMineVH<T extends RankModel> extends BaseViewHolder<T> {
	private RelativeLayout mReMyRank;
	private TextView mTvMyRank;
	private TextView mTvOccpuy1;
	private TextView mTvWeekShouYiLv;
	private ImageView mImgUserIcon;
	private ImageView img_lcs_medal;

	public RankWeekMineVH(View itemView) {
		super(itemView);
		initView(itemView);
	}

	private void initView(View itemView) {
		mReMyRank = (RelativeLayout) itemView.findViewById(R.id.re_my_rank);
		mImgUserIcon = itemView.findViewById(R.id.img_user_icon);
		mTvMyRank = (TextView) itemView.findViewById(R.id.tv_my_rank);
		mTvOccpuy1 = (TextView) itemView.findViewById(R.id.tv_occpuy1);
		mTvWeekShouYiLv = (TextView) itemView.findViewById(R.id.tv_invite_number);

		img_lcs_medal =itemView.findViewById(R.id.img_lcs_medal);
	}

	@Override
	public void renderView(final Context context, List<T> arr, int position) {
		// The list element must be a MyInfoBean at runtime; any other RankModel subtype throws
		// ClassCastException at this cast.
		RankTotalModel.MyInfoBean bean = (RankTotalModel.MyInfoBean) arr.get(position);
		// The avatar is loaded as a circle, with 0.5dp converted to pixels for this device and a
		// light gray color.
		LcsImageLoader.loadUserCircleImage( mImgUserIcon, bean.getImage(), DimensionUtils.dp2px(context,0.5f), Color.parseColor("#E6E6E6"));

		// TextUtils.isEmpty is true for both null and an empty string, so either case shows the --
		// placeholder instead of a number.
		if (!TextUtils.isEmpty(bean.getWeek_rank())) {
			mTvMyRank.setText("我的排行:第" + bean.getWeek_rank() + "名");
		} else {
			mTvMyRank.setText("我的排行:第--名");
		}
		// "--" is shown as it is, in black. Any other value must be numeric text, because
		// Double.valueOf parses it.
		if ("--".equals(bean.getWeek_rate())) {
			mTvWeekShouYiLv.setTextColor(context.getResources().getColor(R.color.stock_contest_color_txt_black));
			mTvWeekShouYiLv.setText(bean.getWeek_rate());
		} else {
			Double value = Double.valueOf(bean.getWeek_rate());
			// The sign picks the color: "1.25" gives red, "-0.8" gives green, and "0" or "0.00"
			// stays black.
			if (value > 0) {
				mTvWeekShouYiLv.setTextColor(context.getResources().getColor(R.color.lcs_red));
			} else if (value < 0) {
				mTvWeekShouYiLv.setTextColor(context.getResources().getColor(R.color.stock_contest_color_lcs_green));
			} else {
				mTvWeekShouYiLv.setTextColor(context.getResources().getColor(R.color.stock_contest_color_txt_black));
			}
			mTvWeekShouYiLv.setText(NumberUtils.string2TwoPercnt(bean.getWeek_rate()));
		}

		// INVISIBLE rather than GONE keeps the medal's space in the layout, so the row's layout
		// stays the same with or without the medal.
		if (bean.getU_type()!=0 && !PlayerListRankActivity.isVip){
			img_lcs_medal.setVisibility(View.VISIBLE);
		}else {
			img_lcs_medal.setVisibility(View.INVISIBLE);
		}

		// A new listener is set on every bind and replaces the one from the item this holder
		// showed before, so a click always acts on the current bean.
		mImgUserIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Track.doTrack("list_player_portrait", new Track.CreateMapListener() {
					@Override
					public HashMap<String, Object> createLCSMap() {
						HashMap<String , Object> map = new HashMap<>();
						map.put("list_type","周榜");
						return map;
					}
					@Override
					public HashMap<String, Object> createVipLCSMap() {
						return null;
					}
				});
				// The click is always tracked, but only u_type 1 opens the home page; other
				// non-zero u_type values show the medal without navigating.
				if (bean.getU_type()==1&&!PlayerListRankActivity.isVip){
					turn2LcsHomePersonActivity(context, bean);
				}
			}
		});

	}

	/**
	 * Opens the personal home page keyed by the bean's p_uid.
	 */
	private void turn2LcsHomePersonActivity(Context context, RankTotalModel.MyInfoBean bean) {

		ActivityUtils.turn2LcsPersonalHomeActivty(context,bean.getP_uid());

	}


}
