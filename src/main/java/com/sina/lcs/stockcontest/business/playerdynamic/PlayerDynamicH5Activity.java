/*
 * Shows a player's activity page as H5 content in a WebView and lets that page open native
 * screens. onCreate wires the views and WebView settings and reads the account id from the intent.
 * network then builds the page URL, stores it in base_url, writes token cookies for it through
 * buryToken and synCookies, and loads it; pull-to-refresh runs network again. The page calls into
 * the app through JavaScript prompts: MyWebChromeClient parses each prompt message as JSON and
 * hands it to dealJsPrompt, which maps a method name to a screen jump, a tracking call or a toast.
 * MyWebClient sends links with the app's jump schemes to H5ControllerActivity and loads every
 * other link in the same WebView.
 */
package com.sina.lcs.stockcontest.business.playerdynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.lcs.stockcontest.R;
import com.sina.lcs.stockcontest.model.CookieModel;
import com.sina.lcs.stockcontest.router.HostRouterHolder;
import com.sina.lcs.stockcontest.ui.activity.H5ControllerActivity;
import com.sina.lcs.stockcontest.utils.ActivityUtils;
import com.sina.lcs.stockcontest.utils.TokenUtils;
import com.sina.lcs.stockcontest.utils.Track;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;

import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc: 选手动态详情
 */
public class PlayerDynamicH5Activity extends Activity {

    private WebView mWebview;
    /**
     * True until the first progress callback; onCreate shows the loading dialog while it is set,
     * and MyWebChromeClient clears it after dismissing the dialog.
     */
    private boolean isInit = true;
    /**
     * Page URL last built by network; synCookies uses it as the cookie URL and host, and
     * onJsPrompt checks prompt origins against its host, so it must be set before either runs.
     */
    private String base_url;
    /**
     * getData overwrites account_id before the first load; match_id keeps this value and goes into
     * every URL as is.
     */
    private String account_id = "1";
    private String match_id = "1";
    private ImageView mBackImg;
    private SmartRefreshLayout mSmartRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_contest_activity_player_dynamic_h5);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        // initView must run before network, because network loads into mWebview and both WebView
        // clients have to be attached before the first load.
        initView();
        getData();
        if (isInit) {
            ProgressDialogUtil.showLoading(this);
        }
        network(Constants.STATUS_INIT);
    }

    private void getData() {
        // A missing extra gives null here, which StringBuilder later appends as the text null.
        account_id = getIntent().getStringExtra("account_id");
        Log.d("::LcsRouter", "PlayerDynamicH5Activity" + "---->account_id =" + account_id);

    }

    private void initView() {
        mBackImg = (ImageView) this.findViewById(R.id.iv_head_back);
        mSmartRefreshLayout = (SmartRefreshLayout) this.findViewById(R.id.refresh_layout);
        mWebview = (WebView) findViewById(R.id.webview);
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is closed at once, not when the page finishes; the URL is
                // then rebuilt, cookies are written again and the page reloads.
                mSmartRefreshLayout.finishRefresh();
                network(Constants.STATUS_REFRESH);
            }
        });
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes of app cache, kept under the app's cache directory.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
        // File access stays allowed, while scripts loaded from file URLs may not read other file
        // URLs.
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // setWebContentsDebuggingEnabled needs API 19, and it is switched on only when the app is
        // built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        String package_name = getPackageName();
        // The user agent gets one of three suffixes, each a backslash, a client tag and the app
        // version: one for this admin package name, one for VIP hosts and one for all others.
        if (package_name.equalsIgnoreCase("com.sina.licaishiadmin")) {
            //admin版
            webSettings.setUserAgentString(webSettings.getUserAgentString() + "\\lcsadmin_android_" + TokenUtils.getAppVersion());

        } else {
            if (HostRouterHolder.getInstance().isVip()) {
                webSettings.setUserAgentString(webSettings.getUserAgentString() + "\\lcs_caidao_tj_android_" + TokenUtils.getAppVersion());

            } else {
                webSettings.setUserAgentString(webSettings.getUserAgentString() + "\\lcs_caidao_android_" + TokenUtils.getAppVersion());
            }

        }
        mWebview.setWebChromeClient(new MyWebChromeClient());
        mWebview.setWebViewClient(new MyWebClient());
    }

    private void network(int requestType) {
        StringBuilder urlSb = new StringBuilder();
        // The query sits after the # fragment, so it is read by the page's script and is not sent
        // to the server with the request.
        urlSb.append("https://niu.stockgame.example/lcs/wap/oneMillionStockGod.html").append("#/").append("PlayerHomePage?");
        urlSb.append("account_id=").append(account_id).append("&");
        urlSb.append("match_id=").append(match_id);
        // base_url must be assigned before buryToken, since synCookies reads it for the cookie URL
        // and domain.
        base_url = urlSb.toString();
        Log.i("::LcsRouter", "PlayerDynamicH5Activity" + "---->base_url =" + base_url);
        // 存一份cookie给h5
        buryToken(urlSb.toString());
        // Cookies are written before loadUrl so the first request for the page already carries
        // them.
        if (mWebview != null) {
            mWebview.loadUrl(urlSb.toString());
        }

    }

    private void buryToken(String url) {
        CookieModel cookieModel = new CookieModel();
        JSONObject jsonObject = new JSONObject();
        try {
            // putOpt skips a key whose value is null, so a missing token is left out of the cookie
            // set rather than written as null.
            jsonObject.putOpt("client_token", TokenUtils.client_token());
            jsonObject.putOpt("token_fr", TokenUtils.token_fr());
            jsonObject.putOpt("wb_token", TokenUtils.wb_actoken());
            jsonObject.putOpt("fr", TokenUtils.fr());
            cookieModel.setData(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        synCookies(this, cookieModel);
    }


    /**
     * 处理JsPrompt 事件
     *
     * @param methodName
     * @param args
     * @param token
     * @param result
     * @param args_array_origin
     * @return
     */
    private boolean dealJsPrompt(String methodName, JSONObject args, int token, JsPromptResult result, Object args_array_origin) {
        // args is null for registerAbility prompts; String.valueOf prints null here, and no case
        // below reads args for that name, so it is never dereferenced.
        Log.i("TAG", "dealJsPrompt: " + String.valueOf(args));
        // Unknown names do nothing, and the prompt is still confirmed below. optString returns an
        // empty string for a missing key, so jumps receive an empty symbol or id rather than null.
        switch (methodName) {
            case "login":
                turn2LoginActivity();
                break;
            case "stockdetail":
                turn2StockDetailActivity(args.optString("symbol"));
                break;
            case "addstock":
                turn2AddStockActivity(args.optString("symbol"));
                break;
            case "mockBuy":
                turn2BuySellStockActivity(args.optString("symbol"), args.optString("type"));
                break;
            case "showMatchAll":
                turn2PlayerDynamicActivity(args.optString("account_id"));
                break;
            case "buyMatch": {
                String accountId = args.optString("account_id");
                args.optString("price");
                String name = args.optString("name");
                // Tracking runs before the jump, and the page's type field decides which name key
                // the tracking map uses.
                doSubscribeTrack(name, args.optString("type"));
                turn2PlayerBuyActivity(accountId, name);
                break;
            }
            case "newToast":
                Toast.makeText(this, args.optString("message"), Toast.LENGTH_SHORT).show();
                break;
        }
        // Confirming ends the prompt on the page side; returning true tells the WebView the app
        // handled it, so no prompt dialog appears.
        result.confirm();
        return true;
    }

    /**
     * Only the VIP map carries data; the standard map is null. A type of "1" files the name under
     * lcs_name, and any other value, including an empty one, files it under player_name.
     */
    private void doSubscribeTrack(String name, String type) {

        Track.doTrack("", new Track.CreateMapListener() {

            @Override
            public HashMap<String, Object> createLCSMap() {
                return null;
            }

            @Override
            public HashMap<String, Object> createVipLCSMap() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("page_title", "选手动态详情页");
                map.put("element_content", "订阅");
                if ("1".equals(type)) {
                    map.put("lcs_name", name);
                } else {
                    map.put("player_name", name);
                }
                return map;
            }
        });

    }

    private void turn2PlayerDynamicActivity(String account_id){
        Intent intent = new Intent(PlayerDynamicH5Activity.this, PlayerDynamicActivity.class);
        intent.putExtra("account_id", account_id);
        startActivity(intent);

    }

    private void turn2LoginActivity() {

        ActivityUtils.turn2LoginActivity(this);
    }

    private void turn2PlayerBuyActivity(String accountId, String name) {
        ActivityUtils.turn2BuyPlayerActivty(this, name , accountId);
    }

    private void turn2BuySellStockActivity(String code, String mockType) {
        ActivityUtils.turn2BuySellStockActivity(this, code, mockType);
    }

    private void turn2AddStockActivity(String code) {
        ActivityUtils.turn2AddStockActivity(this, code);
    }

    private void turn2StockDetailActivity(String code) {
        ActivityUtils.turn2StockDetailActivity(this, code);
    }


    /**
     * Keeps all navigation inside this activity: jump-scheme links open H5ControllerActivity, and
     * everything else loads in this WebView.
     */
    private class MyWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            // Only the scheme for the current mode is honored: a VIP host ignores lcsjumpnative
            // and a non-VIP host ignores lcsjumpvipnative, so the other scheme falls through to
            // loadUrl.
            if (HostRouterHolder.getInstance().isVip()) {
                if ("lcsjumpvipnative".equals(uri.getScheme())) {
                    Intent intent = new Intent(PlayerDynamicH5Activity.this, H5ControllerActivity.class);
                    intent.setData(uri);
                    startActivity(intent);
                    return true;
                }
            } else {
                if ("lcsjumpnative".equals(uri.getScheme())) {
                    Intent intent = new Intent(PlayerDynamicH5Activity.this, H5ControllerActivity.class);
                    intent.setData(uri);
                    // Only the non-VIP jump carries this marker extra.
                    intent.putExtra("jumpnative", "jumpnative");
                    startActivity(intent);
                    return true;
                }
            }
            // Returning true after loading by hand stops the WebView from also handling the URL
            // itself.
            mWebview.loadUrl(url);
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The first progress callback, at any percentage, dismisses the dialog; isInit then
            // stays false, so later loads, refreshes included, never show or dismiss it again.
            if (isInit) {
                ProgressDialogUtil.dismiss(PlayerDynamicH5Activity.this);
                isInit = false;
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Log.i("JsPrompt", "message == " + message);
            // Only the player's own page may call the app; a page it links to gets no native calls.
            if (!Uri.parse(base_url).getHost().equals(Uri.parse(url).getHost())) {
                result.cancel();
                return true;
            }
            // Starts true, so a parse failure still returns true and the WebView treats the
            // cancelled prompt as handled.
            boolean bback = true;
            try {
                // The message is a JSON object with name, an optional token (0 when absent) and
                // param, which is itself a JSON string: an array for registerAbility and an object
                // for every other name.
                JSONObject messageJson = new JSONObject(message);
                String methodName = messageJson.getString("name");
                int token = messageJson.optInt("token");
                JSONArray args_array = null;
                JSONObject args = null;
                if ("registerAbility".equals(methodName)) {
                    args_array = new JSONArray(messageJson.getString("param"));
                } else {
                    args = new JSONObject(messageJson.getString("param"));
                }
                bback = dealJsPrompt(methodName, args, token, result, args_array);
            } catch (JSONException e) {
                e.printStackTrace();
                result.cancel();
            }
            return bback;
        }
    }

    /**
     * 方法: 同步Cookie
     * @param context
     * @param cookieModel
     */
    public void synCookies(Context context, CookieModel cookieModel) {
        // createInstance has to come before the CookieSyncManager.getInstance call below.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        try {
            URI baseUri = new URI(base_url);
            String domain = baseUri.getHost();
            String data = cookieModel.getData();
            JSONObject jsonObject = new JSONObject(data);
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                String vaule = jsonObject.optString(key);
                // Each token is written twice, once scoped to the page's own host and once to a
                // fixed parent domain, with path / so every page under those domains gets it.
                cookieManager.setCookie(base_url, key + "=" + vaule + ";" + "path=" + "/" + ";" + "domain=" + domain);
                Log.e("key===========", "" + key);
                cookieManager.setCookie(base_url, key + "=" + vaule + ";" + "path=" + "/" + ";" + "domain=" + ".portal.example");
            }
            extraSetCookie(cookieManager, base_url, domain);
            // Flushes the cookies so the WebView sees them for the load that follows.
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void extraSetCookie(CookieManager cookieManager, String base_url, String domain) {
        // Writes s_uid and wx_unionid only when the URL is non-empty, contains one of the two
        // listed parent domains, and both ids are non-empty; otherwise nothing is written. Each id
        // is then set for the given host and for the second parent domain.
        if (TextUtils.isEmpty(base_url) || !(base_url.contains(".portal.example") || base_url.contains(".portal-cn.example"))
                || TextUtils.isEmpty(TokenUtils.s_uid())
                || TextUtils.isEmpty(TokenUtils.wx_unionid())) {
            return;
        }
        cookieManager.setCookie(base_url, "s_uid=" + TokenUtils.s_uid() + ";" + "path=" + "/" + ";" + "domain=" + domain);
        cookieManager.setCookie(base_url, "wx_unionid=" + TokenUtils.wx_unionid() + ";" + "path=" + "/" + ";" + "domain=" + domain);
        cookieManager.setCookie(base_url, "s_uid=" + TokenUtils.s_uid() + ";" + "path=" + "/" + ";" + "domain=" + ".portal-cn.example");
        cookieManager.setCookie(base_url, "wx_unionid=" + TokenUtils.wx_unionid() + ";" + "path=" + "/" + ";" + "domain=" + ".portal-cn.example");

    }
}
