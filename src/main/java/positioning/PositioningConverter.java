/*
 * Converts location, positioning and sensor inputs into the log record types that
 * PositioningRecorder submits. createSensorRecord parses satellite blocks out of a comma-separated
 * NMEA line and combines them with location fields. createPositioningRecord merges a result built
 * from NTPositioningData with a converted route match. createPressureRecords pulls at most one
 * pressure reading from the buffer's update-time log. Every method is static and either
 * package-private or private.
 */
package positioning;

import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning.location.NTMapMatchResult;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning.location.NTRouteMatchResult;
import com.sysazo.components.positioning.location.PositioningBuffer;

import java.util.ArrayList;
import java.util.List;

import app.location4.GpsData;
import app.location5.LocationInfo;
import app.mformat.MapVersion;
import logdata.CacheState;
import logdata.LocationLogData;
import app.positioning2.MeshMatchResult;
import app.positioning2.PositioningResult;
import app.positioning2.PositioningResultLogData;
import app.positioning2.PositioningSensorLogData;
import app.positioning2.RouteMatchResult;
import app.positioning2.RouteType;
import app.positioning2.SatelliteLog;
import app.positioning2.SensorType;

abstract class PositioningConverter {

    /**
     * Builds one LocationLogData. A null nmeaLine throws NullPointerException at split, and
     * locationInfo must be non-null because its getters are called.
     */
    static LocationLogData createSensorRecord(final long timestamp,
                                              final LocationInfo locationInfo,
                                              final String nmeaLine) {

        List<SatelliteLog> satelliteList = new ArrayList<>();
        String[] nmeaParts = nmeaLine.split(",");
        // Satellite data begins after the first 21 fields, in blocks of 5 per satellite, for at
        // most 12 satellites. A line with 21 or fewer fields yields an empty list.
        if (nmeaParts.length > 21 /* nmea line header length */) {
            for (int i = 0; i < 12; i++) {
                // Block i starts at field 21 + 5·i, so satellite 0 is at field 21 and satellite 2
                // at field 31. A 29-field line holds only satellite 0, because block 1 would need
                // fields 26 to 30.
                int index = (i * 5 /* satellite information size */) + 21 /* nmea line header length */;
                if (nmeaParts.length < index + 5 /* satellite information length */) {
                    break;
                }
                // A NumberFormatException drops just that block, for example one with an empty SNR
                // field, and the loop continues with the next block.
                try {
                    int id = Integer.parseInt(nmeaParts[index]);
                    boolean isDraft = TextUtils.equals(nmeaParts[index + 1], "1");
                    float elevation = Float.parseFloat(nmeaParts[index + 3]);
                    float azimuth = Float.parseFloat(nmeaParts[index + 2]);
                    float snr = Float.parseFloat(nmeaParts[index + 4]);
                    satelliteList.add(new SatelliteLog(id,isDraft, elevation, azimuth, snr, 0));
                } catch (NumberFormatException ignore) {
                    // NOP
                }
            }
        }

        CacheState cacheState;
        float positioningWidth;
        // Only GpsData supplies a provider and secondary accuracy. Any other LocationInfo gets the
        // UNKNOWN cache state and a NaN width.
        if (locationInfo instanceof GpsData) {
            GpsData gpsData = (GpsData) locationInfo;
            cacheState = CacheState.fromProvider(gpsData.getProvider());
            positioningWidth = gpsData.getAccuracy2();
        } else {
            cacheState = CacheState.UNKNOWN;
            positioningWidth = Float.NaN;
        }

        // Bearing and speed errors are not derived from the input and are logged as NaN.
        float bearingError = Float.NaN;
        float speedError = Float.NaN;
        return new LocationLogData(
                timestamp,
                cacheState,
                locationInfo.getLocation(),
                locationInfo.getSpeed(),
                locationInfo.getAccuracy(),
                (float) locationInfo.getAltitude(),
                bearingError,
                positioningWidth,
                speedError,
                satelliteList
        );
    }

    /**
     * Copies positioning data field by field into a new PositioningResult. The map version and
     * altitude are set only when their sources are non-null; otherwise the result's defaults
     * remain.
     */
    private static PositioningResult buildPositioningInfo(final NTPositioningData positioningData,
                                                          final MeshMatchResult meshResult) {
        PositioningResult positioningResult = new PositioningResult();

        positioningResult.setEnableMapMatch(positioningData.getMapMatchEnabled());
        positioningResult.setOnLinkState(positioningData.getOnLinkState().getValue());
        positioningResult.setLocation(new NTGeoLocation(positioningData.getLatitudePosition(), positioningData.getLongitudePosition()));
        positioningResult.setDirection(positioningData.getDirection());
        // Divided by 10 as a float, so a raw 125 becomes 12.5.
        positioningResult.setVelocity(positioningData.getVelocity() / 10f);
        positioningResult.setStop(positioningData.getStopFlg());

        MapVersion mapVersion = positioningData.getMFVersion();
        if (mapVersion != null) {
            positioningResult.setMapVersion(mapVersion.getRawVersion());
        }

        positioningResult.setCurrentMeshCache(meshResult);
        positioningResult.setMeshId(positioningData.getMatchingMesh());
        positioningResult.setLinkId(positioningData.getMatchingLink());
        positioningResult.setRoadType(positioningData.getRoadAttribute());
        positioningResult.setLinkAttribute(positioningData.getLinkType());
        positioningResult.setLinkAttribute2(positioningData.getLinkType2());
        positioningResult.setTollRoadType(positioningData.getLinkType());
        positioningResult.setChangeRoadResult(positioningData.getChangeRoadResult());
        positioningResult.setOnCradle(positioningData.getIsUseCradle());
        positioningResult.setErrorCode(positioningData.getErrorCode());
        positioningResult.setAccelerationFront(positioningData.getAccelerationFront());
        positioningResult.setAccelerationSideWays(positioningData.getAccelerationSideWays());

        // set altitude
        NTMapMatchResult mapMatchResult = positioningData.getMapMatchResult();
        if (mapMatchResult != null) {
            // A non-null map match result must also have a non-null matching point. The raw
            // altitude integer is stored without scaling.
            int rawAltitude = mapMatchResult.getMatchingPoint().getRawAltitude();
            positioningResult.setAltitude(rawAltitude);
        }

        return positioningResult;
    }

    /**
     * A null route match yields a result with only RouteType.NONE set. Otherwise the route type is
     * not set here, the remaining fields are copied, and the on-route state is mapped to a code.
     */
    private static RouteMatchResult convertRouteMatch(NTRouteMatchResult routeMatchResult) {
        RouteMatchResult result = new RouteMatchResult();

        if (routeMatchResult == null) {
            result.setRouteType(RouteType.NONE);
            return result;
        }

        result.setOnRouteState(toOnRouteStateCode(routeMatchResult.getOnRouteState()));
        result.setSubRouteIndex(routeMatchResult.getSubRouteIndex());
        result.setLinkArrayIndex(routeMatchResult.getLinkArrayIndex());
        result.setShapePointIndex(routeMatchResult.getCoordBIndex());
        result.setMeshId(routeMatchResult.getMeshId());
        result.setLinkId(routeMatchResult.getLinkId());
        result.setDistanceToNextNode(routeMatchResult.getRemainDistance());
        result.setDistanceToNextShapePoint(routeMatchResult.getRemainDistanceToCoordB());

        return result;
    }

    static PositioningResultLogData createPositioningRecord(final long timestamp,
                                                            final NTPositioningData positioningData,
                                                            final MeshMatchResult meshResult) {
        return new PositioningResultLogData(
                timestamp,
                buildPositioningInfo(positioningData, meshResult),
                convertRouteMatch(positioningData.getRouteMatchResult()));
    }

    /**
     * Returns zero or one record. The array is empty when the update-time log is null or has 10 or
     * fewer items; "a,b,c" gives an empty array, while an 11-item log gives one pressure record.
     */
    static PositioningSensorLogData[] createPressureRecords(final long timestamp,
                                                            final PositioningBuffer positioningBuffer) {
        List<PositioningSensorLogData> pressureList = new ArrayList<>();

        String updateTimeLog = positioningBuffer.getUpdateTimeLog();
        if (updateTimeLog != null) {
            String[] logItems = updateTimeLog.split(",");
            // the pressure value is the 11th comma-separated item
            if (logItems.length > 10) {
                // A non-numeric 11th item makes Float.valueOf throw NumberFormatException, which
                // propagates out of this method.
                float pressure = Float.valueOf(logItems[10]);
                pressureList.add(new PositioningSensorLogData(
                        timestamp,
                        SensorType.PRESSURE,
                        new float[] { pressure }));
            }
        }

        // An empty array is returned rather than null, so callers can submit it directly.
        return pressureList.toArray(new PositioningSensorLogData[0]);
    }

    /**
     * MMVALID states map to 0–3 and MMINVALID states to 4–7, each group in the order ONROUTE,
     * TEMPONROUTE, NEARROUTE, OFFROUTE. Any other constant gives 8, and a null state throws
     * NullPointerException at the switch.
     */
    private static int toOnRouteStateCode(NTRouteMatchResult.OnRouteState state) {
        switch (state) {
            case ONROUTE_STATE_MMVALID_ONROUTE:
                return 0;
            case ONROUTE_STATE_MMVALID_TEMPONROUTE:
                return 1;
            case ONROUTE_STATE_MMVALID_NEARROUTE:
                return 2;
            case ONROUTE_STATE_MMVALID_OFFROUTE:
                return 3;
            case ONROUTE_STATE_MMINVALID_ONROUTE:
                return 4;
            case ONROUTE_STATE_MMINVALID_TEMPONROUTE:
                return 5;
            case ONROUTE_STATE_MMINVALID_NEARROUTE:
                return 6;
            case ONROUTE_STATE_MMINVALID_OFFROUTE:
                return 7;
            default:
                return 8;
        }
    }

}
