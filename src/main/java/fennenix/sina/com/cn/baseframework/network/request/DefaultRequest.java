/*
 * Builds an HttpURLConnection for one request from the url, request type and header inherited from
 * BaseRequest and the params kept here. getEncodedParams form-encodes the params as UTF-8.
 * getRequest appends them to the URL only for GET, so for a POST the caller writes
 * getEncodedParams as the body after getRequest.
 */
package fennenix.sina.com.cn.baseframework.network.request;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import fennenix.sina.com.cn.baseframework.network.BaseRequest;
import fennenix.sina.com.cn.baseframework.network.parser.DataParser;

/**
 * A GET or POST request to a URL with its header and params. getRequest opens (without
 * connecting) the HTTP connection: the method, the params as the query string of a GET, and the
 * header; a POST's params are its form body, getEncodedParams.
 */
public class DefaultRequest extends BaseRequest<DataParser, HttpURLConnection> {
    /**
     * Insertion-ordered, so params encode in the order they were set; setting a key again replaces
     * its value in its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public DefaultRequest(String url) {
        super(url);
    }

    public DefaultRequest(String url, RequestType requestType) {
        super(url, requestType);
    }

    @Override
    public void setParams(String key, String value) {
        params.put(key, value);
    }

    public String getEncodedParams() {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) builder.append('&');
                // E.g. a="x y" and b=null encode as a=x+y&b=.
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    @Override
    public HttpURLConnection getRequest() {
        String target = url;
        if (requestType == RequestType.GET && !params.isEmpty()) {
            target = url + (url.contains("?") ? "&" : "?") + getEncodedParams();
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setRequestMethod(requestType.name());
            if (header != null) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) header.getMap()).entrySet()) {
                    // Null keys and values are skipped; the rest are set through their toString.
                    if (entry.getKey() != null && entry.getValue() != null) {
                        connection.setRequestProperty(entry.getKey().toString(), entry.getValue().toString());
                    }
                }
            }
            return connection;
        } catch (IOException e) {
            // An open failure leaves as an UncheckedIOException, which HttpRequestExecutor.execute
            // catches as a RuntimeException and reports as a network error.
            throw new UncheckedIOException(e);
        }
    }
}
