/*
 * Builds a DefaultRequest that carries the shared headers and parameters supplied by
 * HostRouterHolder's instance. Either constructor, once the superclass is set up, copies the
 * shared headers into a fresh HeaderMap and installs it, then adds each shared parameter.
 * Parameters a caller adds later go in after these.
 */
package com.sina.lcs.stockcontest.net;

import com.sina.lcs.stockcontest.router.HostRouterHolder;

import java.util.Map;

import fennenix.sina.com.cn.baseframework.network.BaseRequest;
import fennenix.sina.com.cn.baseframework.network.HeaderMap;
import fennenix.sina.com.cn.baseframework.network.request.DefaultRequest;

public class CommonRequest extends DefaultRequest {
    public CommonRequest(final String url) {
        super(url);
        setHeader(realHeader());
        setCommonParams();
    }

    public CommonRequest(final String url, final BaseRequest.RequestType requestType) {
        super(url, requestType);
        setHeader(realHeader());
        setCommonParams();
    }

    /**
     * Builds a new map rather than reusing the shared one, so the request never holds the shared
     * map object itself; a null or empty shared map yields an empty HeaderMap.
     */
    private HeaderMap<String, String> realHeader() {
        final HeaderMap<String, String> headerMap = new HeaderMap<>();
        Map<String, String> commonHeader = HostRouterHolder.INSTANCE.getInstance().getCommenHeader();
        if (commonHeader != null) {
            if (commonHeader.isEmpty()) {
                return headerMap;
            }
            for (Map.Entry<String, String> entry : commonHeader.entrySet()) {
                headerMap.put(entry.getKey(), entry.getValue());
            }
        }

        return headerMap;
    }

    /**
     * Public, so calling it again re-adds every shared parameter; a null or empty map adds
     * nothing.
     */
    public void setCommonParams() {
        Map<String, String> commonParams = HostRouterHolder.INSTANCE.getInstance().getCommenParams();
        if (commonParams != null) {
            if (commonParams.isEmpty()) {
                return;
            }
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                setParams(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public void setParams(final String key, final String value) {
        super.setParams(key, value);
    }

    /**
     * Adds each entry through setParams(key, value); null or empty maps are ignored. A key already
     * set, shared ones included, is passed to the superclass again, and its handling decides which
     * value stays.
     */
    public void setParams(final Map<String, String> params) {
        if (params != null) {
            if (params.isEmpty()) {
                return;
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                setParams(entry.getKey(), entry.getValue());
            }
        }
    }
}
