/*
 * Process-wide entry point for network requests: a lazily created singleton that forwards each
 * request and callback to an injected RequestExecutor. setExecutor must be called before execute,
 * otherwise execute throws NetEntryInitException.
 */
package fennenix.sina.com.cn.baseframework.network;

import fennenix.sina.com.cn.baseframework.network.callback.RequestCallback;
import fennenix.sina.com.cn.baseframework.network.exception.NetEntryInitException;

/**
 * 描述：网络请求入口.
 */

public class NetEntry {
    private static volatile NetEntry instance;
    private RequestExecutor executor;

    private NetEntry() {

    }

    public static NetEntry getInstance() {
        if (instance != null) {
            return instance;
        } else {
            // Double-checked locking on the RequestExecutor class object; the volatile field lets
            // other threads see the fully built instance.
            synchronized (RequestExecutor.class) {
                if (instance == null) {
                    instance = new NetEntry();
                }
            }
            return instance;
        }
    }

    public void setExecutor(RequestExecutor executor) {
        this.executor = executor;
    }

    public void execute(BaseRequest request, RequestCallback callback) {
        if(executor == null) throw new NetEntryInitException("init netEntry");
        executor.execute(request, callback);
    }
}
