/*
 * Callback that receives each new geolocation when the position changes.
 */
package app.obvinor;

import com.sysazo.components.common.location.NTGeoLocation;

public interface LocationChangeListener {
    void onLocationChanged(NTGeoLocation location);
}
