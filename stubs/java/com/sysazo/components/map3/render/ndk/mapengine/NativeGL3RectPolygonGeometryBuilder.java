/*
 * Stand-in for the native map engine (NvShared/NvRenderer), which is not available here: it
 * keeps a handle and the values set on it, and draws nothing.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

import com.sysazo.components.common.location.NTGeoLocation;

public final class NativeGL3RectPolygonGeometryBuilder {
    public static final Companion Companion = new Companion();

    private final NTGeoLocation bottomLeft;
    private final NTGeoLocation topRight;

    private NativeGL3RectPolygonGeometryBuilder(NTGeoLocation bottomLeft, NTGeoLocation topRight) {
        this.bottomLeft = bottomLeft;
        this.topRight = topRight;
    }

    public NativeRectPolygonGeometry build() {
        return new NativeRectPolygonGeometry(bottomLeft, topRight);
    }

    public static final class Companion {
        private Companion() {
        }

        public NativeGL3RectPolygonGeometryBuilder builder(NTGeoLocation bottomLeft, NTGeoLocation topRight) {
            return new NativeGL3RectPolygonGeometryBuilder(bottomLeft, topRight);
        }
    }
}
