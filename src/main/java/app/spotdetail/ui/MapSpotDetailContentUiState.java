/*
 * Snapshot of the map spot-detail screen, held in final fields. It records whether the detail
 * panel is open, parking-spot focus and map scrolling, street view loading and its coordinate, and
 * whether a visit can be added. It also holds search progress and error, and the list of content
 * models. Every change returns a new object through copyDefault$default, whose bit mask picks
 * which fields keep the current value and which take new arguments. parkingSpotFocusOnly is
 * derived in the constructor and left out of equals, hashCode and toString. Because it follows
 * from two compared fields, equal states still agree on it.
 */
package app.spotdetail.ui;

import java.util.List;

import geo.GeoCoordinate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MapSpotDetailContentUiState {

    private final boolean detailOpened;

    private final boolean focusParkingSpot;

    private final boolean mapScrolled;

    private final boolean loadingStreetView;

    private final GeoCoordinate streetViewCoordinate;

    private final boolean canAddVisit;

    private final boolean searchingSpotDetail;

    private final boolean searchError;

    private final List uiModelList;

    private final boolean parkingSpotFocusOnly;

    public MapSpotDetailContentUiState(boolean detailOpened, boolean focusParkingSpot, boolean mapScrolled, boolean loadingStreetView, GeoCoordinate streetViewCoordinate, boolean canAddVisit, boolean searchingSpotDetail, boolean searchError, List uiModelList) {
        this.detailOpened = detailOpened;
        this.focusParkingSpot = focusParkingSpot;
        this.mapScrolled = mapScrolled;
        this.loadingStreetView = loadingStreetView;
        this.streetViewCoordinate = streetViewCoordinate;
        this.canAddVisit = canAddVisit;
        this.searchingSpotDetail = searchingSpotDetail;
        this.searchError = searchError;
        this.uiModelList = uiModelList;
        // True only while the parking spot is focused and the map has not been scrolled. For
        // example, focus true with scrolled false gives true, and scrolling flips it to false.
        this.parkingSpotFocusOnly = focusParkingSpot && !mapScrolled;
    }

    public MapSpotDetailContentUiState() {
        // Mask 511 has all nine low bits set, so every field takes its default: false for flags
        // and null for the coordinate and the list.
        this(false, false, false, false, null, false, false, false, null, 511, null);
    }

    public MapSpotDetailContentUiState(boolean detailOpened, boolean focusParkingSpot, boolean mapScrolled, boolean loadingStreetView, GeoCoordinate streetViewCoordinate, boolean canAddVisit, boolean searchingSpotDetail, boolean searchError, List uiModelList, int mask, DefaultConstructorMarker marker) {
        // Bits 1 to 256 map to the nine parameters in order. A set bit replaces that argument with
        // its default, so the passed value is ignored.
        this((mask & 1) != 0 ? false : detailOpened, (mask & 2) != 0 ? false : focusParkingSpot, (mask & 4) != 0 ? false : mapScrolled, (mask & 8) != 0 ? false : loadingStreetView, (mask & 16) != 0 ? null : streetViewCoordinate, (mask & 32) != 0 ? false : canAddVisit, (mask & 64) != 0 ? false : searchingSpotDetail, (mask & 128) != 0 ? false : searchError, (mask & 256) != 0 ? null : uiModelList);
    }

    public final MapSpotDetailContentUiState copy(boolean detailOpened, boolean focusParkingSpot, boolean mapScrolled, boolean loadingStreetView, GeoCoordinate streetViewCoordinate, boolean canAddVisit, boolean searchingSpotDetail, boolean searchError, List uiModelList) {
        // Plain constructor call in which nothing is defaulted, so every argument is used and
        // parkingSpotFocusOnly is recomputed.
        return new MapSpotDetailContentUiState(detailOpened, focusParkingSpot, mapScrolled, loadingStreetView, streetViewCoordinate, canAddVisit, searchingSpotDetail, searchError, uiModelList);
    }

    public final boolean getCanAddVisit() {
        return this.canAddVisit;
    }

    public final GeoCoordinate getStreetViewCoordinate() {
        return this.streetViewCoordinate;
    }

    public final boolean getSearchError() {
        return this.searchError;
    }

    public final List getUiModelList() {
        return this.uiModelList;
    }

    public final boolean isDetailOpened() {
        return this.detailOpened;
    }

    public final boolean isFocusParkingSpot() {
        return this.focusParkingSpot;
    }

    public final boolean isParkingSpotFocusOnly() {
        return this.parkingSpotFocusOnly;
    }

    public final boolean isLoadingStreetView() {
        return this.loadingStreetView;
    }

    public final boolean isMapScrolled() {
        return this.mapScrolled;
    }

    public final boolean isSearchingSpotDetail() {
        return this.searchingSpotDetail;
    }

    public final MapSpotDetailContentUiState reset() {
        // Mask 487 clears only bits 8 and 16, so loadingStreetView becomes false and the
        // coordinate null, while every other field is kept.
        return copyDefault$default(this, false, false, false, false, null, false, false, false, null, 487, null);
    }

    public final MapSpotDetailContentUiState toggleFocusParkingSpot() {
        // Mask 509 clears only bit 2, so the focus flag is inverted and parkingSpotFocusOnly is
        // recomputed from it.
        return copyDefault$default(this, false, !this.focusParkingSpot, false, false, null, false, false, false, null, 509, null);
    }

    @Override
    public String toString() {
        return "MapSpotDetailContentUiState(isDetailOpened=" + this.detailOpened + ", isFocusParkingSpot=" + this.focusParkingSpot + ", isMapScrolled=" + this.mapScrolled + ", isLoadingStreetView=" + this.loadingStreetView + ", coordinateToShowStreetView=" + this.streetViewCoordinate + ", canAddVisit=" + this.canAddVisit + ", isSearchingSpotDetail=" + this.searchingSpotDetail + ", hasSearchError=" + this.searchError + ", spotDetailContentUiModelList=" + this.uiModelList + ")";
    }

    public final MapSpotDetailContentUiState withCanAddVisit(boolean canAddVisit) {
        // Mask 479 clears only bit 32, replacing canAddVisit and keeping the rest.
        return copyDefault$default(this, false, false, false, false, null, canAddVisit, false, false, null, 479, null);
    }

    public final MapSpotDetailContentUiState withDetailOpened(boolean detailOpened) {
        // Mask 510 clears only bit 1, replacing detailOpened and keeping the rest.
        return copyDefault$default(this, detailOpened, false, false, false, null, false, false, false, null, 510, null);
    }

    public final MapSpotDetailContentUiState withLoadingStreetView(boolean loadingStreetView) {
        // Mask 503 clears only bit 8, so the coordinate is kept, unlike with reset and
        // withStreetViewCoordinate.
        return copyDefault$default(this, false, false, false, loadingStreetView, null, false, false, false, null, 503, null);
    }

    public final MapSpotDetailContentUiState withMapScrolled(boolean mapScrolled) {
        // Mask 507 clears only bit 4, which also recomputes parkingSpotFocusOnly. For example, a
        // focused state that scrolls is no longer focus-only.
        return copyDefault$default(this, false, false, mapScrolled, false, null, false, false, false, null, 507, null);
    }

    public final MapSpotDetailContentUiState withSearchError() {
        // Mask 63 clears bits 64, 128 and 256. Searching ends, the error flag is set and the list
        // becomes null, so the old results disappear.
        return copyDefault$default(this, false, false, false, false, null, false, false, true, null, 63, null);
    }

    public final MapSpotDetailContentUiState withSearchingSpotDetail() {
        // Mask 319 clears bits 64 and 128. Searching starts and any error is cleared, while the
        // current list stays.
        return copyDefault$default(this, false, false, false, false, null, false, true, false, null, 319, null);
    }

    public final MapSpotDetailContentUiState withStreetViewCoordinate(GeoCoordinate geoCoordinate) {
        Intrinsics.checkNotNullParameter(geoCoordinate, "spotCoordinate");
        // Uses the same mask 487 as reset, but with loading true and the given coordinate, so the
        // two calls set and clear the street view state.
        return copyDefault$default(this, false, false, false, true, geoCoordinate, false, false, false, null, 487, null);
    }

    public final MapSpotDetailContentUiState withUiModelList(List list) {
        Intrinsics.checkNotNullParameter(list, "uiModelList");
        // Mask 255 clears only bit 256, replacing the list and leaving the search flags as they
        // are.
        return copyDefault$default(this, false, false, false, false, null, false, false, false, list, 255, null);
    }

    public final MapSpotDetailContentUiState withUiModelListReset(List list) {
        Intrinsics.checkNotNullParameter(list, "uiModelList");
        // Mask 63 replaces the list and also clears both the searching and error flags, unlike
        // withUiModelList.
        return copyDefault$default(this, false, false, false, false, null, false, false, false, list, 63, null);
    }

    @Override
    public int hashCode() {
        // boolean properties contribute 1 or 0
        int result = this.detailOpened ? 1 : 0;
        result = result * 31 + (this.focusParkingSpot ? 1 : 0);
        result = result * 31 + (this.mapScrolled ? 1 : 0);
        result = result * 31 + (this.loadingStreetView ? 1 : 0);
        GeoCoordinate geoCoordinate = this.streetViewCoordinate;
        // A null coordinate contributes 0, in line with equals, where two nulls compare equal
        // through Intrinsics.areEqual.
        result = result * 31 + (geoCoordinate == null ? 0 : geoCoordinate.hashCode());
        result = result * 31 + (this.canAddVisit ? 1 : 0);
        result = result * 31 + (this.searchingSpotDetail ? 1 : 0);
        result = result * 31 + (this.searchError ? 1 : 0);
        List list = this.uiModelList;
        result = result * 31 + (list != null ? list.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof MapSpotDetailContentUiState)) {
            return false;
        } else {
            MapSpotDetailContentUiState other = (MapSpotDetailContentUiState)obj;
            if (this.detailOpened != other.detailOpened) {
                return false;
            } else if (this.focusParkingSpot != other.focusParkingSpot) {
                return false;
            } else if (this.mapScrolled != other.mapScrolled) {
                return false;
            } else if (this.loadingStreetView != other.loadingStreetView) {
                return false;
            } else if (!Intrinsics.areEqual(this.streetViewCoordinate, other.streetViewCoordinate)) {
                return false;
            } else if (this.canAddVisit != other.canAddVisit) {
                return false;
            } else if (this.searchingSpotDetail != other.searchingSpotDetail) {
                return false;
            } else if (this.searchError != other.searchError) {
                return false;
            } else {
                return Intrinsics.areEqual(this.uiModelList, other.uiModelList);
            }
        }
    }

    /**
     * Shared by reset, toggleFocusParkingSpot and every with method. The mask's nine low bits
     * follow the same order as the constructor parameters.
     */
    public static MapSpotDetailContentUiState copyDefault$default(MapSpotDetailContentUiState state, boolean detailOpened, boolean focusParkingSpot, boolean mapScrolled, boolean loadingStreetView, GeoCoordinate streetViewCoordinate, boolean canAddVisit, boolean searchingSpotDetail, boolean searchError, List uiModelList, int mask, Object marker) {
        // A set bit keeps the current state's field and ignores the argument, and a clear bit uses
        // the argument. The final copy recomputes parkingSpotFocusOnly from the chosen values.
        if ((mask & 1) != 0) {
            detailOpened = state.detailOpened;
        }

        if ((mask & 2) != 0) {
            focusParkingSpot = state.focusParkingSpot;
        }

        if ((mask & 4) != 0) {
            mapScrolled = state.mapScrolled;
        }

        if ((mask & 8) != 0) {
            loadingStreetView = state.loadingStreetView;
        }

        if ((mask & 16) != 0) {
            streetViewCoordinate = state.streetViewCoordinate;
        }

        if ((mask & 32) != 0) {
            canAddVisit = state.canAddVisit;
        }

        if ((mask & 64) != 0) {
            searchingSpotDetail = state.searchingSpotDetail;
        }

        if ((mask & 128) != 0) {
            searchError = state.searchError;
        }

        if ((mask & 256) != 0) {
            uiModelList = state.uiModelList;
        }

        return state.copy(detailOpened, focusParkingSpot, mapScrolled, loadingStreetView, streetViewCoordinate, canAddVisit, searchingSpotDetail, searchError, uiModelList);
    }
}
