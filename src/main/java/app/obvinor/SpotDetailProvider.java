/*
 * Defines objects that can produce a spot detail value, plus a singleton factory reachable as
 * FACTORY. Each factory method rejects a null argument and wraps it in the matching provider. This
 * lets an address, POI, station or visit become a SpotDetailProvider and later its own detail
 * value type.
 */
package app.obvinor;

import app.address.Address;
import biz.sysazo.fleet.value.AbsSpotDetailValue;
import kotlin.jvm.internal.Intrinsics;
import app.poi.Poi;
import app.station.Station;
import app.visit2.Visit;

public interface SpotDetailProvider {

    AbsSpotDetailValue getSpotDetailValue();

    /**
     * Lets callers write SpotDetailProvider.FACTORY.fromPoi(poi) without naming the nested class.
     */
    SpotDetailProviderFactory FACTORY = SpotDetailProviderFactory.INSTANCE;

    public static final class SpotDetailProviderFactory {

        /**
         * Single shared instance; the private constructor stops any other from being made.
         */
        static final SpotDetailProviderFactory INSTANCE = new SpotDetailProviderFactory();

        private SpotDetailProviderFactory() {
        }

        public final SpotDetailProvider fromAddress(Address address) {
            Intrinsics.checkNotNullParameter(address, "address");
            return new AddressSpotDetailProvider(address);
        }

        public final SpotDetailProvider fromPoi(Poi poi) {
            Intrinsics.checkNotNullParameter(poi, "poi");
            return new PoiSpotDetailProvider(poi);
        }

        public final SpotDetailProvider fromStation(Station station) {
            Intrinsics.checkNotNullParameter(station, "station");
            return new StationSpotDetailProvider(station);
        }

        public final SpotDetailProvider fromVisit(Visit visit) {
            Intrinsics.checkNotNullParameter(visit, "visit");
            return new VisitSpotDetailProvider(visit);
        }

    }

}
