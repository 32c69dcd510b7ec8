/*
 * Static accessors that forward each token, id, channel or version query to the host router's
 * instance, so code in this module reads these values without touching the router directly.
 * Nothing is cached: each call asks the router again, so the result reflects the router's current
 * state at call time.
 */
package com.sina.lcs.stockcontest.utils;

import android.app.Activity;
import android.app.Dialog;

import com.sina.lcs.stockcontest.router.HostRouterHolder;

public class TokenUtils {

    public static Dialog errorTipDialog;

    public static String client_token() {
        return HostRouterHolder.INSTANCE.getInstance().getClientToken();
    }

    public static String token_fr() {
        return HostRouterHolder.INSTANCE.getInstance().getTokenFr();
    }

    public static String wb_actoken() {
        return HostRouterHolder.INSTANCE.getInstance().getToken();
    }

    public static String fr() {
        return HostRouterHolder.INSTANCE.getInstance().getFr();
    }

    public static String s_uid() {
        return HostRouterHolder.INSTANCE.getInstance().getS_uid();
    }

    public static String wx_unionid() {
        return HostRouterHolder.INSTANCE.getInstance().getWx_unionid();
    }

    public static void showErrorLoginDialog(final Activity activity){

    }

    public static String getAppVersion() {
        return HostRouterHolder.INSTANCE.getInstance().getAppVersion();
    }
}
