package com.sysazo.components.map3.options.access.loader.online.windblow.internal;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Builds the URL of a wind request from the base URL: the meshes (comma separated), the range
 * and the target time. A query part that is not given is left out. Reused: clear the query before
 * each request.
 */
public class NTWindblowUriBuilder {

    private static final String QUERY_MESH = "mesh";
    private static final String QUERY_RANGE = "range";
    private static final String QUERY_TARGET_TIME = "target_time";

    private final String mBaseUrl;
    private Uri.Builder mBuilder;

    public NTWindblowUriBuilder(String baseUrl) {
        mBaseUrl = baseUrl;
        clearQuery();
    }

    public void clearQuery() {
        mBuilder = Uri.parse(mBaseUrl).buildUpon().clearQuery();
    }

    public void appendQueryMeshList(List<String> meshList) {
        if (meshList != null && !meshList.isEmpty()) {
            mBuilder.appendQueryParameter(QUERY_MESH, TextUtils.join(",", meshList));
        }
    }

    public void appendQueryRange(String range) {
        if (range != null) {
            mBuilder.appendQueryParameter(QUERY_RANGE, range);
        }
    }

    public void appendQueryTargetTime(String targetTime) {
        if (targetTime != null) {
            mBuilder.appendQueryParameter(QUERY_TARGET_TIME, targetTime);
        }
    }

    public String makeURL() {
        return mBuilder.build().toString();
    }
}
