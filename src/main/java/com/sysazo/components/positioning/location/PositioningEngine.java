/*
 * Declares the operations of a positioning engine: setup with config and data paths, loading map
 * and route data, choosing a transport mode, matching single positions or traces to roads and
 * links, reading status, and writing log files. The array-and-count pairs in writeLocationLog have
 * the same shape as the output of PositioningBuffer's drain methods.
 */
package com.sysazo.components.positioning.location;

import com.sysazo.components.common.location.NTGeoLocation;

import app.location5.LocationInfo;

/**
 * Positioning engine operations.
 */
public interface PositioningEngine {

    enum TransportMode {
        NVPOS_TRANS_CAR,
        NVPOS_TRANS_WALK,
        NVPOS_TRANS_BICYCLE,
        NVPOS_TRANS_BIKE
    }

    boolean setRouteData(long routeId, String path);

    int queryMeshLevel(int level);

    boolean loadMapData(String path);

    void setDrEnabled(boolean enabled);

    boolean initialize(String configPath, String dataPath);

    boolean isReady();

    boolean setTransportMode(TransportMode mode);

    boolean matchPosition(NTGeoLocation location, int state, String timestamp);

    boolean matchTrace(NTGeoLocation[] locations, long[] costs, int count);

    int getEngineStatus();

    void setDebugEnabled(boolean enabled);

    void setLogFiles(String mmLog, String posLog, String drLog);

    boolean writeLocationLog(LocationInfo info, String timestamp, String[] drs, int drCount, String[] mmCount, int mmCounts, String[] positioningCounts, int positioningCount);

    boolean loadRouteData(long routeId, String path);

    boolean matchLocationToLinks(NTGeoLocation location, long[] links);
}
