/*
 * Enumerates search result states; the only state defined is EMPTY.
 */
package app.obvinor;

public enum SearchResultState {
    EMPTY
}
