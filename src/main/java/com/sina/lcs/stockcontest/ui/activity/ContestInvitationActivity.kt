/*
 * Shows the user's invitation summary (reward, invited count, rank, trial card) above share
 * buttons and a tabbed pager of ContestInvitationFragment lists, one list per invite status.
 * onCreate wires the header clicks and pull-to-refresh, then starts two independent requests:
 * myInvited fills the header through setDataToView, and matchInfo stores the contest info and
 * builds the tabs. matchInfo is state that several methods share: the withdraw button does nothing
 * until it arrives, and its play_status decides how many tabs appear. A pull-to-refresh reloads
 * the header and each tab's list, but it does not fetch matchInfo again, so the set of tabs stays
 * the same.
 */
package com.sina.lcs.stockcontest.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.qihoo360.replugin.RePlugin
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.lcs.stockcontest.BaseActivity
import com.sina.lcs.stockcontest.R
import com.sina.lcs.stockcontest.model.InvitationModel
import com.sina.lcs.stockcontest.model.MatchInfo
import com.sina.lcs.stockcontest.net.matchInfo
import com.sina.lcs.stockcontest.net.myInvited
import com.sina.lcs.stockcontest.router.HostRouterHolder
import com.sina.lcs.stockcontest.router.invitation_detail
import com.sina.lcs.stockcontest.router.invitation_draw_money
import com.sina.lcs.stockcontest.router.invitation_invite
import com.sina.lcs.stockcontest.ui.fragment.ContestInvitationFragment
import com.sina.lcs.stockcontest.ui.fragment.MatchUnFinishDialog
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter
import com.sina.licaishi.commonuilib.indicator.TabIndicator
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil

class ContestInvitationActivity : BaseActivity(){
    private var pagerAdapter : CommonPagerAdapter? = null
    /**
     * Parallel lists: titleInfos[i] labels fragments[i]. Only initTabBar fills them, and it clears
     * both first.
     */
    private var titleInfos:ArrayList<String> = arrayListOf()
    private var fragments:ArrayList<Fragment> = arrayListOf()
    private var matchInfo:MatchInfo? = null
    /**
     * Set from the pager's currentItem each time a page is selected.
     */
    private var currFragmentIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stock_contest_my_invitation_activity)
        val toolbar = findViewById<Toolbar>(R.id.invitationToolbar)
        initToolbar(toolbar)
        title = getString(R.string.stock_contest_my_invitation_title)
        initHeaderView()
        // A refresh re-requests only the invitation data and the existing fragments. Before
        // matchInfo has loaded, fragments is empty, so a refresh updates only the header.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                reloadData()
                refreshFragment()
            }

        })

        // Both requests are asynchronous and may finish in either order. The loading dialog is
        // tied only to myInvited.
        loadData()
        matchInfoFornet()
    }

    /**
     * 刷新二级fragment
     * */
    private fun refreshFragment(){
        // Only ContestInvitationFragment entries are reloaded, and every entry newFragment creates
        // is one.
        fragments.forEach {
            if (it is ContestInvitationFragment){
                it.reloadData()
            }
        }
    }

    /**
     * 初始化tab
     * */
    private fun initTabBar() {

        // Clearing first means a second call rebuilds three or four tabs instead of appending
        // duplicates.
        titleInfos.clear()
        fragments.clear()
        titleInfos.add("全部邀请")
        titleInfos.add("感兴趣")
        titleInfos.add("已报名")

        fragments.add(newFragment("all"))
        fragments.add(newFragment("invited"))
        fragments.add(newFragment("sign_up"))

        // A fourth "in_match" tab is added only when play_status is above 1. A null matchInfo
        // gives three tabs.
        matchInfo?.let {
            if (it.play_status > 1) {
                titleInfos.add("已参赛")
                fragments.add(newFragment("in_match"))
            }
        }

        // The adapter receives the lists as they are now, so it is rebuilt whenever the tabs
        // change.
        pagerAdapter = CommonPagerAdapter(supportFragmentManager, fragments, titleInfos)

        findViewById<ViewPager>(R.id.invitationViewpager).adapter = pagerAdapter

        findViewById<ViewPager>(R.id.invitationViewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                // This reads the pager's currentItem instead of the position argument; after a
                // selection the two hold the same value.
                currFragmentIndex = findViewById<ViewPager>(R.id.invitationViewpager).currentItem
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

        })
        findViewById<TabIndicator>(R.id.viewindicator)
                .setupWithViewPager(findViewById<ViewPager>(R.id.invitationViewpager))

    }


    /**
     * 生成 二级fragment
     * */
    fun newFragment(type : String) : ContestInvitationFragment{
        // Each tab's fragment gets a "type" naming its list ("all", "invited", "sign_up" or
        // "in_match") and the "date" extra from the intent that started this activity.
        val fragment = ContestInvitationFragment()
        val bundle = Bundle()
        bundle.putString("type", type)
        bundle.putString("date", intent.getStringExtra("date"))
        fragment.arguments = bundle
        return fragment
    }

    /**
     * 初始化header
     * */
    private fun initHeaderView(){
        findViewById<TextView>(R.id.invitationWithdraw).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Clicks are ignored until matchInfoFornet has stored a result.
                if (matchInfo==null) return
                MatchUnFinishDialog().apply {
                    arguments = Bundle().apply {
                        // isMatchEnd is true only when play_status is exactly 3. For example, a
                        // status of 2 shows the fourth tab but still sends false here.
                        putBoolean("isMatchEnd", matchInfo?.play_status == 3)
                        putString("wxCodeUrl", matchInfo?.img)
                    }
                    show(supportFragmentManager, "")
                }
                // The withdraw statistic is recorded after the dialog is shown, on every click
                // made once matchInfo is set.
                HostRouterHolder.getInstance().sensorStatisticAction(invitation_draw_money,null)
            }
        })

        findViewById<TextView>(R.id.invitationDesc).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The description link opens BonusDetailActivity, which shows the reward detail
                // list.
                startActivity(Intent(this@ContestInvitationActivity,BonusDetailActivity::class.java))
                HostRouterHolder.getInstance().sensorStatisticAction(invitation_detail,null)
            }
        })

        findViewById<LinearLayout>(R.id.wechatLayout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The three share buttons send identical params and differ only in action name and
                // context. This one passes the activity; the other two pass the host's context.
                val params = HashMap<String, Any>()
                params["from"] = "tixingcansai"
                params["date"] = intent.getStringExtra("date")
                params["targetPage"] = 1
                params["trackAction"] = invitation_invite
                HostRouterHolder.getInstance().hostServiceAction(this@ContestInvitationActivity, "SHARE_FROM_WEIXIN_ACTION",params)
            }
        })

        findViewById<LinearLayout>(R.id.wechatComebtLayout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val params = HashMap<String, Any>()
                params["from"] = "tixingcansai"
                params["date"] = intent.getStringExtra("date")
                params["targetPage"] = 1
                params["trackAction"] = invitation_invite
                HostRouterHolder.getInstance().hostServiceAction(RePlugin.getHostContext(), "SHARE_FROM_WEIXIN_CIRCLE_ACTION",params)
            }
        })

        findViewById<LinearLayout>(R.id.weiboLayout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val params = HashMap<String, Any>()
                params["from"] = "tixingcansai"
                params["date"] = intent.getStringExtra("date")
                params["targetPage"] = 1
                params["trackAction"] = invitation_invite
                HostRouterHolder.getInstance().hostServiceAction(RePlugin.getHostContext(), "SHARE_FROM_WEIBO_ACTION",params)
            }
        })
    }

    fun finishRefresh() {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh()
    }

    /**
     * 加载数据
     * */
    private fun loadData(){
        // The dialog is dismissed in both callbacks, so a failed request does not leave it
        // showing.
        ProgressDialogUtil.showLoading(this)

        // myInvited takes an error callback with a code and a message, followed by a success block
        // that receives the InvitationModel.
        myInvited(this,{code,msg ->
            Toast.makeText(this@ContestInvitationActivity, msg, Toast.LENGTH_SHORT).show()
            ProgressDialogUtil.dismiss(this@ContestInvitationActivity)
        }){
            setDataToView(it)
            ProgressDialogUtil.dismiss(this@ContestInvitationActivity)
        }

    }

    /**
     * 加载比赛信息
     * */
    private fun matchInfoFornet(){
        matchInfo({code,msg ->
            Toast.makeText(this@ContestInvitationActivity, msg, Toast.LENGTH_SHORT).show()

        }){
            // it.data may be null; initTabBar then builds only the three base tabs. If the request
            // fails, no tabs are built at all.
            matchInfo = it.data
            initTabBar()
        }
    }

    /**
     * 重新加载数据
     * */
    private fun reloadData(){
        // This is like loadData but shows no loading dialog, since the pull-to-refresh spinner is
        // already visible.
        myInvited(this,{code,msg ->
            Toast.makeText(this@ContestInvitationActivity, msg, Toast.LENGTH_SHORT).show()

        }){
            setDataToView(it)
        }

    }

    /**
     * 填充页面
     * */
    private fun setDataToView(model : InvitationModel?){
        // A null model leaves whatever the header last showed.
        if (model == null) return
        // The reward text is parsed as a double and truncated to an int, so "12.8" shows as "￥12".
        // A null reward shows "￥0".
        findViewById<TextView>(R.id.rewardTxt).text =  "￥${model.reward?.toDouble()?.toInt() ?: "0"}"
        findViewById<TextView>(R.id.invitedPercent).text = model.invited_percent
        findViewById<TextView>(R.id.invitedNum).text = model.invited_num.toString()
        // A rank of 150 shows "100+", a rank of 0 or below shows "--", and 37 shows "37".
        val rankNum = if(model.rank > 100) "100+" else if (model.rank <= 0) "--" else "${model.rank}"
        findViewById<TextView>(R.id.invitedRank).text = rankNum

        // When is_gain is 0, the card button is styled grey and gets no click listener here. Any
        // other value styles it red and makes it open the personal home page.
        if(model.is_gain == 0){
            findViewById<TextView>(R.id.hasTryCard).text = getString(R.string.stock_contest_my_invitationed_has_card)
            findViewById<TextView>(R.id.hasTryCard).setTextColor(resources.getColor(R.color.stock_contest_color_999999))
            findViewById<TextView>(R.id.hasTryCard).setBackgroundResource(R.drawable.stock_contest_ractangle_grey)
            findViewById<TextView>(R.id.cardTxt).text = getString(R.string.stock_contest_my_invitation_money_card)
        }else{
            findViewById<TextView>(R.id.hasTryCard).setBackgroundResource(R.drawable.stock_contest_ractangle_red_ovl)
            findViewById<TextView>(R.id.hasTryCard).setTextColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.hasTryCard).text = getString(R.string.stock_contest_my_invitationed_look)
            findViewById<TextView>(R.id.cardTxt).text = getString(R.string.stock_contest_my_invitation_money_has_card)
            findViewById<TextView>(R.id.hasTryCard).setOnClickListener { _ ->
                val params = HashMap<String, Any>()
                // The value of tmd_id is sent to the host as "p_uid" for the "lcs_personal_home"
                // action.
                params["p_uid"] = model.tmd_id
                HostRouterHolder.getInstance().hostServiceAction(RePlugin.getHostContext(), "lcs_personal_home",params)
            }
        }
    }
}
