/*
 * Immutable state for the station search result list: a searching flag, a connection error flag
 * and the result list. The with... methods derive new states from the current one through copy and
 * copyWithDefaults, where a bit mask chooses which fields keep their current value. The no-arg
 * constructor goes through the mask constructor to produce all-false flags with an empty list.
 */
package spot.result.list;

import app.station.Station;

import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.Objects;

public final class ZalviRenStationListUiState {
    private final boolean isSearching;
    private final boolean hasConnectionError;
    private final List<Station> searchResultList;

    public ZalviRenStationListUiState(boolean isSearching, boolean hasConnectionError, List<Station> searchResultList) {
        this.isSearching = isSearching;
        this.hasConnectionError = hasConnectionError;
        this.searchResultList = searchResultList;
    }

    public ZalviRenStationListUiState() {
        // Mask 7 sets all three bits, so the result is false, false and an empty list whatever
        // values are passed.
        this(false, false, null, 7, null);
    }

    // Bits set in defaultMask select the default value for that argument
    public ZalviRenStationListUiState(boolean isSearching, boolean hasConnectionError, List<Station> searchResultList,
            int defaultMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bit 1 forces isSearching to false, bit 2 forces hasConnectionError to false, and bit 4
        // takes the list from CollectionsKt.emptyList(). For example, mask 6 keeps only the passed isSearching. The
        // marker is ignored.
        this((defaultMask & 1) != 0 ? false : isSearching,
                (defaultMask & 2) != 0 ? false : hasConnectionError,
                (defaultMask & 4) != 0 ? CollectionsKt.emptyList() : searchResultList);
    }

    // Bits set in defaultMask keep the current value of that property
    public static ZalviRenStationListUiState copyWithDefaults(ZalviRenStationListUiState state, boolean isSearching,
            boolean hasConnectionError, List<Station> searchResultList, int defaultMask, Object marker) {
        // For example, mask 4 takes both booleans from the arguments and keeps the current list.
        return state.copy((defaultMask & 1) != 0 ? state.isSearching : isSearching,
                (defaultMask & 2) != 0 ? state.hasConnectionError : hasConnectionError,
                (defaultMask & 4) != 0 ? state.searchResultList : searchResultList);
    }

    public final ZalviRenStationListUiState copy(boolean isSearching, boolean hasConnectionError,
            List<Station> searchResultList) {
        return new ZalviRenStationListUiState(isSearching, hasConnectionError, searchResultList);
    }

    public final boolean getHasConnectionError() {
        return hasConnectionError;
    }

    public final List<Station> getSearchResultList() {
        return searchResultList;
    }

    public final boolean isSearching() {
        return isSearching;
    }

    public final ZalviRenStationListUiState withSearching() {
        // Mask 4 keeps the current list while turning searching on and clearing the error.
        return copyWithDefaults(this, true, false, null, 4, null);
    }

    public final ZalviRenStationListUiState withResults(List<Station> searchResultList) {
        // Replaces all three fields: both flags are cleared and the list is taken as given.
        return copy(false, false, searchResultList);
    }

    public final ZalviRenStationListUiState withConnectionError() {
        // Mask 4 keeps the current list, turns the error on and turns searching off.
        return copyWithDefaults(this, false, true, null, 4, null);
    }

    public final ZalviRenStationListUiState withResultList(List<Station> searchResultList) {
        // Mask 3 keeps both current flags and swaps only the list, unlike withResults, which also
        // clears the flags. For example, (true, false, L) becomes (true, false, newList).
        return copyWithDefaults(this, false, false, searchResultList, 3, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ZalviRenStationListUiState)) {
            return false;
        }
        ZalviRenStationListUiState state = (ZalviRenStationListUiState) other;
        if (isSearching != state.isSearching) {
            return false;
        }
        if (hasConnectionError != state.hasConnectionError) {
            return false;
        }
        // Objects.equals compares the lists element by element in order.
        return Objects.equals(searchResultList, state.searchResultList);
    }

    @Override
    public int hashCode() {
        int result = (isSearching ? 1 : 0) * 31;
        result = (result + (hasConnectionError ? 1 : 0)) * 31;
        // For example, searching true and error false give (1*31 + 0)*31 = 961, plus the list's
        // hash.
        return result + searchResultList.hashCode();
    }

    @Override
    public String toString() {
        return "ZalviRenStationListUiState(isSearching=" + isSearching + ", hasConnectionError=" + hasConnectionError
                + ", searchResultList=" + searchResultList + ")";
    }
}
