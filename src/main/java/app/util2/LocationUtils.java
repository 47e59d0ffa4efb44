/*
 * Checks that a location's latitude and longitude, in milliseconds, fall inside fixed inclusive
 * bounds; a null location fails.
 */
package app.util2;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 位置情報に関するユーティリティ。
 *
 */

public abstract class LocationUtils {

    // 緯度・経度（ミリ秒）が対象範囲内かを判定する
    public static boolean isValidCoordinate(final int latitude, final int longitude) {
        // Both ends are included: latitude 80000000 passes, 79999999 fails.
        return (80000000 <= latitude) && (latitude <= 170000000)
                && (440000000 <= longitude) && (longitude <= 540000000);
    }

    public static boolean isValidLocation(final NTGeoLocation location) {
        if (location == null) {
            return false;
        }
        return isValidCoordinate(location.getLatitudeMillSec(), location.getLongitudeMillSec());
    }
}
