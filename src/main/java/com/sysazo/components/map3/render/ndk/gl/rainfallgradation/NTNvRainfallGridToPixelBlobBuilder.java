/*
 * Builds a pixel blob from rainfall grid byte arrays. A builder handle is created at construction.
 * Nine setters, one for the center and one for each of the eight neighbours, pass their grid to
 * that handle and return this for chaining. build passes the mesh name, returns the resulting long
 * and then destroys the builder handle. A builder therefore serves a single build, and that build
 * must be its last call, because the instance field keeps the released value.
 */
package com.sysazo.components.map3.render.ndk.gl.rainfallgradation;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NTNvRainfallGridToPixelBlobBuilder {
    /**
     * Static entry point: Companion.builder() returns a fresh builder, the same as calling the
     * public constructor.
     */
    public static final Companion Companion = new Companion(null);
    private long instance;

    public static final class Companion {
        /**
         * The marker argument is ignored. This constructor only delegates to the private one, and
         * the static field passes null for it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final NTNvRainfallGridToPixelBlobBuilder builder() {
            return new NTNvRainfallGridToPixelBlobBuilder();
        }
    }

    private final long ndkBottom(long instance, byte[] gridData) { return NvStandIn.handle(); }

    private final long ndkBuild(long instance, String meshName) { return NvStandIn.handle(); }

    private final long ndkCenter(long instance, byte[] gridData) { return NvStandIn.handle(); }

    private final long ndkCreate() { return NvStandIn.handle(); }

    private final boolean ndkDestroy(long instance) { return NvStandIn.success(); }

    private final long ndkLeft(long instance, byte[] gridData) { return NvStandIn.handle(); }

    private final long ndkLeftBottom(long instance, byte[] gridData) { return NvStandIn.handle(); }

    private final long ndkLeftTop(long instance, byte[] gridData) { return NvStandIn.handle(); }

    private final long ndkRight(long instance, byte[] gridData) { return NvStandIn.handle(); }

    private final long ndkRightBottom(long instance, byte[] gridData) { return NvStandIn.handle(); }

    private final long ndkRightTop(long instance, byte[] gridData) { return NvStandIn.handle(); }

    private final long ndkTop(long instance, byte[] gridData) { return NvStandIn.handle(); }

    public NTNvRainfallGridToPixelBlobBuilder() {
        // Each builder gets its own handle, so builders do not share grid state.
        this.instance = ndkCreate();
    }

    public final NTNvRainfallGridToPixelBlobBuilder left(byte[] gridData) {
        // A null grid throws here before anything reaches the handle. The setters discard the
        // value returned by the ndk call, so a rejected grid goes unnoticed.
        Intrinsics.checkNotNullParameter(gridData, "gridData");
        ndkLeft(this.instance, gridData);
        return this;
    }

    public final NTNvRainfallGridToPixelBlobBuilder right(byte[] gridData) {
        Intrinsics.checkNotNullParameter(gridData, "gridData");
        ndkRight(this.instance, gridData);
        return this;
    }

    public final NTNvRainfallGridToPixelBlobBuilder top(byte[] gridData) {
        Intrinsics.checkNotNullParameter(gridData, "gridData");
        ndkTop(this.instance, gridData);
        return this;
    }

    public final NTNvRainfallGridToPixelBlobBuilder bottom(byte[] gridData) {
        Intrinsics.checkNotNullParameter(gridData, "gridData");
        ndkBottom(this.instance, gridData);
        return this;
    }

    public final NTNvRainfallGridToPixelBlobBuilder center(byte[] gridData) {
        Intrinsics.checkNotNullParameter(gridData, "gridData");
        ndkCenter(this.instance, gridData);
        return this;
    }

    public final NTNvRainfallGridToPixelBlobBuilder leftTop(byte[] gridData) {
        Intrinsics.checkNotNullParameter(gridData, "gridData");
        ndkLeftTop(this.instance, gridData);
        return this;
    }

    public final NTNvRainfallGridToPixelBlobBuilder leftBottom(byte[] gridData) {
        Intrinsics.checkNotNullParameter(gridData, "gridData");
        ndkLeftBottom(this.instance, gridData);
        return this;
    }

    public final NTNvRainfallGridToPixelBlobBuilder rightTop(byte[] gridData) {
        Intrinsics.checkNotNullParameter(gridData, "gridData");
        ndkRightTop(this.instance, gridData);
        return this;
    }

    public final NTNvRainfallGridToPixelBlobBuilder rightBottom(byte[] gridData) {
        Intrinsics.checkNotNullParameter(gridData, "gridData");
        ndkRightBottom(this.instance, gridData);
        return this;
    }

    public final long build(String meshName) {
        // A null mesh name throws before the handle is used, so the builder is not destroyed on
        // that path.
        Intrinsics.checkNotNullParameter(meshName, "meshName");
        // The result is captured before the builder handle is destroyed. The returned long is what
        // build hands back, not the builder's own handle.
        long ndkBuild = ndkBuild(this.instance, meshName);
        ndkDestroy(this.instance);
        return ndkBuild;
    }
}
