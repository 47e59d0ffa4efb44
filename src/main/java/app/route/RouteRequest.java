/*
 * An online route search for one section, with guidance on unless the constructor flag turns it
 * off. execute blocks on a latch until the abort callback stores a success or failure result, and
 * cancel can release that latch early. handleResult passes the route to onRouteReady, handleStatus
 * passes an error code to onRouteFailed, and startRequest reports onRequestStarted.
 */
package app.route;

import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.RouteSearchController;

public abstract class RouteRequest extends RouteSearchRequest {
    private NTRouteSection section;
    private CancellableLatch latch;
    private SearchResult result;

    public RouteRequest(NTRouteSection routeSection) {
        this(routeSection, true);
    }

    public RouteRequest(NTRouteSection routeSection, boolean z) {
        this.section = routeSection;
        this.section.setWithGuidance(z);
    }

    @Override
    public void cancel() {
        super.cancel();
        if (this.latch != null) {
            this.latch.cancel();
        }
    }

    @Override
    final void handleResult(RouteHandle result) {
        // The cast relies on execute storing a RouteGuidance in every successful result.
        onRouteReady((RouteGuidance) result);
    }

    public abstract void onRequestStarted(NTRouteSection section);

    public abstract void onRouteFailed(NTRouteSection section, int errorCode);

    public abstract void onRouteReady(RouteGuidance result);

    @Override
    final void startRequest() {
        onRequestStarted(section);
    }

    @Override
    final void handleStatus(SearchStatus status) {
        // toErrorCode throws for statuses without a code, such as CANCEL. Only search, timeout,
        // connection and terminate failures convert here.
        onRouteFailed(section, status.toErrorCode());
    }

    @Override
    final SearchResult execute(LibraContext context, RouteSearchController controller) {
        latch = new CancellableLatch(1);
        controller.searchRouteOnline(section, new EmptyListener() {
            @Override
            public void onSearchStarted(NTRouteSection section) {
                // Nothing to report: the queue reports the start on the main thread.
            }

            @Override
            public void onSearchAborted(RouteGuidance partialResult, SearchStatus status) {
                // A cancelled search destroys its partial route and returns without countDown; the
                // latch is released by cancel instead.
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
            latch.await();
        } catch (InterruptedException e2) {
        }
        return result;
    }
}
