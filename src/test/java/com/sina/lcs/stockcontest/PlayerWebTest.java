package com.sina.lcs.stockcontest;

import static com.sina.lcs.stockcontest.TestHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.sina.fennenix.lcs_router.RouterManager;
import com.sina.lcs.stockcontest.business.playerdynamic.PlayerDynamicAboutActivity;
import com.sina.lcs.stockcontest.business.playerdynamic.PlayerDynamicActivity;
import com.sina.lcs.stockcontest.business.playerdynamic.PlayerDynamicH5Activity;
import com.sina.lcs.stockcontest.ui.activity.H5ControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowJsResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/** The player's web page, its JS bridge and native links, the link controller and the about page. */
@RunWith(RobolectricTestRunner.class)
public class PlayerWebTest {
    /**
     * The URL the page loads for account 1002 and match 1; prompts from this page are acted on,
     * while the same prompt from another host is cancelled.
     */
    static final String PAGE = "https://niu.stockgame.example/lcs/wap/oneMillionStockGod.html#/PlayerHomePage?account_id=1002&match_id=1";
    static final String LINK = "https://niu.stockgame.example/about.html";

    static WebView page(PlayerDynamicH5Activity activity) {
        return activity.findViewById(R.id.webview);
    }

    static PlayerDynamicH5Activity openPage() {
        return open(PlayerDynamicH5Activity.class, new Intent().putExtra("account_id", "1002"));
    }

    /** Whether the page's prompt was handled, and how it was answered: confirm, cancel or null (left open). */
    static String prompt(WebView web, String url, String message) {
        // The listener does nothing, so the result's state comes only from the client: confirm
        // shows in getResult, cancel in the shadow's wasCancelled, e.g. "true confirm".
        JsPromptResult result = new JsPromptResult(r -> { });
        boolean handled = shadowOf(web).getWebChromeClient().onJsPrompt(web, url, message, "", result);
        return handled + " " + (result.getResult() ? "confirm" : ((ShadowJsResult) Shadow.extract(result)).wasCancelled() ? "cancel" : null);
    }

    static String nativeLink(String scheme, String params) {
        // Encoding keeps braces, quotes and colons of the JSON intact inside the query string.
        return scheme + "://open?params=" + Uri.encode(params);
    }

    @Test
    public void playerPageLoadsWithTokenCookiesAndReloadsOnPull() {
        RouterManager router = loggedIn();
        router.clientToken = "ct1";
        router.token = "wb1";
        PlayerDynamicH5Activity activity = openPage();
        WebView web = page(activity);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // The expected cookie string, in the order the cookie manager returns it for PAGE, with an
        // empty token_fr.
        assertEquals("client_token=ct1; token_fr=; wb_token=wb1; fr=lcs_client_android", CookieManager.getInstance().getCookie(PAGE));
        // A logged-in user without vip gets this suffix; the vip test expects a different one.
        assertTrue(web.getSettings().getUserAgentString().endsWith("\\lcs_caidao_android_4.0.0"));
        // After navigating elsewhere, a pull reloads the player page, not the current URL.
        web.loadUrl(LINK);
        TestHost.pull(activity.findViewById(R.id.refresh_layout), 1000);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void jsPromptCallsReachTheHost() {
        RouterManager router = loggedIn();
        router.vip = true;
        PlayerDynamicH5Activity activity = openPage();
        WebView web = page(activity);
        for (String call : new String[]{"{name:'stockdetail',param:{symbol:'sh600519'}}", "{name:'addstock',param:{symbol:'sz300750'}}",
                "{name:'mockBuy',param:{symbol:'sh600036',type:'2'}}", "{name:'buyMatch',param:{account_id:'1002',name:'lcs_价值猎手',type:'1'}}",
                "{name:'login',param:{}}", "{name:'showMatchAll',param:{account_id:'1002'}}", "{name:'newToast',param:{message:'已订阅'}}"}) {
            // The call itself is the assertion message, so a failure names the call that was not
            // confirmed.
            assertEquals(call, "true confirm", prompt(web, PAGE, call));
        }
        // A page the player's page links to calls nothing; a message that is not JSON is answered too.
        assertEquals("true cancel", prompt(web, LINK.replace("niu.stockgame", "other"), "{name:'login',param:{}}"));
        assertEquals("true cancel", prompt(web, PAGE, "not json"));
        List<String> actions = new ArrayList<>();
        // TreeMap orders the params so the strings compare the same whatever order the map has.
        for (RouterManager.Call action : router.actions) actions.add(action.name + new TreeMap<>(action.params));
        // Seven calls give five actions: showMatchAll starts the dynamics list and newToast shows
        // a toast instead of going through the router.
        assertEquals(Arrays.asList("stock_detail{symbol=sh600519}", "add_stock{symbol=sz300750}",
                "stock_buy_sell{mockBuySymbol=sh600036, mockType=2}", "buy_player_dynamic{relation_id=1002, title=lcs_价值猎手}",
                "loginAction{login=justLogin}"), actions);
        // buyMatch also records a click event carrying the player's name and the button text.
        assertEquals("NativeAppClick", router.events.get(0).name);
        assertEquals("lcs_价值猎手", router.events.get(0).params.get("lcs_name"));
        assertEquals("订阅", router.events.get(0).params.get("element_content"));
        Intent dynamics = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerDynamicActivity.class.getName(), dynamics.getComponent().getClassName());
        assertEquals("1002", dynamics.getStringExtra("account_id"));
        assertEquals("已订阅", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nativeSchemeLinksOpenTheControllerPerVip() {
        RouterManager router = router();
        router.vip = true;
        PlayerDynamicH5Activity activity = openPage();
        WebView web = page(activity);
        assertTrue(web.getSettings().getUserAgentString().endsWith("\\lcs_caidao_tj_android_4.0.0"));
        String vipLink = nativeLink("lcsjumpvipnative", "{}");
        // A vip-scheme link is taken over and opens the controller with the link as its data.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, vipLink));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5ControllerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(vipLink, opened.getDataString());
        assertNull(opened.getStringExtra("jumpnative"));
        String link = nativeLink("lcsjumpnative", "{}");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        // For a vip user the plain native link is loaded in the same WebView.
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        router.vip = false;
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        // Without vip the same link starts one activity with the "jumpnative" extra, and nothing
        // else is started.
        assertEquals("jumpnative", shadowOf(activity).getNextStartedActivity().getStringExtra("jumpnative"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void controllerOpensTheAboutPageWhichLoadsTheLinkAndCloses() {
        router();
        // Params with type "16.1" and a link make the controller open the about page for that
        // link.
        Intent link = new Intent().setData(Uri.parse(nativeLink("lcsjumpnative", "{\"type\":\"16.1\",\"link\":\"" + LINK + "\"}")));
        H5ControllerActivity controller = open(H5ControllerActivity.class, link);
        // The controller finishes once it has started the next screen.
        assertTrue(controller.isFinishing());
        Intent about = shadowOf(controller).getNextStartedActivity();
        PlayerDynamicAboutActivity page = open(PlayerDynamicAboutActivity.class, about);
        assertEquals(LINK, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.back_img).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void controllerJustClosesWithoutGoodParams() {
        router();
        // Four bad inputs: no data, no params, params that are not JSON, and type 16 with no link;
        // each must finish without starting anything.
        for (String uri : new String[]{null, "lcsjumpnative://open", "lcsjumpnative://open?params=%7Bnot", nativeLink("lcsjumpnative", "{type:'16'}")}) {
            Activity controller = open(H5ControllerActivity.class, new Intent().setData(uri == null ? null : Uri.parse(uri)));
            assertTrue(uri, controller.isFinishing());
            assertNull(shadowOf(controller).getNextStartedActivity());
        }
    }
}
