/*
 * Sends requests on a pool of daemon background threads and delivers results on the main thread
 * through a Handler. execute resolves the callback's response type up front. In the background,
 * fetch builds and runs the DefaultRequest's connection, Gson parses the body into that type, and
 * then either success or fail is posted. responseType and find walk the callback class's generic
 * interfaces and superclasses, carrying type-variable bindings down each level until they reach
 * RequestCallback's own type argument.
 */
package fennenix.sina.com.cn.baseframework.network.executor;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import fennenix.sina.com.cn.baseframework.network.BaseRequest;
import fennenix.sina.com.cn.baseframework.network.ErrorInfo;
import fennenix.sina.com.cn.baseframework.network.RequestExecutor;
import fennenix.sina.com.cn.baseframework.network.callback.RequestCallback;
import fennenix.sina.com.cn.baseframework.network.model.DataWapper;
import fennenix.sina.com.cn.baseframework.network.request.DefaultRequest;

/**
 * Runs each request over HTTP off the main thread and parses the JSON body into the type that the
 * callback declares (its RequestCallback type argument, e.g. DataWapper&lt;RankTotalModel&gt;).
 * The callback is called on the main thread: a failed connection or HTTP status gives code -100,
 * a body that does not parse gives "解析异常".
 */
public class HttpRequestExecutor implements RequestExecutor {
    public static final int CODE_NETWORK_ERROR = -100;
    public static final int CODE_PARSE_ERROR = -101;
    private static final int TIMEOUT_MS = 15000;
    private static final Gson GSON = new Gson();

    /**
     * A cached pool makes a new thread per request when none is idle, and daemon threads do not
     * keep the process alive.
     */
    private final ExecutorService background = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "HttpRequestExecutor");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(final BaseRequest request, final RequestCallback callback) {
        // Resolved on the calling thread from the callback's runtime class, so only a class that
        // binds a concrete type argument gets parsed into more than a plain DataWapper.
        final Type type = responseType(callback.getClass());
        background.execute(() -> {
            String body;
            try {
                // The cast is inside the try, so a request that is not a DefaultRequest also ends
                // as a network error, as do the UncheckedIOException from getRequest and any
                // status outside 2xx.
                body = fetch((DefaultRequest) request);
            } catch (IOException | RuntimeException e) {
                fail(callback, CODE_NETWORK_ERROR, "网络异常");
                return;
            }
            Object result;
            try {
                result = GSON.fromJson(body, type);
            } catch (RuntimeException e) {
                // A syntax error and a body of JSON null both end as null here, and so as
                // CODE_PARSE_ERROR.
                result = null;
            }
            if (result == null) {
                fail(callback, CODE_PARSE_ERROR, "解析异常");
            } else {
                final Object response = result;
                mainHandler.post(() -> callback.success(response));
            }
        });
    }

    private void fail(final RequestCallback callback, int code, String message) {
        final ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setCode(code);
        errorInfo.setMessage(message);
        mainHandler.post(() -> callback.fail(errorInfo));
    }

    private static String fetch(DefaultRequest request) throws IOException {
        HttpURLConnection connection = request.getRequest();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            // Output must be enabled and the form body written before getResponseCode, which sends
            // the request and reads the status.
            if (request.requestType == BaseRequest.RequestType.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.getEncodedParams().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // E.g. a 404 throws "HTTP 404", which execute turns into CODE_NETWORK_ERROR without
            // parsing any body.
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on success and on every exception, including a failed status check.
            connection.disconnect();
        }
    }

    /**
     * The type argument that the callback's class gives RequestCallback, through any generic
     * interfaces or superclasses between them; a raw callback gets a plain DataWapper.
     */
    static Type responseType(Class<?> callbackClass) {
        Type found = find(callbackClass, new HashMap<>());
        // A variable left unbound, e.g. when a generic callback class is used raw, also falls back
        // to DataWapper.
        return found == null || found instanceof TypeVariable ? DataWapper.class : found;
    }

    /**
     * bound maps the type variables of the level below to what they were bound to, and own maps
     * this type's variables in the same way for its parents. For class A implements
     * ResponseCallback<DataWapper<X>>, A adds nothing, and its interface gives own
     * {ResponseCallback's T → DataWapper<X>}. That interface's parent RequestCallback<T> then
     * looks its T up in this map and returns DataWapper<X>.
     */
    private static Type find(Type type, Map<TypeVariable<?>, Type> bound) {
        Class<?> raw;
        Map<TypeVariable<?>, Type> own = new HashMap<>();
        if (type instanceof ParameterizedType) {
            raw = (Class<?>) ((ParameterizedType) type).getRawType();
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            TypeVariable<?>[] vars = raw.getTypeParameters();
            for (int i = 0; i < vars.length; i++) {
                // Only an argument that is itself a bare type variable is replaced from bound; a
                // variable nested inside another type, such as DataWapper<T>, is kept as it is.
                own.put(vars[i], bound.containsKey(args[i]) ? bound.get(args[i]) : args[i]);
            }
            if (raw == RequestCallback.class) {
                return own.get(vars[0]);
            }
        } else if (type instanceof Class) {
            raw = (Class<?>) type;
        } else {
            return null;
        }
        // Interfaces are searched before the superclass, and the first match wins.
        for (Type parent : raw.getGenericInterfaces()) {
            Type found = find(parent, own);
            if (found != null) {
                return found;
            }
        }
        return raw.getGenericSuperclass() == null ? null : find(raw.getGenericSuperclass(), own);
    }
}
