/*
 * Checks that HostRouterHolder answers from the RouterManager that TestHost sets up, and falls
 * back to visitor values when it has none. It also checks that each button on the main page starts
 * its own activity. The router double records actions and events and carries a vip flag that the
 * holder reads.
 */
package com.sina.lcs.stockcontest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.sina.fennenix.lcs_router.RouterManager;
import com.sina.lcs.stockcontest.router.HostRouterHolder;
import com.sina.lcs.stockcontest.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HostStartTest {
    /**
     * Same instance in every test, so a change made to it carries into later tests.
     */
    private final HostRouterHolder holder = HostRouterHolder.INSTANCE.getInstance();

    @Test
    public void startLeavesHolderAnsweringFromHostRouter() {
        RouterManager router = TestHost.loggedIn();
        router.vip = true;
        holder.hostServiceAction(null, "shareAction", Map.of("type", "wx"));
        // The action reaches the router unchanged, as the first entry in its record.
        assertEquals("shareAction", router.actions.get(0).name);
        assertEquals(Map.of("type", "wx"), router.actions.get(0).params);
        assertFalse(holder.isVisitor());
        assertTrue(holder.isVip());
        assertEquals("1001", holder.getAccountId());
    }

    @Test
    public void withNoHostUserIsVisitorAndActionsGoNowhere() {
        RouterManager router = TestHost.loggedIn();
        router.vip = true;
        holder.setHostRouterManager(null);
        try {
            holder.hostServiceAction(null, "shareAction", null);
            holder.sensorStatisticAction("click", null);
            assertTrue(holder.isVisitor());
            assertFalse(holder.isVip());
            // Joined as strings, a null would show as "null", so this holds only if all three
            // values are empty.
            assertEquals("", holder.getAccountId() + holder.getToken() + holder.getMatch_Time());
            assertNull(holder.getCommenHeader());
            assertTrue(router.actions.isEmpty() && router.events.isEmpty());
        } finally {
            // Re-runs the application's onCreate after the router was set to null, whether or not
            // the assertions above pass.
            RuntimeEnvironment.getApplication().onCreate();
        }
    }

    @Test
    public void eachMainButtonOpensItsScreen() {
        TestHost.router();
        MainActivity activity = TestHost.open(MainActivity.class, new Intent());
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.myInvitationPage).getParent();
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).performClick();
            // getNextStartedActivity takes each started intent off the queue, so a button that
            // starts none gives null here and fails the test.
            Intent next = shadowOf(activity).getNextStartedActivity();
            opened.add(next.getComponent().getShortClassName());
        }
        assertEquals(Arrays.asList(".ui.activity.ContestInvitationActivity", ".ui.activity.MatchActivity",
                ".business.playerdynamic.PlayerDynamicActivity", ".business.playerdynamic.PlayerDynamicH5Activity",
                ".business.playerdynamic.PlayerDynamicH5Activity", ".business.listrank.PlayerListRankActivity"), opened);
    }
}
