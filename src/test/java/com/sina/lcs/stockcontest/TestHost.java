package com.sina.lcs.stockcontest;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sina.fennenix.lcs_router.HostContext;
import com.sina.fennenix.lcs_router.RouterManager;
import com.sina.lcs.stockcontest.apiserver.ContestApiServer;

import org.robolectric.Robolectric;

import fennenix.sina.com.cn.baseframework.network.NetEntry;
import fennenix.sina.com.cn.baseframework.network.RequestExecutor;
import fennenix.sina.com.cn.baseframework.network.executor.HttpRequestExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared set-up of the tests and the start: the API server stand-in and the stand-in host. */
public final class TestHost {
    static {
        try {
            ContestApiServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private TestHost() {
    }

    /** The stand-in host's router, back to a visitor with nothing recorded. */
    public static RouterManager router() {
        RouterManager router = HostContext.get().getLcsRouterManager();
        router.visitor = true;
        router.vip = false;
        router.accountId = "";
        router.clientToken = router.token = router.sUid = "";
        router.actions.clear();
        router.events.clear();
        return router;
    }

    /** Logs the stand-in user in without a broadcast. */
    public static RouterManager loggedIn() {
        RouterManager router = router();
        router.visitor = false;
        router.accountId = router.loginAccountId;
        return router;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Drags the refresh layout by dy pixels (below 0: up, to load more) and lets go. */
    public static void pull(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {300, 300 + dy / 2, 300 + dy, 300 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
    }

    /** Runs the steps with every request handed to executor, then puts the HTTP executor back. */
    public static void withExecutor(RequestExecutor executor, Runnable steps) {
        NetEntry.getInstance().setExecutor(executor);
        try {
            steps.run();
        } finally {
            NetEntry.getInstance().setExecutor(new HttpRequestExecutor());
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as responses arrive from other threads. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle();
        }
    }

    /** The texts of the shown views under root, in order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof WebView) {
            texts.add("[web] " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first shown view under root that is a TextView with the text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
