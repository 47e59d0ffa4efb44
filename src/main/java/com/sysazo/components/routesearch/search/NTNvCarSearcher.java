package com.sysazo.components.routesearch.search;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.internal.access.NTNvAmsExtLoader;
import com.sysazo.components.common.internal.access.NTNvLoader;
import com.sysazo.components.routesearch.route.NTNvCarEntryOption;

import java.util.Date;

/**
 * ネイティブの車経路探索エンジンを扱うクラス.
 */
class NTNvCarSearcher {
    /**
     * Holds 0 after destroy. Every setter passes this handle to native code unchanged.
     */
    private long nativeSearcher;
    private NTNvLoader loader;
    private final NTOfflineRouteSearchLicense license = new NTOfflineRouteSearchLicense();

    static {
        // Loaded once during class initialisation. A missing library throws UnsatisfiedLinkError
        // and leaves the class unusable.
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvSearcher");
    }

    NTNvCarSearcher(NTFileAccessor fileAccessor) {
        // The loader must exist first because its handle is passed into the native create call.
        loader = new NTNvAmsExtLoader(fileAccessor, 1, 0);
        // The initial license JSON carries the elevation flag at its default, false.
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

    /**
     * Frees the searcher before the loader it was created with. Both are reset, so a later call or
     * finalize does nothing.
     */
    void destroy() {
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
        try {
            // The finally block runs destroy even when super.finalize throws.
            super.finalize();
        } finally {
            destroy();
        }
    }

    long search() {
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
            // Date.getTime is in milliseconds, but the native call takes whole seconds. For
            // example, 5,500 ms becomes 5.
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
        // Skips the native call when the flag already matches, so repeating the same value costs
        // nothing.
        if (license.isUseRoadElevationData() == useRoadElevationData) {
            return;
        }
        // The flag is set before toJson because the JSON is built from it.
        license.setUseRoadElevationData(useRoadElevationData);

        // Needs the loader, so this must be called before destroy. On native failure the flag is
        // reverted, keeping the license equal to what the engine last accepted.
        if (!ndkNvCarSearcherSetLicenseJson(nativeSearcher, loader.getHandle(), license.toJson())) {
            license.setUseRoadElevationData(!useRoadElevationData);
        }
    }

    private native long ndkNvCarSearcherCreate(long loader, String licenseJson);
    private native boolean ndkNvCarSearcherDestroy(long handle);
    private native boolean ndkNvCarSearcherAbort(long handle);
    private native long ndkNvCarSearcherSearch(long handle);
    private native boolean ndkNvCarSearcherClear(long handle);
    private native boolean ndkNvCarSearcherGetAdjustEntry(long handle, long location, long entryOption);
    private native boolean ndkNvCarSearcherAddOrigin(long handle, long origin);
    private native boolean ndkNvCarSearcherAddDestination(long handle, long destination);
    private native boolean ndkNvCarSearcherAddWayPoint(long handle, long way);
    private native boolean ndkNvCarSearcherIsNearRoad(long handle, long handleEntryRoad, int roadID);
    private native boolean ndkNvCarSearcherSetSpecifyTime(long handle, int timeTypeToDepart, long timeToDepart);
    private native int ndkNvCarSearcherGetVehicleSpeed(long handle);
    private native boolean ndkNvCarSearcherSetVehicleSpeed(long handle, int vehicleSpeed);
    private native int ndkNvCarSearcherGetPriority(long handle);
    private native boolean ndkNvCarSearcherSetPriority(long handle, int priority);
    private native int ndkNvCarSearcherGetForceStraight(long handle);
    private native boolean ndkNvCarSearcherSetForceStraight(long handle, int value);
    private native boolean ndkNvCarSearcherGetTandem(long handle);
    private native boolean ndkNvCarSearcherSetTandem(long handle, boolean value);
    private native boolean ndkNvCarSearcherSetFerry(long handle, int value);
    private native int ndkNvCarSearcherGetFerry(long handle);
    private native boolean ndkNvCarSearcherGetSmartIC(long handle);
    private native boolean ndkNvCarSearcherSetSmartIC(long handle, boolean value);
    private native int ndkNvCarSearcherGetJamAvoidance(long handle);
    private native boolean ndkNvCarSearcherSetJamAvoidance(long handle, int value);
    private native int ndkNvCarSearcherGetWidePriority(long handle);
    private native boolean ndkNvCarSearcherSetWidePriority(long handle, int value);
    private native int ndkNvCarSearcherGetUnwarrantedRoadRestriction(long handle);
    private native boolean ndkNvCarSearcherSetUnwarrantedRoadRestriction(long handle, int unwaRoadRest);
    private native boolean ndkNvCarSearcherGetRestrictsEtcOnlyTollgate(long handle);
    private native boolean ndkNvCarSearcherSetRestrictsEtcOnlyTollgate(long handle, boolean restricts);
    private native boolean ndkNvCarSearcherGetCarAttribute(long handle, long carAttribute);
    private native boolean ndkNvCarSearcherSetCarAttribute(long handle, long carAttribute);
    private native boolean ndkNvCarSearcherGetCarElectricVehicleWLTCMode(long handle, long carElectricVehicleWLTCMode);
    private native boolean ndkNvCarSearcherSetCarElectricVehicleWLTCMode(long handle, long carElectricVehicleWLTCMode);
    private native boolean ndkNvCarSearcherSetCarRoadAlert(long handle, long carRoadAlert);
    private native boolean ndkNvCarSearcherSetLicenseJson(long handle, long loader, String licenseJson);
}
