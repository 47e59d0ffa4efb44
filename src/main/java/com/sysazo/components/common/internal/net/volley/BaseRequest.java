package com.sysazo.components.common.internal.net.volley;

import com.android.volley.Request;

/**
 * Volley request that hands its parsed result to a {@link RequestListeners.SuccessListener} and its
 * failure to a {@link RequestListeners.ErrorListener}.
 */
public abstract class BaseRequest<T> extends Request<T> {

    /** Success callback with an untyped result. */
    public interface SuccessListener extends NetworkRequest.ResponseListener {
    }

    private final RequestListeners.SuccessListener<T> successListener;

    protected BaseRequest(int method, String url, RequestListeners.SuccessListener<T> successListener,
            final RequestListeners.ErrorListener errorListener) {
        super(method, url, errorListener == null ? null : errorListener::onError);
        this.successListener = successListener;
    }

    @Override
    protected void deliverResponse(T response) {
        if (successListener != null) {
            successListener.onSuccess(response);
        }
    }
}
