package com.sina.lcs.stockcontest.net

import android.content.Context
import com.sina.lcs.stockcontest.model.BonusDetailItem
import com.sina.lcs.stockcontest.model.InvitationItem
import com.sina.lcs.stockcontest.model.InvitationModel
import com.sina.lcs.stockcontest.model.MatchInfo
import com.sina.lcs.stockcontest.model.PlayerDynamicModel
import com.sina.lcs.stockcontest.model.RankTotalModel
import fennenix.sina.com.cn.baseframework.network.ErrorInfo
import fennenix.sina.com.cn.baseframework.network.NetEntry
import fennenix.sina.com.cn.baseframework.network.callback.RequestCallback
import fennenix.sina.com.cn.baseframework.network.model.DataWapper

/** The setting that holds the contest API's base URL. */
const val API_URL_PROPERTY = "stockcontest.api.url"

private val apiUrl: String by lazy { System.getProperty(API_URL_PROPERTY, "").trimEnd('/') + "/" }

private fun request(path: String, params: Map<String, String>): CommonRequest {
    val request = CommonRequest(apiUrl + path)
    request.setParams(params)
    return request
}

/**
 * Sends the request and hands a response with code "0" to onSuccess; any other code, or a
 * failed request, goes to onFailed with its code and message.
 */
private inline fun <reified T> send(path: String, params: Map<String, String>,
                                    crossinline onFailed: (code: Int, msg: String) -> Unit,
                                    crossinline onSuccess: (DataWapper<T>) -> Unit) {
    NetEntry.getInstance().execute(request(path, params), object : RequestCallback<DataWapper<T>> {
        override fun success(response: DataWapper<T>?) {
            if (response != null && response.code == "0") {
                onSuccess(response)
            } else {
                onFailed(response?.code?.toIntOrNull() ?: -1, response?.msg ?: "")
            }
        }

        override fun fail(errorInfo: ErrorInfo<*>?) {
            onFailed(errorInfo?.code ?: -1, errorInfo?.message ?: "")
        }
    })
}

/** A ranking page: type 1 total, 2 week, 3 day, 4 friends, 5 invite; p, num, account_id, search_day. */
fun rank(params: Map<String, String>, callback: RequestCallback<DataWapper<RankTotalModel>>) {
    NetEntry.getInstance().execute(request("api/rank", params), callback)
}

/** A page of a player's dynamics: account_id, page. */
fun playerDynamic(params: Map<String, String>, callback: RequestCallback<DataWapper<PlayerDynamicModel>>) {
    NetEntry.getInstance().execute(request("api/player_dynamic", params), callback)
}

fun matchInfo(onFailed: (code: Int, msg: String) -> Unit, onSuccess: (DataWapper<MatchInfo>) -> Unit) {
    send("api/match_info", emptyMap(), onFailed, onSuccess)
}

fun myInvited(context: Context, onFailed: (code: Int, msg: String) -> Unit, onSuccess: (InvitationModel?) -> Unit) {
    send<InvitationModel>("api/my_invited", emptyMap(), onFailed) { onSuccess(it.data) }
}

/** A page of the user's invitations of one type: all, invited, sign_up or in_match. */
fun invitedList(context: Context, page: Int, num: Int, type: String,
                onFailed: (code: Int, msg: String) -> Unit, onSuccess: (List<InvitationItem>?) -> Unit) {
    val params = mapOf("p" to "$page", "num" to "$num", "type" to type)
    send<List<InvitationItem>>("api/invited_list", params, onFailed) { onSuccess(it.data) }
}

fun rewardDetailList(context: Context, page: Int,
                     onFailed: (code: Int, msg: String) -> Unit, onSuccess: (List<BonusDetailItem>?) -> Unit) {
    send<List<BonusDetailItem>>("api/reward_detail_list", mapOf("p" to "$page"), onFailed) { onSuccess(it.data) }
}
