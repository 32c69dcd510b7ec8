/*
 * Binds one buy-side trade row of a player's dynamics list. It shows the stock name and code, the
 * traded share count and price, the position weights before and after and the change between them,
 * the trade time, and a red progress bar that holds both weights.
 */
package com.sina.lcs.stockcontest.business.playerdynamic;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sina.lcs.stockcontest.R;
import com.sina.lcs.stockcontest.model.PlayerDynamicModel;
import com.sina.lcs.stockcontest.utils.DateUtils;
import com.sina.lcs.stockcontest.utils.NumberUtils;

import java.util.List;

public class PlayerDynamicJianCangBuyViewHolder extends RecyclerView.ViewHolder {

    private TextView tv_trade_time;
    private TextView tv_price;
    private TextView tv_stock_buy_sell;
    private ProgressBar progress_position;
    private TextView tv_position_change;
    private TextView tv_position_after;
    private TextView tv_position_before;
    private TextView tv_stock_code;
    private TextView tv_stock_name;

    public PlayerDynamicJianCangBuyViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }


    private void initView(View view) {
        tv_trade_time = (TextView) view.findViewById(R.id.tv_trade_time);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_stock_buy_sell = (TextView) view.findViewById(R.id.tv_stock_buy_sell);
        progress_position = (ProgressBar) view.findViewById(R.id.progress_position);
        tv_position_change = (TextView) view.findViewById(R.id.tv_position_change);
        tv_position_after = (TextView) view.findViewById(R.id.tv_position_after);
        tv_position_before = (TextView) view.findViewById(R.id.tv_position_before);
        tv_stock_code = (TextView) view.findViewById(R.id.tv_stock_code);
        tv_stock_name = (TextView) view.findViewById(R.id.tv_stock_name);
    }

    /**
     * position indexes list directly, so it must be a valid index; a null entry leaves the views
     * as they were, which for a recycled holder is the previous row's content.
     */
    public void renderData(Context mContext, int position, List<PlayerDynamicModel.DynamicsBean> list) {
        PlayerDynamicModel.DynamicsBean bean = list.get(position);
        if (bean != null){
            tv_stock_name.setText(bean.getName());
            tv_stock_code.setText(bean.getSymbol());
            String formatBuyInStr = String.format(mContext.getResources().getString(R.string.stock_contest_tv_buy_in), bean.getDeal_amount() + "股");
            // The formatted resource is parsed as HTML, so markup in the string template takes
            // effect; the price is handled the same way after NumberUtils.string2TwoNumber and the
            // yuan unit.
            tv_stock_buy_sell.setText(Html.fromHtml(formatBuyInStr));
            String formatPriceStr = String.format(mContext.getResources().getString(R.string.stock_contest_tv_price), NumberUtils.string2TwoNumber(bean.getDeal_price()) + "元");
            tv_price.setText(Html.fromHtml(formatPriceStr));
            tv_position_before.setText(NumberUtils.stringx100(bean.getWgt_before()));
            tv_position_after.setText(NumberUtils.stringx100(bean.getWgt_after()));
            // The change label is the increase prefix followed by NumberUtils.upDownPercent of the
            // two weights, passed through stringx100.
            tv_position_change.setText("增" + NumberUtils.stringx100(NumberUtils.upDownPercent(bean.getWgt_before(), bean.getWgt_after())));
            tv_trade_time.setText("时间: " + DateUtils.newformatOtherTime(bean.getDeal_time()));
            progress_position.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.stock_contest_lcs_progressbar_red));
            // Weights are fractions scaled to 0..10000: before 0.25 and after 0.4 give progress
            // 2500 and secondary 4000, so the secondary part shows the added weight. The int cast
            // truncates, so 0.12345 gives 1234, and a null or non-numeric weight throws from
            // parseDouble.
            progress_position.setMax(10000);
            progress_position.setProgress((int)(Double.parseDouble(bean.getWgt_before())*10000));
            progress_position.setSecondaryProgress((int)(Double.parseDouble(bean.getWgt_after())*10000));
        }
    }
}
