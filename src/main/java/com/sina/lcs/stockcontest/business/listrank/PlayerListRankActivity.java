/*
 * Hosts a five-tab ranking screen in which a ViewPager shows one fragment per ranking, labelled by
 * a TabIndicator. onCreate reads the starting tab from the launch intent and the account id from
 * HostRouterHolder, builds matching title and fragment lists, then wires the pager and registers a
 * receiver for the login action. When that broadcast arrives, the receiver pushes the new account
 * id into every fragment and reloads each one; the receiver is unregistered in onDestroy.
 */
package com.sina.lcs.stockcontest.business.listrank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.sina.lcs.stockcontest.R;
import com.sina.lcs.stockcontest.router.HostRouterHolder;
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter;
import com.sina.licaishi.commonuilib.indicator.TabIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：榜单主页
 */
public class PlayerListRankActivity extends AppCompatActivity {
    public static final String LOGIN_STATUS_ACTION = "com.sina.course.login.action";// 登录成功后刷新状态action
    /**
     * Evaluated once, when the class is loaded, so it keeps that value afterwards even if
     * membership changes while the app runs.
     */
    public static final boolean isVip = HostRouterHolder.getInstance().isVip();
    private ImageView mImgBack;
    private TabIndicator mTabIndicator;
    private ViewPager mViewPager;
    private CommonPagerAdapter adapter;
    private List<String> tabList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private RankTotalFragment rankTotalFragment;
    private RankWeekFragment rankWeekFragment;
    private RankDayFragment rankDayFragment;
    private RankFriendsFragment rankFriendsFragment;
    private RankInviteFragment rankInviteFragment;
    private IntentFilter filter;// 广播过滤器
    /**
     * Index into fragmentList and tabList: set from the RankType extra (0 when absent), then
     * overwritten on each page selection; 0 is the total ranking and 2 the day ranking.
     */
    private int rank_postion = 0;// 起始的rank_type
    private String account_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_contest_activity_player_list_rank);
        // doLogic must run last because it needs the title and fragment lists built by
        // getandInitData and the ViewPager found by initView.
        getandInitData();
        initView();
        doLogic();
    }

    /**
     * 获取启动参数和初始化传递参数
     */
    private void getandInitData() {
        rank_postion = getIntent().getIntExtra("RankType", 0);
        account_id = HostRouterHolder.getInstance().getAccountId();
        Log.i("TAG", "PlayerListRankActivity-------accountId: " + account_id);
        // These titles must stay in the same order as fragmentList below, because the pager
        // adapter pairs title i with fragment i: total, week, day, friends, invite.
        tabList.add("总榜");
        tabList.add("周榜");
        tabList.add("日榜");
        tabList.add("好友榜");
        tabList.add("邀请榜");
        rankTotalFragment = new RankTotalFragment();
        rankWeekFragment = new RankWeekFragment();
        rankDayFragment = new RankDayFragment();
        rankFriendsFragment = new RankFriendsFragment();
        rankInviteFragment = new RankInviteFragment();
        // Each fragment gets the account id before doLogic hands the list to the pager adapter.
        rankDayFragment.setAccountId(account_id);
        rankWeekFragment.setAccountId(account_id);
        rankTotalFragment.setAccountId(account_id);
        rankFriendsFragment.setAccountId(account_id);
        rankInviteFragment.setAccountId(account_id);
        // fragment顺序
        fragmentList.add(rankTotalFragment);
        fragmentList.add(rankWeekFragment);
        fragmentList.add(rankDayFragment);
        fragmentList.add(rankFriendsFragment);
        fragmentList.add(rankInviteFragment);
    }

    private void initView() {
        mImgBack = findViewById(R.id.img_back);
        mTabIndicator = findViewById(R.id.tabIndicator);
        mViewPager = findViewById(R.id.viewPager);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the index current, so the login receiver checks the page the user is on
                // rather than the one the screen opened on.
                rank_postion = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void doLogic() {
        filter = new IntentFilter();
        filter.addAction(LOGIN_STATUS_ACTION);
        // At the highest priority, this receiver runs before lower-priority receivers when the
        // login action is sent as an ordered broadcast.
        filter.setPriority(Integer.MAX_VALUE);

        //注册自定义的广播接收器
        registerReceiver(myReceiver, filter);

        adapter = new CommonPagerAdapter(getSupportFragmentManager(), fragmentList, tabList);
        mViewPager.setAdapter(adapter);
        // A limit of size minus one (4 for five pages) keeps every page created while the user
        // switches tabs, instead of destroying the off-screen ones.
        mViewPager.setOffscreenPageLimit((fragmentList.size() - 1));
        mTabIndicator.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(rank_postion);
    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //接收到广播后 优先级比较高自己先处理 设置id
            account_id = HostRouterHolder.getInstance().getAccountId();
            Log.i("TAG", "登录成功啦! PlayerListRankActivity-------accountId: " + account_id);
            rankDayFragment.setAccountId(account_id);
            rankWeekFragment.setAccountId(account_id);
            rankTotalFragment.setAccountId(account_id);
            rankFriendsFragment.setAccountId(account_id);
            rankInviteFragment.setAccountId(account_id);
            // Returns early if the current page's entry is null; the account ids above have
            // already been updated either way.
            if (fragmentList == null || fragmentList.get(rank_postion) == null) return;
            //再刷新各fragment，使得VIP得到刷新
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment fragment = fragmentList.get(i);
                if (fragment instanceof RankDayFragment) {
                    ((RankDayFragment) fragment).reload();
                }
                if (fragment instanceof RankWeekFragment) {
                    ((RankWeekFragment) fragment).reload();
                }
                if (fragment instanceof RankTotalFragment) {
                    ((RankTotalFragment) fragment).reload();
                }
                if (fragment instanceof RankInviteFragment) {
                    ((RankInviteFragment) fragment).reload();
                }
                if (fragment instanceof RankFriendsFragment) {
                    ((RankFriendsFragment) fragment).reload();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        unregisterReceiver(myReceiver);
    }

    /**
     * 用于刷新会员标志信息
     */
    public interface IReloadListener {
        // 刷新接口
        void reload();

        /**
         * 设置accountId 用于判断是否登录
         */
        void setAccountId(String accountId);
    }

}
