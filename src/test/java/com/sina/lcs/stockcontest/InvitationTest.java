/*
 * Tests the invitation page and the reward detail page against the data that ContestApiServer
 * serves and the RouterManager double from TestHost. Each test may change that shared JSON through
 * edit, under the ContestApiServer class lock. restore puts back the copy saved when the test
 * instance was built. page and open drive activities through the main page's intents, and list,
 * row, rows, shown and last read RecyclerViews and detached rows. await polls until a condition
 * holds, and host's recorded actions and events show what reached the host.
 */
package com.sina.lcs.stockcontest;

import static com.sina.lcs.stockcontest.TestHost.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sina.fennenix.lcs_router.RouterManager;
import com.sina.lcs.stockcontest.apiserver.ContestApiServer;
import com.sina.lcs.stockcontest.business.playerdynamic.PlayerDynamicH5Activity;
import com.sina.lcs.stockcontest.ui.activity.BonusDetailActivity;
import com.sina.lcs.stockcontest.ui.activity.ContestInvitationActivity;
import com.sina.lcs.stockcontest.ui.activity.MainActivity;
import com.sina.lcs.stockcontest.ui.fragment.MatchUnFinishDialog;
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import fennenix.sina.com.cn.baseframework.network.ErrorInfo;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class InvitationTest {
    /**
     * The date range the main page puts into the invitation intent; share params carry it
     * unchanged.
     */
    private static final String DATE = "2018-07-23 2018-08-23";
    private final RouterManager host = router();
    /**
     * JUnit builds a new instance per test, so each test saves the data as it stands before the
     * test runs.
     */
    private final JsonObject saved = ContestApiServer.data().deepCopy();

    @After
    public void restore() {
        // Each saved top-level member replaces the live one; a member that a test adds and saved
        // lacks is not removed.
        edit(d -> saved.entrySet().forEach(e -> d.add(e.getKey(), e.getValue())));
    }

    @Test
    public void pageShowsHeaderAndTabs() {
        ContestInvitationActivity page = page();
        assertEquals("我的邀请", page.getTitle().toString());
        // rewards sum 128.80, 8 of 13 joined, play_status 2 gives the fourth tab
        assertEquals(asList("￥128", "62%", "13", "8", "去查看", "全部邀请", "感兴趣", "已报名", "已参赛"),
                asList(text(page, R.id.rewardTxt), text(page, R.id.invitedPercent), text(page, R.id.invitedNum),
                        text(page, R.id.invitedRank), text(page, R.id.hasTryCard), tab(page, 0), tab(page, 1), tab(page, 2), tab(page, 3)));
    }

    @Test
    public void listTabAppendsNextPageAtItsEnd() {
        // The first page of the all-invitations tab is 10 rows.
        RecyclerView list = list(page(), 0);
        assertEquals(10, rows(list));
        // A load-more fails first, so the next scroll to the end must still fetch the rest, 13
        // rows in all.
        failedLoadMore(list);
        list.scrollBy(0, 100000);
        await(() -> rows(list) == 13);
        list.scrollBy(0, 1); // a finger's scroll passes rows short of the end first
        list.scrollBy(0, 100000);
        // Another load at the end of the list finds nothing more, so the footer text changes and
        // the count stays 13.
        await(() -> "没有更多".equals(last(list)));
        assertEquals(13, rows(list));
    }

    @Test
    public void rewardListShowsItsRows() {
        BonusDetailActivity detail = open(BonusDetailActivity.class, new Intent());
        assertEquals("奖励明细", detail.getTitle().toString());
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // The detail list's first page is 10 rows, and its next page brings the total to 12.
        await(() -> rows(list) == 10);
        View own = row(list, 0);
        assertEquals(asList("￥5.00", "报名奖励\n(报名参赛即得)"), shown(own));
        // The first row, the signing-up reward, has its user block hidden.
        assertEquals(View.GONE, own.findViewById(R.id.userLayout).getVisibility());
        failedLoadMore(list);
        list.scrollBy(0, 100000);
        await(() -> rows(list) == 12);
    }

    @Test
    public void tabsAndWithdrawDialogFollowPlayStatus() {
        // A start tomorrow means the contest has not begun: three tabs, and a withdraw dialog
        // without the WeChat image.
        edit(d -> match(d).addProperty("play_start_time", LocalDate.now().plusDays(1) + " 09:30:00"));
        ContestInvitationActivity page = page();
        assertEquals(3, ((TabLayout) page.findViewById(R.id.viewindicator)).getTabCount());
        View dialog = withdraw(page);
        assertNull(dialog.findViewById(R.id.img_mock_trade_match_wx));
        dialog.findViewById(R.id.tv_dialog_match_un_finish).performClick();
        idle();
        assertFalse(dialog.isShown());
        // Dismissing the dialog records invitation_draw_money as the host's last event.
        assertEquals("invitation_draw_money", host.events.get(host.events.size() - 1).name);

        edit(d -> {
            // match is taken back from the saved copy before its end is set to yesterday, so the
            // start time from above does not carry over; an ended contest shows the fourth tab and
            // the image.
            d.add("match", saved.getAsJsonObject("match").deepCopy());
            match(d).addProperty("play_end_time", LocalDate.now().minusDays(1) + " 15:00:00");
        });
        page = page();
        assertEquals("已参赛", tab(page, 3));
        assertNotNull(withdraw(page).findViewById(R.id.img_mock_trade_match_wx));
    }

    @Test
    public void headerRanksCardAndPullToRefresh() {
        edit(d -> {
            // rank 101 shows as 100+, and is_gain 0 turns the card button into 体验卡, whose click
            // reaches no host action.
            mine(d).addProperty("rank", 101);
            mine(d).addProperty("is_gain", 0);
        });
        ContestInvitationActivity page = page();
        assertEquals("100+", text(page, R.id.invitedRank));
        assertEquals("体验卡", text(page, R.id.hasTryCard));
        page.findViewById(R.id.hasTryCard).performClick();
        assertTrue(host.actions.isEmpty());

        edit(d -> {
            mine(d).addProperty("rank", 0);
            d.add("invitations", new JsonArray());
        });
        // After rank 0 and an empty invitations list, a pull refresh shows -- and empties both
        // first tabs; the first tab's footer reads 暂无邀请.
        TestHost.pull(page.findViewById(R.id.smartRefreshLayout), 1000);
        await(() -> "--".equals(text(page, R.id.invitedRank)) && rows(list(page, 0)) == 0 && rows(list(page, 1)) == 0);
        assertEquals("暂无邀请", last(list(page, 0)));
    }

    @Test
    public void pageTapsReachTheHost() {
        ContestInvitationActivity page = page();
        // With the default data the card button opens the personal home of user 3002, and the
        // three share buttons each send the invite share with targetPage 1, in tap order.
        page.findViewById(R.id.hasTryCard).performClick();
        for (int id : new int[]{R.id.wechatLayout, R.id.wechatComebtLayout, R.id.weiboLayout}) {
            page.findViewById(id).performClick();
        }
        assertEquals(asList("lcs_personal_home {p_uid=3002}",
                "SHARE_FROM_WEIXIN_ACTION " + share(1, "invitation_invite"),
                "SHARE_FROM_WEIXIN_CIRCLE_ACTION " + share(1, "invitation_invite"),
                "SHARE_FROM_WEIBO_ACTION " + share(1, "invitation_invite")), calls());
        // The description opens the reward detail and records invitation_detail.
        page.findViewById(R.id.invitationDesc).performClick();
        assertEquals(BonusDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("invitation_detail", host.events.get(host.events.size() - 1).name);
    }

    @Test
    public void invitationRowPerStatus() {
        ContestInvitationActivity page = page();
        RecyclerView list = list(page, 0);
        List<List<String>> shown = new ArrayList<>();
        // Rows 0 to 3 cover four statuses; the planner icon shows only on row 2, and the remind
        // button is tapped on rows 0 to 2.
        for (int i = 0; i < 4; i++) {
            View row = row(list, i);
            shown.add(shown(row));
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.plannerIcon).getVisibility());
            if (i < 3) row.findViewById(R.id.item_remind).performClick();
        }
        assertEquals(asList("提醒报名", "阿杰", "138****2201"), shown.get(0).subList(0, 3));
        // The fourth text is a time as MM-dd HH:mm followed by the status, e.g. 07-23 10:15感兴趣.
        assertTrue(shown.get(0).get(3).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d感兴趣"));
        assertEquals(asList("提醒参赛", "晨曦投资"), shown.get(1).subList(0, 2));
        assertTrue(shown.get(1).get(3).endsWith("已报名"));
        assertEquals(asList("围观", "短线快刀"), shown.get(2).subList(0, 2));
        assertTrue(shown.get(2).get(3).endsWith("已参赛"));
        assertEquals("--", shown.get(3).get(1));
        // Rows 0 and 1 remind through WeChat shares to pages 1 and 0, while row 2's 围观 opens
        // player 1005 instead.
        assertEquals(asList("SHARE_FROM_WEIXIN_ACTION " + share(1, "invitation_remind_sign_up"),
                "SHARE_FROM_WEIXIN_ACTION " + share(0, "invitation_remind_enter")), calls());
        assertPlayerPage(page, "1005", "invitation_view");
    }

    @Test
    public void rewardRowsAndEmptyFirstPage() {
        BonusDetailActivity detail = open(BonusDetailActivity.class, new Intent());
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        await(() -> rows(list) == 10);
        View plain = row(list, 4);
        // Row 4 shows amount, kind, user and 围观 with the planner icon, while row 2 hides the icon.
        assertEquals(asList("￥2.00", "好友报名奖励", "小鱼儿", "围观"), shown(plain));
        assertEquals(View.VISIBLE, plain.findViewById(R.id.plannerIcon).getVisibility());
        View friend = row(list, 2);
        assertEquals(View.GONE, friend.findViewById(R.id.plannerIcon).getVisibility());
        friend.findViewById(R.id.item_onlookers).performClick();
        assertPlayerPage(detail, "1005", "invitation_detail_view");
        // row binds a fresh holder on each call, so the vip flag set now is read on the next bind
        // and hides the icon.
        host.vip = true;
        assertEquals(View.GONE, row(list, 4).findViewById(R.id.plannerIcon).getVisibility());

        // With an empty rewards list, a pull refresh shows the empty view and no rows.
        edit(d -> d.add("rewards", new JsonArray()));
        TestHost.pull(detail.findViewById(R.id.smartrefreshlayout), 1000);
        View empty = detail.findViewById(R.id.emptyView);
        await(empty::isShown);
        assertEquals(0, rows(list));
    }

    /** Scrolls to the end while every request fails, then back to the top. */
    private static void failedLoadMore(RecyclerView list) {
        // While the runnable runs, every request fails at once through the executor passed here,
        // so the scroll to the end ends in one failed load.
        withExecutor((request, callback) -> callback.fail(new ErrorInfo()), () -> {
            list.scrollBy(0, 100000);
            idle();
        });
        // Back at the top, so the caller's next scrollBy reaches the end again.
        list.scrollBy(0, -100000);
    }

    private static ContestInvitationActivity page() {
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.myInvitationPage).performClick();
        // The intent the main page started is checked for DATE and then opened, so the page gets
        // the same extras it would in the app.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DATE, intent.getStringExtra("date"));
        ContestInvitationActivity page = open(ContestInvitationActivity.class, intent);
        // Both first lists loaded, so that no first answer lands after a later refresh's.
        await(() -> text(page, R.id.rewardTxt).startsWith("￥") && list(page, 0) != null && rows(list(page, 0)) > 0
                && list(page, 1) != null && rows(list(page, 1)) > 0);
        return page;
    }

    private static RecyclerView list(ContestInvitationActivity page, int tab) {
        ViewPager pager = page.findViewById(R.id.invitationViewpager);
        // Null until the pager has its adapter and the fragment its view, which the await in page
        // relies on.
        Fragment fragment = pager.getAdapter() == null ? null : ((CommonPagerAdapter) pager.getAdapter()).getItem(tab);
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.recyclerView);
    }

    private static int rows(RecyclerView list) {
        // One adapter item is taken off as the footer, so a list that shows only the footer gives
        // 0.
        return list.getAdapter().getItemCount() - 1;
    }

    /** The footer's text once the list is at its end. */
    private static String last(RecyclerView list) {
        List<String> texts = texts(list);
        // Empty when the list shows no text.
        return texts.isEmpty() ? "" : texts.get(texts.size() - 1);
    }

    private static View row(RecyclerView list, int position) {
        // A holder of view type 0 is created and bound outside the list, so any position can be
        // read without scrolling to it; the holder is never attached.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The texts of a detached row's visible views, in order. */
    private static List<String> shown(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, and an empty TextView adds nothing,
        // so indexes into the result shift with the data.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).length() > 0) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(shown(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static String text(ContestInvitationActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String tab(ContestInvitationActivity page, int index) {
        // String.valueOf makes a null tab text read as "null".
        return String.valueOf(((TabLayout) page.findViewById(R.id.viewindicator)).getTabAt(index).getText());
    }

    private static View withdraw(ContestInvitationActivity page) {
        page.findViewById(R.id.invitationWithdraw).performClick();
        idle();
        // The dialog is looked up among the fragments after idle lets its show complete; finding
        // none gives an AssertionError.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MatchUnFinishDialog) return f.getView();
        }
        throw new AssertionError("no dialog");
    }

    private void assertPlayerPage(android.app.Activity from, String account, String event) {
        // Takes the next started intent off the queue, so each call checks one navigation.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PlayerDynamicH5Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(account, intent.getStringExtra("account_id"));
        assertEquals(event, host.events.get(host.events.size() - 1).name);
    }

    /**
     * Builds the params text a share call should carry, compared with the host's record as
     * Map.toString output.
     */
    private static String share(int targetPage, String track) {
        Map<String, Object> params = new HashMap<>();
        params.put("from", "tixingcansai");
        params.put("date", DATE);
        params.put("targetPage", targetPage);
        params.put("trackAction", track);
        return params.toString();
    }

    private List<String> calls() {
        List<String> calls = new ArrayList<>();
        // Each recorded action becomes its name, a space and its params' toString, in call order.
        for (RouterManager.Call call : host.actions) calls.add(call.name + " " + call.params);
        return calls;
    }

    private static JsonObject match(JsonObject data) {
        return data.getAsJsonObject("match");
    }

    private static JsonObject mine(JsonObject data) {
        return data.getAsJsonObject("my_invited");
    }

    private static void edit(Consumer<JsonObject> change) {
        // Edits hold the ContestApiServer class lock, so they do not interleave with code that
        // takes the same lock.
        synchronized (ContestApiServer.class) {
            change.accept(ContestApiServer.data());
        }
    }
}
