/*
 * Exercises the match countdown page against the in-process contest API server's "match" record.
 * setUp keeps a handle on that record and its start time, and restore writes both back, because
 * every test edits data the server shares. openBeforeStart moves the start 90 s ahead, opens the
 * page from the main screen's countdown entry and waits for the digits. Tests then read the four
 * digit views, advance the simulated main-thread clock with seconds(n), and check what the page
 * reported to the test router.
 */
package com.sina.lcs.stockcontest;

import static com.sina.lcs.stockcontest.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sina.fennenix.lcs_router.RouterManager;
import com.sina.lcs.stockcontest.apiserver.ContestApiServer;
import com.sina.lcs.stockcontest.ui.activity.MainActivity;
import com.sina.lcs.stockcontest.ui.activity.MatchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    private RouterManager router;
    private JsonObject match;
    private String start;

    @Before
    public void setUp() {
        router = TestHost.router();
        // match is the object held inside the server data, so changing it changes what the server
        // answers until restore runs.
        match = ContestApiServer.data().getAsJsonObject("match");
        start = match.get("play_start_time").getAsString();
    }

    @After
    public void restore() {
        // Re-adding under "match" matters because the failed-refresh test removes the record from
        // the server data.
        match.addProperty("play_start_time", start);
        ContestApiServer.data().add("match", match);
    }

    /** Opens the page from MainActivity with the start 90 s after the server's time. */
    private MatchActivity openBeforeStart() {
        // Now plus 90 s in the stored format gives the countdown a known ceiling of 90 seconds.
        match.addProperty("play_start_time", LocalDateTime.now().plusSeconds(90)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        MainActivity main = TestHost.open(MainActivity.class, null);
        TestHost.withText(main.getWindow().getDecorView(), "比赛倒计时").performClick();
        MatchActivity page = TestHost.open(MatchActivity.class, shadowOf(main).getNextStartedActivity());
        // The digits cannot be parsed by left() while the seconds view still reads "--".
        await(() -> !"--".equals(text(page, R.id.tv_match_second)));
        return page;
    }

    private static String text(MatchActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String digits(MatchActivity page) {
        return text(page, R.id.tv_match_day) + " " + text(page, R.id.tv_match_hour) + " "
                + text(page, R.id.tv_match_minite) + " " + text(page, R.id.tv_match_second);
    }

    /** The seconds that the digits show. */
    private static long left(MatchActivity page) {
        String[] d = digits(page).split(" ");
        // Folds days, hours, minutes and seconds into seconds, e.g. "0 0 1 29" gives
        // ((0*24+0)*60+1)*60+29 = 89.
        return ((Long.parseLong(d[0]) * 24 + Long.parseLong(d[1])) * 60 + Long.parseLong(d[2])) * 60 + Long.parseLong(d[3]);
    }

    private static void seconds(long n) {
        // Runs the main looper's tasks that fall due within n seconds of simulated time, which is
        // what moves the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    @Test
    public void countsDownFromServerTimeThenHandsOverToMarket() {
        MatchActivity page = openBeforeStart();
        long left = left(page);
        // A few seconds of slack cover the time between writing the start and the page reading the
        // server's time.
        assertTrue(left + " s", left <= 90 && left >= 85);
        seconds(1);
        assertEquals(left - 1, left(page));

        page.findViewById(R.id.mock_trade_match_market_rules).performClick();
        page.findViewById(R.id.tv_match_invitation).performClick();
        // Router actions are kept in call order, so index 0 is the rules link and index 1 the
        // invitation share.
        Map<String, ?> rules = router.actions.get(0).params;
        assertEquals("turn_to_link", router.actions.get(0).name);
        assertEquals(false, rules.get("isShowShare"));
        assertEquals(false, rules.get("isClose"));
        assertEquals("my_game_invite", router.events.get(0).name);
        assertEquals("SHARE_FROM_ACTION", router.actions.get(1).name);
        assertEquals(router.matchTime, router.actions.get(1).params.get("date"));

        // At zero it reloads; the server's time is now past the start.
        match.addProperty("play_start_time", start);
        // With the start set back to its past value, the reload at zero sees the match under way
        // and hands over to the market.
        seconds(90);
        await(page::isFinishing);
        assertEquals("turn_to_matchmarket", router.actions.get(2).name);
        assertEquals(true, router.actions.get(2).params.get("gameStart"));
    }

    @Test
    public void showTimerDownFillsEachUnitFromItsThreshold() {
        MatchActivity page = openBeforeStart();
        // Worked case: 90061 = 86400 + 3600 + 60 + 1, so every unit shows 1; 86399 is one second
        // short of a day, giving 0 23 59 59.
        long[] in = {90061, 86399, 3600, 60, 0};
        String[] out = {"1 1 1 1", "0 23 59 59", "0 1 0 0", "0 0 1 0", "0 0 0 0"};
        for (int i = 0; i < in.length; i++) {
            page.showTimerDown$stockcontest(in[i]);
            assertEquals(out[i], digits(page));
        }
        // Showing zero directly must not trigger the hand-over that the real countdown does.
        assertTrue(router.actions.isEmpty());
    }

    @Test
    public void failedRefreshShowsMessageEndsRefreshAndStopsTimer() {
        MatchActivity page = openBeforeStart();
        String shown = digits(page);
        // With no "match" record the refresh request cannot succeed.
        ContestApiServer.data().remove("match");
        ViewGroup refresh = page.findViewById(R.id.refresh_stock_contest_match);
        TestHost.pull(refresh, 1000);
        await(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // A translation back to 0 shows the pull-to-refresh ended after the failure.
        assertEquals(0f, refresh.getChildAt(0).getTranslationY(), 0f);
        seconds(1);
        // Unchanged digits one simulated second later show the timer was stopped.
        assertEquals(shown, digits(page));
    }
}
