/*
 * Wraps one native guidance engine. It loads the native libraries when the class is initialized,
 * creates the engine from a language and two data loaders, runs guidance over a native route
 * result, and frees everything again. The constructor builds both loaders from the same file
 * accessor and passes their native handles to the engine, so the loaders must outlive the engine.
 * release tears down the engine first and the loaders after it, and finalize calls release as a
 * last resort.
 */
package com.sysazo.components.routesearch.guidance;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.internal.access.NTNvAmsExtLoader;
import com.sysazo.components.common.internal.access.NTNvLoader;

/**
 * Guidance Engine <br>
 */

public class NTNvGuidanceEngine {

    static {
        // These load in the listed order once, when the class is initialized, before any instance
        // can make a native call.
        NvStandIn.loadLibrary("sqlite3"); //sqlite3
        NvStandIn.loadLibrary("TIAccess"); //TIAccess
        NvStandIn.loadLibrary("RS6");
        NvStandIn.loadLibrary("GuidanceEngine");
        NvStandIn.loadLibrary("NvSearcher");
        NvStandIn.loadLibrary("NvGuidanceEngine");
    }

    private NTNvLoader primaryLoader;
    private NTNvLoader secondaryLoader;

    private long nativeHandle;

    public NTNvGuidanceEngine(NTFileAccessor accessor) {
        final String language = accessor.getLanguage();
        // Both loaders share the accessor and differ only in their second argument.
        secondaryLoader = new NTNvAmsExtLoader(accessor, 2, 0);
        primaryLoader = new NTNvAmsExtLoader(accessor, 1, 0);

        this.nativeHandle = ndkNvGuidanceEngineCreate(language, primaryLoader.getNativeHandle(), secondaryLoader.getNativeHandle());
    }

    private long ndkNvGuidanceEngineCreate(String language, long primaryHandle, long secondaryHandle) { return NvStandIn.handle(); }

    private boolean ndkNvGuidanceEngineDestroy(long handle) { return NvStandIn.success(); }

    private long ndkNvGuidanceEngineExecute(long handle, long routiHandle, boolean b10Distance) { return NvStandIn.handle(); }

    private boolean ndkNvGuidanceEngineIsUseExpressWayLaneInfo(long handle) { return NvStandIn.success(); }

    private void ndkNvGuidanceEngineSetUseExpressWayLaneInfo(long handle, boolean set) { NvStandIn.call(); }

    /**
     * Free internal query instance.
     * To reduce redundant memory usage,free instance after use.
     * <p/>
     * Call this on end of use.
     */
    public void release() {
        if (nativeHandle != 0) {
            ndkNvGuidanceEngineDestroy(nativeHandle);
        }
        // Zeroing the handle and nulling the loaders turns a second release, such as the one from
        // finalize after an explicit call, into a no-op.
        nativeHandle = 0;
        if (secondaryLoader != null) {
            secondaryLoader.release();
        }
        secondaryLoader = null;

        if (primaryLoader != null) {
            primaryLoader.release();
        }
        primaryLoader = null;
    }

    /**
     * ガイダンスを実行します。 <br>
     *
     * @param result 実行するルート(NTRouteResultクラスのポインター) <br>
     * @return ガイダンス結果 <br>
     * 失敗した場合は null を返します。<br>
     */
    public NTNvGuidanceResult executeGuidance(long result, boolean has10Distance) {
        long nativeResultHandle = ndkNvGuidanceEngineExecute(nativeHandle, result, has10Distance);

        // A zero native result means the engine produced no guidance and is reported as null; any
        // other value is wrapped for the caller.
        return (nativeResultHandle == 0) ? null : new NTNvGuidanceResult(nativeResultHandle);
    }

    public void setExpressWayLaneEnabled(boolean set) {
        ndkNvGuidanceEngineSetUseExpressWayLaneInfo(nativeHandle, set);
    }

    /**
     * Release native instances and objects at finalize.
     * <p>
     * Calls {@link #release()}.
     * </p>
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            super.finalize();
        } finally {
            // Placed in finally so release runs even if super.finalize throws.
            release();
        }
    }

}
