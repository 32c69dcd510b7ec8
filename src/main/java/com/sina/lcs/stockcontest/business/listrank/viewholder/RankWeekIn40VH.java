/*
 * Binds one weekly-rank row into a two-line item view with a single return figure, the week rate,
 * and no cumulative rate. initView runs once from the constructor to cache the child views.
 * renderView then sets every view's state for the given position, because the same holder is bound
 * again for other rows. Buttons, the avatar, the top line and re_all each get fresh listeners per
 * bind. Each listener captures that row's bean, logs through Track where a log is made, and
 * navigates through ActivityUtils. PlayerListRankActivity.isVip, read statically on each bind or
 * tap, suppresses the team label and the advisor badge and sends avatar taps to the player page.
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
 * 周榜
 */
public class RankWeekIn40VH<T extends RankModel> extends BaseViewHolder<T> {
	/**
	 * 第一行控件
	 */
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
	/**
	 * 第二行控件
	 */
	private RelativeLayout mReBottom;
	private TextView mTvWeekShouYiLv;
	private View mViewLine;
	private Button mBtnBuy;
	private Button mBtnSee;

	private RelativeLayout re_all;
	private View mViewBottom;
	private ImageView img_lcs_medal;

	/**
	 * Views are looked up once here; renderView assumes all of them were found.
	 */
	public RankWeekIn40VH(View view) {
		super(view);
		initView(view);
	}

	/**
	 * The casts require the layout to declare each id with the matching widget type, or
	 * construction throws ClassCastException.
	 */
	private void initView(View view) {
		mReTop= (RelativeLayout) view.findViewById(R.id.re_top);
		mImgMedal= (ImageView) view.findViewById(R.id.img_medal);
		mTvNumber= (TextView) view.findViewById(R.id.tv_number);

		mImgUserIcon= (ImageView) view.findViewById(R.id.img_user_icon);
		mLlNameRank= (LinearLayout) view.findViewById(R.id.ll_name_rank);
		mTvUserName= (TextView) view.findViewById(R.id.tv_user_name);
		mTvMedaiDay= (ImageView) view.findViewById(R.id.img_medai_day);
		mTvMedaiWeek= (ImageView) view.findViewById(R.id.img_medai_week);
		mTvMedaiTotal= (ImageView) view.findViewById(R.id.img_medai_total);
		mTvTeam= (TextView) view.findViewById(R.id.tv_team);


		/**
		 * 第二行控件
		 */
		mTvWeekShouYiLv= (TextView) view.findViewById(R.id.tv_invite_number);

		mViewLine=  view.findViewById(R.id.view_line);
		mBtnBuy= (Button) view.findViewById(R.id.btn_buy);

		mBtnSee= (Button) view.findViewById(R.id.btn_see);
		mViewBottom=  view.findViewById(R.id.view_bottom);


		mReBottom= (RelativeLayout) view.findViewById(R.id.re_bottom);
		img_lcs_medal=  view.findViewById(R.id.img_lcs_medal);

		re_all= (RelativeLayout) view.findViewById(R.id.re_all);
	}

	@Override
	public void renderView(final Context context, List<T> data, int position) {
		if (data != null) {
			// The divider is hidden only at position 41 and made visible at every other one, so a
			// reused holder never keeps a stale state.
			if(position==41){
				mViewBottom.setVisibility(View.GONE);
			}else{
				mViewBottom.setVisibility(View.VISIBLE);
			}

			final RankTotalModel.RanksBeanX bean = (RankTotalModel.RanksBeanX) data.get(position);
			if (bean != null) {
				// Places 1 to 3 get a medal image, and any rank at or below 3 takes this branch.
				// The number view turns INVISIBLE so its width stays reserved.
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
					// Turns the int into a string; setText with an int would look up a resource id
					// instead.
					mTvNumber.setText(bean.getRank() + "");
				}
				LcsImageLoader.loadUserCircleImage(mImgUserIcon, bean.getImage(), DimensionUtils.dp2px(context, 0.5F), Color.parseColor("#E6E6E6"));
				mTvUserName.setText(StringUtils.getShowName(bean.getName()));

				// The advisor badge appears only for a non-zero u_type outside the isVip mode.
				if(bean.getU_type()==0 || (PlayerListRankActivity.isVip==true)) {
					img_lcs_medal.setVisibility(View.INVISIBLE);
				}else {
					img_lcs_medal.setVisibility(View.VISIBLE);
				}
				showTags(bean);

				// The rate string is parsed only for colour: a positive value is red, a negative
				// one green, and zero black. An unparsable string throws and leaves the row partly
				// bound.
				double weekRate = Double.parseDouble(bean.getRate().getWeek_rate());
				if (weekRate > 0) {
					mTvWeekShouYiLv.setTextColor(context.getResources().getColor(R.color.lcs_red));
				} else if (weekRate < 0) {
					mTvWeekShouYiLv.setTextColor(context.getResources().getColor(R.color.stock_contest_color_lcs_green));
				} else {
					mTvWeekShouYiLv.setTextColor(context.getResources().getColor(R.color.stock_contest_color_txt_black));
				}
				mTvWeekShouYiLv.setText(NumberUtils.string2TwoPercnt(bean.getRate().getWeek_rate()));
				// The team label needs a non-null corp and isVip false. A colour string that
				// Color.parseColor rejects throws IllegalArgumentException here. The radius of 8
				// is in pixels.
				if (bean.getCorp() == null || (PlayerListRankActivity.isVip==true)) {
					mTvTeam.setVisibility(View.GONE);
				} else {
					mTvTeam.setVisibility(View.VISIBLE);
					GradientDrawable drawable = new GradientDrawable();
					drawable.setColor(Color.parseColor(bean.getCorp().getColor()));
					drawable.setCornerRadius(8);
					mTvTeam.setText(bean.getCorp().getPlanner_name() + "战队");
					mTvTeam.setBackground(drawable);
				}

				mBtnSee.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// In the second map, the name goes under lcs_name for u_type 1 and under
						// player_name for any other type.
						Track.doTrack("list_follow", new Track.CreateMapListener() {
							@Override
							public HashMap<String, Object> createLCSMap() {
								HashMap<String, Object> params = new HashMap<>();
								params.put("list_type", "周榜");
								params.put("player_name", bean.getName());
								return params;
							}

							@Override
							public HashMap<String, Object> createVipLCSMap() {
								HashMap<String, Object> params = new HashMap<>();
								params.put("page_title", "周榜");
								params.put("element_content", "围观操作");
								if (bean.getU_type() == 1) {
									params.put("lcs_name", bean.getName());
								} else {
									params.put("player_name", bean.getName());
								}
								return params;
							}
						});
						turn2PlayerDynamicActivity(context, bean);
					}
				});



				// A price of 20 makes the button read "¥20 订阅". The button shows only while
				// is_subscription is 0.
				if (bean.getIs_subscription() == 0) {
					mBtnBuy.setVisibility(View.VISIBLE);
					mBtnBuy.setText("¥" + bean.getSubscription_price() + " 订阅");
				} else {
					mBtnBuy.setVisibility(View.GONE);
				}

				// The listener is still set when the button is GONE, which matters only once a
				// later bind makes it visible.
				mBtnBuy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Track.doTrack("list_buy", new Track.CreateMapListener() {
							@Override
							public HashMap<String, Object> createLCSMap() {
								HashMap<String, Object> params = new HashMap<>();
								params.put("list_type", "周榜");
								params.put("player_name", bean.getName());
								return params;
							}

							@Override
							public HashMap<String, Object> createVipLCSMap() {
								HashMap<String, Object> params = new HashMap<>();
								params.put("page_title", "周榜");
								params.put("element_content", "订阅");
								if (bean.getU_type() == 1) {
									params.put("lcs_name", bean.getName());
								} else {
									params.put("player_name", bean.getName());
								}
								return params;
							}
						});
						turn2BuyActivity(context, bean);
					}
				});


				// The top line opens the player page with no event logged.
				mReTop.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						turn2PlayerDynamicActivity(context, bean);
					}
				});

				// The avatar leads to the personal home only for u_type 1 outside isVip; anything
				// else goes to the player page.
				mImgUserIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Track.doTrack("list_player_portrait", new Track.CreateMapListener() {
							@Override
							public HashMap<String, Object> createLCSMap() {
								HashMap<String, Object> params = new HashMap<>();
								params.put("list_type", "周榜");
								return params;
							}

							@Override
							public HashMap<String, Object> createVipLCSMap() {
								return null;
							}
						});
						if (bean.getU_type() == 1 && (PlayerListRankActivity.isVip==false)) {
							turn2LcsHomePersonActivity(context, bean);
						} else {
							turn2PlayerDynamicActivity(context, bean);
						}
					}
				});

				// Logs under an empty event name with a null first map; only the second map
				// carries data.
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
								HashMap<String, Object> params = new HashMap<>();
								params.put("page_title", "周榜");
								params.put("element_content", "选手条目");
								if (bean.getU_type() == 1) {
									params.put("lcs_name", bean.getName());
								} else {
									params.put("player_name", bean.getName());
								}
								return params;
							}
						});
						turn2PlayerDynamicActivity(context, bean);
					}
				});

			}
		}
	}


	/**
	 * Passes the name and account id to the purchase screen.
	 */
	private void turn2BuyActivity(Context context, RankTotalModel.RanksBeanX data) {
		ActivityUtils.turn2BuyPlayerActivty(context, data.getName(), data.getAccount_id());
	}

	/**
	 * Uses p_uid, while the player and purchase screens use account_id.
	 */
	private void turn2LcsHomePersonActivity(Context context, RankTotalModel.RanksBeanX data) {
		ActivityUtils.turn2LcsPersonalHomeActivty(context, data.getP_uid());
	}

	private void turn2PlayerDynamicActivity(Context context, RankTotalModel.RanksBeanX data) {
		ActivityUtils.turn2PlayerDynamicH5Activty(context, data.getAccount_id());
	}

	/**
	 * Hides all three badges when tags is null. Otherwise the total and day badges each show only
	 * for a tag value above zero.
	 */
	private void showTags(RankTotalModel.RanksBeanX model) {
		if (model.getTags() == null) {
			mTvMedaiDay.setVisibility(View.GONE);
			mTvMedaiWeek.setVisibility(View.GONE);
			mTvMedaiTotal.setVisibility(View.GONE);
		} else {
			if (model.getTags().getAll_rank_tag() > 0) {
				mTvMedaiTotal.setVisibility(View.VISIBLE);
			} else {
				mTvMedaiTotal.setVisibility(View.GONE);
			}
			if (model.getTags().getDay_rank_tag() > 0) {
				mTvMedaiDay.setVisibility(View.VISIBLE);
			} else {
				mTvMedaiDay.setVisibility(View.GONE);
			}
			if (model.getTags().getWeek_rank_tag() > 0) {
				mTvMedaiWeek.setVisibility(View.GONE);
			} else {
				mTvMedaiWeek.setVisibility(View.GONE);
			}
		}
	}
}
