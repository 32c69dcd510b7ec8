/*
 * Checks the player dynamics list for fixture accounts 1001 (eleven rows over two pages), 1002 and
 * 1003 (none). openList opens the list and waits until it has rows or its empty view shows;
 * loadMore scrolls to the last row, pulls up and waits for the list to settle, returning the new
 * row count. Inside a withExecutor block, the given function answers the page's requests instead
 * of the server, which is how empty and failed answers are produced.
 */
package com.sina.lcs.stockcontest;

import static com.sina.lcs.stockcontest.TestHost.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sina.lcs.stockcontest.apiserver.ContestApiServer;
import com.sina.lcs.stockcontest.business.playerdynamic.PlayerDynamicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.stream.Collectors;

import fennenix.sina.com.cn.baseframework.network.ErrorInfo;
import fennenix.sina.com.cn.baseframework.network.model.DataWapper;

/** The player's dynamics list: pages, row types, pull to refresh, load more and their errors. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDynamicTest {
    static PlayerDynamicActivity openList(String accountId) {
        PlayerDynamicActivity activity = open(PlayerDynamicActivity.class, new Intent().putExtra("account_id", accountId));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Either condition ends the wait, because account 1003 never gets rows and shows the empty
        // view instead.
        await(() -> list.getAdapter().getItemCount() > 0 || activity.findViewById(R.id.ll_empty).isShown());
        idle();
        return activity;
    }

    static int loadMore(PlayerDynamicActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Sitting on the last row makes an upward pull count as load more rather than refresh.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        pull(activity.findViewById(R.id.smart_refresh_layout), -1000);
        // The list's translation returns to 0 once the pull-up animation and its load have ended.
        await(() -> list.getTranslationY() == 0);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void listPagesRefreshesAndLoadsMore() {
        router();
        PlayerDynamicActivity activity = openList("1001");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(10, list.getAdapter().getItemCount());
        // The second page adds the eleventh row; asking again adds nothing, since 1001 has no
        // third page.
        assertEquals(11, loadMore(activity));
        assertEquals(11, loadMore(activity));
        list.scrollToPosition(0);
        idle();
        pull(activity.findViewById(R.id.smart_refresh_layout), 1000);
        // A refresh drops back to the first page of ten rows.
        await(() -> list.getAdapter().getItemCount() == 10);
        activity.findViewById(R.id.back_img).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowsAreTypedByCategoryAndHasBuy() {
        router();
        View rows = openList("1001").findViewById(R.id.recyclerview);
        // Lines that start with the time label are dropped so the comparison doesn't depend on
        // timestamps.
        assertEquals(Arrays.asList("贵州茅台", "sh600519", "买入 100股", "成交价 1688.50元", "0.00%", "25.00%", "增25.00%",
                "宁德时代", "sz300750", "卖出 400股", "成交价 201.36元", "收益 8.24%", "30.00%", "10.00%", "减20.00%"),
                texts(rows).stream().filter(text -> !text.startsWith("时间")).collect(Collectors.toList()).subList(0, 15));
        TextView profit = withText(rows, "收益 8.24%");
        // Reads the color span over the start of the profit text and compares it with the expected
        // color value.
        assertEquals(0xFFE5414B, ((Spanned) profit.getText()).getSpans(0, 9, ForegroundColorSpan.class)[0].getForegroundColor());
        // Without a buy, an opening row shows no name, code or price.
        assertEquals(Arrays.asList("0.00%", "20.00%", "增20.00%"), texts(openList("1002").findViewById(R.id.recyclerview)).subList(0, 3));
        PlayerDynamicActivity empty = openList("1003");
        assertTrue(empty.findViewById(R.id.ll_empty).isShown());
        assertFalse(empty.findViewById(R.id.recyclerview).isShown());
    }

    @Test
    public void failedLoadMoreEndsAndAsksTheSamePageAgain() {
        router();
        PlayerDynamicActivity activity = openList("1001");
        // Index 10 is the eleventh dynamic, the only one on the second page; a non-numeric
        // profit_rate makes that page unusable, and the finally block puts 0 back.
        JsonObject last = ContestApiServer.data().getAsJsonArray("dynamics").get(10).getAsJsonObject();
        last.addProperty("profit_rate", "not a number");
        try {
            assertEquals(10, loadMore(activity));
        } finally {
            last.addProperty("profit_rate", 0);
        }
        // An answer with no data also leaves ten rows, and the next real load still brings row
        // eleven, so a failed load asks for the same page again.
        withExecutor((request, callback) -> callback.success(new DataWapper<>()), () -> assertEquals(10, loadMore(activity)));
        assertEquals(11, loadMore(activity));
        // A failed refresh leaves no row of the emptied list on screen.
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        list.scrollToPosition(0);
        idle();
        withExecutor((request, callback) -> callback.fail(new ErrorInfo()), () -> {
            pull(activity.findViewById(R.id.smart_refresh_layout), 1000);
            list.scrollBy(0, 300);
            idle();
            // After the failed refresh empties the list, scrolling must find no child views left.
            assertEquals(0, list.getChildCount());
        });
    }
}
