/*
 * Drives the UI libraries that the screens use, under Robolectric, against data from the local API
 * server. It covers the bonus list's adapter, footer and row-insert notifications, lazy set-up of
 * a ranking page in a ViewPager, the pull-to-refresh header's text for each state, and the image
 * loader's placeholder. Every test first resets the host router. One test empties the server's
 * rewards array and restores it in finally, so the other tests still see the full data.
 */
package com.sina.lcs.stockcontest;

import static com.sina.lcs.stockcontest.TestHost.await;
import static com.sina.lcs.stockcontest.TestHost.idle;
import static com.sina.lcs.stockcontest.TestHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.sina.lcs.stockcontest.apiserver.ContestApiServer;
import com.sina.lcs.stockcontest.business.listrank.PlayerListRankActivity;
import com.sina.lcs.stockcontest.business.listrank.RankWeekFragment;
import com.sina.lcs.stockcontest.ui.activity.BonusDetailActivity;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UiLibraryTest {
    @Before
    public void setUp() {
        TestHost.router();
    }

    private static View bonusList() {
        // TestHost.open runs the activity up to resumed and idles the main looper; the returned
        // view is the pull-to-refresh layout that wraps the list.
        return TestHost.open(BonusDetailActivity.class, new Intent()).findViewById(R.id.smartrefreshlayout);
    }

    /** Pulls the refresh layout down past its header and lets go; returns the header's texts on the way. */
    private static List<String> pull(View list) {
        TextView header = list.findViewById(R.id.refreshText);
        List<String> seen = new ArrayList<>();
        // Worked trace through the layout: a move to y=40 passes the touch slop and starts the
        // drag with an offset of 40/2 = 20 pixels, still below the header. The move to 400 gives
        // 200 pixels, past a header of the default height, so the state becomes ReleaseToRefresh.
        // The up event at 400 then starts the refresh.
        float[] ys = {0, 40, 60, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            // Adding i to the event time keeps the events in order. dispatchTouchEvent lets the
            // layout's onInterceptTouchEvent see each event before the list does.
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i, actions[i], 100, ys[i], 0));
            // The text is read after each event, so seen holds one header text per event, for the
            // state that event produced.
            seen.add(header.getText().toString());
        }
        return seen;
    }

    @Test
    public void adapterShowsRowsAndFooterAndNotifiesAppendedRows() {
        View list = bonusList();
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // The count includes the footer as an item: 10 rows plus the footer make 11, and after one
        // more page 12 rows plus the footer make 13.
        await(() -> recycler.getAdapter().getItemCount() == 11);
        assertEquals("报名奖励\n(报名参赛即得)", texts(recycler).get(1));
        List<String> notes = new ArrayList<>();
        recycler.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                notes.add(start + "+" + count);
            }
        });
        // Scrolling to the end loads the next page. The observer must hear exactly one insert of 2
        // rows at position 10, just before the footer, not a full data change.
        recycler.scrollBy(0, 100000);
        await(() -> recycler.getAdapter().getItemCount() == 13);
        assertEquals("[10+2]", notes.toString());
        recycler.scrollBy(0, 100000);
        List<String> shown = texts(recycler);
        // After the second scroll the footer's text is last, and the price checked is the third
        // text from the end.
        assertEquals("￥5.80", shown.get(shown.size() - 3));
        assertEquals("上拉加载更多", shown.get(shown.size() - 1));

        // A refresh that brings no rows takes the shown rows away.
        JsonArray rewards = ContestApiServer.data().getAsJsonArray("rewards");
        // A deep copy is needed because the loop below empties this same live array; the finally
        // block puts the rows back for the other tests.
        JsonArray saved = rewards.deepCopy();
        try {
            while (rewards.size() > 0) rewards.remove(0);
            // The list is scrolled back to the top first, because the layout only starts a
            // pull-down when the content cannot scroll up any further.
            recycler.scrollBy(0, -100000);
            pull(list);
            // A count of 1 is the footer alone. The empty text list shows that the old rows are
            // gone and that the footer shows no text in this state.
            await(() -> recycler.getAdapter().getItemCount() == 1);
            assertEquals("[]", texts(recycler).toString());
        } finally {
            rewards.addAll(saved);
        }
    }

    @Test
    public void rankingPageRunsLazyInitWhenShownOnce() {
        PlayerListRankActivity activity = TestHost.open(PlayerListRankActivity.class, new Intent());
        RankWeekFragment week = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RankWeekFragment) week = (RankWeekFragment) f;
        }
        RecyclerView recycler = week.getView().findViewById(R.id.recyclerView);
        // A null adapter while page 0 is shown proves that the list is set up lazily, not when the
        // fragment's view is created.
        assertNull(recycler.getAdapter());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        // idle runs the posted work of the page change, which is where the lazy set-up happens.
        idle();
        RecyclerView.Adapter adapter = recycler.getAdapter();
        assertNotNull(adapter);
        pager.setCurrentItem(0);
        pager.setCurrentItem(1);
        idle();
        // assertSame proves that showing the page a second time does not run the set-up again or
        // replace the adapter.
        assertSame(adapter, recycler.getAdapter());
    }

    @Test
    public void refreshHeaderShowsTheTextOfEachState() {
        View list = bonusList();
        // The texts follow the trace in pull: the start and both small moves give the pull-down
        // text, the move to 400 gives the release text, and letting go gives the refreshing text.
        assertEquals("[下拉可以刷新, 下拉可以刷新, 下拉可以刷新, 释放立即刷新, 正在检索新浪全网海量大数据]",
                pull(list).toString());
        TextView header = list.findViewById(R.id.refreshText);
        // Once the refresh's request completes and the page calls finishRefresh, the header
        // returns to the pull-down text.
        await(() -> "下拉可以刷新".contentEquals(header.getText()));
    }

    @Test
    public void imageLoaderShowsDefaultThenLoadedImage() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        LcsImageLoader.loadUserCircleImage(view, ContestApiServer.start() + "img/avatar.png");
        // The default avatar resource is set synchronously, before the download completes; await
        // then waits until the loaded image replaces it.
        assertEquals(R.mipmap.stock_contest_lcs_user_deauft, shadowOf(view.getDrawable()).getCreatedFromResId());
        await(() -> shadowOf(view.getDrawable()).getCreatedFromResId() != R.mipmap.stock_contest_lcs_user_deauft);
    }
}
