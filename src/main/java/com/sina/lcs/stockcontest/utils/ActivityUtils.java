/*
 * Navigation helpers for other screens. Most of them put their arguments into a string-keyed map
 * and pass it to the host router's hostServiceAction with an action name, so the host app decides
 * what opens. The player-dynamic page is started directly with an Intent to an activity in this
 * module. Buying a player first asks the router whether the user is a visitor and sends visitors
 * to login instead.
 */
package com.sina.lcs.stockcontest.utils;

import android.content.Context;
import android.content.Intent;

import com.sina.lcs.stockcontest.business.playerdynamic.PlayerDynamicH5Activity;
import com.sina.lcs.stockcontest.router.HostRouterHolder;

import java.util.HashMap;

public class ActivityUtils {
    public static void turn2LcsPersonalHomeActivty(Context context, String p_uid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("p_uid", p_uid);
        HostRouterHolder.INSTANCE.getInstance().hostServiceAction(context, "lcs_personal_home", map);
    }

    public static void turn2BuySellStockActivity(Context context, String mockBuySymbol, String mockType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mockBuySymbol", mockBuySymbol);
        map.put("mockType", mockType);
        HostRouterHolder.INSTANCE.getInstance().hostServiceAction(context, "stock_buy_sell", map);
    }

    public static void turn2LoginActivity(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        // The fixed "justLogin" value is the only data the login action receives.
        map.put("login", "justLogin");
        HostRouterHolder.INSTANCE.getInstance().hostServiceAction(context, "loginAction", map);
    }

    public static void turn2AddStockActivity(Context context, String symbol) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("symbol", symbol);
        HostRouterHolder.INSTANCE.getInstance().hostServiceAction(context, "add_stock", map);
    }

    public static void turn2StockDetailActivity(Context context, String symbol) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("symbol", symbol);
        HostRouterHolder.INSTANCE.getInstance().hostServiceAction(context, "stock_detail", map);
    }

    public static void turn2PlayerDynamicH5Activty(Context context, String accountId) {
        // This bypasses the router; the account id travels as the "account_id" extra, and the
        // caller's context starts the activity.
        Intent intent = new Intent(context, PlayerDynamicH5Activity.class);
        intent.putExtra("account_id", accountId);
        context.startActivity(intent);
    }

    public static void turn2BuyPlayerActivty(Context context, String playerName, String accountId) {
        // Visitors are sent to the login action and no purchase map is built.
        if (HostRouterHolder.INSTANCE.getInstance().isVisitor()) {
            turn2LoginActivity(context);
        } else {
            HashMap<String, Object> map = new HashMap<>();
            // The player name is sent under "title" and the account id under "relation_id".
            map.put("title", playerName);
            map.put("relation_id", accountId);
            HostRouterHolder.INSTANCE.getInstance().hostServiceAction(context, "buy_player_dynamic", map);
        }
    }
}
