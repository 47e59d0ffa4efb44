package com.sysazo.libra.core;

import android.content.Context;

import app.navigation.MapProvider;
import http.HttpRequestInfo;

import java.util.Map;

/**
 * The base URL of the navigation APIs and the headers every request to them carries. The headers
 * are asked of the provider on every call, so they follow the current login.
 */
public final class HeaderWebRequestConfig implements HttpRequestInfo {

    private final Context context;
    private final String baseUrl;
    private final MapProvider headerProvider;

    public HeaderWebRequestConfig(Context context, String baseUrl, MapProvider headerProvider) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.headerProvider = headerProvider;
    }

    @Override
    public String getUrl() {
        return baseUrl;
    }

    @Override
    public Map getHeaders() {
        return headerProvider == null ? null : headerProvider.createMap(context);
    }
}
