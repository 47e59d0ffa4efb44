package app.route;

/**
 * The outcome of one route request: the route found, or the status it failed with.
 */
final class SearchResult {

    private final RouteHandle handle;
    private final SearchStatus status;

    private SearchResult(RouteHandle handle, SearchStatus status) {
        this.handle = handle;
        this.status = status;
    }

    static SearchResult success(RouteHandle handle) {
        return new SearchResult(handle, SearchStatus.COMPLETED);
    }

    static SearchResult failure(SearchStatus status) {
        return new SearchResult(null, status);
    }

    boolean isSuccess() {
        return handle != null;
    }

    RouteHandle getHandle() {
        return handle;
    }

    SearchStatus getStatus() {
        return status;
    }
}
