package com.sysazo.components.map3.options.access;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import http.HeaderMapSource;
import http.HeadersHolder;

/**
 * The map access of the domestic online map: every layer is loaded from the URLs set on the
 * builder, with the given request parameters and headers, and cached under the cache directory.
 */
public class NTOnlineDomesticMapAccess extends NTMapAccess {

    private final Context context;
    private final HeaderMapSource requestParams;
    private final HeadersHolder headers;
    private final String cacheDirectory;
    private final int cacheSize;
    private final Map<NTOnAccessRequestListener.NTMapRequestType, String[]> urls;
    private final NTNvHeapMeshLoader meshLoader = new NTNvHeapMeshLoader(1024);

    private NTOnlineDomesticMapAccess(Builder builder) {
        super(builder.accessRequestListener);
        this.context = builder.context;
        this.requestParams = builder.requestParams;
        this.headers = builder.headers;
        this.cacheDirectory = builder.cacheDirectory;
        this.cacheSize = builder.cacheSize;
        this.urls = Collections.unmodifiableMap(new HashMap<>(builder.urls));
    }

    public static Builder builder(Context context, HeaderMapSource requestParams, HeadersHolder headers) {
        return new Builder(context, requestParams, headers);
    }

    /** The mesh loader the base map's renderers read from (one for this access). */
    @Override
    public INTNvMeshLoader getMeshLoader() {
        return meshLoader;
    }

    public String getCacheDirectory() {
        return cacheDirectory;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    /** The URLs set for one kind of data, or null when that layer was not set up. */
    public String[] getUrls(NTOnAccessRequestListener.NTMapRequestType type) {
        return urls.get(type);
    }

    public static class Builder {
        private final Context context;
        private final HeaderMapSource requestParams;
        private final HeadersHolder headers;
        private final Map<NTOnAccessRequestListener.NTMapRequestType, String[]> urls = new HashMap<>();
        private NTOnAccessRequestListener accessRequestListener;
        private String cacheDirectory;
        private int cacheSize;

        Builder(Context context, HeaderMapSource requestParams, HeadersHolder headers) {
            this.context = context;
            this.requestParams = requestParams;
            this.headers = headers;
        }

        public Builder accessRequestListener(NTOnAccessRequestListener listener) {
            this.accessRequestListener = listener;
            return this;
        }

        public Builder cacheDirectory(String path) {
            this.cacheDirectory = path;
            return this;
        }

        public Builder cacheSize(int size) {
            this.cacheSize = size;
            return this;
        }

        public Builder palette(String url) {
            return put(NTOnAccessRequestListener.NTMapRequestType.PALETTE, url);
        }

        public Builder map(String metaUrl, String url) {
            return put(NTOnAccessRequestListener.NTMapRequestType.MAP, metaUrl, url);
        }

        public Builder annotation(String metaUrl, String url) {
            return put(NTOnAccessRequestListener.NTMapRequestType.ANNOTATION, metaUrl, url);
        }

        public Builder trafficInfo(String congestionUrl, String regulationUrl) {
            return put(NTOnAccessRequestListener.NTMapRequestType.TRAFFIC_INFO, congestionUrl, regulationUrl);
        }

        public Builder soldaVo(String metaUrl, String url) {
            return put(NTOnAccessRequestListener.NTMapRequestType.SOLDAVO, metaUrl, url);
        }

        public Builder definedRegulation(String metaUrl, String url) {
            return put(NTOnAccessRequestListener.NTMapRequestType.DEFINED_REGULATION, metaUrl, url);
        }

        public Builder holiday(String url) {
            return put(NTOnAccessRequestListener.NTMapRequestType.HOLIDAY, url);
        }

        public Builder rainfall(String url) {
            return put(NTOnAccessRequestListener.NTMapRequestType.RAINFALL, url);
        }

        public Builder snowcover(String url) {
            return put(NTOnAccessRequestListener.NTMapRequestType.SNOW_COVER, url);
        }

        public Builder typhoon(String url) {
            return put(NTOnAccessRequestListener.NTMapRequestType.TYPHOON, url);
        }

        public Builder satellite(String url) {
            return put(NTOnAccessRequestListener.NTMapRequestType.SATELLITE, url);
        }

        private Builder put(NTOnAccessRequestListener.NTMapRequestType type, String... values) {
            urls.put(type, values);
            return this;
        }

        public NTMapAccess build() {
            return new NTOnlineDomesticMapAccess(this);
        }
    }
}
