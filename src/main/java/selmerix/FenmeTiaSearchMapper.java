/*
 * Converts a decoded combined search response into the domain FenmeTiaSearchResult. Each of its
 * four lists is mapped item by item and paired with the matching count from the response. Visits
 * go through PeltaRiaVisitMapper, addresses through PeltaRiaAddressMapper and stations through
 * PeltaRiaStationConverter, while spots use each item's own toPoi. The total count is passed
 * through unchanged. Counts are taken as reported and are not recomputed from the list lengths.
 */
package selmerix;

import app.address.AddressSearchResult;
import fenmetia.FenmeTiaSearchResult;
import app.poi.PoiSearchResult;
import app.station.StationGroup;
import app.visit2.CalriVelResult;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class FenmeTiaSearchMapper {

    /**
     * A null response fails this check at once, and the check reports the parameter under the name
     * <this>.
     */
    public static final FenmeTiaSearchResult toSearchResult(FenmeTiaSearchResponse response) {
        Intrinsics.checkNotNullParameter(response, "<this>");

        var allCount = response.getAllCount();
        var visitCount = response.getVisitCount();
        var visits = response.getVisitList();
        // collectionSizeOrDefault returns the list's size when it is a Collection, which an
        // ArrayList is, so the result list is presized exactly; for example, 3 visits give
        // capacity 3. The default of 10 is used only for non-collection iterables.
        var visitList = new ArrayList(CollectionsKt.collectionSizeOrDefault(visits, 10));

        var visitsIt = visits.iterator();
        while (visitsIt.hasNext()) {
            // The raw list is cast per element, so an element of another type throws
            // ClassCastException here. Item order is kept in the mapped list.
            var spotPlan = PeltaRiaVisitMapper.toDomain((PeltaRiaVisitResponse) visitsIt.next());
            visitList.add(spotPlan);
        }

        var visitResult = new CalriVelResult(visitCount, visitList);
        var addressCount = response.getAddressCount();
        var addresses = response.getAddressList();
        var addressList = new ArrayList(CollectionsKt.collectionSizeOrDefault(addresses, 10));

        var addressesIt = addresses.iterator();
        while (addressesIt.hasNext()) {
            var address = PeltaRiaAddressMapper.toAddress((PeltaRiaAddressResponse) addressesIt.next());
            addressList.add(address);
        }

        var addressResult = new AddressSearchResult(addressCount, addressList);
        var stationCount = response.getStationCount();
        var stations = response.getStationList();
        var stationList = new ArrayList(CollectionsKt.collectionSizeOrDefault(stations, 10));

        var stationsIt = stations.iterator();
        while (stationsIt.hasNext()) {
            var station = PeltaRiaStationConverter.toDomain((PeltaRiaStationResponse) stationsIt.next());
            stationList.add(station);
        }

        var stationResult = new StationGroup(stationCount, stationList);
        var spotCount = response.getSpotCount();
        var poiList = response.getSpotList();
        var peltaRiaPoiList = new ArrayList(CollectionsKt.collectionSizeOrDefault(poiList, 10));

        var poiListIt = poiList.iterator();
        while (poiListIt.hasNext()) {
            var responsePoi = (PeltaRiaPoiResponse) poiListIt.next();
            // Spots are converted by the response item's own toPoi method rather than by a
            // separate mapper class.
            var peltaRiaPoi = responsePoi.toPoi();
            peltaRiaPoiList.add(peltaRiaPoi);
        }

        var poiResult = new PoiSearchResult(spotCount, peltaRiaPoiList);
        // The four results are assembled in the order visits, addresses, stations, spots, which is
        // the constructor's parameter order after allCount.
        return new FenmeTiaSearchResult(allCount, visitResult, addressResult, stationResult, poiResult);

    }
}
