/*
 * Builds a map access for an online map from a builder that collects a context, request
 * parameters, headers, a listener, cache settings and the URLs of each kind of data. The
 * constructor copies the builder's URL map into an unmodifiable one. It then makes a mesh loader
 * sized by the cache size and one request queue, and hands itself to a loaders object whose fields
 * the getters return. createLoader looks up a stored URL by kind and index and builds an online
 * loader. Every loader it makes shares the queue, headers and parameters, and reports the outcome
 * of its requests back as an access result for its kind.
 */
package com.sysazo.components.map3.options.access;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.INTRainfallLoader;
import com.sysazo.components.map3.options.access.loader.INTSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.INTSoldaVoLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTTyphoonLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.NTOnlineDataLoader;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.geo.TileCoord;

import http.HeaderMapSource;
import http.HeadersHolder;

import request.DateFormatUtil;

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
    private final NTNvHeapMeshLoader meshLoader;
    private final DateFormatUtil requestQueue;
    private final NTOnlineDomesticLoaders loaders;

    /**
     * Builder values that were never set keep their defaults: a null listener, a null cache
     * directory and a cache size of 0, which also sizes the mesh loader.
     */
    private NTOnlineDomesticMapAccess(Builder builder) {
        super(builder.accessRequestListener);
        this.context = builder.context;
        this.requestParams = builder.requestParams;
        this.headers = builder.headers;
        this.cacheDirectory = builder.cacheDirectory;
        this.cacheSize = builder.cacheSize;
        // The map is copied, so puts on the builder after build do not reach this access, and
        // callers cannot add or remove kinds through it.
        this.urls = Collections.unmodifiableMap(new HashMap<>(builder.urls));
        this.meshLoader = new NTNvHeapMeshLoader(builder.cacheSize);
        // One queue serves the whole access; every loader made by createLoader is given this same
        // instance.
        this.requestQueue = new DateFormatUtil(builder.context);
        // Built last, so every field above is already assigned by the time the loaders object
        // receives this.
        this.loaders = new NTOnlineDomesticLoaders(this);
    }

    /**
     * The only way to get a Builder from outside the package, since the Builder constructor is
     * package-private.
     */
    public static Builder builder(Context context, HeaderMapSource requestParams, HeadersHolder headers) {
        return new Builder(context, requestParams, headers);
    }

    /** Holds the base map's meshes for the renderers, as many as the cache size. */
    @Override
    public INTNvMeshLoader getMeshLoader() {
        return meshLoader;
    }

    @Override
    public INTPaletteLoader getPaletteLoader() {
        // Falls back to the superclass's palette loader when the loaders object holds none.
        return loaders.palette != null ? loaders.palette : super.getPaletteLoader();
    }

    /**
     * This getter and the ones after it return the loaders object's fields as they are, with no
     * fallback like the palette getter's.
     */
    @Override
    public NTOnlineDataLoader<String, Set<String>> getMapMetaLoader() {
        return loaders.mapMeta;
    }

    @Override
    public NTOnlineDataLoader<String, byte[]> getMapLoader() {
        return loaders.map;
    }

    @Override
    public NTOnlineDataLoader<String, Set<String>> getAnnotationMetaLoader() {
        return loaders.annotationMeta;
    }

    @Override
    public NTOnlineDataLoader<String, byte[]> getAnnotationLoader() {
        return loaders.annotation;
    }

    @Override
    public NTOnlineDataLoader<TileCoord, byte[]> getSatelliteLoader() {
        return loaders.satellite;
    }

    @Override
    public INTTyphoonLoader getTyphoonLoader() {
        return loaders.typhoon;
    }

    @Override
    public INTSnowCoverLoader getSnowCoverLoader() {
        return loaders.snowCover;
    }

    @Override
    public INTRainfallLoader getRainfallLoader() {
        return loaders.rainfall;
    }

    @Override
    public INTTrafficCongestionLoader getTrafficCongestionLoader() {
        return loaders.trafficCongestion;
    }

    @Override
    public INTTrafficRegulationLoader getTrafficRegulationLoader() {
        return loaders.trafficRegulation;
    }

    @Override
    public INTSoldaVoLoader getSoldaVoLoader() {
        return loaders.soldaVo;
    }

    @Override
    public List<INTLoaderEvent> getLoaderEvents() {
        return loaders.events;
    }

    /** A loader of one URL set on the builder, telling the listener how each of its requests ended. */
    <P, I> NTOnlineDataLoader<P, I> createLoader(final NTOnAccessRequestListener.NTMapRequestType type, int urlIndex,
            NTOnlineDataLoader.Query<P> query, NTOnlineDataLoader.Parser<P, I> parser) {
        // The index picks a URL by its place in the builder call: map(metaUrl, url) stores
        // {metaUrl, url}, so index 0 is the meta URL, 1 is the data URL, and index 2 returns null.
        String[] typeUrls = urls.get(type);
        // Returns null when the kind was never set on the builder, or when it has too few URLs for
        // the index.
        if (typeUrls == null || typeUrls.length <= urlIndex) {
            return null;
        }
        // The callback passes true only for SUCCESS and false for any other result, tagged with
        // the kind captured in type.
        return new NTOnlineDataLoader<>(context, requestQueue, headers, requestParams, typeUrls[urlIndex], query, parser,
                result -> notifyAccessResult(type, result == NTAbstractOnlineLoader.NTRequestResult.SUCCESS));
    }

    public String getCacheDirectory() {
        return cacheDirectory;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    /** The URLs set for one kind of data, or null when that layer was not set up. */
    public String[] getUrls(NTOnAccessRequestListener.NTMapRequestType type) {
        // Returns the array as stored, its entries in the order they were given to the builder
        // method.
        return urls.get(type);
    }

    public static class Builder {
        private final Context context;
        private final HeaderMapSource requestParams;
        private final HeadersHolder headers;
        /**
         * Holds one array per kind; the position inside each array is the urlIndex that
         * createLoader uses later.
         */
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

        /**
         * This value also sizes the mesh loader; it stays at 0 if this method is never called.
         */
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

        /**
         * Index 0 holds the congestion URL and index 1 the regulation URL.
         */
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
            // A second call for the same kind replaces its earlier URLs rather than adding to
            // them.
            urls.put(type, values);
            return this;
        }

        /**
         * Each call makes a new access from the builder's current values; because the URL map is
         * copied, the builder can be changed and built again without touching accesses already
         * built.
         */
        public NTMapAccess build() {
            return new NTOnlineDomesticMapAccess(this);
        }
    }
}
