/*
 * Exposes MapConstants.tokyoLocation as the default location; both fields refer to the same
 * object.
 */
package app.mapcommon;

import com.sysazo.components.common.location.NTGeoLocation;

public abstract class MapDefaults {
    public static final NTGeoLocation location = MapConstants.tokyoLocation; // 東京

}
