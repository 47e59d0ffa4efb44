/*
 * Base for the route search network requests. It fixes the body content type and lets the retry
 * policy be replaced. It also records when the request object was built and carries an abort flag.
 * SearchRequestQueue reads the flag and the creation time to decide whether a new request may be
 * queued and what wait time to report. The subclasses' parsers stamp each result with the creation
 * time.
 */
package com.sysazo.components.routesearch.search;

import http.HeadersHolder;

import com.android.volley.DefaultRetryPolicy;
import com.sysazo.components.common.internal.net.volley.NetworkRequest;

abstract class BaseRouteRequest extends NetworkRequest {

    /**
     * Set only by abort, which does nothing besides set this flag; SearchRequestQueue treats an
     * aborted head as making room for a successor.
     */
    private boolean canceled = false;

    /**
     * Taken once when the object is constructed, in milliseconds since the epoch, and never
     * updated.
     */
    private long createdTime = System.currentTimeMillis();

    /**
     * コンストラクタ.
     *
     * @param url     取得するURL
     * @param headers ヘッダ
     */
    BaseRouteRequest(String url, HeadersHolder headers, NetworkRequest.ResponseListener listener,
            NetworkRequest.ErrorListener errorListener) {
        // The GET form passes a null body down to the full constructor.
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
    BaseRouteRequest(String url, byte[] postBody, RouteSearchTask.HttpMethod method, HeadersHolder headers,
            NetworkRequest.ResponseListener listener, NetworkRequest.ErrorListener errorListener) {
        // The method enum becomes the integer flag the base request expects, through
        // getNetworkFlag: POST gives 1, GET gives 0.
        super(url, postBody, method.getNetworkFlag(), headers, listener, errorListener);
    }

    void abort() {
        this.canceled = true;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    boolean isAborted() {
        return this.canceled;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded";
    }
    
    @SuppressWarnings("SameParameterValue")
    public void setRetryCount(int count) {
        DefaultRetryPolicy policy = new DefaultRetryPolicy(count, 0, 0.0F);
        setRetryPolicy(policy);
    }
}
