/*
 * Abstract error listener that also carries a request id, a long that is 0 until setRequestId is
 * called and is read back through getRequestId.
 */
package com.sysazo.components.routesearch.search;

import com.sysazo.components.common.internal.net.volley.NetworkRequest;

public abstract class RouteSearchRequestBase extends NetworkRequest.ErrorListener {

    private long mRequestId;

    /**
     * リクエストID制御用.
     *
     * @return リクエストID
     */
    public long getRequestId() {
        return mRequestId;
    }

    /**
     * リクエストID制御用.
     *
     * @param requestId リクエストID
     */
    public void setRequestId(long requestId) {
        this.mRequestId = requestId;
    }
}
