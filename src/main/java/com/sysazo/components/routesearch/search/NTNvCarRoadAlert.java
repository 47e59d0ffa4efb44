/*
 * Owns a native road alert addressed by a long handle and frees it through release, which finalize
 * also calls. A zero handle means nothing is held.
 */
package com.sysazo.components.routesearch.search;

import com.sysazo.components.map3.render.ndk.NvStandIn;

/**
 * ネイティブの道路警告オブジェクトを扱うクラス.
 */
class NTNvCarRoadAlert {
    private long nativeRoadAlert;

    /**
     * Destroys the native object only when the handle is nonzero and then zeroes it. A second
     * call, such as an explicit release followed by finalize, therefore does nothing.
     */
    void release() {
        if (nativeRoadAlert != 0) {
            ndkNvCarRoadAlertDestroy(nativeRoadAlert);
        }
        nativeRoadAlert = 0;
    }

    @Override
    protected void finalize() throws Throwable {
        // The finally block makes release run even if the superclass finalizer throws.
        try {
            super.finalize();
        } finally {
            release();
        }
    }

    private long ndkNvCarRoadAlertCreate() { return NvStandIn.handle(); }
    private boolean ndkNvCarRoadAlertDestroy(long handle) { return NvStandIn.success(); }
    private boolean ndkNvCarRoadAlertSetHeightCaution(long handle, int heightCaution) { return NvStandIn.success(); }
    private boolean ndkNvCarRoadAlertSetHeightWarning(long handle, int heightWarning) { return NvStandIn.success(); }
    private boolean ndkNvCarRoadAlertSetTurnAngleCaution(long handle, int turnAngleCaution) { return NvStandIn.success(); }
    private boolean ndkNvCarRoadAlertSetTurnAngleWarning(long handle, int turnAngleWarning) { return NvStandIn.success(); }
    private boolean ndkNvCarRoadAlertSetWidthCaution(long handle, int widthCaution) { return NvStandIn.success(); }
    private boolean ndkNvCarRoadAlertSetWidthWarning(long handle, int widthWarning) { return NvStandIn.success(); }
}
