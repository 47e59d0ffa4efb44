/*
 * Gives the four spot detail kinds a common read view: coordinate, name, postal code, phone and
 * address. The nested Factory converts Address, Poi, Station and Visit objects into the matching
 * detail type by delegating to each type's own companion.
 */
package biz.sysazo.fleet.app.spotdetail.content;

import app.address.Address;
import app.poi.Poi;
import app.station.Station;
import app.visit2.Visit;
import geo.GeoCoordinate;

public interface SpotDetailItem {

    public GeoCoordinate getCoordinate();

    public String getName();

    public String getZipCode();

    public String getPhoneNumber();

    public String getAddress();

    public static final class Factory {
        public final AddressDetail fromAddress(Address addressSpot) {
            return AddressDetail.companion.fromAddressSpot(addressSpot);
        }

        public final PoiDetail fromPoi(Poi poi) {
            return PoiDetail.companion.fromPoi(poi);
        }

        public final StationDetail fromStation(Station station) {
            return StationDetail.companion.fromStation(station);
        }

        public final VisitDetail fromVisit(Visit visit) {
            return VisitDetail.FACTORY.fromVisit(visit);
        }

        private Factory ( ) {
        }

        /**
         * The single Factory instance, exposed through the interface's factory field.
         */
        static final Factory instance = new Factory();
    }

    public static final Factory factory = Factory.instance;

}
