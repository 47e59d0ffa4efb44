/*
 * Both factory methods build an online domestic NTMapAccess with a disk cache in the app's files
 * directory, a size from HeapSplitter.computeSizeForMode(300, 0), fixed request parameters and
 * headers that NetworkHeaderManager fills in. Every URL comes from ApiUrls. createMapAccess sets
 * only palette, map and annotation sources. createMapAccessWithListener adds traffic, regulation,
 * holiday, weather, snow, typhoon and satellite sources, plus an optional access listener.
 */
package app.mapaccess;

import android.content.Context;

import api.ApiUrls;

import app.compress.HeapSplitter;
import app.network.NetworkHeaderManager;

import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.options.access.NTOnAccessRequestListener;
import com.sysazo.components.map3.options.access.NTOnlineDomesticMapAccess;

import http.HeaderMapSource;
import http.HeadersHolder;

import java.util.HashMap;
import java.util.Map;

public abstract class MapAccessFactory {
    public static NTMapAccess createMapAccess(Context context) {
        String path = context.getFilesDir().toString();
        int size = HeapSplitter.computeSizeForMode(300, 0);
        HeadersHolder headers = createHeaderSource(context);
        NTOnlineDomesticMapAccess.Builder builder = NTOnlineDomesticMapAccess.builder(context, createRequestParams(), headers);
        builder.cacheDirectory(path);
        builder.cacheSize(size);
        String urlMetaMap = ApiUrls.getMetaUrl();
        String urlMap = ApiUrls.getMapUrl();
        String urlPalette = ApiUrls.getPaletteUrl();
        String urlNgoiDanhMeta = ApiUrls.getAnnotationMetaUrl();
        String urlNgoiDann = ApiUrls.getAnnotationUrl();
        builder.palette(urlPalette);
        // Each two-URL source takes the meta URL first and the data URL second; annotation follows
        // the same order.
        builder.map(urlMetaMap, urlMap);
        builder.annotation(urlNgoiDanhMeta, urlNgoiDann);
        return builder.build();
    }

    public static NTMapAccess createMapAccessWithListener(Context context, NTOnAccessRequestListener listener) {
        String path = context.getFilesDir().toString();
        int size = HeapSplitter.computeSizeForMode(300, 0);
        HeadersHolder headers = createHeaderSource(context);
        NTOnlineDomesticMapAccess.Builder builder = NTOnlineDomesticMapAccess.builder(context, createRequestParams(), headers);
        // With a null listener the builder keeps its default, so callers may pass null.
        if (listener != null) {
            builder.accessRequestListener(listener);
        }
        builder.cacheDirectory(path);
        builder.cacheSize(size);
        String urlMetaMap = ApiUrls.getMetaUrl();
        String urlMap = ApiUrls.getMapUrl();
        String urlPalette = ApiUrls.getPaletteUrl();
        String urlNgoiDanhMeta = ApiUrls.getAnnotationMetaUrl();
        String urlNgoiDann = ApiUrls.getAnnotationUrl();
        builder.palette(urlPalette);
        builder.map(urlMetaMap, urlMap);
        builder.annotation(urlNgoiDanhMeta, urlNgoiDann);
        // Everything from here to the end of the method is what this variant adds over
        // createMapAccess.
        builder.trafficInfo(ApiUrls.getTrafficJamUrl(), ApiUrls.getTrafficRegulationUrl());
        builder.soldaVo(ApiUrls.getSoldaVoMetaUrl(), ApiUrls.getSoldaVoUrl());
        String urlGiaoThongMeta = ApiUrls.getDefinedRegulationMetaUrl();
        String urlGiaoThong = ApiUrls.getDefinedRegulationUrl();
        String urlList = ApiUrls.getHolidayListUrl();
        builder.definedRegulation(urlGiaoThongMeta, urlGiaoThong);
        builder.holiday(urlList);
        builder.rainfall(ApiUrls.getRainfallUrl());
        builder.snowcover(ApiUrls.getSnowUrl());
        builder.typhoon(ApiUrls.getTyphoonUrl());
        builder.satellite(ApiUrls.getSatelliteTileUrl());
        return builder.build();
    }

    private static final HeadersHolder createHeaderSource(final Context context) {
        // A new map is filled on each getHeaders call, so header changes in NetworkHeaderManager
        // reach later requests without rebuilding the map access.
        return new HeadersHolder() {
            @Override
            public Map getHeaders() {
                Map<String, String> map = new HashMap<>();
                NetworkHeaderManager.getInstance(context).addHeaders(map);
                return map;
            }
        };
    }

    private static final HeaderMapSource createRequestParams() {
        return new HeaderMapSource() {
            @Override
            public Map getHeaderMap() {
                // These two parameters are fixed and are the same for both factory methods.
                Map<String, String> map = new HashMap<>();
                map.put("edition", "e3");
                map.put("product", "bizdrive");
                return map;
            }
        };
    }
}
