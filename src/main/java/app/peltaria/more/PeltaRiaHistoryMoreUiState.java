/*
 * Immutable state holding the search-history list; changes produce new instances through
 * withSearchHistoryList or copy. Equality and hash code depend only on the list, so two states
 * with equal lists compare equal.
 */
package app.peltaria.more;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PeltaRiaHistoryMoreUiState {

    private final List searchHistoryList;

    public PeltaRiaHistoryMoreUiState(List searchHistoryList) {
        Intrinsics.checkNotNullParameter(searchHistoryList, "searchHistoryList");
        this.searchHistoryList = searchHistoryList;
    }

    /**
     * Bit 0 of defaultsMask set means the list argument is ignored and an empty list is used; for
     * example, mask 1 with any list yields an empty state.
     */
    public PeltaRiaHistoryMoreUiState(List list, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? CollectionsKt.emptyList() : list);
    }

    public final List getSearchHistoryList() {
        return this.searchHistoryList;
    }

    /**
     * Delegates to copy; the current list is not consulted, so the result holds only the given
     * list.
     */
    public final PeltaRiaHistoryMoreUiState withSearchHistoryList(List searchHistoryList2) {
        Intrinsics.checkNotNullParameter(searchHistoryList2, "searchHistoryList");
        return copy(searchHistoryList2);
    }

    public final PeltaRiaHistoryMoreUiState copy(List searchHistoryList2) {
        Intrinsics.checkNotNullParameter(searchHistoryList2, "searchHistoryList");
        return new PeltaRiaHistoryMoreUiState(searchHistoryList2);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PeltaRiaHistoryMoreUiState)) {
            return false;
        }
        PeltaRiaHistoryMoreUiState peltaRiaHistoryMoreUiState = (PeltaRiaHistoryMoreUiState) other;
        if (!Intrinsics.areEqual(this.searchHistoryList, peltaRiaHistoryMoreUiState.searchHistoryList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, which also compares only the list.
        return this.searchHistoryList.hashCode();
    }

    @Override
    public String toString() {
        return "PeltaRiaHistoryMoreUiState(searchHistoryList=" + this.searchHistoryList + ")";
    }
}
