/*
 * Holds one matter's map pin: its matter id as a raw long, its position in the route order and its
 * coordinate. toMapPin turns it into DeliveryMatterMarkerData with a click callback the caller
 * supplies. Equality, hashing and text use MatterId helpers applied to the raw id.
 */
package deliverymap;

import kotlin.jvm.functions.Function1;

import geo.GeoCoordinate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.map.marker.DeliveryMatterMarkerData;
import app.map.marker.MapMarkerData;

import app.matter4.MatterId;

public final class MatterPinUiModel {
    /**
     * Kept unboxed; MatterId helpers supply its text, hash and equality, and DeliveryMapUiState
     * compares it against a summary's id.
     */
    private final long matterId;
    private final int order;
    private final GeoCoordinate coordinate;

    /**
     * Marker-taking overload that forwards to the private constructor, which rejects a null
     * coordinate.
     */
    public MatterPinUiModel(final long matterId, final int order, final GeoCoordinate coordinate, final DefaultConstructorMarker marker) {
        this(matterId, order, coordinate);
    }

    private MatterPinUiModel(final long matterId, final int order, final GeoCoordinate coordinate) {
        Intrinsics.checkNotNullParameter(coordinate, "coordinate");
        this.matterId = matterId;
        this.order = order;
        this.coordinate = coordinate;
    }

    public final long getMatterId() {
        return this.matterId;
    }

    public final int getOrder() {
        return this.order;
    }

    public final GeoCoordinate getCoordinate() {
        return this.coordinate;
    }

    public final MapMarkerData toMapPin(final Function1 onClick) {
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        // The callback is passed through as is; the marker receives the id, order and coordinate
        // unchanged.
        return new DeliveryMatterMarkerData(this.matterId, this.order, this.coordinate, onClick, null);
    }

    @Override
    public String toString() {
        return "MatterPinUiModel(matterId=" + MatterId.stringOf(this.matterId) + ", order=" + this.order + ", coordinate=" + this.coordinate + ')';
    }

    @Override
    public int hashCode() {
        // Combines id, order and coordinate with factor 31, the same three fields that equals
        // compares.
        return (MatterId.hashOf(this.matterId) * 31 + Integer.hashCode(this.order)) * 31 + this.coordinate.hashCode();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MatterPinUiModel)) {
            return false;
        }
        final MatterPinUiModel matterPinUiModel = (MatterPinUiModel) o;
        return MatterId.areEqual(this.matterId, matterPinUiModel.matterId) && this.order == matterPinUiModel.order && Intrinsics.areEqual((Object) this.coordinate, (Object) matterPinUiModel.coordinate);
    }
}
