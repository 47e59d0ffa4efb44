/*
 * Wraps one Volley queue built from the application context, so the queue does not keep an
 * activity alive. Requests can be added, cancelled by tag, or the whole queue stopped.
 */
package com.sysazo.components.common.internal.net.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Owns one started Volley queue.
 */
public class RequestQueueManager {

    private final RequestQueue queue;

    public RequestQueueManager(Context context) {
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public void add(Request<?> request) {
        queue.add(request);
    }

    public void cancelAll(Object tag) {
        // A null tag is skipped, because Volley's cancelAll rejects a null tag.
        if (tag != null) {
            queue.cancelAll(tag);
        }
    }

    public void stop() {
        queue.stop();
    }
}
