/*
 * Feeds route requests onto the shared Volley queue so that only the head of a two-slot deque is
 * in flight. addRequest accepts a request only when the deque is empty, or holds one aborted
 * request that is not yet finished. The first request is sent at once, and a second one waits
 * behind it. onRequestEnd drops the head, runs the given completion work on a new thread and sends
 * the next request. getWaitTime aborts the head or discards the waiting request and returns its
 * creation time.
 */
package com.sysazo.components.routesearch.search;

import android.content.Context;

import com.sysazo.components.common.internal.net.volley.NetworkRequest;

import java.util.ArrayDeque;

public class SearchRequestQueue implements NetworkRequest.EndRequestListener {
    /**
     * The head is the request in flight. There are at most two entries, the second waiting for the
     * head to end.
     */
    private final ArrayDeque<NetworkRequest> pendingRequests = new ArrayDeque<>();

    private final VolleyQueueHolder queueHolder;

    private boolean released;

    public SearchRequestQueue(Context context) {
        // Each SearchRequestQueue adds one reference to the shared holder; release gives it back.
        queueHolder = VolleyQueueHolder.getInstance();
        queueHolder.init(context);
    }

    /**
     * リクエストを投げる.
     *
     * @param request リクエスト
     */
    private void startRequest(NetworkRequest request) {
        request.setEndRequestListener(this);
        // The tag is this queue, which the holder's cancelAll uses when this queue's release drops
        // the last reference.
        request.setTag(this);
        queueHolder.addRequest(request);
    }

    /**
     * リクエストを受け付けられるか
     *
     * @return true:受付可能
     */
    private boolean canAcceptRequest() {
        // 前回のリクエストが実行中ならリクエストは受け付けない
        if (pendingRequests.size() >= 2) return false;
        // The cast expects every queued request to be a BaseRouteRequest.
        final BaseRouteRequest pendingRequest = (BaseRouteRequest) pendingRequests.peek();
        // Examples: an empty deque accepts; one running, unaborted request refuses; one aborted
        // request accepts the new one as second; two entries always refuse.
        return pendingRequest == null || pendingRequest.isAborted();
    }

    @Override
    public synchronized void onRequestEnd(Runnable runnable) {
        final NetworkRequest request = pendingRequests.poll();
        if (request == null) return;

        // The completion runnable runs on its own new thread, so this synchronized method does not
        // wait for it.
        final Thread thread = new Thread(runnable);
        thread.start();

        // 待機中のリクエストがあれば開始する
        final NetworkRequest nextRequest = pendingRequests.peek();
        if (nextRequest != null) {
            // The waiting request is sent only now, after the head has ended, however long ago it
            // was added.
            startRequest(nextRequest);
        }
    }

    public synchronized long getWaitTime() {
        // Returns -1 when nothing is pending. A call on a head that is not aborted marks it
        // aborted and returns its creation time. A later call with a second request waiting
        // removes that one, which is then never sent, and returns its creation time. Otherwise it
        // returns -1.
        final BaseRouteRequest request = (BaseRouteRequest) pendingRequests.peekFirst();
        if (request == null) return -1;
        if (!request.isAborted()) {
            request.abort();
            return request.getCreatedTime();
        } else if (pendingRequests.size() == 2) {
            return ((BaseRouteRequest) pendingRequests.removeLast()).getCreatedTime();
        }
        return -1;
    }

    public synchronized void release() {
        // Gives this queue's hold on the shared Volley queue back once: a task released and later
        // finalized releases again, and a second give-back would stop a newer task's queue.
        if (!released) {
            // The flag is set before the holder call, so even concurrent or repeated calls reach
            // queueHolder.release at most once.
            released = true;
            queueHolder.release(this);
        }
    }

    public synchronized boolean addRequest(NetworkRequest request) {
        if (request == null) return false;
        // 受け付けられない場合は追加しない
        if (!canAcceptRequest()) return false;

        pendingRequests.offer(request);

        // Only a request that lands in an empty deque is sent here; a second one is sent from
        // onRequestEnd.
        if (pendingRequests.size() == 1) {
            startRequest(request);
        }
        return true;
    }
}
