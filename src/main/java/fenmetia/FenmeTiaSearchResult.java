/*
 * Holds the result of one free-word search as four result groups (CalriVelResult, address,
 * station, POI) plus a total count. Nothing here computes or filters results: callers build an
 * instance, and readers pull each group back through its getter. The constructor rejects a null
 * group with Kotlin's Intrinsics checks before storing anything, so every getter returns a
 * non-null object. equals, hashCode and toString each use all five fields in the same order, which
 * makes two results with equal groups and count interchangeable as map keys or in sets.
 */
package fenmetia;

import app.address.AddressSearchResult;
import app.poi.PoiSearchResult;
import app.station.StationGroup;
import app.visit2.CalriVelResult;

import kotlin.jvm.internal.Intrinsics;

/**
 * フリーワード検索結果一覧
 *
 * @param allCount 検索結果の全個数
 * @property calriVelResult 訪問先
 * @property addressSearchResult 住所
 * @property stationSearchResult 駅
 * @property poiSearchResult POI
 */
public final class FenmeTiaSearchResult {
    /**
     * Total count supplied by the caller. Nothing here derives it from, or checks it against, the
     * four groups, so any int, including zero or a negative value, is stored as given.
     */
    private final int allCount;
    private final CalriVelResult calriVelResult;
    private final AddressSearchResult addressSearchResult;
    private final StationGroup stationSearchResult;
    private final PoiSearchResult poiSearchResult;

    public FenmeTiaSearchResult(
            int allCount,
            CalriVelResult calriVelResult,
            AddressSearchResult addressSearchResult,
            StationGroup stationSearchResult,
            PoiSearchResult poiSearchResult) {
        // Each check throws, naming the parameter, before any field is assigned, so a half-built
        // instance never exists; allCount is a primitive and needs no check.
        Intrinsics.checkNotNullParameter(calriVelResult, "calriVelResult");
        Intrinsics.checkNotNullParameter(addressSearchResult, "addressSearchResult");
        Intrinsics.checkNotNullParameter(stationSearchResult, "stationSearchResult");
        Intrinsics.checkNotNullParameter(poiSearchResult, "poiSearchResult");
        this.allCount = allCount;
        this.calriVelResult = calriVelResult;
        this.addressSearchResult = addressSearchResult;
        this.stationSearchResult = stationSearchResult;
        this.poiSearchResult = poiSearchResult;
    }

    public final AddressSearchResult getAddressSearchResult() {
        return addressSearchResult;
    }

    public final int getAllCount() {
        return allCount;
    }

    public final PoiSearchResult getPoiSearchResult() {
        return poiSearchResult;
    }

    public final StationGroup getStationSearchResult() {
        return stationSearchResult;
    }

    public final CalriVelResult getCalriVelResult() {
        return calriVelResult;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is also false for null, so equals(null) returns false here without a separate
        // null test.
        if (!(other instanceof FenmeTiaSearchResult)) {
            return false;
        }
        FenmeTiaSearchResult fenmeTiaSearchResult = (FenmeTiaSearchResult) other;
        // The int is compared first because it is cheapest; Intrinsics.areEqual then compares the
        // object fields with their own equals and tolerates nulls.
        if (this.allCount != fenmeTiaSearchResult.allCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.calriVelResult, fenmeTiaSearchResult.calriVelResult)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.addressSearchResult, fenmeTiaSearchResult.addressSearchResult)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stationSearchResult, fenmeTiaSearchResult.stationSearchResult)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.poiSearchResult, fenmeTiaSearchResult.poiSearchResult)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A 31-based polynomial over the fields in declaration order. For example, allCount 2 with
        // every group hashing to 0 gives 2*31^4 = 1847042; larger values wrap around silently on
        // int overflow, which is harmless for hashing.
        return (((((((Integer.hashCode(this.allCount) * 31) + this.calriVelResult.hashCode()) * 31) + this.addressSearchResult.hashCode()) * 31) + this.stationSearchResult.hashCode()) * 31) + this.poiSearchResult.hashCode();
    }

    @Override
    public String toString() {
        // Each group is printed by its own toString, so the output is only as detailed as those
        // classes make it.
        int allCount = this.allCount;
        CalriVelResult calriVelResult = this.calriVelResult;
        AddressSearchResult addressSearchResult = this.addressSearchResult;
        StationGroup stationSearchResult = this.stationSearchResult;
        PoiSearchResult poiSearchResult = this.poiSearchResult;
        return "FenmeTiaSearchResult(allCount=" + allCount + ", calriVelResult=" + calriVelResult + ", addressSearchResult=" + addressSearchResult + ", stationSearchResult=" + stationSearchResult + ", poiSearchResult=" + poiSearchResult + ")";
    }
}
