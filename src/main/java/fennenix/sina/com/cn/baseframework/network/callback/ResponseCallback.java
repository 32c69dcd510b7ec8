package fennenix.sina.com.cn.baseframework.network.callback;

/**
 * A RequestCallback under the name that some screens implement.
 */
public interface ResponseCallback<T> extends RequestCallback<T> {
}
