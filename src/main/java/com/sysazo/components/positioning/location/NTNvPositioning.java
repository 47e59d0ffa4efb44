/*
 * Implements PositioningEngine for the positioning layer, with every route, map-data, matching and
 * logging call answered by an NvStandIn helper and not worked out from its arguments. The two
 * libraries load once per class, before the first instance is built. The listener given at
 * construction is kept for the engine's lifetime, and callers get the same answers whatever route,
 * location or log data they pass.
 */
package com.sysazo.components.positioning.location;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NvStandIn;

import app.location5.LocationInfo;

/**
 * Stand-in for the positioning engine's native class (Positioning2 / RS6 are not available here):
 * its calls answer through NvStandIn (success, status 0), so nothing is matched or located and the
 * listener is never called back.
 */
class NTNvPositioning implements PositioningEngine {

    static {
        // Runs once, when the class is first initialised, so both loads happen before any
        // constructor or engine call.
        NvStandIn.loadLibrary("RS6");
        NvStandIn.loadLibrary("Positioning2");
    }

    /**
     * Held for callbacks, but none of the methods below invoke it.
     */
    private final PositioningListener mListener;

    NTNvPositioning(PositioningListener listener) {
        mListener = listener;
    }

    @Override
    public boolean setRouteData(long routeId, String path) { return NvStandIn.success(); }

    /**
     * The level argument is not read, so the answer comes from NvStandIn.zero for every level.
     */
    @Override
    public int queryMeshLevel(int level) { return NvStandIn.zero(); }

    @Override
    public boolean loadMapData(String path) { return NvStandIn.success(); }

    @Override
    public void setDrEnabled(boolean enabled) { NvStandIn.call(); }

    @Override
    public boolean initialize(String configPath, String dataPath) { return NvStandIn.success(); }

    @Override
    public boolean isReady() { return NvStandIn.success(); }

    @Override
    public boolean setTransportMode(TransportMode mode) { return NvStandIn.success(); }

    @Override
    public boolean matchPosition(NTGeoLocation location, int state, String timestamp) { return NvStandIn.success(); }

    @Override
    public boolean matchTrace(NTGeoLocation[] locations, long[] costs, int count) { return NvStandIn.success(); }

    @Override
    public int getEngineStatus() { return NvStandIn.zero(); }

    @Override
    public void setDebugEnabled(boolean enabled) { NvStandIn.call(); }

    @Override
    public void setLogFiles(String mmLog, String posLog, String drLog) { NvStandIn.call(); }

    /**
     * None of the log arrays or their counts are read, so the result is NvStandIn.success whatever
     * their lengths.
     */
    @Override
    public boolean writeLocationLog(LocationInfo info, String timestamp, String[] drs, int drCount, String[] mmCount, int mmCounts, String[] positioningCounts, int positioningCount) { return NvStandIn.success(); }

    @Override
    public boolean loadRouteData(long routeId, String path) { return NvStandIn.success(); }

    @Override
    public boolean matchLocationToLinks(NTGeoLocation location, long[] links) { return NvStandIn.success(); }
}
