/*
 * Keeps a route response body as raw bytes. Parsing wraps the body in a ByteArrayInputStream
 * inside a CachedValue, stamped with this request's creation time and the response attributes. The
 * value is returned to Volley as a success carrying the response's cache entry. Both constructors
 * end in BaseRouteRequest, and the short one issues a GET with no body.
 */
package com.sysazo.components.routesearch.search;

import app.compress.Logger;

import http.HeadersHolder;

import com.android.volley.Response;
import com.android.volley.ParseError;
import com.sysazo.components.common.internal.net.volley.NetworkRequest;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

/**
 * ネットワーク経由で取得したバイナリデータをハンドルするためのunit.
 */
public class BinaryRouteRequest extends BaseRouteRequest {

    private static final String logTag = "i0";

    /**
     * コンストラクタ.
     *
     * @param url     取得するURL
     * @param headers ヘッダ
     */
    public BinaryRouteRequest(String url, HeadersHolder headers, NetworkRequest.ResponseListener listener,
            NetworkRequest.ErrorListener errorListener) {
        this(url, null, RouteSearchTask.HttpMethod.GET, headers, listener, errorListener);
    }

    /**
     * コンストラクタ(POST用).
     *
     * @param url         取得するURL
     * @param postBody    POSTボディ
     * @param method      HTTPメソッド
     * @param headers     ヘッダ
     */
    public BinaryRouteRequest(String url, byte[] postBody, RouteSearchTask.HttpMethod method, HeadersHolder headers,
            NetworkRequest.ResponseListener listener, NetworkRequest.ErrorListener errorListener) {
        super(url, postBody, method, headers, listener, errorListener);
    }


    @Override
    protected Response parseNTNetworkResponse(NetworkRequest.RawResponse response) {
        byte[] rawData;
        try {
            // If getData throws UnsupportedEncodingException, the exception is logged as a warning
            // and the parse ends with a Volley ParseError result instead of a value.
            rawData = response.getData();
        } catch (UnsupportedEncodingException e) {
            Logger.warnWithException(logTag, e);
            return Response.error(new ParseError());
        }

        CachedValue cachedValue = new CachedValue();
        // The stream reads over the array returned by getData, starting at position zero.
        cachedValue.setValue(new ByteArrayInputStream(rawData));
        // The timestamp is when this request object was created, not when the response arrived.
        cachedValue.setTimestamp(getCreatedTime());
        cachedValue.setAttributes(response.getAttributes());
        return Response.success(cachedValue, response.getCacheEntry());
    }
}
