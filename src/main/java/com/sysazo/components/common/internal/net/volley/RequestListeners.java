package com.sysazo.components.common.internal.net.volley;

import com.android.volley.VolleyError;

/**
 * Callbacks of the Volley requests: one for a parsed result, one for a failure.
 */
public final class RequestListeners {

    private RequestListeners() {
    }

    public interface SuccessListener<T> {
        void onSuccess(T value);
    }

    public interface ErrorListener {
        void onError(VolleyError error);
    }
}
