/*
 * Binds the user's invitation list into a RecyclerView, one row per invitation in the inherited
 * mData. Each row's colours, text and action button depend on the invitation status. For status 0
 * and 1 the button asks the host to share to WeChat, with a different target page and tracking
 * action for each. Any other status opens the invitee's dynamic page. The game date and VIP flag
 * are fixed at construction and used for every row.
 */
package com.sina.lcs.stockcontest.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sina.lcs.stockcontest.R
import com.sina.lcs.stockcontest.model.InvitationItem
import com.sina.lcs.stockcontest.router.HostRouterHolder
import com.sina.lcs.stockcontest.utils.ActivityUtils
import com.sina.lcs.stockcontest.utils.DateUtils
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader

class MyInvitationIntermediary(context: Context, val gameDate: String, val isvip: Boolean) : BaseRecyclerViewIntermediary<InvitationItem>(context) {
    override fun getViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.stock_contest_my_invitation_item, parent, false)
        return MyInvitatonViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is MyInvitatonViewHolder) {
            val data = mData[position]

            // The status label is appended right after the formatted time. A status outside 0 to 2
            // adds nothing, leaving only the time.
            holder.item_date.text = DateUtils.formatMMDDHHmm(data.time) + getNameByStatus(data.status)
            // This list shows the icon for fennenix_u_type 2, using the isvip flag given at
            // construction rather than asking the host.
            holder.plannerIcon.visibility = if(data.fennenix_u_type == 2 && !isvip) View.VISIBLE else View.GONE
            // Status 0 uses the WeChat name and image. The other statuses use the account name
            // through getUserName and the image field. Each branch resets the background, colour,
            // text and listener because holders are reused.
            when (data.status) {
                0 -> {
                    holder.item_name.text = if (TextUtils.isEmpty(data.wechat_name)) "--" else data.wechat_name
                    holder.item_number.text = data.phone_number
                    LcsImageLoader.loadUserCircleImage(holder.item_img, data.wechat_img)
                    holder.item_remind.setBackgroundResource(R.drawable.stock_contest_ractangle_blue)
                    holder.item_remind.setTextColor(context.getResources().getColor(R.color.stock_contest_lcs_blue))
                    holder.item_remind.setText(R.string.stock_contest_my_invitationed_remind)
                    holder.item_remind.setOnClickListener {
                        shareWeixin(1, "invitation_remind_sign_up")
                    }

                }
                1 -> {
                    holder.item_name.text = if (TextUtils.isEmpty(getUserName(data.name))) "--" else getUserName(data.name)
                    holder.item_number.text = data.phone_number
                    LcsImageLoader.loadUserCircleImage(holder.item_img, data.image)
                    holder.item_remind.setBackgroundResource(R.drawable.stock_contest_ractangle_red)
                    holder.item_remind.setTextColor(context.getResources().getColor(R.color.lcs_red))
                    holder.item_remind.setText(R.string.stock_contest_my_invitationed_remind_cs)
                    holder.item_remind.setOnClickListener {
                        shareWeixin(0, "invitation_remind_enter")
                    }
                }
                else -> {
                    holder.item_name.text = if (TextUtils.isEmpty(getUserName(data.name))) "--" else getUserName(data.name)
                    holder.item_number.text = data.phone_number
                    LcsImageLoader.loadUserCircleImage(holder.item_img, data.image)
                    holder.item_remind.setBackgroundResource(R.drawable.stock_contest_ractangle_yel)
                    holder.item_remind.setTextColor(context.getResources().getColor(R.color.stock_contest_lcs_yel))
                    holder.item_remind.setText(R.string.stock_contest_my_invitationed_onlookers)
                    holder.item_remind.setOnClickListener {
                        ActivityUtils.turn2PlayerDynamicH5Activty(context, data.trade_id)
                        HostRouterHolder.getInstance().sensorStatisticAction("invitation_view", null)
                    }
                }
            }
        }

    }

    /**
     * Returns the part after the first underscore and before any second one. For example,
     * "abc_Tom" gives "Tom" and "a_b_c" gives "b". With no underscore the index lookup throws, and
     * the full name is returned.
     */
    private fun getUserName(name: String): String {
        return try {
            name.split("_")[1]
        } catch (e: Exception) {
            e.printStackTrace()
            name
        }
    }

    private fun hidePhone(phone: String): String {
        if (!TextUtils.isEmpty(phone)) {
        }
        return phone
    }

    /**
     * Maps statuses 0, 1 and 2 to fixed labels; any other value yields an empty string.
     */
    fun getNameByStatus(status: Int): String {
        var statusName = ""
        when (status) {
            0 -> statusName = "感兴趣"
            1 -> statusName = "已报名"
            2 -> statusName = "已参赛"
        }

        return statusName
    }

    /**
     * Packs the fixed source tag, this list's game date, the target page and the tracking action
     * into a map, then hands it to the host's WeChat share action. Status 0 rows pass page 1 and
     * status 1 rows pass page 0.
     */
    private fun shareWeixin(targetPage: Int, action: String) {
        val param = HashMap<String, Any>()
        param["from"] = "tixingcansai"
        param["date"] = gameDate
        param["targetPage"] = targetPage
        param["trackAction"] = action
        HostRouterHolder.getInstance().hostServiceAction(context, "SHARE_FROM_WEIXIN_ACTION", param)
    }
}
