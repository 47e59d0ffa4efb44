/*
 * Re-searches a route from a stored search parameter and compares the new route through the
 * navigation handler to decide whether the route has changed. execute blocks on a latch until a
 * callback sets result. A changed route becomes a success carrying a CheckResult, while unchanged,
 * invalid or failed checks become failures with a status. handleResult and handleStatus turn these
 * outcomes into the onChanged, onUnchangedRoute, onInvalidRoute and onError callbacks, and
 * startRequest fires onCheckStarted.
 */
package app.route;

import com.sysazo.components.routesearch.route.NTRouteCompareResult;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.RouteSearchParam;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.RouteSearchController;
import logging.Logger;

public abstract class RouteCheckRequest extends RouteSearchRequest {
    private static final String TAG3;
    private RouteSearchParam routeCheckInput;
    private CancellableLatch latch;
    private SearchResult result;

    static {
        TAG3 = Logger.getTag(RouteCheckRequest.class);
    }

    public RouteCheckRequest(RouteSearchParam param) {
        routeCheckInput = param;
    }

    public abstract void onError(int errorCode);

    public abstract void onChanged(RouteGuidance result, RouteDiff diff);

    public abstract void onUnchangedRoute();

    public abstract void onInvalidRoute();

    public abstract void onCheckStarted();

    @Override
    public void cancel() {
        super.cancel();
        if (latch != null) {
            latch.cancel();
        }
    }

    @Override
    final void handleResult(RouteHandle result) {
        // The cast holds because execute only puts CheckResult instances into a successful result.
        CheckResult checkResult = (CheckResult) result;
        onChanged(checkResult.route, checkResult.diff);
    }
    @Override
    final void startRequest() {
        onCheckStarted();
    }
    @Override
    final void handleStatus(SearchStatus status) {
        // UNCHANGED_ROUTE and INVALID_ROUTE_CHECK must be matched before default, because
        // toErrorCode throws for both.
        switch (status) {
            case UNCHANGED_ROUTE:
                onUnchangedRoute();
                break;
            case INVALID_ROUTE_CHECK:
                onInvalidRoute();
                break;
            default:
                onError(status.toErrorCode());
                break;
        }
    }

    @Override
    SearchResult execute(final LibraContext context, RouteSearchController controller) {
        latch = new CancellableLatch(1);
        controller.searchRouteByRequest(routeCheckInput, new EmptyListener() {
            @Override
            public void onSearchStarted(NTRouteSection section) {
                notifyAborted();
            }

            @Override
            public void onSearchCompleted(RouteGuidance routeGuidance) {
                // A cancelled check destroys the new route and returns before the try, so the
                // finally countDown is not reached; cancel has released the latch instead.
                if (isCancelled()) {
                    routeGuidance.destroy();
                    return;
                }
                try {
                    NTRouteCompareResult compareResult = context.getNavigationHandler().compareRoute(routeGuidance.getSelectedRouteGuidance());
                    // A null comparison is raised as IllegalStateException so it takes the same
                    // cleanup path as a compare that throws: the new route is destroyed and
                    // SEARCH_ERROR is recorded.
                    if (compareResult == null) {
                        throw new IllegalStateException("route compare result is null.");
                    }
                    NTRouteCompareResult.RouteValidity routeValidity = compareResult.getRouteValidity();
                    if (routeValidity == NTRouteCompareResult.RouteValidity.CHANGED) {
                        result = SearchResult.success(new CheckResult(routeGuidance, RouteDiff.fromResult(routeGuidance, compareResult)));
                    } else {
                        // Only a changed route is kept. In every other case the new route is
                        // released at once, because nobody receives it.
                        routeGuidance.destroy();
                        if (routeValidity == NTRouteCompareResult.RouteValidity.UNCHANGED) {
                            result = SearchResult.failure(SearchStatus.UNCHANGED_ROUTE);
                        } else {
                            result = SearchResult.failure(SearchStatus.INVALID_ROUTE_CHECK);
                        }
                    }
                } catch (IllegalStateException e) {
                    Logger.debugWithThrowable(TAG3, "after route check result error: ", e);
                    routeGuidance.destroy();
                    result = SearchResult.failure(SearchStatus.SEARCH_ERROR);
                } finally {
                    // countDown sits in finally so that the waiting thread is released on every
                    // non-cancelled path, including the error path.
                    latch.countDown();
                }
            }

            @Override
            public void onSearchError(NTRouteSection section, SearchStatus status) {
                SearchStatus errorStatus;
                // A NONE status from the search is treated as no change, so it reaches
                // onUnchangedRoute rather than onError.
                if (status == SearchStatus.NONE) {
                    errorStatus = SearchStatus.UNCHANGED_ROUTE;
                }
                else {
                    errorStatus = status;
                }
                result = SearchResult.failure(errorStatus);
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e2) {
        }
        return result;
    }

    /**
     * Pairs the new route with its diff so that both reach onChanged through one RouteHandle;
     * refresh and destroy act on the route.
     */
    private static class CheckResult implements RouteHandle {
        final RouteGuidance route;
        final RouteDiff diff;

        private CheckResult(RouteGuidance route, RouteDiff diff) {
            this.route = route;
            this.diff = diff;
        }

        @Override
        public void refresh() {
            route.refresh();
        }

        @Override
        public void destroy() {
            route.destroy();
        }
    }
}
