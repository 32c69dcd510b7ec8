/*
 * Footer row of a rank list: the constructor finds its views once, and renderView writes a caption
 * built from the row model's end value.
 */
package com.sina.lcs.stockcontest.business.listrank.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.lcs.stockcontest.R;
import com.sina.lcs.stockcontest.base.BaseViewHolder;
import com.sina.lcs.stockcontest.model.RankModel;

import java.util.List;

public class Rank40VH<K extends RankModel> extends BaseViewHolder<K> {
    private RelativeLayout mRe2140Bottom;
    private TextView mDi40;


    public Rank40VH(View itemView) {
        super(itemView);
        initView(itemView);
    }

    @Override
    public void renderView(Context context, List<K> mData, int position) {
        RankModel bean =  mData.get(position);
        // With a null or empty end nothing is written, so the TextView keeps its layout text or
        // whatever an earlier bind set. An end of "40" gives "仅显示前40名选手".
        if (!TextUtils.isEmpty(bean.getEnd())) {
        String end = bean.getEnd();
            mDi40.setText("仅显示前" + end + "名选手");
        }
    }


    private void initView(View view) {
        mRe2140Bottom = (RelativeLayout) view.findViewById(R.id.re_21_40_bottom);
        mDi40 = (TextView) view.findViewById(R.id.di40);
    }
}
