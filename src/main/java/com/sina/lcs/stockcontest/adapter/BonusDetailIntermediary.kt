/*
 * Binds bonus detail rows into a RecyclerView through the header-footer adapter's intermediary
 * contract. getViewHolder inflates one row layout into a BonusDetailViewHolder, and
 * onBindViewHolder fills it from the inherited mData list at the given position. Rows with type 0
 * show only the reason and the amount. Other rows also show the user's name and avatar, plus a
 * tappable link to that user's dynamic page.
 */
package com.sina.lcs.stockcontest.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sina.lcs.stockcontest.R
import com.sina.lcs.stockcontest.business.playerdynamic.PlayerDynamicH5Activity
import com.sina.lcs.stockcontest.model.BonusDetailItem
import com.sina.lcs.stockcontest.router.HostRouterHolder
import com.sina.lcs.stockcontest.utils.StringUtils
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader

class BonusDetailIntermediary(context: Context) : BaseRecyclerViewIntermediary<BonusDetailItem>(context) {
    override fun getViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return BonusDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.stock_contest_bonus_detail_item, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is BonusDetailViewHolder) {
            val data = mData[position]
            // The planner icon shows only for fennenix_u_type 1, and only when the host reports
            // the user is not VIP.
            holder.plannerIcon.visibility = if (data.fennenix_u_type == 1 && !HostRouterHolder.getInstance().isVip()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Every branch sets visibility explicitly because a recycled holder keeps whatever
            // state the last row it showed left behind.
            if (data.type == 0) {
                holder.userLayout.visibility = View.GONE
            } else {
                holder.userLayout.visibility = View.VISIBLE
                holder.item_name.text = StringUtils.getShowName(data.name)
                if (TextUtils.isEmpty(data.image)) {
                    holder.item_img.setImageResource(R.mipmap.stock_contest_lcs_user_deauft)
                } else {
                    LcsImageLoader.loadUserCircleImage(holder.item_img, data.image)
                }
                // The listener is replaced on each bind so a tap opens the page for this row's
                // trade_id, passed as account_id. It then records a statistics event with the
                // host.
                holder.item_onlookers.setOnClickListener({
                    val intent = Intent(context, PlayerDynamicH5Activity::class.java)
                    intent.putExtra("account_id", data.trade_id)
                    context.startActivity(intent)
                    HostRouterHolder.getInstance().sensorStatisticAction("invitation_detail_view", null)
                })
            }
            var title = data.reason
            // Breaks the reason before its first ASCII '(' so the note sits on its own line. For
            // example, "Reward(rule A)" shows as "Reward" above "(rule A)". A reason with no '('
            // is shown as it is.
            if (!TextUtils.isEmpty(data.reason) && data.reason.contains("(")) {
                title = data.reason.substring(0, data.reason.indexOf('(')) + "\n" + data.reason.substring(data.reason.indexOf('('))
            }
            holder.item_title.text = title

            holder.item_monry.text = "￥" + data.money
        }
    }
}
