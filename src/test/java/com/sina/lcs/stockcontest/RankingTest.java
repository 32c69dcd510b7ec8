/*
 * Exercises the five-tab ranking activity, whose ViewPager fragments each hold a
 * SmartRefreshLayout around a RecyclerView filled from the contest API server. view(tab) reads a
 * tab's fragment view without selecting it, while page(tab) selects the tab first, and the tests
 * show a tab gets its adapter only once it is shown. types() sums up a list as a run-length string
 * of row view types, and loadMore scrolls to the end and replays a drag to fetch the next page.
 * withPlayers edits the server's shared players array and restores a deep copy afterwards;
 * withExecutor answers requests inside a block in place of the server.
 */
package com.sina.lcs.stockcontest;

import static com.sina.lcs.stockcontest.TestHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.fennenix.lcs_router.RouterManager;
import com.sina.lcs.stockcontest.apiserver.ContestApiServer;
import com.sina.lcs.stockcontest.business.listrank.PlayerListRankActivity;
import com.sina.lcs.stockcontest.business.playerdynamic.PlayerDynamicH5Activity;
import com.sina.lcs.stockcontest.model.RankTotalModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.function.Consumer;

import fennenix.sina.com.cn.baseframework.network.ErrorInfo;
import fennenix.sina.com.cn.baseframework.network.callback.RequestCallback;
import fennenix.sina.com.cn.baseframework.network.executor.HttpRequestExecutor;
import fennenix.sina.com.cn.baseframework.network.model.DataWapper;

/** The five ranking lists. Native graphics measure text, so a list at its end cannot scroll and a drag loads more. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RankingTest {
    /**
     * Set by every open(), so helpers and tests always act on the most recently opened activity.
     */
    private PlayerListRankActivity activity;

    private void open(int tab) {
        activity = TestHost.open(PlayerListRankActivity.class, new Intent().putExtra("RankType", tab));
    }

    /** The tab's page, not shown by this. */
    private View view(int tab) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // instantiateItem yields the tab's fragment, whose view can then be read without making
        // that tab current.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
    }

    /** Shows the tab and gives its page. */
    private View page(int tab) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(tab);
        idle();
        return view(tab);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search in child order; gives the first view of the type, or null when none
        // exists.
        if (type.isInstance(view)) return (T) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The rows' view types, a run of n equal types written as type*n. */
    private static String types(View page) {
        RecyclerView.Adapter<?> adapter = find(page, RecyclerView.class).getAdapter();
        StringBuilder out = new StringBuilder();
        // Worked case: types 9,4,4,12 give "9", then "4*2" when the type changes, then "12" at the
        // end; run is reset to 0 after each append and the loop's run++ makes it 1 again.
        for (int i = 0, run = 1; i < adapter.getItemCount(); i++, run++) {
            int type = adapter.getItemViewType(i);
            if (i + 1 < adapter.getItemCount() && adapter.getItemViewType(i + 1) == type) continue;
            out.append(out.length() > 0 ? " " : "").append(type).append(run > 1 ? "*" + run : "");
            run = 0;
        }
        return out.toString();
    }

    private static int rows(View page) {
        return find(page, RecyclerView.class).getAdapter().getItemCount();
    }

    /** Drags the list up at its end, as the user asks for more, and waits till the load ends. */
    private static void loadMore(View page) {
        // Scrolling far past the end leaves the list unable to scroll further, so the drag below
        // is taken as load more instead of refresh.
        find(page, RecyclerView.class).scrollBy(0, 1000000);
        SmartRefreshLayout layout = find(page, SmartRefreshLayout.class);
        // Down at y 1000, move and up at y 300: a 700-pixel upward drag on the layout.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 1000}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            layout.onTouchEvent(MotionEvent.obtain(0, 0, step[0], 0, step[1], 0));
        }
        // The content's translation returns to 0 once the load ends and the footer closes.
        await(() -> layout.getChildAt(0).getTranslationY() == 0);
    }

    private static boolean shown(View page, String text) {
        return withText(page, text) != null;
    }

    private static void click(View page, String text) {
        // Rows arrive asynchronously, so the text is awaited before clicking it.
        await(() -> shown(page, text));
        withText(page, text).performClick();
        idle();
    }

    private static String last(RouterManager router) {
        // The name of the most recent router action, or null if there is none yet.
        return router.actions.isEmpty() ? null : router.actions.get(router.actions.size() - 1).name;
    }

    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    /** Runs the check with the server's players changed, then puts them back. */
    private static void withPlayers(Consumer<JsonArray> change, Runnable check) {
        JsonObject data = ContestApiServer.data();
        JsonArray saved;
        // Change and restore both hold the ContestApiServer class lock, so they don't interleave
        // with other code synchronizing on it.
        synchronized (ContestApiServer.class) {
            // The deep copy keeps the saved array unaffected by the change applied next.
            saved = data.getAsJsonArray("players").deepCopy();
            change.accept(data.getAsJsonArray("players"));
        }
        try {
            check.run();
        } finally {
            synchronized (ContestApiServer.class) {
                data.add("players", saved);
            }
        }
    }

    @Test
    public void eachTabLoadsItsListWhenFirstShown() {
        RouterManager router = loggedIn();
        open(2);
        // Both arrays are indexed by tab: the user's own ranking line and one value from the top
        // row.
        String[] own = {"我的排行:第7名", "我的排行:第5名", "我的排行:第2名", "我在好友中排行:第3名", "我的排行:第6名"};
        String[] top = {"28.74%", "4.40%", "2.60%", "价值猎手", "22"};
        // Tab 2 is the one opened; every other tab must still have no adapter until page() shows
        // it.
        for (int tab : new int[]{2, 0, 1, 3, 4}) {
            if (tab != 2) assertNull(find(view(tab), RecyclerView.class).getAdapter());
            View shown = page(tab);
            await(() -> shown(shown, own[tab]) && shown(shown, top[tab]));
        }
        View total = page(0);
        click(total, "¥99 订阅");
        // The subscribe button on the total list ends in a buy action for player 1002.
        assertEquals("buy_player_dynamic 1002", last(router) + " " + router.actions.get(router.actions.size() - 1).params.get("relation_id"));
        click(total, "围观");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerDynamicH5Activity.class.getName() + " 1002", next.getComponent().getClassName() + " " + next.getStringExtra("account_id"));
    }

    @Test
    public void eachListWrapsItsRowsWithOwnRowDividerAndEndMarker() {
        loggedIn();
        withPlayers(players -> {
            for (int i = 0; i < 100; i++) {
                // Adds 100 copies of player 5 with ids 3000 to 3099, each also made a friend of
                // player 0, so every list spans several pages.
                JsonObject player = players.get(5).getAsJsonObject().deepCopy();
                player.addProperty("account_id", "" + (3000 + i));
                players.add(player);
                players.get(0).getAsJsonObject().getAsJsonArray("friends").add("" + (3000 + i));
            }
        }, () -> {
            open(0);
            // Per tab, runs of view types after loading to the end, e.g. one 9, twenty 4s, one 12,
            // twenty 4s and a final 13.
            String[] expected = {"9 4*20 12 4*20 13", "10 2*20 12 3*20 13", "11 0*50 12 1*50 13", "7 6*30 13",
                    "8 5*10 12 5*10 13"};
            for (int tab = 0; tab < 5; tab++) {
                View page = page(tab);
                await(() -> rows(page) > 0);
                while (!types(page).endsWith(" 13")) loadMore(page);
                loadMore(page);
                assertEquals(expected[tab], types(page));
                RecyclerView list = find(page, RecyclerView.class);
                RecyclerView.Adapter adapter = list.getAdapter();
                // Every row of type 12 or above must have the row just before it bound with its
                // view_bottom gone.
                for (int i = 2; i < adapter.getItemCount(); i++) {
                    if (adapter.getItemViewType(i) < 12) continue;
                    RecyclerView.ViewHolder above = adapter.createViewHolder(list, adapter.getItemViewType(i - 1));
                    adapter.bindViewHolder(above, i - 1);
                    assertEquals(tab + ":" + i, View.GONE, above.itemView.findViewById(R.id.view_bottom).getVisibility());
                }
            }
        });
    }

    @Test
    public void failedLoadMoreKeepsTheRowsAndAsksForTheSamePageAgain() {
        loggedIn();
        open(0);
        // Indexed by tab; tab 3 is not tried here, so its entry is null.
        String[] expected = {"9 4*12", "10 2*12", "11 0*12", null, "8 5*10 12 5*2"};
        for (int tab : new int[]{0, 1, 2, 4}) {
            View page = page(tab);
            await(() -> rows(page) > 0);
            int before = rows(page);
            // An answer without data leaves the row count unchanged, and the real load that
            // follows gives the types expected for that tab.
            withExecutor((request, callback) -> callback.success(new DataWapper<>()), () -> loadMore(page));
            assertEquals(before, rows(page));
            loadMore(page);
            assertEquals(expected[tab], types(page));
        }
    }

    @Test
    public void visitorGetsLoginPanelAndLoginReloadsShownTabsWithTheNewAccount() {
        RouterManager router = router();
        // A visitor opening the friends tab sees the login panel, and that list stays empty.
        open(3);
        View friends = view(3);
        assertTrue(shown(friends, "登录后查看好友排行"));
        View invite = page(4);
        await(() -> rows(invite) > 0);
        // The invite tab still loads for a visitor, starting with a type-14 row and ten type-5
        // rows.
        assertTrue(types(invite).startsWith("14 5*10"));
        assertEquals(0, rows(friends));
        page(3);
        click(friends, "登录");
        assertEquals("loginAction justLogin", last(router) + " " + router.actions.get(0).params.get("login"));
        // After login, both tabs already shown reload with the user's own rank.
        await(() -> shown(friends, "我在好友中排行:第3名") && shown(invite, "我的排行:第6名"));
        // The total tab, never shown, is still not loaded; showing it then loads it for the new
        // account.
        assertNull(find(view(0), RecyclerView.class).getAdapter());
        View total = page(0);
        await(() -> shown(total, "我的排行:第7名"));
    }

    @Test
    public void failuresShowTheNetworkViewOrReportTheLostLogin() {
        RouterManager router = loggedIn();
        // A non-numeric all_rate for one player makes every tab show the network view.
        withPlayers(players -> players.get(1).getAsJsonObject().addProperty("all_rate", "x"), () -> {
            open(0);
            for (int tab = 0; tab < 5; tab++) {
                View page = page(tab);
                await(() -> page.findViewById(R.id.ll_network).getVisibility() == View.VISIBLE);
            }
        });
        // Only the total tab is checked for a non-boolean is_subscription value.
        withPlayers(players -> players.get(1).getAsJsonObject().addProperty("is_subscription", "yes"), () -> {
            open(0);
            View page = page(0);
            await(() -> page.findViewById(R.id.ll_network).getVisibility() == View.VISIBLE);
        });
        // Account 9999 gets no rank: the router receives ON_REQUEST_RESPONSE with -1001, yet the
        // week list and its week number still show.
        router.accountId = "9999";
        open(1);
        View week = view(1);
        await(() -> "ON_REQUEST_RESPONSE".equals(last(router)) && rows(week) > 0);
        assertEquals(-1001, router.actions.get(0).params.get("ON_REQUEST_RESPONSE"));
        assertEquals("14 2*10", types(week));
        assertTrue(shown(week, "第3周"));
    }

    @Test
    public void dayTabMovesBetweenTheContestStartAndToday() {
        loggedIn();
        open(2);
        View page = view(2);
        TextView label = page.findViewById(R.id.tv_week_time);
        // The day tab starts on today's date.
        await(() -> day(0).contentEquals(label.getText()) && shown(page, "我的排行:第2名"));
        page.findViewById(R.id.re_next).performClick();
        // Next from today doesn't move, so today is the last day.
        assertEquals(day(0), label.getText().toString());
        // Before, before, next, next move the date to -1, -2, -1 and 0 days; the user has no rank
        // on the day before today, so it shows "--".
        int[] offsets = {-1, -2, -1, 0};
        String[] own = {"我的排行:第--名", "我的排行:第4名", "我的排行:第--名", "我的排行:第2名"};
        for (int i = 0; i < 4; i++) {
            int at = i;
            page.findViewById(i < 2 ? R.id.re_bfore : R.id.re_next).performClick();
            await(() -> day(offsets[at]).contentEquals(label.getText()) && shown(page, own[at]));
            if (at == 0) {
                // Refreshed, a day without the user's rate shows "--" for it, as when first loaded.
                SmartRefreshLayout layout = find(page, SmartRefreshLayout.class);
                pull(layout, 1000);
                await(() -> layout.getChildAt(0).getTranslationY() == 0);
                assertEquals("--", ((TextView) page.findViewById(R.id.tv_day_shou_yi_lv)).getText().toString());
            }
        }
        page.findViewById(R.id.re_rili).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate start = LocalDate.now().minusDays(20);
        // DatePicker months count from 0, hence the -1.
        picker.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> page.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // Twenty days back the list is empty, and before from there doesn't move, so it is the
        // first day.
        assertEquals("0 " + day(-20), rows(page) + " " + label.getText());
        page.findViewById(R.id.re_bfore).performClick();
        assertEquals(day(-20), label.getText().toString());
    }

    @Test
    public void dayTabMovesWhenTheServerNamesNoDay() {
        loggedIn();
        HttpRequestExecutor http = new HttpRequestExecutor();
        // Passes each request to a real HttpRequestExecutor but clears search_day in the answer
        // before handing it on.
        withExecutor((request, callback) -> http.execute(request, new RequestCallback<DataWapper<RankTotalModel>>() {
            public void success(DataWapper<RankTotalModel> answer) {
                answer.data.setSearch_day(null);
                callback.success(answer);
            }

            public void fail(ErrorInfo error) {
                callback.fail(error);
            }
        }), () -> {
            open(2);
            View page = view(2);
            await(() -> shown(page, "我的排行:第2名"));
            page.findViewById(R.id.re_bfore).performClick();
            // Without a day from the server, before still moves to the previous day, where the
            // rank shows "--".
            await(() -> shown(page, "我的排行:第--名"));
        });
    }

    @Test
    public void weekSwitcherStaysWithinTheContestWeeks() {
        loggedIn();
        open(1);
        View page = view(1);
        TextView number = page.findViewById(R.id.tv_week_number);
        await(() -> "第3周".contentEquals(number.getText()) && shown(page, "我的排行:第5名"));
        // A row's holder, once bound to the subscribed fifth, shows the button again for the first.
        RecyclerView list = find(page, RecyclerView.class);
        // One holder of view type 2 is bound to the subscribed row at position 5, then reused for
        // position 1.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 2);
        list.getAdapter().bindViewHolder(holder, 5);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.btn_buy).getVisibility());
        list.getAdapter().bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.btn_buy).getVisibility());
        // The week's range reads from six days ago to today, dates joined by dots.
        assertTrue(shown(page, day(-6).replace('-', '.') + "-" + day(0).replace('-', '.')));
        page.findViewById(R.id.img_next).performClick();
        // Next from week 3 doesn't move, so it is the last week.
        assertEquals("第3周", number.getText().toString());
        page.findViewById(R.id.img_before).performClick();
        await(() -> shown(page, "我的排行:第9名"));
        page.findViewById(R.id.img_before).performClick();
        await(() -> shown(page, "我的排行:第3名"));
        page.findViewById(R.id.img_before).performClick();
        // Before from week 1 doesn't move, so it is the first week.
        assertEquals("第1周", number.getText().toString());
    }
}
