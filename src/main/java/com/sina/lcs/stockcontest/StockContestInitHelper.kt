/*
 * One-time process setup called from the application. It stores the context and sets the default
 * refresh header and footer for SmartRefreshLayout. It sets the image loader's base URL and the
 * default user image. It also gives NetEntry an HTTP executor. Because mContext is lateinit,
 * reading it before init throws.
 */
package com.sina.lcs.stockcontest

import android.content.Context
import android.util.Log
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi.commonuilib.view.LcsRefreshHeaderView
import fennenix.sina.com.cn.baseframework.network.NetEntry
import fennenix.sina.com.cn.baseframework.network.executor.HttpRequestExecutor

class StockContestInitHelper {

    companion object {

        internal lateinit var mContext: Context
        var TAG = "::StockContestInitHelper"

        // app 初始化相应
        fun init(context: Context) {
            // mContext must be set first, because the header factory below reads it.
            mContext = context
            initSmartRefreshView()
            initlcsImageLoader()
            inithttp()
        }

        // init SmartRefreshView
        private fun initSmartRefreshView() {
            // The header is built from the stored mContext, not from the context the factory
            // passes in. The footer below does use the passed context.
            SmartRefreshLayout.setDefaultRefreshHeaderCreater({ context, layout -> LcsRefreshHeaderView(mContext) })
            SmartRefreshLayout.setDefaultRefreshFooterCreater { context, layout -> ClassicsFooter(context) }
            Log.d(TAG, "initSmartRefreshView is executed...")
        }

        // init LcsImageLoader
        private fun initlcsImageLoader() {
            LcsImageLoader.setBaseUrl("http://s3.fennenix.galvevio.com.cn/")
            // The same drawable fills both image arguments for TYPE_USER.
            LcsImageLoader.addDefaultImage(LcsImageLoader.TYPE_USER, R.mipmap.stock_contest_lcs_user_deauft, R.mipmap.stock_contest_lcs_user_deauft)
            Log.d(TAG, "initlcsImageLoader is executed...")
        }

        //init http
        private fun inithttp() {
            // A new executor replaces whatever NetEntry held before.
            NetEntry.getInstance().setExecutor(HttpRequestExecutor())
        }
    }
}
