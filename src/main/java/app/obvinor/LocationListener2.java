package app.obvinor;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * Callback that receives each new location update.
 */
public interface LocationListener2 {
    void onLocationChanged(NTGeoLocation location);
}
