/*
 * Exercises the network layer against the local API server that TestHost starts. It checks that a
 * rank response is parsed into its declared generic type, delivered on the main thread, and
 * survives Java serialization. It also checks a request's header and query, failures for a refused
 * connection and for a body that is not JSON, and how a nonzero API code and a missing executor
 * are handled. Every callback writes into the shared got array, and await idles the main looper
 * until got[0] is filled.
 */
package com.sina.lcs.stockcontest;

import static org.junit.Assert.*;

import android.os.Looper;

import com.google.gson.Gson;
import com.sina.lcs.stockcontest.apiserver.ContestApiServer;
import com.sina.lcs.stockcontest.model.MatchInfo;
import com.sina.lcs.stockcontest.model.RankTotalModel;
import com.sina.lcs.stockcontest.net.CommonRequest;
import com.sina.lcs.stockcontest.net.StockContestApiKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;

import fennenix.sina.com.cn.baseframework.network.ErrorInfo;
import fennenix.sina.com.cn.baseframework.network.NetEntry;
import fennenix.sina.com.cn.baseframework.network.callback.RequestCallback;
import fennenix.sina.com.cn.baseframework.network.exception.NetEntryInitException;
import fennenix.sina.com.cn.baseframework.network.model.DataWapper;
import fennenix.sina.com.cn.baseframework.network.request.DefaultRequest;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
    /**
     * got[0] holds the value or ErrorInfo of the latest callback; got[1] holds whether success ran
     * on the main looper. JUnit 4 builds a new test instance per test method, so each test starts
     * with both slots null.
     */
    private final Object[] got = new Object[2];

    /**
     * Tests create this as an anonymous subclass (the {} at each call), so the full type argument,
     * such as DataWapper<RankTotalModel>, is kept in the subclass's generic superclass and can be
     * read by reflection at runtime.
     */
    private class Callback<T> implements RequestCallback<T> {
        public void success(T t) {
            got[0] = t;
            // The looper is compared rather than assumed, because the response is produced off the
            // main thread; true means the result was handed over to the main thread.
            got[1] = Looper.myLooper() == Looper.getMainLooper();
        }

        /**
         * A failure leaves got[1] untouched, so got[1] only means something after success.
         */
        public void fail(ErrorInfo e) {
            got[0] = e;
        }
    }

    /**
     * TestHost.await polls every 20 ms for up to 10 s, idling the main looper in between so that
     * posted callbacks run; on timeout the test fails.
     */
    private Object await() {
        TestHost.await(() -> got[0] != null);
        return got[0];
    }

    @Before
    public void setUp() {
        TestHost.router();
    }

    @Test
    public void rankParsesIntoDeclaredTypeOnMainThreadAndSerializes() throws Exception {
        StockContestApiKt.rank(Map.of("type", "1", "account_id", "1001"), new Callback<DataWapper<RankTotalModel>>() {
        });
        // The cast assumes success was called; an ErrorInfo here would surface as a
        // ClassCastException rather than an assertion failure.
        RankTotalModel model = ((DataWapper<RankTotalModel>) await()).data;
        assertEquals("u_股海小白", model.getMy_info().getName());
        assertEquals("lcs_价值猎手", model.getRanks().get(0).getName());
        assertEquals(true, got[1]);
        // The field is changed after parsing, so the round trip must carry the current value:
        // rank_type 9 has to come back as 9 in the copy.
        model.getMy_info().setRank_type(9);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(model);
        // ObjectOutputStream throws NotSerializableException if any nested object reachable from
        // the model is not Serializable, such as the corp of a rank row.
        RankTotalModel copy = (RankTotalModel) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("价值猎手", copy.getRanks().get(0).getCorp().getPlanner_name());
        assertEquals(9, copy.getMy_info().getRank_type());
    }

    @Test
    public void commonRequestCarriesHostHeaderAndParams() {
        CommonRequest request = new CommonRequest("http://localhost/api/rank");
        request.setParams(Map.of("p", "2"));
        // The connection is only inspected; nothing here reads a response from it.
        HttpURLConnection connection = request.getRequest();
        assertEquals("stand-in-device", connection.getRequestProperty("deviceId"));
        // The query shows the fixed fr pair placed before the caller's params: p=2 follows
        // fr=lcs_client_android.
        assertEquals("fr=lcs_client_android&p=2", connection.getURL().getQuery());
    }

    @Test
    public void refusedConnectionAndNonJsonBodyFail() throws Exception {
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        int port;
        // Port 0 lets the system pick a free port; closing the socket when the try block ends
        // leaves nothing listening there, so the request below is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        NetEntry.getInstance().execute(new DefaultRequest("http://" + host + ":" + port + "/api/match_info"),
                new Callback<DataWapper<MatchInfo>>() {
                });
        assertEquals(-100, ((ErrorInfo) await()).getCode());
        // got[0] has to be cleared, or await would return the first ErrorInfo at once.
        got[0] = null;
        // The image path returns a body that is not JSON, so the request must fail with the
        // parse-error message rather than the connection code.
        NetEntry.getInstance().execute(new DefaultRequest(ContestApiServer.start() + "img/a.png"),
                new Callback<DataWapper<MatchInfo>>() {
                });
        assertEquals("解析异常", ((ErrorInfo) await()).getMessage());
    }

    @Test
    public void apiCodeOtherThanZeroReachesOnFailed() {
        // Every request is answered at once on the calling thread with code "1001". withExecutor
        // restores an HttpRequestExecutor in its finally block, even if an assertion inside fails.
        TestHost.withExecutor((request, callback) ->
                callback.success(new Gson().fromJson("{\"code\":\"1001\",\"msg\":\"请登录\"}", DataWapper.class)), () -> {
            StockContestApiKt.myInvited(RuntimeEnvironment.getApplication(), (code, msg) -> {
                got[0] = code + msg;
                return Unit.INSTANCE;
            }, model -> Unit.INSTANCE);
            // No await is needed, since this executor calls back synchronously before myInvited
            // returns.
            assertEquals("1001请登录", got[0]);
            NetEntry.getInstance().setExecutor(null);
            // With no executor set, matchInfo must throw NetEntryInitException to its caller
            // instead of reporting through its failure callback.
            assertThrows(NetEntryInitException.class, () -> StockContestApiKt.matchInfo((c, m) -> Unit.INSTANCE, i -> Unit.INSTANCE));
        });
    }
}
