package fennenix.sina.com.cn.baseframework.network.callback;

import fennenix.sina.com.cn.baseframework.network.ErrorInfo;

/**
 * Result of one request. T is the type the response body is parsed into; the executor reads it from
 * the callback's own generic declaration.
 */
public interface RequestCallback<T> {
    void success(T t);

    void fail(ErrorInfo errorInfo);
}
