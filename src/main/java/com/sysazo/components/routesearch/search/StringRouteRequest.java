/*
 * Decodes a route response body as UTF-8 text and returns it in a CachedValue, together with the
 * response attributes and this request's creation time. Its only constructor builds a GET request
 * with no body.
 */
package com.sysazo.components.routesearch.search;

import http.HeadersHolder;

import com.android.volley.Response;
import com.android.volley.ParseError;
import com.sysazo.components.common.internal.net.volley.NetworkRequest;

import java.io.UnsupportedEncodingException;

public class StringRouteRequest extends BaseRouteRequest {

    public StringRouteRequest(String url, HeadersHolder headers, NetworkRequest.ResponseListener listener,
            NetworkRequest.ErrorListener errorListener) {
        super(url, headers, listener, errorListener);
    }

    @Override
    protected Response parseNTNetworkResponse(NetworkRequest.RawResponse response) {
        String postData;
        try {
            // An UnsupportedEncodingException from getData or from the decoding becomes a
            // ParseError. Nothing is logged, unlike in BinaryRouteRequest.
            postData = new String(response.getData(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError());
        }

        CachedValue cachedValue = new CachedValue();
        cachedValue.setValue(postData);
        cachedValue.setAttributes(response.getAttributes());
        cachedValue.setTimestamp(getCreatedTime());
        return Response.success(cachedValue, response.getCacheEntry());
    }
}
