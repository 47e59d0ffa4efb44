package com.sysazo.components.routesearch.search;

/**
 * ネイティブの道路警告オブジェクトを扱うクラス.
 */
class NTNvCarRoadAlert {
    private long nativeRoadAlert;

    /**
     * Zeroing the handle makes release idempotent, so an explicit call followed by finalize never
     * destroys the native object twice.
     */
    void release() {
        if (nativeRoadAlert != 0) {
            ndkNvCarRoadAlertDestroy(nativeRoadAlert);
        }
        nativeRoadAlert = 0;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // The finally block runs release even when super.finalize throws.
            super.finalize();
        } finally {
            release();
        }
    }

    private native long ndkNvCarRoadAlertCreate();
    private native boolean ndkNvCarRoadAlertDestroy(long handle);
    private native boolean ndkNvCarRoadAlertSetHeightCaution(long handle, int heightCaution);
    private native boolean ndkNvCarRoadAlertSetHeightWarning(long handle, int heightWarning);
    private native boolean ndkNvCarRoadAlertSetTurnAngleCaution(long handle, int turnAngleCaution);
    private native boolean ndkNvCarRoadAlertSetTurnAngleWarning(long handle, int turnAngleWarning);
    private native boolean ndkNvCarRoadAlertSetWidthCaution(long handle, int widthCaution);
    private native boolean ndkNvCarRoadAlertSetWidthWarning(long handle, int widthWarning);
}
