/*
 * Stand-in for the online guidance media loader: the media server it downloads voice and image
 * files from can't be had here, so nothing is preloaded and no voice file is found.
 */
package com.sysazo.components.routesearch.guidance;

import android.content.Context;

import http.HttpRequestInfo;

import java.io.File;

public class OnlineMediaLoader extends NTMediaLoader {

    private final HttpRequestInfo requestInfo;

    public OnlineMediaLoader(Context context, HttpRequestInfo requestInfo, MediaConfig config) {
        super(context, config);
        this.requestInfo = requestInfo;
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
