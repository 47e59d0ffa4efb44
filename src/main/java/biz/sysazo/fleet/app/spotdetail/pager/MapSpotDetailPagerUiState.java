/*
 * Holds the pager screen's state: which search result is shown, and the position of the item in
 * view. The result is a PeltaRiaResult: a poi list, a visit list or the shared empty instance. The
 * state is immutable. The with methods return new states through copy or copy$default, and
 * equality and hashing cover both fields.
 */
package biz.sysazo.fleet.app.spotdetail.pager;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.poi.Poi;
import app.visit2.Visit;

public final class MapSpotDetailPagerUiState {

    /**
     * The nested result classes below implement this empty interface, and a state's result field
     * holds one of them.
     */
    public interface PeltaRiaResult {
    }

    public static final class PoiSearchResult implements PeltaRiaResult {
        private final List<Poi> poiList;

        public PoiSearchResult(List<Poi> poiList) {
            Intrinsics.checkNotNullParameter(poiList, "poiList");
            this.poiList = poiList;
        }

        public final List<Poi> getPoiList() {
            return poiList;
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof PoiSearchResult)) return false;

            PoiSearchResult that = (PoiSearchResult) other;
            // Lists compare by element equality, so two results built from different list objects
            // with equal contents are equal.
            return Intrinsics.areEqual(poiList, that.poiList);
        }

        @Override
        public int hashCode() {
            return poiList.hashCode();
        }

        @Override
        public String toString() {
            return "PoiSearchResult(poiList=" + poiList + ")";
        }
    }

    public static final class CalriVelResult implements PeltaRiaResult {
        private final List<Visit> visitList;

        public CalriVelResult(List<Visit> visitList) {
            Intrinsics.checkNotNullParameter(visitList, "visitList");
            this.visitList = visitList;
        }

        public final List<Visit> getVisitList() {
            return visitList;
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof CalriVelResult)) return false;

            CalriVelResult that = (CalriVelResult) other;
            return Intrinsics.areEqual(visitList, that.visitList);
        }

        @Override
        public int hashCode() {
            return visitList.hashCode();
        }

        @Override
        public String toString() {
            return "CalriVelResult(visitList=" + visitList + ")";
        }
    }

    public static final class EmptySearchResult implements PeltaRiaResult {
        /**
         * This class has no equals override, so comparisons fall back to identity. The private
         * constructor keeps this instance the only one.
         */
        public static final EmptySearchResult INSTANCE = new EmptySearchResult();

        private EmptySearchResult() {
        }
    }

    private final PeltaRiaResult peltaRiaResult;
    private final int showingItemPosition;

    public MapSpotDetailPagerUiState(PeltaRiaResult peltaRiaResult, int showingItemPosition) {
        Intrinsics.checkNotNullParameter(peltaRiaResult, "peltaRiaResult");
        this.peltaRiaResult = peltaRiaResult;
        this.showingItemPosition = showingItemPosition;
    }

    /**
     * With bit 2 of mask set, the given position is ignored and 0 is used; for example, mask 2
     * with position 5 builds a state at position 0. Mask bit 1 is not checked, so the result
     * argument is always taken as given.
     */
    public MapSpotDetailPagerUiState(PeltaRiaResult peltaRiaResult, int showingItemPosition,
        int mask, DefaultConstructorMarker marker) {
        this(peltaRiaResult, (mask & 2) != 0 ? 0 : showingItemPosition);
    }

    public final PeltaRiaResult getPeltaRiaResult() {
        return peltaRiaResult;
    }

    public final int getShowingItemPosition() {
        return showingItemPosition;
    }

    public final MapSpotDetailPagerUiState withPoiList(List<Poi> poiList) {
        Intrinsics.checkNotNullParameter(poiList, "poiList");
        // A new poi list always resets the position; a state at position 4 becomes a state at
        // position 0.
        return copy(new PoiSearchResult(poiList), 0);
    }

    public final MapSpotDetailPagerUiState withVisitList(List<Visit> visitList) {
        Intrinsics.checkNotNullParameter(visitList, "visitList");
        // Mask 2 keeps the current position, unlike withPoiList: a state at position 3 that is
        // given a visit list stays at position 3.
        return copy$default(this, new CalriVelResult(visitList), 0, 2, null);
    }

    public final MapSpotDetailPagerUiState withShowingItemPosition(int showingItemPosition) {
        // Mask 1 replaces the null result with the current one, so only the position changes.
        return copy$default(this, null, showingItemPosition, 1, null);
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MapSpotDetailPagerUiState)) return false;

        MapSpotDetailPagerUiState that = (MapSpotDetailPagerUiState) other;
        if (!Intrinsics.areEqual(peltaRiaResult, that.peltaRiaResult)) {
            return false;
        }
        return showingItemPosition == that.showingItemPosition;
    }

    @Override
    public int hashCode() {
        // Example: a result whose hash is 10, at position 2, hashes to 10 * 31 + 2 = 312.
        return peltaRiaResult.hashCode() * 31 + Integer.hashCode(showingItemPosition);
    }

    @Override
    public String toString() {
        return "MapSpotDetailPagerUiState(peltaRiaResult=" + peltaRiaResult
            + ", showingItemPosition=" + showingItemPosition
            + ")";
    }

    public final MapSpotDetailPagerUiState copy(PeltaRiaResult peltaRiaResult,
        int showingItemPosition) {
        // A null result reaches this check only when copy$default was called without mask bit 1,
        // and then it fails here.
        Intrinsics.checkNotNullParameter(peltaRiaResult, "peltaRiaResult");
        return new MapSpotDetailPagerUiState(peltaRiaResult, showingItemPosition);
    }

    // Bit 1 keeps the current search result, bit 2 keeps the current position.
    public static MapSpotDetailPagerUiState copy$default(MapSpotDetailPagerUiState arg0,
        PeltaRiaResult peltaRiaResult, int showingItemPosition, int mask, Object obj) {
        if ((mask & 1) != 0) {
            peltaRiaResult = arg0.peltaRiaResult;
        }
        if ((mask & 2) != 0) {
            showingItemPosition = arg0.showingItemPosition;
        }
        // Goes through copy, so the null check there still applies to the merged values.
        return arg0.copy(peltaRiaResult, showingItemPosition);
    }
}
