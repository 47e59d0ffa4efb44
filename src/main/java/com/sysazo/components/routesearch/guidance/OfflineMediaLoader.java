/*
 * Stand-in for the offline guidance media loader: the packaged media it reads through the map
 * data file accessor can't be had here, so nothing is preloaded and no voice file is found.
 */
package com.sysazo.components.routesearch.guidance;

import android.content.Context;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;

import java.io.File;

public class OfflineMediaLoader extends NTMediaLoader {

    private final NTFileAccessor fileAccessor;

    public OfflineMediaLoader(Context context, NTFileAccessor fileAccessor) {
        super(context);
        this.fileAccessor = fileAccessor;
    }

    @Override
    public boolean preloadMediaData(NTNvGuidanceResult guidanceResult, PreloadOptions options, int id) {
        return false;
    }

    @Override
    protected File getVoiceFile(int id) {
        return null;
    }

    @Override
    public void clearMediaData() {
    }
}
