/*
 * Abstract base for one network request. It holds the URL, the method (GET unless passed in), a
 * header map, a parser and two interceptor lists. Subclasses build the concrete request object of
 * type E and take parameters through setParams. The interceptor getters return the same list
 * fields, so callers add interceptors to them in place.
 */
package fennenix.sina.com.cn.baseframework.network;

import java.util.ArrayList;
import java.util.List;

import fennenix.sina.com.cn.baseframework.network.interceptor.Interceptor;
import fennenix.sina.com.cn.baseframework.network.parser.DataParser;

public abstract class BaseRequest<T extends DataParser,E >{
    public HeaderMap header;
    protected String url;
    private T parser;
    public List<Interceptor> after_interceptors = new ArrayList<>();
    public List<Interceptor> before_interceptors = new ArrayList<>();
    public RequestType requestType  = RequestType.GET;

    public BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest(String url, RequestType requestType) {
        this.url = url;
        this.requestType = requestType;
    }
    /**
     * 设置请求头
     * @param header 头信息
     */
    public void setHeader(HeaderMap<?, ?> header) {
        this.header = header;
    }

    /**
     * @param parser 设置解析器
     */
    public void setParserPlugin(T parser) {
        this.parser = parser;
    }
    /**
     * @return 返回解析器
     */
    public DataParser getDataParser() {
        // Exposed as the base DataParser type, not T; null until setParserPlugin has been called.
        return parser;
    }
    public List<Interceptor> getAfter_interceptors() {
        return after_interceptors;
    }

    public List<Interceptor> getBefore_interceptors() {
        return before_interceptors;
    }


    public abstract E getRequest();

    public abstract void setParams(String key, String value);

    public static enum RequestType {
        GET, POST
    }
}
