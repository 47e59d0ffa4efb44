/*
 * Base for route search requests that are ordered and run one by one. Subclasses supply
 * startRequest, execute, handleResult and handleStatus. This class keeps the cancel flag, the
 * ordering keys and the listener told of completion or abort. runRequest runs execute against the
 * context's route search handler.
 */
package app.route;

import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.RouteSearchController;
import exception.NaviStateException;
import logging.Logger;

public abstract class RouteSearchRequest implements Comparable {
    private static final String TAG = Logger.getTag(RouteSearchRequest.class);
    private boolean cancelled;
    private Integer order;
    private RequestQueue listener;
    private boolean needsRefresh;

    abstract void startRequest();

    abstract void handleResult(RouteHandle handle);

    abstract SearchResult execute(LibraContext context, RouteSearchController controller);

    abstract void handleStatus(SearchStatus status);

    public Priority getPriority() {
        return Priority.NORMAL;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    final SearchResult runRequest(LibraContext context) {
        try {
            // Navigation state errors and null pointers during the search are logged and turned
            // into a null result; other exceptions propagate to the caller.
            return execute(context, context.getRouteSearchHandler());
        } catch (NaviStateException nse) {
            Logger.error(TAG, "performRequest", nse);
        } catch (NullPointerException npe) {
            Logger.error(TAG, "performRequest", npe);
        }
        return null;
    }

    final void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public void cancel() {
        cancelled = true;
    }

    public final int comparePriorityTo(RouteSearchRequest other) {
        Priority thisPriority = getPriority();
        Priority otherPriority = other.getPriority();
        // Both requests need setOrder first, since order is unboxed. Example: HIGH (ordinal 2)
        // against NORMAL (1) gives 1 - 2 = -1, so higher priority sorts first. Equal priorities
        // with orders 3 and 5 give -2, so the earlier order comes first.
        if (thisPriority == otherPriority)
            return order - other.order;
        return otherPriority.ordinal() - thisPriority.ordinal();
    }

    @Override
    public int compareTo(Object other) {
        return comparePriorityTo((RouteSearchRequest) other);
    }

    final RouteSearchRequest setListener(RequestQueue listener) {
        this.listener = listener;
        return this;
    }

    public enum Priority {
        LOW,
        NORMAL,
        HIGH;
    }

    /**
     * Gives no-op defaults so each search callback overrides only what it handles; onSearchStarted
     * is left to each subclass.
     */
    abstract static class EmptyListener implements RouteSearchController.SearchCallback {
        @Override
        public void onSearchCompleted(RouteGuidance result) {
        }

        @Override
        public void onSearchAborted(RouteGuidance partialResult, SearchStatus status) {
        }

        @Override
        public void onSearchError(NTRouteSection section, SearchStatus status) {
        }
    }

    final boolean isNeedsRefresh() {
        return needsRefresh;
    }

    final RouteSearchRequest setOrder(int order) {
        this.order = order;
        return this;
    }

    final void notifyCompleted() {
        if (listener != null)
            listener.onCompleted(this);
    }

    final void notifyAborted() {
        // A cancelled request never reports an abort.
        if (!cancelled && listener != null)
            listener.onAborted(this);
    }
}
