package com.sina.lcs.stockcontest.adapter

import android.content.Context

import com.sina.licaishi.commonuilib.adapter.IRecyclerViewIntermediary
import com.sina.licaishi.commonuilib.adapter.RecyclerViewHeaderFooterAdapter

abstract class BaseRecyclerViewIntermediary<T>(val context: Context) : IRecyclerViewIntermediary {
    var mAdapter: RecyclerViewHeaderFooterAdapter? = null
    var mData = mutableListOf<T>()

    fun setAdapter(adapter: RecyclerViewHeaderFooterAdapter?) {
        mAdapter = adapter
    }

    /**
     * With clear set, the old items go even when list is empty. Without clear, an empty list
     * returns early and nothing is notified.
     */
    fun setData(list: List<T>, clear: Boolean) {
        if (clear) {
            mData.clear()
        } else {
            if (list.size == 0) {
                return
            }
        }

        // startIndex is read before addAll, so the range covers only the new items. For example,
        // 10 existing items plus 5 new inserts positions 10 to 14. A cleared list is redrawn whole.
        val startIndex = mData.size
        val addItemLength = list.size
        mData.addAll(list)
        if (clear) mAdapter?.notifyDataSetChanged() else mAdapter?.notifyItemRangeInserted(startIndex, addItemLength)
    }

    override fun getItemViewType(position: Int): Int = 0

    override fun getItemCount(): Int = mData.size

    override fun getItem(position: Int): T {
        return mData[position]
    }
}
