/*
 * Outcomes of a route search. toErrorCode maps NONE and SEARCH_ERROR to one shared code and
 * TIMEOUT, CONNECTION_ERROR and TERMINATE to their own codes. It throws IllegalStateException for
 * COMPLETED, CANCEL, UNCHANGED_ROUTE and INVALID_ROUTE_CHECK.
 */
package app.route;

public enum SearchStatus {
    NONE,
    COMPLETED,
    SEARCH_ERROR,
    TIMEOUT,
    CONNECTION_ERROR,
    TERMINATE,
    CANCEL,
    UNCHANGED_ROUTE,
    INVALID_ROUTE_CHECK;

    int toErrorCode() {
        switch (this) {
            case NONE:
            case SEARCH_ERROR:
                return 1011;
            case TIMEOUT:
                return 1012;
            case CONNECTION_ERROR:
                return 1013;
            case TERMINATE:
                return 1014;
            default:
                throw new IllegalStateException("No conversion target.");
        }
    }
}
