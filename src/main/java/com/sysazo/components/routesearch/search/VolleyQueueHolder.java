/*
 * Process-wide holder of one shared RequestQueueManager, kept alive by a reference count. The
 * first init creates the queue, and each init adds one reference. The release that brings the
 * count to zero cancels the requests tagged with the releaser, stops the queue and drops it.
 * addRequest does nothing when no queue exists.
 */
package com.sysazo.components.routesearch.search;

import android.content.Context;

import com.sysazo.components.common.internal.net.volley.NetworkRequest;
import com.sysazo.components.common.internal.net.volley.RequestQueueManager;

/**
 * VolleyQueueのSingletonクラス.
 */
public class VolleyQueueHolder {

    private static VolleyQueueHolder instance;

    private int refCount = 0;

    private RequestQueueManager volleyQueue;

    private static final String logTag = BaseRouteRequest.class.getSimpleName();

    private VolleyQueueHolder() {
    }

    /**
     * Created on the first call and then kept for the life of the process.
     */
    static VolleyQueueHolder getInstance() {
        if (instance == null) {
            instance = new VolleyQueueHolder();
        }
        return instance;
    }

    void addRequest(NetworkRequest request) {
        RequestQueueManager queue = this.volleyQueue;
        // After the last release the queue is null, and a request passed here is neither sent nor
        // reported.
        if (queue != null) {
            queue.add(request);
        }
    }

    synchronized void init(Context context) {
        // 最初の参照時にだけキューを生成する
        if (refCount == 0) {
            // Only the first caller's Context is used; later init calls just add a reference.
            volleyQueue = new RequestQueueManager(context);
        }
        refCount++;
    }

    synchronized void release(Object tag) {
        // Releases beyond the number of init calls are ignored, so the count never goes below
        // zero.
        if (refCount <= 0) return;
        refCount--;

        if (refCount == 0) {
            // Only requests tagged with the object whose release drops the last reference are
            // cancelled here, and then the queue is stopped.
            volleyQueue.cancelAll(tag);
            volleyQueue.stop();
            volleyQueue = null;
        }
    }
}
