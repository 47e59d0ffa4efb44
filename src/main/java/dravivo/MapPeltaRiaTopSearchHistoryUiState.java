/*
 * Holds the search-history section state: the list of entries to show and whether a "more" entry
 * should appear. The factory decides both from the full history list and a separate history count:
 * above three entries only the first two are shown and the more flag is set. A list presence flag
 * is derived in the constructor and is left out of equals, hashCode and toString.
 */
package dravivo;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MapPeltaRiaTopSearchHistoryUiState {
    public static final Factory factory = new Factory(null);
    /**
     * True for any non-null list, even an empty one; false only when the list is null.
     */
    private final boolean hasSearchHistoryList;
    private final List showSearchHistoryList;
    private final boolean shouldShowMoreContent;

    public MapPeltaRiaTopSearchHistoryUiState(List list, boolean z) {
        this.showSearchHistoryList = list;
        this.shouldShowMoreContent = z;
        this.hasSearchHistoryList = list != null;
    }

    public static final class Factory {
        private Factory() {
        }

        public /* synthetic */ Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final MapPeltaRiaTopSearchHistoryUiState create(List searchHistoryList, long historyCount) {
            Intrinsics.checkNotNullParameter(searchHistoryList, "searchHistoryList");
            // Uses the passed count, not the list size; for example a count of 5 shows the first
            // two entries with more set, while a count of 3 shows the whole list with more unset.
            boolean shouldShowMore = historyCount > 3;
            // take returns at most two entries, so a shorter list is shown whole even when the
            // count is above three.
            List showSearchHistoryList = shouldShowMore ? CollectionsKt.take(searchHistoryList, 2) : searchHistoryList;
            return new MapPeltaRiaTopSearchHistoryUiState(showSearchHistoryList, shouldShowMore);
        }
    }

    /**
     * Defaults constructor: bit 1 of the mask replaces the list with null and bit 2 replaces the
     * flag with false, so a mask of 3 gives a state with no list and no "more" entry.
     */
    public MapPeltaRiaTopSearchHistoryUiState(List list, boolean z, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : list, (i & 2) != 0 ? false : z);
    }

    public final boolean getShouldShowMoreContent() {
        return this.shouldShowMoreContent;
    }

    public final List getShowSearchHistoryList() {
        return this.showSearchHistoryList;
    }

    public final boolean getHasSearchHistoryList() {
        return this.hasSearchHistoryList;
    }

    @Override // java.lang.Object
    public boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapPeltaRiaTopSearchHistoryUiState)) {
            return false;
        }
        MapPeltaRiaTopSearchHistoryUiState uiState = (MapPeltaRiaTopSearchHistoryUiState) obj;
        // The presence flag is skipped because it derives from the list.
        return Intrinsics.areEqual(this.showSearchHistoryList, uiState.showSearchHistoryList) && this.shouldShowMoreContent == uiState.shouldShowMoreContent;
    }

    @Override // java.lang.Object
    public int hashCode() {
        List list = this.showSearchHistoryList;
        // A null list hashes as 0 and the flag adds 1 or 0 after multiplying by 31.
        return ((list == null ? 0 : list.hashCode()) * 31) + (this.shouldShowMoreContent ? 1 : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        return "MapPeltaRiaTopSearchHistoryUiState(showSearchHistoryList=" + this.showSearchHistoryList + ", shouldShowMoreContent=" + this.shouldShowMoreContent + ")";
    }
}
