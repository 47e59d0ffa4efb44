/*
 * Wraps a native car route search engine addressed by a long handle. A static block loads three
 * native libraries before any instance is built. The constructor creates a loader over the file
 * accessor and then creates the searcher from the loader's handle and the license JSON. The
 * setters and add methods forward options and entry option handles to the searcher. search returns
 * a result handle as a long. Apart from setLicenseEnabled, the boolean results of the native calls
 * are ignored. destroy frees the searcher and then the loader, and finalize calls destroy.
 */
package com.sysazo.components.routesearch.search;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.internal.access.NTNvAmsExtLoader;
import com.sysazo.components.common.internal.access.NTNvLoader;
import com.sysazo.components.routesearch.route.NTNvCarEntryOption;

import java.util.Date;

/**
 * ネイティブの車経路探索エンジンを扱うクラス.
 */
class NTNvCarSearcher {
    private long nativeSearcher;
    private NTNvLoader loader;
    /**
     * Mirrors the license state last sent to the native searcher. setLicenseEnabled compares
     * against it and rolls it back on failure.
     */
    private final NTOfflineRouteSearchLicense license = new NTOfflineRouteSearchLicense();

    static {
        // Runs once when the class is initialized, so the libraries are loaded, in this order,
        // before the first constructor call.
        NvStandIn.loadLibrary("TIAccess");
        NvStandIn.loadLibrary("RS6");
        NvStandIn.loadLibrary("NvSearcher");
    }

    NTNvCarSearcher(NTFileAccessor fileAccessor) {
        loader = new NTNvAmsExtLoader(fileAccessor, 1, 0);
        // The loader has to exist first because its handle is part of creating the searcher.
        nativeSearcher = ndkNvCarSearcherCreate(loader.getHandle(), license.toJson());
    }

    void abort() {
        ndkNvCarSearcherAbort(nativeSearcher);
    }

    void addDestination(NTNvCarEntryOption destination) {
        ndkNvCarSearcherAddDestination(nativeSearcher, destination.getHandle());
    }

    void addOrigin(NTNvCarEntryOption origin) {
        ndkNvCarSearcherAddOrigin(nativeSearcher, origin.getHandle());
    }

    void addWayPoint(NTNvCarEntryOption waypoint) {
        ndkNvCarSearcherAddWayPoint(nativeSearcher, waypoint.getHandle());
    }

    void clear() {
        ndkNvCarSearcherClear(nativeSearcher);
    }

    void destroy() {
        // Zeroing the handle and nulling the loader make repeated calls harmless. The searcher is
        // destroyed before the loader it was created with is released.
        if (nativeSearcher != 0) {
            ndkNvCarSearcherDestroy(nativeSearcher);
        }
        nativeSearcher = 0;

        if (loader != null) {
            loader.release();
        }
        loader = null;
    }

    @Override
    protected void finalize() throws Throwable {
        // The finally block makes destroy run even if the superclass finalizer throws.
        try {
            super.finalize();
        } finally {
            destroy();
        }
    }

    long search() {
        // The returned long is passed through as the native call gives it, with no check in this
        // class.
        return ndkNvCarSearcherSearch(nativeSearcher);
    }

    void setCarAttribute(NTNvCarAttribute carAttribute) {
        ndkNvCarSearcherSetCarAttribute(nativeSearcher, carAttribute.getHandle());
    }

    public void setCarElectricVehicleWLTCMode(NTNvCarElectricVehicleWLTCMode carElectricVehicleWLTCMode) {
        ndkNvCarSearcherSetCarElectricVehicleWLTCMode(nativeSearcher, carElectricVehicleWLTCMode.getHandle());
    }

    void setFerry(int ferry) {
        ndkNvCarSearcherSetFerry(nativeSearcher, ferry);
    }

    void setForceStraight(int forceStraight) {
        ndkNvCarSearcherSetForceStraight(nativeSearcher, forceStraight);
    }

    void setJamAvoidance(int jamAvoidance) {
        ndkNvCarSearcherSetJamAvoidance(nativeSearcher, jamAvoidance);
    }

    void setPriority(int priority) {
        ndkNvCarSearcherSetPriority(nativeSearcher, priority);
    }

    void setSmartIC(boolean smartIC) {
        ndkNvCarSearcherSetSmartIC(nativeSearcher, smartIC);
    }

    void setSpecifyTime(int type, Date date) {
        // 時刻種別2または日時未指定の場合は現在時刻を種別0で設定する
        if (type != 2 && date != null) {
            // Milliseconds become whole seconds by integer division, so 90,500 ms is sent as 90.
            ndkNvCarSearcherSetSpecifyTime(nativeSearcher, type, date.getTime() / 1000L);
        } else {
            ndkNvCarSearcherSetSpecifyTime(nativeSearcher, 0, new Date().getTime() / 1000L);
        }
    }

    void setTandem(boolean tandem) {
        ndkNvCarSearcherSetTandem(nativeSearcher, tandem);
    }

    void setUnwarrantedRoadRestriction(int unwarrantedRoadRestriction) {
        ndkNvCarSearcherSetUnwarrantedRoadRestriction(nativeSearcher, unwarrantedRoadRestriction);
    }

    void setWidePriority(int widePriority) {
        ndkNvCarSearcherSetWidePriority(nativeSearcher, widePriority);
    }

    void setVehicleSpeed(int speed) {
        ndkNvCarSearcherSetVehicleSpeed(nativeSearcher, speed);
    }

    public void setRestrictsEtcOnlyTollgate(boolean restricts) {
        ndkNvCarSearcherSetRestrictsEtcOnlyTollgate(nativeSearcher, restricts);
    }

    void applyCarSectionOption(SerializableModel serializableModel, NTCarSection.CarSpec sectionKind) {}

    public void setLicenseEnabled(boolean useRoadElevationData) {
        // Returning early when the flag is unchanged avoids a native call.
        if (license.isUseRoadElevationData() == useRoadElevationData) {
            return;
        }
        // The flag is changed before serializing so that toJson carries the new value. For
        // example, if the flag is false and true is requested, JSON with true is sent, and a false
        // native result sets the flag back to false so it matches the native state. This reads
        // loader.getHandle(), so it must run before destroy nulls the loader.
        license.setUseRoadElevationData(useRoadElevationData);

        if (!ndkNvCarSearcherSetLicenseJson(nativeSearcher, loader.getHandle(), license.toJson())) {
            license.setUseRoadElevationData(!useRoadElevationData);
        }
    }

    private long ndkNvCarSearcherCreate(long loader, String licenseJson) { return NvStandIn.handle(); }
    private boolean ndkNvCarSearcherDestroy(long handle) { return NvStandIn.success(); }
    private boolean ndkNvCarSearcherAbort(long handle) { return NvStandIn.success(); }
    private long ndkNvCarSearcherSearch(long handle) { return NvStandIn.handle(); }
    private boolean ndkNvCarSearcherClear(long handle) { return NvStandIn.success(); }
    private boolean ndkNvCarSearcherGetAdjustEntry(long handle, long location, long entryOption) { return NvStandIn.success(); }
    private boolean ndkNvCarSearcherAddOrigin(long handle, long origin) { return NvStandIn.success(); }
    private boolean ndkNvCarSearcherAddDestination(long handle, long destination) { return NvStandIn.success(); }
    private boolean ndkNvCarSearcherAddWayPoint(long handle, long way) { return NvStandIn.success(); }
    private boolean ndkNvCarSearcherIsNearRoad(long handle, long handleEntryRoad, int roadID) { return NvStandIn.success(); }
    private boolean ndkNvCarSearcherSetSpecifyTime(long handle, int timeTypeToDepart, long timeToDepart) { return NvStandIn.success(); }
    private int ndkNvCarSearcherGetVehicleSpeed(long handle) { return NvStandIn.zero(); }
    private boolean ndkNvCarSearcherSetVehicleSpeed(long handle, int vehicleSpeed) { return NvStandIn.success(); }
    private int ndkNvCarSearcherGetPriority(long handle) { return NvStandIn.zero(); }
    private boolean ndkNvCarSearcherSetPriority(long handle, int priority) { return NvStandIn.success(); }
    private int ndkNvCarSearcherGetForceStraight(long handle) { return NvStandIn.zero(); }
    private boolean ndkNvCarSearcherSetForceStraight(long handle, int value) { return NvStandIn.success(); }
    private boolean ndkNvCarSearcherGetTandem(long handle) { return NvStandIn.success(); }
    private boolean ndkNvCarSearcherSetTandem(long handle, boolean value) { return NvStandIn.success(); }
    private boolean ndkNvCarSearcherSetFerry(long handle, int value) { return NvStandIn.success(); }
    private int ndkNvCarSearcherGetFerry(long handle) { return NvStandIn.zero(); }
    private boolean ndkNvCarSearcherGetSmartIC(long handle) { return NvStandIn.success(); }
    private boolean ndkNvCarSearcherSetSmartIC(long handle, boolean value) { return NvStandIn.success(); }
    private int ndkNvCarSearcherGetJamAvoidance(long handle) { return NvStandIn.zero(); }
    private boolean ndkNvCarSearcherSetJamAvoidance(long handle, int value) { return NvStandIn.success(); }
    private int ndkNvCarSearcherGetWidePriority(long handle) { return NvStandIn.zero(); }
    private boolean ndkNvCarSearcherSetWidePriority(long handle, int value) { return NvStandIn.success(); }
    private int ndkNvCarSearcherGetUnwarrantedRoadRestriction(long handle) { return NvStandIn.zero(); }
    private boolean ndkNvCarSearcherSetUnwarrantedRoadRestriction(long handle, int unwaRoadRest) { return NvStandIn.success(); }
    private boolean ndkNvCarSearcherGetRestrictsEtcOnlyTollgate(long handle) { return NvStandIn.success(); }
    private boolean ndkNvCarSearcherSetRestrictsEtcOnlyTollgate(long handle, boolean restricts) { return NvStandIn.success(); }
    private boolean ndkNvCarSearcherGetCarAttribute(long handle, long carAttribute) { return NvStandIn.success(); }
    private boolean ndkNvCarSearcherSetCarAttribute(long handle, long carAttribute) { return NvStandIn.success(); }
    private boolean ndkNvCarSearcherGetCarElectricVehicleWLTCMode(long handle, long carElectricVehicleWLTCMode) { return NvStandIn.success(); }
    private boolean ndkNvCarSearcherSetCarElectricVehicleWLTCMode(long handle, long carElectricVehicleWLTCMode) { return NvStandIn.success(); }
    private boolean ndkNvCarSearcherSetCarRoadAlert(long handle, long carRoadAlert) { return NvStandIn.success(); }
    private boolean ndkNvCarSearcherSetLicenseJson(long handle, long loader, String licenseJson) { return NvStandIn.success(); }
}
