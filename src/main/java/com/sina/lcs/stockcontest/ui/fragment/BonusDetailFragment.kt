/*
 * Shows the bonus detail list, with pull-to-refresh on. It asks rewardDetailList for one page at a
 * time using the shared `page` counter.
 */
package com.sina.lcs.stockcontest.ui.fragment

import android.widget.Toast

import com.sina.lcs.stockcontest.adapter.BaseRecyclerViewIntermediary
import com.sina.lcs.stockcontest.adapter.BonusDetailIntermediary
import com.sina.lcs.stockcontest.model.BonusDetailItem
import com.sina.lcs.stockcontest.net.rewardDetailList

class BonusDetailFragment : BaseLoadMoreListFragment<BonusDetailItem>() {
    override fun getRecyclerViewIntermediary(): BaseRecyclerViewIntermediary<BonusDetailItem> =
        BonusDetailIntermediary(requireActivity())

    override fun reloadData() {
        // A refresh always restarts from the first page, so refreshView treats the result as a
        // fresh load.
        page = 1
        loadData()
    }

    override fun loadMore() {
        page++
        loadData()
    }

    private fun loadData() {
        rewardDetailList(requireActivity(), page, onFailed = { _, msg ->
                // A failed page is asked for again by the next load-more.
                if (page > 1) page--
                activity?.let {
                    Toast.makeText(it, msg, Toast.LENGTH_SHORT).show()
                }
            }) {
            // A null result is handled as an empty list, so the footer and empty view still
            // update; on page 1 this shows the empty view.
            if (it == null) {
                refreshView(arrayListOf())
            } else {
                refreshView(it)
            }
        }
    }

    override fun isAllowRefresh(): Boolean {
        return true
    }
}
