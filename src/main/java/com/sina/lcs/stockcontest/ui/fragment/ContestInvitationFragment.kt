/*
 * Shows the invitation list filtered by the "type" argument, which defaults to "all", fetching 10
 * items per page through invitedList. Rows are drawn by MyInvitationIntermediary using the "date"
 * argument and the host's VIP flag. Both the success and failure callbacks end the refresh on the
 * hosting ContestInvitationActivity. An empty list is reported as text in the footer, not through
 * the empty view.
 */
package com.sina.lcs.stockcontest.ui.fragment

import android.content.Context
import android.util.Log
import android.widget.Toast

import com.sina.lcs.stockcontest.adapter.BaseRecyclerViewIntermediary
import com.sina.lcs.stockcontest.adapter.MyInvitationIntermediary
import com.sina.lcs.stockcontest.model.InvitationItem
import com.sina.lcs.stockcontest.net.invitedList
import com.sina.lcs.stockcontest.router.HostRouterHolder
import com.sina.lcs.stockcontest.ui.activity.ContestInvitationActivity
import com.sina.licaishi.commonuilib.utils.FooterUtil

class ContestInvitationFragment : BaseLoadMoreListFragment<InvitationItem>() {
    private var mType = "all"
    private var date = ""

    /**
     * Arguments are read here, before initView runs, so `date` is already set when
     * getRecyclerViewIntermediary builds the intermediary.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        arguments?.let {
            mType = it.getString("type")
            date = it.getString("date")
        }
    }

    override fun getRecyclerViewIntermediary(): BaseRecyclerViewIntermediary<InvitationItem> {
        return MyInvitationIntermediary(requireActivity(), date, HostRouterHolder.getInstance().isVip())
    }

    override fun reloadData() {
        page = 1
        loadData()
    }

    override fun loadMore() {
        page++
        loadData()
    }

    private fun loadData() {
        // A detached fragment skips the request, since requireActivity would throw without an
        // activity.
        if (activity != null) {
            invitedList(requireActivity(), page, 10, mType, { code, msg ->
                    Log.d("::LcsRouter", "code = $code")
                    // A failed page is asked for again by the next load-more.
                    if (page > 1) page--
                    activity?.let {
                        Toast.makeText(it, msg, Toast.LENGTH_SHORT).show()
                    }
                    // The refresh spinner belongs to the host activity, so it must be stopped
                    // there even on failure; any other host type makes this a no-op.
                    getCurrActivity()?.finishRefresh()
                }) {
                getCurrActivity()?.finishRefresh()
                if (it == null) {
                    refreshView(arrayListOf())
                } else {
                    refreshView(it)
                }
            }
        }
    }

    /**
     * Unlike the base version, this never changes the visibility of the empty view or the footer,
     * so an empty first page shows "暂无邀请" in the footer.
     */
    override fun setEmpty(count: Int, refresh: Boolean) {
        if (refresh && count == 0) {
            footerUtil?.setFooterState(FooterUtil.STATE_NORMAL, "暂无邀请")
        } else {
            if (count > 0) {
                footerUtil?.showLoadMoreText()
            } else {
                footerUtil?.setFooterState(FooterUtil.STATE_NORMAL, "没有更多")
            }
        }
    }

    private fun getCurrActivity(): ContestInvitationActivity? {
        return (activity as? ContestInvitationActivity)
    }
}
