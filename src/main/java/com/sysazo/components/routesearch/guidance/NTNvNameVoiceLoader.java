/*
 * Loads name voice data by id from a database path through a native loader that the constructor
 * opens with the file accessor's native handle. loadVoice reads through that handle, and close
 * destroys it and resets it to 0.
 */
package com.sysazo.components.routesearch.guidance;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;

public class NTNvNameVoiceLoader {

    static {
        NvStandIn.loadLibrary("MediaLoader");
    }

    private long handle;

    public NTNvNameVoiceLoader(NTFileAccessor fileAccessor, String nameVoiceDbPath) {
        this.handle = 0;
        // The loader is created with a fixed buffer size of 307200.
        this.handle = create(fileAccessor.getNativeHandle(), nameVoiceDbPath, 307200);
    }

    private long create(long accessorHandle, String path, int bufferSize) { return NvStandIn.handle(); }

    private void destroy(long handle) { NvStandIn.call(); }

    private byte[] load(long handle, int voiceId) { return null; }

    public void close() {
        destroy(this.handle);
        // After close, loadVoice passes the zeroed handle to load.
        this.handle = 0;
    }

    public byte[] loadVoice(int voiceId) {
        return load(this.handle, voiceId);
    }
}
