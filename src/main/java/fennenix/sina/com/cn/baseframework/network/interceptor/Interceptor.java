package fennenix.sina.com.cn.baseframework.network.interceptor;

/**
 * A hook that BaseRequest lists before and after a request.
 */
public interface Interceptor {
}
