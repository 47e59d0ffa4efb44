/*
 * Converts positioning library data into the app's log record types through static methods only.
 * Location data becomes one record with its satellites. Analyzed sensor data is flattened into
 * thirteen records whose float arrays start with a field index. Raw sensor data becomes pressure,
 * orientation and optional OBD2 records, plus raw axis samples in listen-only mode. A positioning
 * result and its route match become one record, which in listen-only mode also carries a Gson JSON
 * dump of the result, rewritten so nested objects appear as arrays.
 */
package io;

import com.sysazo.components.positioning2.location.NTAnalyzedSensorData;
import com.sysazo.components.positioning2.location.NTLocationData;
import com.sysazo.components.positioning2.location.NTMapMatchResult;
import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.positioning2.location.NTSensorData;
import com.sysazo.components.positioning2.location.NTStatisticAnalyzeData;

import java.util.ArrayList;
import java.util.List;

import app.location.GpsSatelliteInfo;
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

abstract class LogRecordFactory {

    static LocationLogData toLocationRecord(NTLocationData data) {
        ArrayList<SatelliteLog> satellites = new ArrayList<>();
        for (GpsSatelliteInfo info : data.getSatellites()) {
            // One SatelliteLog per satellite, in the same order; no satellites gives an empty
            // list.
            SatelliteLog satelliteLog = new SatelliteLog(info.getPrn(), info.isUsedInFix(), info.getAzimuth(), info.getElevation(), info.getSnr(), info.getConstellationType());
            satellites.add(satelliteLog);
        }

        // Two float fields are filled with Float.NaN, and the cache state is derived from the
        // provider.
        return new LocationLogData(data.getTimeStamp(), CacheState.fromProvider(data.getProvider()), data.getLocation(), data.getDirection(),
                data.getVelocity(), data.getAltitude(), Float.NaN, data.getAccuracy(), Float.NaN, satellites);

    }

    /**
     * The eight floats are the index, validity as 1 or 0, then max, min, median, average, deviate
     * and deviateDeviate. For example, index 3 with valid data gives [3, 1, max, min, …].
     */
    private static float[] toStatisticValues(int type, NTStatisticAnalyzeData data) {
        return new float[]{
                type,
                data.isValid() ? 1f : 0f,
                data.getMax(),
                data.getMin(),
                data.getMedian(),
                data.getAverage(),
                data.getDeviate(),
                data.getDeviateDeviate()
        };
    }

    /**
     * Always returns thirteen records sharing one timestamp and type. The first float of each is
     * an index from 0 to 12 that tells the fields apart: 0–7 are the eight acceleration
     * statistics, 8 holds the gyro stop and shake flags, 9 the velocity-estimable flag, 10 and 12
     * the sensor counts, and 11 the gyro angle velocity.
     */
    static PositioningSensorLogData[] toAnalyzedSensorRecords(long time, NTAnalyzedSensorData data) {
        List<PositioningSensorLogData> result = new ArrayList<>();
        final SensorType type = SensorType.ANALYZED_SENSOR;

        result.add(new PositioningSensorLogData(time, type, toStatisticValues(0, data.getAnalyzeAccelX())));
        result.add(new PositioningSensorLogData(time, type, toStatisticValues(1, data.getAnalyzeAccelY())));
        result.add(new PositioningSensorLogData(time, type, toStatisticValues(2, data.getAnalyzeAccelXY())));
        result.add(new PositioningSensorLogData(time, type, toStatisticValues(3, data.getAnalyzeAccelZ())));
        result.add(new PositioningSensorLogData(time, type, toStatisticValues(4, data.getAnalyzeAccelOrgX())));
        result.add(new PositioningSensorLogData(time, type, toStatisticValues(5, data.getAnalyzeAccelOrgY())));
        result.add(new PositioningSensorLogData(time, type, toStatisticValues(6, data.getAnalyzeAccelOrgXY())));
        result.add(new PositioningSensorLogData(time, type, toStatisticValues(7, data.getAnalyzeAccelOrgZ())));
        result.add(new PositioningSensorLogData(time, type, new float[]{8f, data.isStopFromGyro() ? 1f : 0f, data.isShakeGyro() ? 1f : 0f}));
        result.add(new PositioningSensorLogData(time, type, new float[]{9f, data.canEstimableVelocityFromAccel() ? 1f : 0f}));
        result.add(new PositioningSensorLogData(time, type, new float[]{10f, data.getAccelSensorCount()}));
        result.add(new PositioningSensorLogData(time, type, new float[]{11f, data.getGyroAngleVelocity()}));
        result.add(new PositioningSensorLogData(time, type, new float[]{12f, data.getGyroSensorCount()}));

        return result.toArray(new PositioningSensorLogData[0]);
    }

    private static PositioningResult toPositioningRecord(NTPositioningResult result) {
        PositioningResult record = new PositioningResult();
        // The enable flag comes from hasMapMatchResult, while the fields below are copied only
        // when the match object itself is non-null; otherwise they keep PositioningResult's
        // defaults.
        record.setEnableMapMatch(result.hasMapMatchResult());
        NTMapMatchResult matchResult = result.getMapMatchResult();
        if (matchResult != null) {
            record.setOnLinkState(matchResult.getOnLinkState().value);
            record.setMeshId(matchResult.getMeshId());
            record.setLinkId(matchResult.getLinkId());
            record.setDistFromStartNode(matchResult.getDistFromRoadLinkStartNode());
            record.setRoadType(matchResult.getRoadType().VALUE);
            record.setLinkAttribute(matchResult.getLinkType().code);
            record.setLinkAttribute2(matchResult.getLinkType2().code);
            record.setTollRoadType(matchResult.getLinkTollType().code);
            record.setChangeRoadResult(matchResult.getChangeRoadResult().value);
        }
        record.setLocation(result.getLocation());
        record.setDirection(result.getDirection());
        record.setVelocity(result.getVelocity());
        // True only for MovingState.STOP; every other state counts as not stopped.
        record.setStop(result.getMovingState() == NTPositioningResult.MovingState.STOP);
        if (result.getMFVersion() != null) {
            record.setMapVersion(result.getMFVersion().getVersionStr());
        }
        // The cache state code is a string parsed to int before lookup, so a non-numeric code
        // throws NumberFormatException out of this method and out of the calling callback.
        record.setCurrentMeshCache(MeshMatchResult.fromCode(Integer.parseInt(result.getCacheState().code)));
        record.setOnCradle(result.isUseCradle());
        record.setErrorCode(result.getErrorCode());
        record.setAltitude(result.getAltitude());
        record.setAccelerationFront(result.getForwardAcceleration());
        return record;
    }

    private static RouteMatchResult toRouteRecord(NTRouteMatchResult result, RouteType type) {
        RouteMatchResult record = new RouteMatchResult();
        record.setRouteType(type);
        // A null route still yields a record carrying the route type, with the other fields left
        // at their defaults.
        if (result == null) {
            return record;
        }
        record.setOnRouteState(result.getOnRouteState().code);
        record.setSubRouteIndex(result.getSubRouteIndex());
        record.setLinkArrayIndex(result.getLinkArrayIndex());
        record.setShapePointIndex(result.getCoordBIndex());
        if (result.getMFVersion() != null) {
            record.setMapVersion(result.getMFVersion().getVersionStr());
        }
        record.setMeshId(result.getMeshId());
        record.setLinkId(result.getLinkId());
        record.setDistanceToNextNode(result.getRemainDistance());
        record.setDistanceToNextShapePoint(result.getRemainDistanceToCoordB());
        record.setMMValid(result.isMMValid());
        return record;
    }

    static PositioningResultLogData toResultRecord(long time, NTPositioningResult positioning, NTRouteMatchResult route, RouteType type, boolean isListenOnly) {
        String json = null;
        // JSON is produced only in listen-only mode; otherwise null is passed and the record
        // carries no JSON.
        if (isListenOnly) {
            // JSON化した測位結果のネストしたオブジェクトを配列表記に置き換える
            json = new com.google.gson.GsonBuilder().enableComplexMapKeySerialization().create().toJson(positioning);
            // For {"a":{"b":1},"c":2}, the ":{" step opens a bracket, giving {"a":[{"b":1},"c":2},
            // and the `},"` step closes it, giving {"a":[{"b":1}],"c":2}.
            json = json.replace(":{", ":[{");
            json = json.replace("},\"", "}],\"");
            // An object ending right before its parent closes has no following comma, so
            // {"a":[{"b":1}} becomes {"a":[{"b":1}]}. The loop repeats because replace works left
            // to right without overlap: "}}}" first becomes "}]}}" and needs a second pass.
            while (json.contains("}}")) {
                json = json.replace("}}", "}]}");
            }
        }
        return new PositioningResultLogData(
                time,
                toPositioningRecord(positioning),
                toRouteRecord(route, type),
                json
        );
    }

    static PositioningSensorLogData[] toSensorRecords(long time, NTSensorData data, boolean isListenOnly) {
        List<PositioningSensorLogData> result = new ArrayList<>();
        result.add(new PositioningSensorLogData(time, SensorType.PRESSURE, new float[]{data.getPressure()}));
        result.add(new PositioningSensorLogData(time, SensorType.ORIENTATION, new float[]{data.getAngle()}));

        int speed = data.getObd2Speed();
        // A negative speed adds no OBD2 record. Integer.MAX_VALUE is written as Float.MAX_VALUE
        // rather than its nearest float, while an ordinary value such as 60 becomes 60f.
        if (speed >= 0) {
            float obd2 = speed;
            if (speed == Integer.MAX_VALUE) {
                obd2 = Float.MAX_VALUE;
            }
            result.add(new PositioningSensorLogData(time, SensorType.OBD2, new float[]{obd2}));
        }

        // Adds one record per accelerometer and gyro sample, plus the magnetic field when present.
        // Outside listen-only mode the result holds only two or three records.
        if (isListenOnly) {
            NTSensorData.AxisDataSet[] accel = data.getAcceles();
            for (NTSensorData.AxisDataSet aDataSet : accel) {
                result.add(new PositioningSensorLogData(time, SensorType.ACCELEROMETER, new float[]{aDataSet.getX(), aDataSet.getY(), aDataSet.getZ()}));
            }

            NTSensorData.AxisDataSet[] gyro = data.getGyros();
            for (NTSensorData.AxisDataSet gDataSet : gyro) {
                result.add(new PositioningSensorLogData(time, SensorType.GYROSCOPE, new float[]{gDataSet.getX(), gDataSet.getY(), gDataSet.getZ()}));
            }

            float[] magneticField = data.getMagneticField();
            if (magneticField != null) {
                result.add(new PositioningSensorLogData(time, SensorType.MAGNETIC_FIELD, magneticField));
            }
        }

        return result.toArray(new PositioningSensorLogData[0]);
    }

}
