/*
 * Base for the app's Volley requests whose result is an untyped Object. Headers are read from a
 * HeadersHolder when Volley asks for them, the body is a fixed byte array, and subclasses turn the
 * raw response into a Volley Response through parseNTNetworkResponse. Delivery of both success and
 * error is wrapped in a Runnable. If an end listener is set, that listener is handed the Runnable
 * and decides when it runs; otherwise the result is delivered at once. The listener is read only
 * at delivery time, so it must be set before the request ends.
 */
package com.sysazo.components.common.internal.net.volley;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import http.HeadersHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Request with headers from a {@link HeadersHolder}, an optional body, and an end listener that
 * is handed the delivery of each result.
 */
public abstract class NetworkRequest extends BaseRequest<Object> {

    public interface ResponseListener extends RequestListeners.SuccessListener<Object> {
    }

    /** Failure callback, also usable as Volley's error listener. */
    public abstract static class ErrorListener implements RequestListeners.ErrorListener, Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Routes Volley's error callback to the app's onError, so one object can serve as both
            // kinds of error listener.
            onError(error);
        }
    }

    /** Told when the request ends; runs (or hands on) the delivery of its result. */
    public interface EndRequestListener {
        void onRequestEnd(Runnable runnable);
    }

    /** The raw body, headers and cache entry of a response. */
    public static class RawResponse {
        private final NetworkResponse response;

        RawResponse(NetworkResponse response) {
            this.response = response;
        }

        public byte[] getData() throws java.io.UnsupportedEncodingException {
            return response.data;
        }

        public Map getAttributes() {
            // Missing response headers give an empty map rather than null.
            return response.headers == null ? new HashMap<>() : response.headers;
        }

        public Cache.Entry getCacheEntry() {
            // Parses the response's HTTP cache headers afresh on each call rather than keeping the
            // entry.
            return HttpHeaderParser.parseCacheHeaders(response);
        }
    }

    private final byte[] postBody;
    private final HeadersHolder headers;
    private EndRequestListener endRequestListener;

    /**
     * @param method 0: GET, 1: POST (Volley's Request.Method values)
     */
    protected NetworkRequest(String url, byte[] postBody, int method, HeadersHolder headers,
            ResponseListener listener, RequestListeners.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.postBody = postBody;
        this.headers = headers;
    }

    public void setEndRequestListener(EndRequestListener endRequestListener) {
        this.endRequestListener = endRequestListener;
    }

    protected abstract Response parseNTNetworkResponse(RawResponse response);

    @Override
    @SuppressWarnings("unchecked")
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        // Subclasses see only the RawResponse wrapper; the unchecked warning covers the raw
        // Response they return.
        return parseNTNetworkResponse(new RawResponse(response));
    }

    @Override
    public Map<String, String> getHeaders() {
        Map map = headers == null ? null : headers.getHeaders();
        // A null holder and a holder with no header map both yield an empty map.
        return map == null ? new HashMap<>() : map;
    }

    @Override
    public byte[] getBody() {
        return postBody;
    }

    @Override
    protected void deliverResponse(final Object response) {
        // The wrapped call passes the result to the success listener, if one was given.
        end(() -> super.deliverResponse(response));
    }

    @Override
    public void deliverError(final VolleyError error) {
        // Errors take the same end-listener path as successes, so one hook sees every finished
        // request.
        end(() -> super.deliverError(error));
    }

    private void end(Runnable delivery) {
        if (endRequestListener != null) {
            endRequestListener.onRequestEnd(delivery);
        } else {
            delivery.run();
        }
    }
}
