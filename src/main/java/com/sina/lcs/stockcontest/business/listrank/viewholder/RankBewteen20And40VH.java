/*
 * Header row for a band of the rank list: the constructor finds its views, and renderView writes a
 * range caption from the row model's begin and end values.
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

public class RankBewteen20And40VH<T extends RankModel> extends BaseViewHolder<T> {
    private RelativeLayout mRe2140Top;
    private TextView mTvBeginEnd;

    public RankBewteen20And40VH(View view) {
        super(view);
        initView(view);
    }

    @Override
    public void renderView(Context context, List<T> mData, int position) {
        RankModel bean =  mData.get(position);
        // Both bounds must be non-empty. If either is null or empty nothing is written and the
        // earlier text stays. A begin of "21" and an end of "40" give "第21-40名选手".
        if (TextUtils.isEmpty(bean.getBegin())  == false && TextUtils.isEmpty(bean.getEnd()) == false) {
            String begin = bean.getBegin();
            String end = bean.getEnd();
            mTvBeginEnd.setText("第" + begin + "-" + end + "名选手");
        }
    }

    private void initView(View view) {
        mRe2140Top = (RelativeLayout) view.findViewById(R.id.re_21_40_top);
        mTvBeginEnd = (TextView) view.findViewById(R.id.tv_begin_end);
    }
}
