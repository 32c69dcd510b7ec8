package com.sina.lcs.stockcontest.router

import android.content.Context
import com.sina.fennenix.lcs_router.RouterManager

/**
 * Keeps the host's router that StockContestApp fetches at start and answers the app's calls by
 * asking it. With no host the user is a visitor, not VIP, values are empty and actions go nowhere.
 */
object HostRouterHolder {
    private var routerManager: RouterManager? = null

    @JvmStatic
    fun getInstance() = this

    fun setHostRouterManager(routerManager: RouterManager?) {
        this.routerManager = routerManager
    }

    fun hostServiceAction(context: Context?, action: String, params: Map<String, Any?>?) {
        routerManager?.hostServiceAction(context, action, params)
    }

    fun sensorStatisticAction(event: String, params: Map<String, Any?>?) {
        routerManager?.sensorStatisticAction(event, params)
    }

    fun isVip() = routerManager?.isVip() ?: false

    fun isVisitor() = routerManager?.isVisitor() ?: true

    fun getAccountId() = routerManager?.getAccountId() ?: ""

    fun getCommenHeader(): Map<String, String>? = routerManager?.getCommenHeader()

    fun getCommenParams(): Map<String, String>? = routerManager?.getCommenParams()

    fun getClientToken() = routerManager?.getClientToken() ?: ""

    fun getToken() = routerManager?.getToken() ?: ""

    fun getTokenFr() = routerManager?.getTokenFr() ?: ""

    fun getFr() = routerManager?.getFr() ?: ""

    fun getS_uid() = routerManager?.getS_uid() ?: ""

    fun getWx_unionid() = routerManager?.getWx_unionid() ?: ""

    fun getAppVersion() = routerManager?.getAppVersion() ?: ""

    fun getMatch_Time() = routerManager?.getMatch_Time() ?: ""
}
