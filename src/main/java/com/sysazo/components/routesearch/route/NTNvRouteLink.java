package com.sysazo.components.routesearch.route;

import android.graphics.Point;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

/**
 * View onto a native route link whose handle is passed in. Nothing in this class frees that
 * handle.
 */
public class NTNvRouteLink {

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
         * Codes with no match map to UNKNOWN, so a new native code never throws here.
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
     * While this is null, the coordinates and their count come straight from native calls.
     */
    private List coordCache = null;
    private long routeHandle;
    private final long nativeHandle;

    private native int ndkNvRouteLinkGetAltitude(long handle, int coordIndex);

    private native int ndkNvRouteLinkGetCongestionLevel(long handle);

    private native boolean ndkNvRouteLinkGetCoord(long handle, int coordIndex, Point point);

    private native int ndkNvRouteLinkGetCoordNum(long handle);

    private native double ndkNvRouteLinkGetElectricalEnergyConsumption(long handle);

    private native NTFloorData ndkNvRouteLinkGetFloorData(long handle);

    @Deprecated
    private native int ndkNvRouteLinkGetHeightAlertLevel(long handle);

    private native int ndkNvRouteLinkGetLength(long handle);

    private native long ndkNvRouteLinkGetLinkIndex(long handle);

    private native int ndkNvRouteLinkGetRoadCategory(long handle);

    private native int ndkNvRouteLinkGetStartNodeAltitude(long handle);

    private native int ndkNvRouteLinkGetStartNodeDataLevel(long handle);

    private native int ndkNvRouteLinkGetStartNodeIndex(long handle);

    private native int ndkNvRouteLinkGetStartNodeIndoorExitType(long handle);

    private native boolean ndkNvRouteLinkGetStartNodeLocation(long handle, Point point);

    private native int ndkNvRouteLinkGetTrafficSource(long handle);

    private native int ndkNvRouteLinkGetTransitTime(long handle);

    @Deprecated
    private native int ndkNvRouteLinkGetTurnAngleAlertLevel(long handle);

    @Deprecated
    private native int ndkNvRouteLinkGetWidthAlertLevel(long handle);

    private native boolean ndkNvRouteLinkIsElevator(long handle);

    private native boolean ndkNvRouteLinkIsEscalator(long handle);

    private native boolean ndkNvRouteLinkIsIndoor(long handle);

    private native boolean ndkNvRouteLinkIsPlatform(long handle);

    private native boolean ndkNvRouteLinkIsRestricted(long handle);

    private native boolean ndkNvRouteLinkIsSlope(long handle);

    private native boolean ndkNvRouteLinkIsStair(long handle);

    private native boolean ndkNvRouteLinkIsToll(long handle);

    NTNvRouteLink(long routeLink) {
        this.nativeHandle = routeLink;
    }

    public int getAltitude(int coordIndex) {
        int altitude = ndkNvRouteLinkGetAltitude(this.nativeHandle, coordIndex);
        return altitude == Integer.MAX_VALUE ? Integer.MAX_VALUE : altitude;
    }

    public NTGeoLocation getCoord(int coordIndex) {
        List list = this.coordCache;
        // An index at or past the cache size falls back to a native query. A negative index with a
        // cache present throws from List.get.
        return (list == null || list.size() <= coordIndex) ? queryCoord(coordIndex) : (NTGeoLocation) this.coordCache.get(coordIndex);
    }

    public int getCoordNum() {
        List list = this.coordCache;
        // When a cache is present, its size is used instead of the native count.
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
        // A fresh object is returned on every call. The native boolean result is ignored, so a
        // failed lookup returns the location as constructed.
        NTGeoLocation geolocation = new NTGeoLocation();
        ndkNvRouteLinkGetCoord(this.nativeHandle, coordIndex, geolocation);
        return geolocation;
    }

    IndoorExitType getIndoorExitType() {
        // Describes the start node's exit; codes with no match become UNKNOWN.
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
