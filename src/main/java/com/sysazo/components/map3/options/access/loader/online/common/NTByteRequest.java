/*
 * Wraps the base request so that the body bytes are returned unchanged, headers are read from the
 * loader's holder, and the priority is chosen per request. It also tells its cancel listener when
 * it is cancelled.
 */
package com.sysazo.components.map3.options.access.loader.online.common;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sysazo.components.common.internal.net.volley.BaseRequest;
import com.sysazo.components.common.internal.net.volley.RequestListeners;

import http.HeadersHolder;

import java.util.HashMap;
import java.util.Map;

import request.MatterAutoUpdater;
import request.ScheduleCalendar;

/**
 * GET request of map data that answers the body's bytes, with the loader's headers, a priority in
 * the queue, and a listener told when it is cancelled.
 */
public class NTByteRequest extends BaseRequest<byte[]> {

    private final HeadersHolder mHeaders;
    private final MatterAutoUpdater.DeliveryListener mCancelListener;
    /**
     * Defaults to NORMAL; getPriority maps it to a Volley Priority by name.
     */
    private ScheduleCalendar mPriority = ScheduleCalendar.NORMAL;

    public NTByteRequest(String url, HeadersHolder headers, RequestListeners.SuccessListener<byte[]> listener,
            RequestListeners.ErrorListener errorListener, MatterAutoUpdater.DeliveryListener cancelListener) {
        super(Method.GET, url, listener, errorListener);
        mHeaders = headers;
        mCancelListener = cancelListener;
    }

    public void setMapRequestPriority(ScheduleCalendar priority) {
        mPriority = priority;
    }

    @Override
    public Request.Priority getPriority() {
        // Request.Priority.valueOf throws IllegalArgumentException for a name it lacks, so only
        // ScheduleCalendar constants whose names match a Priority constant work here; NORMAL maps
        // to Priority.NORMAL.
        return Request.Priority.valueOf(mPriority.name());
    }

    @Override
    public Map<String, String> getHeaders() {
        // Read from the holder each time Volley asks; a missing holder or a null map gives an
        // empty HashMap.
        Map map = mHeaders == null ? null : mHeaders.getHeaders();
        return map == null ? new HashMap<String, String>() : map;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // Keeps the raw body as is and builds the cache entry from the response headers.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    /** A request cancelled before it ended tells its cancel listener once. */
    @Override
    public void cancel() {
        // isCanceled is read before super.cancel sets the flag, so a second cancel finds it true
        // and does not call the listener again.
        boolean wasOpen = !isCanceled();
        super.cancel();
        if (wasOpen && mCancelListener != null) {
            mCancelListener.onCancel();
        }
    }
}
