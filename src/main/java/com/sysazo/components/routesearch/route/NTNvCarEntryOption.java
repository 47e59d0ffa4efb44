/*
 * Wraps a native car entry option, which is created in the constructor and freed by destroy() or
 * at finalization. Each public method passes the stored handle, together with its arguments, to
 * the matching private ndk* method. Enum arguments are turned into their integer getValue() before
 * being passed. Some setters return the native boolean result, while others do not report it.
 */
package com.sysazo.components.routesearch.route;

import com.sysazo.components.map3.render.ndk.NvStandIn;
import android.graphics.Point;

public class NTNvCarEntryOption {

    /**
     * Set once by the constructor and zeroed by destroy(). Every wrapper passes this value on as
     * it stands, without checking it.
     */
    private long nativeHandle;

    private long ndkNvCarEntryOptionCreate() { return NvStandIn.handle(); }

    private boolean ndkNvCarEntryOptionAddLabel(long handle, String key, String value) { return NvStandIn.success(); }

    private boolean ndkNvCarEntryOptionClear(long handle) { return NvStandIn.success(); }

    private boolean ndkNvCarEntryOptionDestroy(long handle) { return NvStandIn.success(); }

    private int ndkNvCarEntryOptionGetAlongSideOption(long handle) { return NvStandIn.zero(); }

    private boolean ndkNvCarEntryOptionGetBothDirection(long handle) { return NvStandIn.success(); }

    private int ndkNvCarEntryOptionGetDirection(long handle) { return NvStandIn.zero(); }

    private int ndkNvCarEntryOptionGetLimitDistance(long handle) { return NvStandIn.zero(); }

    private int ndkNvCarEntryOptionGetLinkID(long handle) { return NvStandIn.zero(); }

    private boolean ndkNvCarEntryOptionGetLocation(long handle, Point point) { return NvStandIn.success(); }

    private int ndkNvCarEntryOptionGetMeshID(long handle) { return NvStandIn.zero(); }

    private boolean ndkNvCarEntryOptionGetPairLink(long handle) { return NvStandIn.success(); }

    private boolean ndkNvCarEntryOptionGetRestrictsEtcOnlyTollgate(long handle) { return NvStandIn.success(); }

    private int ndkNvCarEntryOptionGetRoadCategory(long handle) { return NvStandIn.zero(); }

    private int ndkNvCarEntryOptionGetStayTime(long handle) { return NvStandIn.zero(); }

    private boolean ndkNvCarEntryOptionSetAlongSideOption(long handle, int option) { return NvStandIn.success(); }

    private boolean ndkNvCarEntryOptionSetDirection(long handle, int direction, boolean both) { return NvStandIn.success(); }

    private boolean ndkNvCarEntryOptionSetLimitDistance(long handle, int distance) { return NvStandIn.success(); }

    private boolean ndkNvCarEntryOptionSetLocation(long handle, int latitude, int longitude) { return NvStandIn.success(); }

    private boolean ndkNvCarEntryOptionSetRestrictsEtcOnlyTollgate(long handle, boolean restrictEtcOnlyTollgate) { return NvStandIn.success(); }

    private boolean ndkNvCarEntryOptionSetRoadCategory(long handle, int roadCategory) { return NvStandIn.success(); }

    private boolean ndkNvCarEntryOptionSetSpecifyLink(long handle, int linkID, int meshID, boolean pairLink) { return NvStandIn.success(); }

    private boolean ndkNvCarEntryOptionSetStayTime(long handle, int stayTimeMin) { return NvStandIn.success(); }

    public NTNvCarEntryOption() {
        // The handle is created here, so each instance owns one native option until destroy()
        // runs.
        this.nativeHandle = ndkNvCarEntryOptionCreate();
    }

    public boolean addLabel(String key, String value) {
        return ndkNvCarEntryOptionAddLabel(this.nativeHandle, key, value);
    }

    public void clear() {
        ndkNvCarEntryOptionClear(this.nativeHandle);
    }

    public void destroy() {
        // Frees the native option. After this call the handle is 0, so any later call, including a
        // second destroy(), passes 0 to code.
        ndkNvCarEntryOptionDestroy(this.nativeHandle);
        this.nativeHandle = 0L;
    }

    public long getHandle() {
        return this.nativeHandle;
    }

    public void setAlongSideOption(RouteSpotRequest.SpotStrength option) {
        // option.getValue() is read first, so a null option throws NullPointerException before any
        // native call; setRoadCategory behaves the same way.
        ndkNvCarEntryOptionSetAlongSideOption(this.nativeHandle, option.getValue());
    }

    public void setDirection(int degrees, boolean both) {
        ndkNvCarEntryOptionSetDirection(this.nativeHandle, degrees, both);
    }

    /**
     * finalize calls destroy() as a fallback for instances the caller never destroyed.
     */
    @Override // java.lang.Object
    protected void finalize() throws Throwable {
        try {
            super.finalize();
        } finally {
            // destroy() sits in the finally block, so it runs even when super.finalize() throws.
            destroy();
        }
    }

    public void setLocation(int latitude, int longitude) {
        ndkNvCarEntryOptionSetLocation(this.nativeHandle, latitude, longitude);
    }

    /**
     * Unlike setLocation or setDirection, this method and setStayTime return the native success
     * flag to the caller.
     */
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
