package com.sysazo.components.map3.options.access.loader.online;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;

import http.HeadersHolder;

import request.DateFormatUtil;

/**
 * Base of the loaders that fetch map data online: hands their requests to the shared request
 * queue, tagged with the loader, and keeps how many of them are still open.
 */
public abstract class NTAbstractOnlineLoader {

    /** How a request ended. */
    public enum NTRequestResult {
        SUCCESS,
        FAILURE,
        CANCEL
    }

    protected final Context mContext;
    /** The headers every request of the loader carries. */
    protected final HeadersHolder mWebHeaderListener;
    private final DateFormatUtil mRequestQueue;
    private int mOpenRequestCount;
    private NTRequestResult mLastResult;
    private boolean mIsDestroyed;

    protected NTAbstractOnlineLoader(Context context, DateFormatUtil requestQueue, HeadersHolder headersHolder) {
        mContext = context;
        mRequestQueue = requestQueue;
        mWebHeaderListener = headersHolder;
    }

    /** Whether a request can be made: the loader has a queue and is not destroyed. */
    protected synchronized boolean checkRequestable() {
        return mRequestQueue != null && !mIsDestroyed;
    }

    protected synchronized void addRequest(NTByteRequest request) {
        if (!checkRequestable()) {
            return;
        }
        request.setTag(this);
        mOpenRequestCount++;
        mRequestQueue.add(request);
    }

    protected NTRequestResult onRequestError(VolleyError volleyError) {
        return NTRequestResult.FAILURE;
    }

    protected NTRequestResult onRequestCancel() {
        return NTRequestResult.CANCEL;
    }

    /** Called once a request of the loader ended, whatever its result. */
    protected synchronized void onEndMapRequest(NTRequestResult result) {
        if (mOpenRequestCount > 0) {
            mOpenRequestCount--;
        }
        mLastResult = result;
    }

    /** Whether requests of the loader are still open. */
    public synchronized boolean isRequesting() {
        return mOpenRequestCount > 0;
    }

    /** The result of the request that ended last, or null. */
    public synchronized NTRequestResult getLastResult() {
        return mLastResult;
    }

    /** Cancels the open requests of the loader; it can request again afterwards. */
    protected void cancelRequest() {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(this);
        }
    }

    /** Cancels the open requests of the loader; it makes no request afterwards. */
    protected void destroyRequest() {
        synchronized (this) {
            mIsDestroyed = true;
        }
        cancelRequest();
    }
}
