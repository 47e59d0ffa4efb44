package app.geo;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * The focus a zoom or rotation keeps under the same screen point.
 */
public class RotationState {
    private final NTGeoLocation location;

    public RotationState(final NTGeoLocation location) {
        this.location = new NTGeoLocation(location);
    }

    public NTGeoLocation getLocation() {
        return this.location;
    }
}
