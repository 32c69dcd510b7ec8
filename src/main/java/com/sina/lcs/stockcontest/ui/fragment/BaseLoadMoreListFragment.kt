/*
 * Builds a paged list screen: initView sets up the RecyclerView with a header/footer adapter
 * around a subclass-supplied intermediary, then calls reloadData for the first page. Subclasses
 * fetch the page number held in `page` and hand each result to refreshView, which passes it to the
 * intermediary and updates the footer and empty view. Reaching the bottom of the list puts the
 * footer into its loading state and calls loadMore. Pull-to-refresh also calls reloadData, but
 * only when isAllowRefresh returns true.
 */
package com.sina.lcs.stockcontest.ui.fragment

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.sina.lcs.stockcontest.BaseFragment
import com.sina.lcs.stockcontest.R
import com.sina.lcs.stockcontest.adapter.BaseRecyclerViewIntermediary
import com.sina.lcs.stockcontest.adapter.MyLinearLayoutManager
import com.sina.licaishi.commonuilib.adapter.RecyclerViewHeaderFooterAdapter
import com.sina.licaishi.commonuilib.listener.RecyclerOnScrollListener
import com.sina.licaishi.commonuilib.utils.FooterUtil
import kotlinx.android.synthetic.main.stock_contest_my_invitation_fragment.view.*

/**
 * 有加载更多列表 抽象出来实现
 */
abstract class BaseLoadMoreListFragment<T> : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.stock_contest_my_invitation_fragment
    }

    // One-based page counter that subclasses move; `page == 1` is treated as a fresh load and is
    // passed as the refresh flag to setData and setEmpty.
    protected var page = 1
    protected var adapter: RecyclerViewHeaderFooterAdapter? = null
    protected var intermediary: BaseRecyclerViewIntermediary<T>? = null
    protected var footerView: View? = null
    protected var footerUtil: FooterUtil? = null

    override fun initView() {
        initRecyclerView()
        reloadData()
    }

    open fun isAllowRefresh(): Boolean = false

    private fun initRecyclerView() {
        requireView().smartrefreshlayout.setEnableRefresh(isAllowRefresh())
        // The refresh layout's own load-more stays off because paging is driven by the scroll
        // listener's onBottom instead.
        requireView().smartrefreshlayout.setEnableLoadMore(false)
        requireView().smartrefreshlayout.setOnRefreshListener { reloadData() }
        intermediary = getRecyclerViewIntermediary()
        adapter = RecyclerViewHeaderFooterAdapter(LinearLayoutManager(mContext),
            intermediary)
        requireView().recyclerView.layoutManager = MyLinearLayoutManager(mContext)
        // The intermediary is given the adapter that wraps it, so it can reach that adapter later.
        intermediary?.setAdapter(adapter)
        footerUtil = FooterUtil(mContext)
        footerView = footerUtil?.footerView
        footerView?.setBackgroundColor(Color.parseColor("#ffffff"))
        adapter?.addFooter(footerView)
        requireView().recyclerView.adapter = adapter
        requireView().recyclerView.addOnScrollListener(object : RecyclerOnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The list is enabled only while it is scrolled to the very top, meaning a
                // vertical offset of 0 or less.
                recyclerView?.let { recyclerView.isEnabled = isSlideToTop(recyclerView) }
            }

            override fun onBottom() {
                super.onBottom()
                // The footer shows loading before the request starts, and refreshView clears it
                // once a page arrives.
                footerUtil?.setLoading(true)
                loadMore()
            }

            fun isSlideToTop(recyclerView: RecyclerView?): Boolean =
                recyclerView != null && recyclerView.computeVerticalScrollOffset() <= 0
        })
    }

    abstract fun getRecyclerViewIntermediary(): BaseRecyclerViewIntermediary<T>

    // Example: page 1 with an empty list shows the empty view and hides the footer, while page 3
    // with 10 items shows the load-more text.
    fun refreshView(list: List<T>) {
        intermediary?.setData(list, page == 1)
        footerUtil?.setLoading(false)
        // finishRefresh is called only when refresh is enabled, because otherwise no refresh can
        // be in progress.
        if (isAllowRefresh()) {
            requireView().smartrefreshlayout.finishRefresh()
        }
        setEmpty(list.size, page == 1)
    }

    abstract fun loadMore()

    // Only an empty first page counts as empty, and an empty later page means the end of the data,
    // so the footer shows "没有更多".
    open fun setEmpty(count: Int, refresh: Boolean) {
        if (refresh && count == 0) {
            requireView().emptyView.visibility = View.VISIBLE
            footerView?.visibility = View.GONE
        } else {
            footerView?.visibility = View.VISIBLE
            requireView().emptyView.visibility = View.GONE
            if (count > 0) {
                footerUtil?.showLoadMoreText()
            } else {
                footerUtil?.setFooterState(FooterUtil.STATE_NORMAL, "没有更多")
            }
        }
    }
}
