/*
 * Immutable state for the visit search list: a searching flag, a connection-error flag and the
 * result list. The transition methods build each next state through copy or copy$default. Their
 * masks decide whether the current results survive, and several of them keep showing the current
 * results during a search or after an error. Equality and hashing cover all three fields.
 */
package zalviren;

import java.util.List;
import app.visit2.Visit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ZalviRenVisitListUiState {
    private final boolean isSearching;
    private final boolean hasConnectionError;
    /**
     * hashCode calls this list's hashCode directly, so the list must be non-null when the state is
     * hashed; the default constructor supplies an empty list.
     */
    private final List searchResultList;

    public ZalviRenVisitListUiState(boolean isSearching, boolean hasConnectionError, List searchResultList) {
        this.isSearching = isSearching;
        this.hasConnectionError = hasConnectionError;
        this.searchResultList = searchResultList;
    }

    public ZalviRenVisitListUiState() {
        // Mask 7 selects all defaults: not searching, no error, and CollectionsKt.emptyList().
        this(false, false, null, 7, null);
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public ZalviRenVisitListUiState(boolean isSearching, boolean hasConnectionError, List searchResultList,
            int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : isSearching,
                (mask & 2) != 0 ? false : hasConnectionError,
                (mask & 4) != 0 ? CollectionsKt.emptyList() : searchResultList);
    }

    // Each set bit in mask keeps the matching field of the given state instead of the argument.
    public static ZalviRenVisitListUiState copy$default(ZalviRenVisitListUiState state, boolean isSearching,
            boolean hasConnectionError, List searchResultList, int mask, Object unused) {
        // Example: mask 4 takes both flags from the arguments and copies the list from state.
        return state.copy((mask & 1) != 0 ? state.isSearching : isSearching,
                (mask & 2) != 0 ? state.hasConnectionError : hasConnectionError,
                (mask & 4) != 0 ? state.searchResultList : searchResultList);
    }

    public final ZalviRenVisitListUiState copy(boolean isSearching, boolean hasConnectionError,
            List searchResultList) {
        return new ZalviRenVisitListUiState(isSearching, hasConnectionError, searchResultList);
    }

    public final boolean getHasConnectionError() {
        return hasConnectionError;
    }

    public final List<Visit> getSearchResultList() {
        return searchResultList;
    }

    public final boolean isSearching() {
        return isSearching;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ZalviRenVisitListUiState)) {
            return false;
        }
        ZalviRenVisitListUiState state = (ZalviRenVisitListUiState) other;
        if (isSearching != state.isSearching) {
            return false;
        }
        if (hasConnectionError != state.hasConnectionError) {
            return false;
        }
        if (!Intrinsics.areEqual(searchResultList, state.searchResultList)) {
            return false;
        }
        return true;
    }

    public final ZalviRenVisitListUiState withConnectionError() {
        // Mask 4 keeps the previous results visible while setting the error flag and stopping the
        // search.
        return copy$default(this, false, true, null, 4, null);
    }

    public final ZalviRenVisitListUiState withSearchResults(List searchResultList) {
        // Sets all fields directly and clears both flags.
        return copy(false, false, searchResultList);
    }

    public final ZalviRenVisitListUiState withSearchResultList(List searchResultList) {
        // Mask 3 keeps both current flags and swaps only the list.
        return copy$default(this, false, false, searchResultList, 3, null);
    }

    @Override
    public int hashCode() {
        int result = isSearching ? 1 : 0;
        result = result * 31 + (hasConnectionError ? 1 : 0);
        // Example: searching, no error and an empty list (hash 1 by the List contract) gives 1,
        // then 31, and returns 962.
        return result * 31 + searchResultList.hashCode();
    }

    public final ZalviRenVisitListUiState startSearching() {
        // Starts a search without dropping the current results and clears any connection error.
        return copy$default(this, true, false, null, 4, null);
    }

    @Override
    public String toString() {
        return "ZalviRenVisitListUiState(isSearching=" + isSearching + ", hasConnectionError=" + hasConnectionError
                + ", searchResultList=" + searchResultList + ")";
    }
}
