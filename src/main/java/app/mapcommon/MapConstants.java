/*
 * Shared map defaults: a start location, a fourteen-step zoom table, the traffic source filter and
 * the refresh interval.
 */
package app.mapcommon;

import app.traffic.model.MapTypes;

import com.sysazo.components.common.location.NTGeoLocation;

public abstract class MapConstants {
    public static final NTGeoLocation tokyoLocation = new NTGeoLocation(35.67766759, 139.76807247); // 東京

    public static final float[] zoomLevels = new float[]{
            6.000f, 6.530f, 7.530f, 8.340f, 9.390f, 10.370f, 11.390f,
            12.490f, 13.290f, 14.290f, 15.440f, 16.450f, 17.480f, 18.480f
    };

    public static final MapTypes.TrafficSource trafficFilter = MapTypes.TrafficSource.ALL;
    public static final MapTypes.UpdateInterval refreshInterval = MapTypes.UpdateInterval.INTERVAL_5_MIN; // 更新間隔5分


    /**
     * Index 13 is the last entry, 18.480; defaultZoom takes index 3 (8.340) and middleZoom takes
     * index 9 (14.290), so reordering the table moves all three.
     */
    public static final float maxZoom = zoomLevels[13];
    public static final float defaultZoom = zoomLevels[3];
    public static final float middleZoom = zoomLevels[9];

}
