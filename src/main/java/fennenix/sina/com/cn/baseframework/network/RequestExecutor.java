/*
 * Contract NetEntry delegates to: it performs a request and reports through the given callback.
 */
package fennenix.sina.com.cn.baseframework.network;

import fennenix.sina.com.cn.baseframework.network.callback.RequestCallback;

/**
 * 描述：请求分发.
 */

public interface RequestExecutor {
    void execute(BaseRequest request, RequestCallback callback);
}
