/*
 * A high-priority route search that always asks for guidance and hands the finished route to
 * onRouteReady. execute starts the search and blocks on a latch until the abort callback stores a
 * result, or until cancel releases the latch early. The start and status hooks do nothing.
 */
package app.route;

import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.RouteSearchController;
import logging.PersistenceUtil;

public abstract class PriorityRouteRequest extends RouteSearchRequest {
    private NTRouteSection section;
    private CancellableLatch latch;
    private SearchResult result;

    public PriorityRouteRequest(NTRouteSection routeSection) {
        this.section = routeSection;
        this.section.setWithGuidance(true);
    }

    @Override
    public void cancel() {
        super.cancel();
        if (latch != null) {
            latch.cancel();
        }
    }

    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }

    @Override
    final void handleResult(RouteHandle result) {
        // Only a RouteGuidance obtained through the cast helper is marked active and delivered;
        // when the cast gives null, nothing is delivered.
        RouteGuidance route = (RouteGuidance) PersistenceUtil.cast(RouteGuidance.class, result);
        if (route != null) {
            route.setActive(true);
            onRouteReady(route);
        }
    }

    public abstract void onRouteReady(RouteGuidance result);

    @Override
    final void handleStatus(SearchStatus status) {
    }

    @Override
    final void startRequest() {
    }

    @Override
    final SearchResult execute(LibraContext context, RouteSearchController controller) {
        // The latch is created before the search starts, so a cancel that arrives during the
        // search can release it.
        latch = new CancellableLatch(1);
        controller.searchRoute(section, new EmptyListener() {
            @Override
            public void onSearchStarted(NTRouteSection section) {
                notifyAborted();
            }

            @Override
            public void onSearchAborted(RouteGuidance partialResult, SearchStatus status) {
                // A cancelled request destroys the partial route and skips countDown; the waiter
                // is released by cancel instead.
                if (isCancelled()) {
                    partialResult.destroy();
                    return;
                }
                if (status == SearchStatus.COMPLETED) {
                    result = SearchResult.success(partialResult);
                } else {
                    result = SearchResult.failure(status);
                }
                latch.countDown();
            }
        });
        try {
            // When the request is cancelled, await throws CancelledException, which is swallowed
            // here, so result may still be null.
            latch.await();
        } catch (InterruptedException e2) {
        }
        return result;
    }
}
