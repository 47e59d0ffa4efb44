package com.sysazo.components.routesearch.route;

import android.graphics.Point;

/**
 * Holds a native entry option created in the constructor. The instance owns that handle until
 * destroy().
 */
public class NTNvCarEntryOption {

    private long nativeHandle;

    private native long ndkNvCarEntryOptionCreate();

    private native boolean ndkNvCarEntryOptionAddLabel(long handle, String key, String value);

    private native boolean ndkNvCarEntryOptionClear(long handle);

    private native boolean ndkNvCarEntryOptionDestroy(long handle);

    private native int ndkNvCarEntryOptionGetAlongSideOption(long handle);

    private native boolean ndkNvCarEntryOptionGetBothDirection(long handle);

    private native int ndkNvCarEntryOptionGetDirection(long handle);

    private native int ndkNvCarEntryOptionGetLimitDistance(long handle);

    private native int ndkNvCarEntryOptionGetLinkID(long handle);

    private native boolean ndkNvCarEntryOptionGetLocation(long handle, Point point);

    private native int ndkNvCarEntryOptionGetMeshID(long handle);

    private native boolean ndkNvCarEntryOptionGetPairLink(long handle);

    private native boolean ndkNvCarEntryOptionGetRestrictsEtcOnlyTollgate(long handle);

    private native int ndkNvCarEntryOptionGetRoadCategory(long handle);

    private native int ndkNvCarEntryOptionGetStayTime(long handle);

    private native boolean ndkNvCarEntryOptionSetAlongSideOption(long handle, int option);

    private native boolean ndkNvCarEntryOptionSetDirection(long handle, int direction, boolean both);

    private native boolean ndkNvCarEntryOptionSetLimitDistance(long handle, int distance);

    private native boolean ndkNvCarEntryOptionSetLocation(long handle, int latitude, int longitude);

    private native boolean ndkNvCarEntryOptionSetRestrictsEtcOnlyTollgate(long handle, boolean restrictEtcOnlyTollgate);

    private native boolean ndkNvCarEntryOptionSetRoadCategory(long handle, int roadCategory);

    private native boolean ndkNvCarEntryOptionSetSpecifyLink(long handle, int linkID, int meshID, boolean pairLink);

    private native boolean ndkNvCarEntryOptionSetStayTime(long handle, int stayTimeMin);

    public NTNvCarEntryOption() {
        this.nativeHandle = ndkNvCarEntryOptionCreate();
    }

    /**
     * Returns the native success flag. The void setters below discard theirs.
     */
    public boolean addLabel(String key, String value) {
        return ndkNvCarEntryOptionAddLabel(this.nativeHandle, key, value);
    }

    public void clear() {
        ndkNvCarEntryOptionClear(this.nativeHandle);
    }

    public void destroy() {
        // After this call the handle is 0, so any later call, including a second destroy(), passes
        // 0 to native code.
        ndkNvCarEntryOptionDestroy(this.nativeHandle);
        this.nativeHandle = 0L;
    }

    public long getHandle() {
        return this.nativeHandle;
    }

    /**
     * option must be non-null. Its numeric value is what gets passed.
     */
    public void setAlongSideOption(RouteSpotRequest.SpotStrength option) {
        ndkNvCarEntryOptionSetAlongSideOption(this.nativeHandle, option.getValue());
    }

    public void setDirection(int degrees, boolean both) {
        ndkNvCarEntryOptionSetDirection(this.nativeHandle, degrees, both);
    }

    @Override // java.lang.Object
    protected void finalize() throws Throwable {
        // destroy() sits in finally so the native object is released even if super.finalize()
        // throws. On an already destroyed instance it passes 0.
        try {
            super.finalize();
        } finally {
            destroy();
        }
    }

    public void setLocation(int latitude, int longitude) {
        ndkNvCarEntryOptionSetLocation(this.nativeHandle, latitude, longitude);
    }

    public boolean setRestrictsEtcOnlyTollgate(boolean restricts) {
        return ndkNvCarEntryOptionSetRestrictsEtcOnlyTollgate(this.nativeHandle, restricts);
    }

    public void setRoadCategory(NTCarRoadCategory category) {
        ndkNvCarEntryOptionSetRoadCategory(this.nativeHandle, category.getValue());
    }

    public boolean setStayTime(int minutes) {
        return ndkNvCarEntryOptionSetStayTime(this.nativeHandle, minutes);
    }
}
