/*
 * Binds a TYPE_JIAN_CANG_NO_BUY row: the before, after and change weights as text, the trade time,
 * and a red progress bar that draws the before weight as primary progress and the after weight as
 * secondary progress.
 */
package com.sina.lcs.stockcontest.business.playerdynamic;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sina.lcs.stockcontest.R;
import com.sina.lcs.stockcontest.model.PlayerDynamicModel;
import com.sina.lcs.stockcontest.utils.DateUtils;
import com.sina.lcs.stockcontest.utils.NumberUtils;

import java.util.List;

public class PlayerDynamJianCangNoBuyViewHolder extends RecyclerView.ViewHolder {

    private TextView tv_trade_time;
    private ProgressBar progress_position;
    private TextView tv_position_after;
    private TextView tv_position_before;
    private TextView tv_position_change;

    public PlayerDynamJianCangNoBuyViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        tv_trade_time = itemView.findViewById(R.id.tv_trade_time);
        progress_position = itemView.findViewById(R.id.progress_position);
        tv_position_change = itemView.findViewById(R.id.tv_position_change);
        tv_position_after = itemView.findViewById(R.id.tv_position_after);
        tv_position_before = itemView.findViewById(R.id.tv_position_before);
    }

    public void renderData(Context context, final int position, List<PlayerDynamicModel.DynamicsBean> list) {
        PlayerDynamicModel.DynamicsBean dynamicsBean = list.get(position);
        tv_position_before.setText(NumberUtils.stringx100(dynamicsBean.getWgt_before()));
        tv_position_after.setText(NumberUtils.stringx100(dynamicsBean.getWgt_after()));
        // The change text is a fixed prefix plus upDownPercent of the before and after weights,
        // passed through the same stringx100 formatting as the other two values.
        tv_position_change.setText("增" + NumberUtils.stringx100(NumberUtils.upDownPercent(dynamicsBean.getWgt_before(), dynamicsBean.getWgt_after())));
        tv_trade_time.setText("时间: " + DateUtils.newformatOtherTime(dynamicsBean.getDeal_time()));
        // The drawable is set on every bind, so a recycled holder always gets the red style.
        progress_position.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.stock_contest_lcs_progressbar_red));
        // With max 10000, each weight is scaled by 10000: "0.35" becomes 3500, a bar 35% full. The
        // int cast truncates, so "0.12345" gives 1234. Both weights must be numeric text for
        // Double.parseDouble.
        progress_position.setMax(10000);
        progress_position.setProgress((int) (Double.parseDouble(dynamicsBean.getWgt_before()) * 10000));
        progress_position.setSecondaryProgress((int) (Double.parseDouble(dynamicsBean.getWgt_after()) * 10000));
    }

}
