/*
 * Immutable state for the POI result screen: whether a search is running, whether it failed to
 * connect, and the results. Each with- method returns a new state through copy or
 * copyWithDefaults, whose bit mask says which fields keep their current values. equals and
 * hashCode compare all three fields, so observers can tell real changes from repeats.
 */
package app.zalviren;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable UI state of the POI search result list.
 */
public final class ZalviRenPoiListUiState {
    private final boolean isSearching;
    private final boolean hasConnectionError;
    private final List searchResultList;

    public ZalviRenPoiListUiState(boolean isSearching, boolean hasConnectionError, List searchResultList) {
        // A null list throws here, so searchResultList is never null and hashCode can call it
        // directly.
        Intrinsics.checkNotNullParameter(searchResultList, "searchResultList");
        this.isSearching = isSearching;
        this.hasConnectionError = hasConnectionError;
        this.searchResultList = searchResultList;
    }

    public ZalviRenPoiListUiState() {
        // Mask 7 sets all three bits, giving a state that is not searching, has no error and has
        // an empty list.
        this(false, false, null, 7, null);
    }

    // Uses the default value for every argument whose bit is set in mask.
    public ZalviRenPoiListUiState(boolean isSearching, boolean hasConnectionError, List searchResultList, int mask, DefaultConstructorMarker marker) {
        // Bit 1 makes isSearching false, bit 2 makes hasConnectionError false, and bit 4 uses
        // CollectionsKt.emptyList() for the list.
        this((mask & 1) != 0 ? false : isSearching, (mask & 2) != 0 ? false : hasConnectionError, (mask & 4) != 0 ? CollectionsKt.emptyList() : searchResultList);
    }

    /**
     * Each set bit in i keeps this state's value for that field in place of the passed argument;
     * obj is ignored.
     */
    public static ZalviRenPoiListUiState copyWithDefaults(ZalviRenPoiListUiState zalviRenPoiListUiState, boolean isSearching, boolean hasConnectionError, List searchResultList, int i, Object obj) {
        if ((i & 1) != 0) {
            isSearching = zalviRenPoiListUiState.isSearching;
        }
        if ((i & 2) != 0) {
            hasConnectionError = zalviRenPoiListUiState.hasConnectionError;
        }
        if ((i & 4) != 0) {
            searchResultList = zalviRenPoiListUiState.searchResultList;
        }
        return zalviRenPoiListUiState.copy(isSearching, hasConnectionError, searchResultList);
    }

    public final ZalviRenPoiListUiState copy(boolean isSearching, boolean hasConnectionError, List searchResultList) {
        Intrinsics.checkNotNullParameter(searchResultList, "searchResultList");
        return new ZalviRenPoiListUiState(isSearching, hasConnectionError, searchResultList);
    }

    public final boolean getHasConnectionError() {
        return this.hasConnectionError;
    }

    public final List getSearchResultList() {
        return this.searchResultList;
    }

    public final boolean isSearching() {
        return this.isSearching;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ZalviRenPoiListUiState)) {
            return false;
        }
        ZalviRenPoiListUiState state = (ZalviRenPoiListUiState) other;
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

    public final ZalviRenPoiListUiState withConnectionError() {
        // Mask 4 keeps the current list. For example, a searching state with 3 results becomes not
        // searching, with an error, and still 3 results.
        return copyWithDefaults(this, false, true, null, 4, null);
    }

    public final ZalviRenPoiListUiState withResults(List searchResultList) {
        Intrinsics.checkNotNullParameter(searchResultList, "searchResultList");
        // Clears both flags whatever they were, unlike withResultList.
        return copy(false, false, searchResultList);
    }

    public final ZalviRenPoiListUiState withResultList(List searchResultList) {
        Intrinsics.checkNotNullParameter(searchResultList, "searchResultList");
        // Mask 3 keeps the current isSearching and hasConnectionError, so only the list changes.
        return copyWithDefaults(this, false, false, searchResultList, 3, null);
    }

    @Override
    public int hashCode() {
        // Matches equals field by field. For isSearching true, no error and an empty list (hash
        // 1), the result is (1*31+0)*31+1 = 962.
        int hash23 = this.isSearching?1:0;
        int _hash = (((hash23) * 31
                + (this.hasConnectionError?1:0)) * 31
                + (this.searchResultList.hashCode()));
        return _hash;
    }

    public final ZalviRenPoiListUiState withSearching() {
        // Mask 4 keeps the previous results visible while searching and clears any error flag.
        return copyWithDefaults(this, true, false, null, 4, null);
    }

    @Override
    public String toString() {
        return "ZalviRenPoiListUiState(isSearching=" + this.isSearching + ", hasConnectionError=" + this.hasConnectionError + ", searchResultList=" + this.searchResultList + ")";
    }
}
