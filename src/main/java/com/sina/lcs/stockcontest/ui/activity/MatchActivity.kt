/*
 * Shows a countdown to a contest's start and hands off to the host app once the contest begins.
 * onCreate wires the links and pull-to-refresh, then calls loadData, and a successful answer goes
 * to showData. showData compares the server's clock with the start time. A future start runs a
 * one-second CountDownTimer that renders its ticks through showTimerDown and reloads when it ends;
 * otherwise the host router opens the match market. The timer field is the only shared state, and
 * it is cancelled on refresh, on a new answer and in onDestroy.
 */
package com.sina.lcs.stockcontest.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.lcs.stockcontest.R
import com.sina.lcs.stockcontest.model.MatchInfo
import com.sina.lcs.stockcontest.net.matchInfo
import com.sina.lcs.stockcontest.router.HostRouterHolder
import fennenix.sina.com.cn.baseframework.network.model.DataWapper
import java.text.SimpleDateFormat
import java.util.HashMap

class MatchActivity : Activity() {


    /**
     * Null until a future start time arrives, and null again after a pull-to-refresh drops it.
     */
    private var timer: CountDownTimer? = null

    private val HTTP_SCHEMA = "https://"
    /**
     * Rules page handed to the host router as base_url by jumpToRule.
     */
    private var h5_rule = HTTP_SCHEMA + "stock-contest.example/wap/oneMillionStockGod.html#/Competition/rule"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stock_contest_activity_match)
        initToolbar()
        initView()
        loadData()
    }

    private fun initToolbar() {
        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            this.finish()
        }

        findViewById<TextView>(R.id.mock_trade_match_market_rules).setOnClickListener {
            jumpToRule()
        }


    }

    /**
     * Only builds the parameters; the host side that opens the link reads the share and close
     * flags, both off here.
     */
    private fun jumpToRule() {
        val params = HashMap<String,Any>()
        params["isShowShare"] = false
        params["isClose"] = false
        params["base_url"] = h5_rule
        HostRouterHolder.getInstance().hostServiceAction(this,"turn_to_link",params)
    }

    /**
     * 加载数据,比赛时间的获取
     */
    fun loadData() {
        // Both callbacks end the refresh spinner, so a pull-to-refresh stops on success and on
        // failure alike; a failure shows the returned message as a toast.
        matchInfo(onFailed = {
            code: Int, msg: String ->
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show()
            findViewById<SmartRefreshLayout>(R.id.refresh_stock_contest_match)?.finishRefresh()
        }, onSuccess = {
            showData(it)
            findViewById<SmartRefreshLayout>(R.id.refresh_stock_contest_match)?.finishRefresh()
        })
    }

    @SuppressLint("SimpleDateFormat")
    private fun showData(info: DataWapper<MatchInfo>) {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Both times come from the server and are parsed with one pattern in one zone, so the
        // device's clock doesn't shift the gap; parse throws if a string doesn't match the
        // pattern.
        val sysTime = format.parse(info.sys_time).time
        val startTime = format.parse(info.data.play_start_time).time
        if (startTime > sysTime) {
            // For example, sys_time 10:00:00 and a start of 10:01:30 give 90000 ms.
            val countTime = startTime - sysTime
            // A timer from an earlier answer stops here, so only one ticks and reloads.
            timer?.cancel()
            // Ticks every 1000 ms; onTick gets the remaining milliseconds, cut to whole seconds
            // for display.
            timer = object: CountDownTimer(countTime, 1000) {
                override fun onFinish() {
                    loadData()
                }

                override fun onTick(millisUntilFinished: Long) {
                    showTimerDown(millisUntilFinished/1000)
                }
            }
            timer?.start()
        } else {
            // A start equal to or earlier than the server time counts as started: the host opens
            // the market with gameStart set, and finish takes the countdown off the back stack.
            val params = HashMap<String,Any>()
            params["gameStart"] = true
            HostRouterHolder.getInstance().hostServiceAction(this, "turn_to_matchmarket",params)
            finish()
        }
    }

    /**
     * Splits a second count into four fields: for example, 90061 s gives 1 day, leaving 3661 s,
     * which gives 1 hour, leaving 61 s, which gives 1 minute and 1 second.
     */
    internal fun showTimerDown(seconds: Long) {
        // With zero seconds left every digit reads 0; onFinish then reloads.
        if(seconds >= 0){
            var needHour = false
            var needMinite = false
            var needDay = false
            // Each unit is filled only once the remainder reaches it, the day field from one day
            // upward.
            if(seconds >= 60){
                needMinite = true
                if(seconds >= 60 * 60){
                    needHour = true
                    if(seconds >= 60 * 60 * 24){
                        needDay = true

                    }
                }
            }
            findViewById<TextView>(R.id.tv_match_minite)?.text = "0"
            if(needDay){
                findViewById<TextView>(R.id.tv_match_day)?.text = "${seconds / (60 * 60 * 24)}"
            }else{
                findViewById<TextView>(R.id.tv_match_day)?.text = "0"
            }

            val remainSec = seconds % (60 * 60 * 24)
            if(needHour){
                findViewById<TextView>(R.id.tv_match_hour)?.text = "${remainSec / (60 * 60)}"
            }else{
                findViewById<TextView>(R.id.tv_match_hour)?.text = "0"
            }

            val remainMinite = remainSec % (60 * 60)
            if(needMinite){
                findViewById<TextView>(R.id.tv_match_minite)?.text = "${remainMinite / 60}"
            }else{
                findViewById<TextView>(R.id.tv_match_minite)?.text = "0"
            }

            val remainSecond = remainMinite % 60

            findViewById<TextView>(R.id.tv_match_second)?.text = "${remainSecond}"

        }

    }

    /**
     * The invitation button logs a statistics event, then asks the host to share, passing the
     * match time the router holds and target page 1.
     */
    private fun initView() {
        findViewById<TextView>(R.id.tv_match_invitation).setOnClickListener {
            HostRouterHolder.getInstance().sensorStatisticAction("my_game_invite", null)
            val params = HashMap<String,Any>()
            params["from"] = "pindaoye"
            params["date"] = HostRouterHolder.getInstance().getMatch_Time()
            params["targetPage"] = 1
            HostRouterHolder.getInstance().hostServiceAction(this,"SHARE_FROM_ACTION",params)
        }

        findViewById<SmartRefreshLayout>(R.id.refresh_stock_contest_match)?.setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refresh_stock_contest_match)?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The running countdown stops while the new request is in flight, so it can't
                // trigger a second reload on its own.
                timer?.cancel()
                timer = null
                loadData()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling keeps onFinish from calling loadData after the screen is gone.
        timer?.cancel()
    }




}
