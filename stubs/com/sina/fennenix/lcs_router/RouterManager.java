// Stand-in for the host app's router (the host app can't be had here). It answers the user's state
// from the settings it holds, records and logs each action and tracking event it is sent, and on
// "loginAction" logs the stand-in user in and sends the app's login broadcast. It opens no host
// screens.
package com.sina.fennenix.lcs_router;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sina.lcs.stockcontest.business.listrank.PlayerListRankActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouterManager {
    private static final String TAG = "::HostRouter";

    public boolean visitor = true;
    public boolean vip = false;
    public String accountId = "";
    /** The account the stand-in user has once logged in. */
    public String loginAccountId = "1001";
    public String clientToken = "";
    public String token = "";
    public String tokenFr = "";
    public String fr = "lcs_client_android";
    public String sUid = "";
    public String wxUnionid = "";
    public String appVersion = "4.0.0";
    public String matchTime = "2018-07-23 2018-08-23";
    public final Map<String, String> commenHeader = new HashMap<>();
    public final Map<String, String> commenParams = new HashMap<>();

    /** Each hostServiceAction and sensorStatisticAction received, in order. */
    public final List<Call> actions = new ArrayList<>();
    public final List<Call> events = new ArrayList<>();

    public RouterManager() {
        commenHeader.put("deviceId", "stand-in-device");
        commenParams.put("fr", fr);
    }

    public void hostServiceAction(Context context, String action, Map<String, ?> params) {
        Log.i(TAG, "hostServiceAction " + action + " " + params);
        actions.add(new Call(action, params));
        if ("loginAction".equals(action)) {
            visitor = false;
            accountId = loginAccountId;
            clientToken = "token-" + loginAccountId;
            token = clientToken;
            sUid = loginAccountId;
            context.sendBroadcast(new Intent(PlayerListRankActivity.LOGIN_STATUS_ACTION));
        }
    }

    public void sensorStatisticAction(String event, Map<String, ?> params) {
        Log.i(TAG, "sensorStatisticAction " + event + " " + params);
        events.add(new Call(event, params));
    }

    public boolean isVip() { return vip; }
    public boolean isVisitor() { return visitor; }
    public String getAccountId() { return accountId; }
    public Map<String, String> getCommenHeader() { return commenHeader; }
    public Map<String, String> getCommenParams() { return commenParams; }
    public String getClientToken() { return clientToken; }
    public String getToken() { return token; }
    public String getTokenFr() { return tokenFr; }
    public String getFr() { return fr; }
    public String getS_uid() { return sUid; }
    public String getWx_unionid() { return wxUnionid; }
    public String getAppVersion() { return appVersion; }
    public String getMatch_Time() { return matchTime; }

    public static class Call {
        public final String name;
        public final Map<String, ?> params;

        Call(String name, Map<String, ?> params) {
            this.name = name;
            this.params = params;
        }
    }
}
