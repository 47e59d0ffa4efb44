package app.route;

import android.os.Handler;
import android.os.Looper;

import com.sysazo.libra.core.LibraContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.function.Predicate;

import logging.Logger;

/**
 * 経路探索リクエストキュー. Runs route requests one at a time on its own thread, higher priority
 * first and in order of arrival within a priority, and hands each request its route or its
 * failure status.
 */
public final class RequestQueue {

    private static final String TAG = Logger.getTag(RequestQueue.class);

    private final LibraContext context;
    private final PriorityBlockingQueue<RouteSearchRequest> queue = new PriorityBlockingQueue<>();
    private final List<RouteSearchRequest> running = new ArrayList<>();
    private final Thread worker;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int order;
    private volatile boolean shutdown;

    public RequestQueue(LibraContext context) {
        this.context = context;
        this.worker = new Thread(this::runLoop, "RouteRequestQueue");
        this.worker.setDaemon(true);
        this.worker.start();
    }

    /**
     * Queues the request. With force, every request waiting or running is cancelled first.
     */
    public void add(RouteSearchRequest request, boolean force) {
        if (shutdown) {
            return;
        }
        if (force) {
            cancelSearch(r -> true);
        }
        synchronized (this) {
            request.setOrder(order++).setListener(this);
        }
        synchronized (running) {
            queue.add(request);
            running.notifyAll();
        }
    }

    public void startSearch(RouteSearchRequest request) {
        add(request, false);
    }

    /**
     * Cancels the waiting and running requests the filter accepts.
     */
    public void cancelSearch(Predicate<RouteSearchRequest> filter) {
        synchronized (running) {
            for (RouteSearchRequest request : queue.toArray(new RouteSearchRequest[0])) {
                if (filter.test(request)) {
                    queue.remove(request);
                    request.cancel();
                }
            }
            for (RouteSearchRequest request : running) {
                if (filter.test(request)) {
                    request.cancel();
                }
            }
        }
    }

    public void shutdown() {
        shutdown = true;
        cancelSearch(r -> true);
        worker.interrupt();
    }

    void onCompleted(RouteSearchRequest request) {
        synchronized (running) {
            running.remove(request);
        }
    }

    void onAborted(RouteSearchRequest request) {
        synchronized (running) {
            running.remove(request);
        }
    }

    private void runLoop() {
        while (!shutdown) {
            final RouteSearchRequest request;
            try {
                synchronized (running) {
                    RouteSearchRequest next;
                    while ((next = queue.poll()) == null) {
                        running.wait();
                    }
                    request = next;
                    if (!request.isCancelled()) {
                        running.add(request);
                    }
                }
            } catch (InterruptedException e) {
                return;
            }
            if (request.isCancelled()) {
                continue;
            }
            // The request's callbacks reach the screens, so they run on the main thread.
            mainHandler.post(request::startRequest);
            final SearchResult result = request.runRequest(context);
            if (request.isCancelled()) {
                // A cancelled request's route is owned by nobody else, so it is released here.
                if (result != null && result.isSuccess()) {
                    result.getHandle().destroy();
                }
            } else if (result != null && result.isSuccess()) {
                mainHandler.post(() -> request.handleResult(result.getHandle()));
            } else {
                Logger.debug(TAG, "route request failed: " + (result == null ? null : result.getStatus()));
                mainHandler.post(() -> request.handleStatus(result == null ? SearchStatus.SEARCH_ERROR : result.getStatus()));
            }
            request.notifyCompleted();
        }
    }
}
