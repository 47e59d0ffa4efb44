/*
 * Gives read access to one link of a route through a native handle it receives but never frees.
 * Most methods pass nativeHandle to the matching ndk* method and return the result unchanged.
 * Coordinate reads first check coordCache, and go to the native side only when the cache is null
 * or too short. getIndoorExitType turns the raw native code into an IndoorExitType.
 */
package com.sysazo.components.routesearch.route;

import com.sysazo.components.map3.render.ndk.NvStandIn;
import android.graphics.Point;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

public class NTNvRouteLink {

    /**
     * Maps the integer exit type of a link's start node to named constants; any code without a
     * match becomes UNKNOWN.
     */
    enum IndoorExitType {
        /** 不明 */
        UNKNOWN(0),
        /** 店舗 */
        STORE(1),
        /** 屋外 */
        OUTDOOR(2),
        /** 施設 */
        FACILITIES(3),
        /** 通路 */
        PASSAGE(4);

        private final int value;

        IndoorExitType(int value) {
            this.value = value;
        }

        /**
         * Linear scan over the five constants; for example, 2 gives OUTDOOR and 9 gives UNKNOWN.
         */
        static IndoorExitType fromValue(int value) {
            for (IndoorExitType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * When non-null, coordCache is used by getCoordNum for the count and by getCoord for indexes
     * within its size.
     */
    private List coordCache = null;
    private long routeHandle;
    /**
     * Final and given by the package-private constructor. No method in this class releases it, so
     * its lifetime is managed outside this class.
     */
    private final long nativeHandle;

    private int ndkNvRouteLinkGetAltitude(long handle, int coordIndex) { return NvStandIn.zero(); }

    private int ndkNvRouteLinkGetCongestionLevel(long handle) { return NvStandIn.zero(); }

    private boolean ndkNvRouteLinkGetCoord(long handle, int coordIndex, Point point) { return NvStandIn.success(); }

    private int ndkNvRouteLinkGetCoordNum(long handle) { return NvStandIn.zero(); }

    private double ndkNvRouteLinkGetElectricalEnergyConsumption(long handle) { return NvStandIn.zero(); }

    private NTFloorData ndkNvRouteLinkGetFloorData(long handle) { return null; }

    @Deprecated
    private int ndkNvRouteLinkGetHeightAlertLevel(long handle) { return NvStandIn.zero(); }

    private int ndkNvRouteLinkGetLength(long handle) { return NvStandIn.zero(); }

    private long ndkNvRouteLinkGetLinkIndex(long handle) { return NvStandIn.zero(); }

    private int ndkNvRouteLinkGetRoadCategory(long handle) { return NvStandIn.zero(); }

    private int ndkNvRouteLinkGetStartNodeAltitude(long handle) { return NvStandIn.zero(); }

    private int ndkNvRouteLinkGetStartNodeDataLevel(long handle) { return NvStandIn.zero(); }

    private int ndkNvRouteLinkGetStartNodeIndex(long handle) { return NvStandIn.zero(); }

    private int ndkNvRouteLinkGetStartNodeIndoorExitType(long handle) { return NvStandIn.zero(); }

    private boolean ndkNvRouteLinkGetStartNodeLocation(long handle, Point point) { return NvStandIn.success(); }

    private int ndkNvRouteLinkGetTrafficSource(long handle) { return NvStandIn.zero(); }

    private int ndkNvRouteLinkGetTransitTime(long handle) { return NvStandIn.zero(); }

    @Deprecated
    private int ndkNvRouteLinkGetTurnAngleAlertLevel(long handle) { return NvStandIn.zero(); }

    @Deprecated
    private int ndkNvRouteLinkGetWidthAlertLevel(long handle) { return NvStandIn.zero(); }

    private boolean ndkNvRouteLinkIsElevator(long handle) { return NvStandIn.success(); }

    private boolean ndkNvRouteLinkIsEscalator(long handle) { return NvStandIn.success(); }

    private boolean ndkNvRouteLinkIsIndoor(long handle) { return NvStandIn.success(); }

    private boolean ndkNvRouteLinkIsPlatform(long handle) { return NvStandIn.success(); }

    private boolean ndkNvRouteLinkIsRestricted(long handle) { return NvStandIn.success(); }

    private boolean ndkNvRouteLinkIsSlope(long handle) { return NvStandIn.success(); }

    private boolean ndkNvRouteLinkIsStair(long handle) { return NvStandIn.success(); }

    private boolean ndkNvRouteLinkIsToll(long handle) { return NvStandIn.success(); }

    NTNvRouteLink(long routeLink) {
        this.nativeHandle = routeLink;
    }

    public int getAltitude(int coordIndex) {
        int altitude = ndkNvRouteLinkGetAltitude(this.nativeHandle, coordIndex);
        return altitude == Integer.MAX_VALUE ? Integer.MAX_VALUE : altitude;
    }

    public NTGeoLocation getCoord(int coordIndex) {
        List list = this.coordCache;
        // Reads from the cache only when it exists and coordIndex is below its size; for example,
        // with 3 cached items index 2 is served from the cache, while index 3 falls through to
        // queryCoord. A negative index with a cache present reaches List.get and throws.
        return (list == null || list.size() <= coordIndex) ? queryCoord(coordIndex) : (NTGeoLocation) this.coordCache.get(coordIndex);
    }

    public int getCoordNum() {
        List list = this.coordCache;
        // Without a cache the count comes from native code on each call.
        return list == null ? ndkNvRouteLinkGetCoordNum(this.nativeHandle) : list.size();
    }

    public int getLength() {
        return ndkNvRouteLinkGetLength(this.nativeHandle);
    }

    public NTFloorData getFloorData() {
        return ndkNvRouteLinkGetFloorData(this.nativeHandle);
    }

    public long getLinkIndex() {
        return ndkNvRouteLinkGetLinkIndex(this.nativeHandle);
    }

    public NTGeoLocation queryCoord(int coordIndex) {
        // A fresh NTGeoLocation is allocated on each call and filled in place as the Point output
        // argument, so NTGeoLocation must be a Point subtype.
        NTGeoLocation geolocation = new NTGeoLocation();
        // The boolean result is not checked, so a failed read returns the location as built by its
        // no-argument constructor.
        ndkNvRouteLinkGetCoord(this.nativeHandle, coordIndex, geolocation);
        return geolocation;
    }

    IndoorExitType getIndoorExitType() {
        // The raw start-node code is converted through fromValue, so codes outside 0 to 4 come
        // back as UNKNOWN.
        return IndoorExitType.fromValue(ndkNvRouteLinkGetStartNodeIndoorExitType(this.nativeHandle));
    }

    void setRouteHandle(long handle) {
        this.routeHandle = handle;
    }

    public int getTransitTime() {
        return ndkNvRouteLinkGetTransitTime(this.nativeHandle);
    }

    public boolean isElevator() {
        return ndkNvRouteLinkIsElevator(this.nativeHandle);
    }

    public boolean isEscalator() {
        return ndkNvRouteLinkIsEscalator(this.nativeHandle);
    }

    public boolean isIndoor() {
        return ndkNvRouteLinkIsIndoor(this.nativeHandle);
    }

    public boolean isPlatform() {
        return ndkNvRouteLinkIsPlatform(this.nativeHandle);
    }

    public boolean isSlope() {
        return ndkNvRouteLinkIsSlope(this.nativeHandle);
    }

    public boolean isStair() {
        return ndkNvRouteLinkIsStair(this.nativeHandle);
    }
}
