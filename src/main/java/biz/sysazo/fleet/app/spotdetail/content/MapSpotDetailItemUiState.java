/*
 * Wraps one SpotDetailItem for display and computes two flags once in the constructor: whether the
 * large car tag shows and whether any contact info exists. getAddressLabel builds the postal code
 * and address text on each call. Companion turns an Address, Poi, Station or Visit into an item
 * through SpotDetailItem.factory and wraps it. Equality depends only on the wrapped item, which is
 * sound because both flags are derived from it.
 */
package biz.sysazo.fleet.app.spotdetail.content;

import biz.sysazo.fleet.R;

import app.address.Address;
import app.poi.Poi;
import app.station.Station;
import app.visit2.Visit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.text.TextResource;

public final class MapSpotDetailItemUiState {

    private final SpotDetailItem spotDetailItem;

    private final boolean largeCarTagVisible;

    private final boolean contactInfoPresent;

    public MapSpotDetailItemUiState (
            SpotDetailItem spotDetailItem) {
        super();
        this.spotDetailItem = spotDetailItem;
        // True when the item's coordinate is valid or, for a VisitDetail only, when its parking
        // coordinate is valid; && binds tighter than ||.
        this.largeCarTagVisible = spotDetailItem.getCoordinate().isValid() ||
            (spotDetailItem instanceof VisitDetail) && ((VisitDetail) spotDetailItem).getParkingCoordinate().isValid();
        // True when any of address, postal code or phone is non-blank; the name is not considered.
        this.contactInfoPresent = !StringsKt.isBlank(spotDetailItem.getAddress()) ||
            !StringsKt.isBlank(spotDetailItem.getZipCode()) ||
            !StringsKt.isBlank(spotDetailItem.getPhoneNumber());
    }

    public final TextResource getAddressLabel() {
        // There are four cases. With both address and postal code present, the label is the
        // formatted postal code, a space and then the address. With only one present, the label is
        // that value alone. With neither present, it is null, which callers must handle.
        TextResource r;
        if (!StringsKt.isBlank(this.spotDetailItem.getAddress()) &&
            !StringsKt.isBlank(this.spotDetailItem.getZipCode())) {
            TextResource zipCodeLabel = TextResource.companion.fromFormat(R.string.spot_detail_zip_code, this.spotDetailItem.getZipCode());
            TextResource addressLabel = TextResource.companion.fromText(this.spotDetailItem.getAddress());
            r = zipCodeLabel
              .plus(TextResource.companion.fromText(" "))
              .plus(addressLabel);
        } else if (! StringsKt.isBlank(this.spotDetailItem.getAddress())) {
            r = TextResource.companion.fromText(this.spotDetailItem.getAddress());
        } else if (! StringsKt.isBlank(this.spotDetailItem.getZipCode())) {
            r = TextResource.companion.fromFormat(R.string.spot_detail_zip_code, this.spotDetailItem.getZipCode());
        } else {
            r = null;
        }
        return r;
    }

    public final boolean isContactInfoPresent() {
        return this.contactInfoPresent;
    }

    public final SpotDetailItem getSpotDetailItem() {
        return this.spotDetailItem;
    }

    public final boolean isLargeCarTagVisible() {
        return this.largeCarTagVisible;
    }

    public static final class Companion {
        public final MapSpotDetailItemUiState fromAddress(Address address) {
            return new MapSpotDetailItemUiState(SpotDetailItem.factory.fromAddress(address));
        }

        public final MapSpotDetailItemUiState fromPoi(Poi poi) {
            return new MapSpotDetailItemUiState(SpotDetailItem.factory.fromPoi(poi));
        }

        public final MapSpotDetailItemUiState fromStation(Station station) {
            return new MapSpotDetailItemUiState(SpotDetailItem.factory.fromStation(station));
        }

        public final MapSpotDetailItemUiState fromVisit(Visit visit) {
            return new MapSpotDetailItemUiState(SpotDetailItem.factory.fromVisit(visit));
        }

        public Companion (DefaultConstructorMarker marker) {
            this();
        }

        private Companion ( ) {
        }

    }

    public static final Companion companion = new Companion(null);

    public boolean equals (
        Object o) {
            if (this != o) {
                do {
                    if (! (o instanceof MapSpotDetailItemUiState)) {
                        break;
                    }

                    MapSpotDetailItemUiState spotDetailItemUiState = (MapSpotDetailItemUiState) o;
                    // Only the item is compared, because the flags follow from it.
                    if (! Intrinsics.areEqual (this.spotDetailItem, spotDetailItemUiState.spotDetailItem)) {
                        break;
                    }
                    return true;
                } while (false);
                return false;
            }
            return true;
        }

    public int hashCode () {
        return (this.spotDetailItem.hashCode() );
    }

    public String toString ( ) {
        return "MapSpotDetailItemUiState(spotDetailItem=" + this.spotDetailItem + ")";
    }

}
