/*
 * Stand-in for the native map engine (NvShared/NvRenderer), which is not available here: it
 * keeps a handle and the values set on it, and draws nothing.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

import com.sysazo.components.common.location.NTGeoLocation;

public final class NativeRectPolygonGeometry implements NativeIPolygonGeometry {
    private final long instance = NativeHandles.next();
    private final NTGeoLocation bottomLeft;
    private final NTGeoLocation topRight;

    NativeRectPolygonGeometry(NTGeoLocation bottomLeft, NTGeoLocation topRight) {
        this.bottomLeft = new NTGeoLocation(bottomLeft);
        this.topRight = new NTGeoLocation(topRight);
    }

    @Override
    public long getInstance() {
        return instance;
    }

    public NTGeoLocation getBottomLeft() {
        return bottomLeft;
    }

    public NTGeoLocation getTopRight() {
        return topRight;
    }

    @Override
    public void destroy() {
    }
}
