/*
 * Checks the app's utility classes, mostly with fixed inputs. Where a result depends on the clock,
 * such as relative times or the current week, the expected value is computed from the current time
 * in the same way. Tracking calls and host actions are read back from the events and actions lists
 * of the host router, which TestHost.router clears first. Tokens, fr and the app version are also
 * checked against that router.
 */
package com.sina.lcs.stockcontest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.animation.AnimationUtils;

import com.sina.fennenix.lcs_router.RouterManager;
import com.sina.lcs.stockcontest.business.playerdynamic.PlayerDynamicH5Activity;
import com.sina.lcs.stockcontest.utils.ActivityUtils;
import com.sina.lcs.stockcontest.utils.DateUtils;
import com.sina.lcs.stockcontest.utils.NumberUtils;
import com.sina.lcs.stockcontest.utils.StringUtils;
import com.sina.lcs.stockcontest.utils.TokenUtils;
import com.sina.lcs.stockcontest.utils.Track;
import com.sina.licaishi.commonuilib.widget.pickerview.utils.PickerViewAnimateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** The utilities that the jobs rest on: dates, numbers, names, tracking, host actions, tokens. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * Millisecond units used to place the relative-time cases before now.
     */
    private static final long MIN = 60000, HOUR = 60 * MIN, DAY = 24 * HOUR;

    @Test
    public void dayHelpersMoveAcrossMonthAndYearAndCompareTimes() {
        // initCalendar takes 1-based months: (2018, 3, 1) is March 1, and one day before it is
        // 2018-02-28, since 2018 is not a leap year.
        assertEquals("2018-02-28", DateUtils.getBeforeDayString(DateUtils.getBeforeDay(DateUtils.initCalendar(2018, 3, 1))));
        // One day after 2018-12-31 crosses the year into 2019-01-01.
        assertEquals("2019-01-01", DateUtils.getNextDayString(DateUtils.getAfterDay(DateUtils.initCalendar(2018, 12, 31))));
        assertEquals("2018-03-05", DateUtils.getPlayerRankTimeString(2018, 3, 5));
        // A date-only text parsed with a pattern that also needs a time gives null instead of
        // throwing.
        assertNull(DateUtils.string2Date("2018-03-05", "yyyy-MM-dd HH:mm:ss"));
        String early = "2018-07-23 09:00:00", late = "2018-07-23 09:00:01";
        assertTrue(DateUtils.isBefore(early, late));
        assertFalse(DateUtils.isBefore(late, early));
        assertFalse(DateUtils.isBefore(early, early));
        // An empty or null second time makes isBefore true, so a missing time counts as later than
        // any given time.
        assertTrue(DateUtils.isBefore(late, ""));
        assertTrue(DateUtils.isBefore(late, null));
        assertTrue(DateUtils.isAfter(late, early));
        assertFalse(DateUtils.isAfter(early, early));
        assertEquals("07-23 09:05", DateUtils.formatMMDDHHmm("2018-07-23 09:05:00"));
        // formatMMDDHHmm drops the year and the seconds; null gives an empty string.
        assertEquals("", DateUtils.formatMMDDHHmm(null));
    }

    @Test
    public void otherTimeTextsRelativeToNow() {
        // Under a minute gives the just-now text; 3 minutes 40 seconds is cut down to 3 minutes,
        // not rounded to 4.
        ago(5000, "刚刚", null);
        ago(3 * MIN + 40000, "3分钟前", null);
        ago(15 * MIN, "15分钟前", null);
        // Whether two hours ago was still today decides between the bare time and the yesterday
        // prefix, so the case holds shortly after midnight too.
        boolean today = DateUtils.Y_M_D.format(new Date(System.currentTimeMillis() - 2 * HOUR)).equals(DateUtils.Y_M_D.format(new Date()));
        ago(2 * HOUR, today ? "" : "昨天 ", DateUtils.H_M);
        // Three days back shows month, day and time; 400 days back and a time one day in the
        // future both show the full date.
        ago(3 * DAY, "", DateUtils.M_D_H_M);
        ago(400 * DAY, "", DateUtils.Y_M_D);
        ago(-DAY, "", DateUtils.Y_M_D);
        assertEquals("", DateUtils.newformatOtherTime("0000-00-00 00:00:00"));
    }

    /** newformatOtherTime of the time ms before now; a time in another year shows yyyy-MM-dd. */
    private static void ago(long ms, String expected, SimpleDateFormat format) {
        Date t = new Date(System.currentTimeMillis() - ms);
        SimpleDateFormat year = new SimpleDateFormat("yyyy");
        if (format != null) expected += format.format(t);
        // This check runs last so that it replaces any prefix built above, whatever the case
        // expected.
        if (!year.format(t).equals(year.format(new Date()))) expected = DateUtils.Y_M_D.format(t);
        assertEquals(expected, DateUtils.newformatOtherTime(DateUtils.Y_M_D_H_M_S.format(t)));
    }

    @Test
    public void numbersFormatWithSignsEmptyInputAndTheWeek() {
        // stringx100 multiplies by 100 and keeps two decimals: 0.1234 gives 12.34%; empty input
        // gives 0.00%.
        assertEquals("12.34%", NumberUtils.stringx100("0.1234"));
        assertEquals("20.00%", NumberUtils.stringx100("0.2"));
        assertEquals("-3.16%", NumberUtils.stringx100("-0.0316"));
        assertEquals("0.00%", NumberUtils.stringx100("0"));
        assertEquals("100.00%", NumberUtils.stringx100("1"));
        assertEquals("0.00%", NumberUtils.stringx100(""));
        // string2TwoPercnt does not multiply; it keeps two decimals and rounds 12.3456 up to
        // 12.35. null gives 0.00%.
        assertEquals("12.35%", NumberUtils.string2TwoPercnt("12.3456"));
        assertEquals("-1.20%", NumberUtils.string2TwoPercnt("-1.2"));
        assertEquals("5.00%", NumberUtils.string2TwoPercnt("5"));
        assertEquals("0.00%", NumberUtils.string2TwoPercnt(null));
        // string2TwoNumber cuts 1.239 to 1.23 rather than rounding to 1.24, unlike
        // string2TwoPercnt above; empty input gives 0.00.
        assertEquals("1.23", NumberUtils.string2TwoNumber("1.239"));
        assertEquals("14.90", NumberUtils.string2TwoNumber("14.9"));
        assertEquals("15.00", NumberUtils.string2TwoNumber("15"));
        assertEquals("0.00", NumberUtils.string2TwoNumber(""));
        // The trade rows show stringx100 of the weights' distance, whichever way it went.
        assertEquals("5.00%", NumberUtils.stringx100(NumberUtils.upDownPercent("0.30", "0.25")));
        // upDownPercent gives the distance without a sign: 0.30 and 0.25 give 0.05, shown as
        // 5.00%, and 0.1 to 0.3 gives 0.2, shown as 20.00% though the weight rose. Empty input
        // gives 0.00.
        assertEquals("20.00%", NumberUtils.stringx100(NumberUtils.upDownPercent("0.1", "0.3")));
        assertEquals("0.00", NumberUtils.upDownPercent("", "0.3"));
        DateTimeFormatter dots = DateTimeFormatter.ofPattern("yyyy.MM.dd");
        // The week runs from Monday to Sunday. LocalDate.with(DayOfWeek) stays inside the same ISO
        // week, so on a Sunday the start is the Monday six days earlier.
        assertEquals(LocalDate.now().with(DayOfWeek.MONDAY).format(dots), NumberUtils.getWeekStart());
        assertEquals(LocalDate.now().with(DayOfWeek.SUNDAY).format(dots), NumberUtils.getWeekEnd());

        // The examples fix the rule: "a_b_c" loses "a_", "abc_" loses only its trailing
        // underscore, and a name with no underscore is kept as it is.
        assertEquals("b_c", StringUtils.getShowName("a_b_c"));
        assertEquals("abc", StringUtils.getShowName("abc_"));
        assertEquals("abc", StringUtils.getShowName("abc"));
        assertEquals("", StringUtils.getShowName(null));
    }

    @Test
    public void trackSendsThePlainMapOrEveryVipKey() {
        RouterManager router = TestHost.router();
        HashMap<String, Object> plain = new HashMap<>();
        HashMap<String, Object> vip = new HashMap<>();
        vip.put(Track.PLAYER_NAME, "p");
        Track.CreateMapListener maps = new Track.CreateMapListener() {
            public HashMap<String, Object> createLCSMap() { return plain; }
            public HashMap<String, Object> createVipLCSMap() { return vip; }
        };
        // For a router that is not VIP, the event goes out under its own name with the plain map
        // itself; assertSame shows no copy is made.
        Track.doTrack("list_buy", maps);
        assertEquals("list_buy", router.events.get(0).name);
        assertSame(plain, router.events.get(0).params);

        router.vip = true;
        // With vip set, the event goes out under ACTION_NAME. The VIP map is filled out to 12
        // keys: the one player name that was given plus 11 more set to empty strings.
        Track.doTrack("list_buy", maps);
        Map<String, ?> sent = router.events.get(1).params;
        assertEquals(Track.ACTION_NAME, router.events.get(1).name);
        assertEquals(12, sent.size());
        assertEquals("p", sent.get(Track.PLAYER_NAME));
        for (String key : new String[]{Track.ELEMENT_CONTENT, Track.MESSAGE_TITLE, Track.LCS_NAME, Track.SYMBOL, Track.PAGE_TITLE,
                Track.SHARE_CHANNEL, Track.IDFA, Track.POSITION, Track.IMEI, Track.LOGIN, Track.UID}) {
            assertEquals(key, "", sent.get(key));
        }
        // A null listener sends nothing, so the count stays at 2.
        Track.doTrack("list_buy", null);
        assertEquals(2, router.events.size());
    }

    @Test
    public void hostActionsCarryTheirParamsAVisitorBuyingLogsInAndTokensFollowTheHost() {
        RouterManager router = TestHost.router();
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.turn2LcsPersonalHomeActivty(context, "u1");
        ActivityUtils.turn2BuySellStockActivity(context, "sh600000", "buy");
        ActivityUtils.turn2AddStockActivity(context, "sz000001");
        ActivityUtils.turn2StockDetailActivity(context, "sz000002");
        // The router starts as a visitor with empty tokens, so the client token is empty here.
        assertEquals("", TokenUtils.client_token());
        ActivityUtils.turn2BuyPlayerActivty(context, "week", "42");
        // The first call comes from a visitor and records the login action instead of the
        // purchase. By the second call the host has logged in, so buy_player_dynamic is recorded.
        // Seven calls therefore give six actions.
        ActivityUtils.turn2BuyPlayerActivty(context, "week", "42");
        String[][] expected = {{"lcs_personal_home", "{p_uid=u1}"}, {"stock_buy_sell", "{mockBuySymbol=sh600000, mockType=buy}"},
                {"add_stock", "{symbol=sz000001}"}, {"stock_detail", "{symbol=sz000002}"}, {"loginAction", "{login=justLogin}"},
                {"buy_player_dynamic", "{relation_id=42, title=week}"}};
        assertEquals(expected.length, router.actions.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], router.actions.get(i).name);
            // A TreeMap sorts the keys, so the string form of the params is compared in a fixed
            // order.
            assertEquals(expected[i][1], new TreeMap<>(router.actions.get(i).params).toString());
        }
        // The host logged in: the tokens are read again, with nothing cached.
        assertEquals("token-1001", TokenUtils.client_token());
        assertEquals("token-1001", TokenUtils.wb_actoken());
        assertEquals("1001", TokenUtils.s_uid());
        // fr and the app version are read straight from the router's fields.
        assertEquals(router.fr, TokenUtils.fr());
        assertEquals(router.appVersion, TokenUtils.getAppVersion());

        // Unlike the actions above, this call starts an activity directly with an explicit
        // component, carrying the id in the account_id extra.
        ActivityUtils.turn2PlayerDynamicH5Activty(context, "42");
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(PlayerDynamicH5Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("account_id"));
    }

    @Test
    public void pickerAnimatesOnlyFromTheBottom() {
        // setup is not needed here, since only the activity's resources are used.
        Activity context = Robolectric.buildActivity(Activity.class).get();
        // loadAnimation throws if an id names no animation resource, so these two calls prove the
        // ids resolve.
        AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true));
        AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false));
        assertEquals(R.anim.slide_in_bottom, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true));
        assertEquals(R.anim.slide_out_bottom, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false));
        // Top gravity gives -1 instead of an animation id.
        assertEquals(-1, PickerViewAnimateUtil.getAnimationResource(Gravity.TOP, true));
    }
}
