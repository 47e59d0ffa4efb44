/*
 * Builds and draws one native typhoon object identified by mInstance. The constructor creates it
 * from a centre location, and setters push the line width and the storm and gale areas. Forecasts
 * and swept-path points are appended one call at a time, and render draws the result through a
 * camera. Native calls take longitude before latitude, and list inputs hold longitude at index 0
 * and latitude at index 1. getBoundingRect reads the extent back, and destroy releases the handle.
 */
package com.sysazo.components.map3.render.ndk.gl.typhoon;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import java.util.List;

import app.gl.GraphicContext;

public class NTNvGLTyphoon {

    static {
        // All five libraries load in this order once, at class initialization.
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
        NvStandIn.loadLibrary("TIAccess");
        NvStandIn.loadLibrary("RS6");
        NvStandIn.loadLibrary("NvRendererUtil");
    }

    /**
     * Native handle created in the constructor, returned by getNative and zeroed by destroy.
     */
    private long mInstance;

    private static long ndkCreate(final int longitudeMillSec, final int latitudeMillSec) { return NvStandIn.handle(); }

    private static boolean ndkDestroy(final long instance) { return NvStandIn.success(); }

    private static boolean ndkRender(final long instance, final long graphicContext, final long camera) { return NvStandIn.success(); }

    private static boolean ndkAddForecast(final long instance, final long nvTyphoonForecast) { return NvStandIn.success(); }

    private static boolean ndkAddSweptPath(final long instance, final int longitudeMillSec, final int latitudeMillSec) { return NvStandIn.success(); }

    private static boolean ndkSetLineWidth(final long instance, final float lineWidth) { return NvStandIn.success(); }

    private static boolean ndkSetSweptPathColor(final long instance, final int color) { return NvStandIn.success(); }

    private static boolean ndkSetStormColor(final long instance, final int strongColor, final int weakColor) { return NvStandIn.success(); }

    private static boolean ndkSetGaleColor(final long instance, final int strongColor, final int weakColor) { return NvStandIn.success(); }

    private static boolean ndkSetCenterColor(final long instance, final int innerColor, final int outerColor) { return NvStandIn.success(); }

    private static boolean ndkSetStormArea(final long instance, int rightLongitudeMillSec, int rightLatitudeMillSec,
                                                  final int areaDistance) { return NvStandIn.success(); }

    private static boolean ndkSetGaleArea(final long instance, int rightLongitudeMillSec, int rightLatitudeMillSec,
                                                 final int areaDistance) { return NvStandIn.success(); }

    private static boolean ndkGetBoundingRect(final long instance, final Point minPoint, final Point maxPoint) { return NvStandIn.success(); }

    public NTNvGLTyphoon(final NTGeoLocation center) {
        // center must be non-null; its longitude is passed first to match the native argument
        // order.
        mInstance = ndkCreate(center.getLongitudeMillSec(), center.getLatitudeMillSec());
    }

    public long getNative() {
        return mInstance;
    }

    public void setLineWidth(final float lineWidth) {
        ndkSetLineWidth(mInstance, lineWidth);
    }

    public void render(final GraphicContext graphicContext, final NTNvProjectionCamera camera) {
        // A null camera skips drawing entirely; graphicContext is dereferenced without a check.
        if (camera == null) {
            return;
        }
        ndkRender(mInstance, graphicContext.getNative().getInstance(), camera.getNative());
    }

    public void addForecast(final NTNvTyphoonForecast forecast) {
        if (forecast == null) {
            return;
        }
        // Only the forecast's native handle crosses over; this object keeps no reference to the
        // Java forecast.
        ndkAddForecast(mInstance, forecast.getNative());
    }

    public void setStormArea(final NTGeoLocation geoLocation, final int distance) {
        if (geoLocation == null) {
            return;
        }
        // distance is passed through unchanged, with no range check on this side.
        ndkSetStormArea(mInstance, geoLocation.getLongitudeMillSec(), geoLocation.getLatitudeMillSec(), distance);
    }

    public void setGaleArea(final NTGeoLocation geoLocation, final int distance) {
        if (geoLocation == null) {
            return;
        }
        ndkSetGaleArea(mInstance, geoLocation.getLongitudeMillSec(), geoLocation.getLatitudeMillSec(), distance);
    }

    public void setStormArea(final List<Integer> latLng, final int distance) {
        if (latLng == null || latLng.size() < 2) {
            return;
        }
        // Element 0 is read as longitude and element 1 as latitude, whatever the parameter name
        // suggests; for example, [A, B, C] sends lng A and lat B, and C is ignored. A null element
        // fails on unboxing.
        final int lng = latLng.get(0);
        final int lat = latLng.get(1);
        ndkSetStormArea(mInstance, lng, lat, distance);
    }

    public void setGaleArea(final List<Integer> latLng, final int distance) {
        if (latLng == null || latLng.size() < 2) {
            return;
        }
        // Same [lng, lat, ...] layout as setStormArea(List); lists shorter than two are ignored
        // above.
        final int lng = latLng.get(0);
        final int lat = latLng.get(1);
        ndkSetGaleArea(mInstance, lng, lat, distance);
    }

    public void setSweptPathLocationList(final List<NTGeoLocation> geoLocations) {
        // Each location is appended in list order with no reset issued first; null entries are
        // dropped by addSweptPath.
        if (geoLocations == null || geoLocations.isEmpty()) {
            return;
        }
        for (NTGeoLocation geoLocation : geoLocations) {
            addSweptPath(geoLocation);
        }
    }

    public void addSweptPath(final NTGeoLocation geoLocation) {
        if (geoLocation == null) {
            return;
        }
        // Latitude goes first to suit the int overload, which puts longitude back in front for the
        // native call.
        addSweptPath(geoLocation.getLatitudeMillSec(), geoLocation.getLongitudeMillSec());
    }

    public void setSweptPathIntegerList(final List<List<Integer>> latLngList) {
        if (latLngList == null || latLngList.isEmpty()) {
            return;
        }
        for (List<Integer> latLng : latLngList) {
            // Each inner list is [lng, lat] like setStormArea(List). Nothing checks the inner
            // lists, so each must be non-null and hold at least two non-null elements.
            addSweptPath(latLng.get(1), latLng.get(0));
        }
    }

    public void addSweptPath(final int latitudeMillSec, final int longitudeMillSec) {
        // The order flips here: callers give latitude then longitude, and native receives
        // longitude then latitude. For example, addSweptPath(10, 20) sends lng 20 and lat 10.
        ndkAddSweptPath(mInstance, longitudeMillSec, latitudeMillSec);
    }

    public NTGeoRect getBoundingRect() {
        NTGeoRect rect = new NTGeoRect();
        // The rect's min and max locations are filled in place. The boolean result is ignored, so
        // a fresh rect is returned even if nothing was written into it.
        ndkGetBoundingRect(mInstance, rect.mMinLocation, rect.mMaxLocation);
        return rect;
    }

    public void destroy() {
        ndkDestroy(mInstance);
        // Zeroed so later calls pass 0 rather than the released handle.
        mInstance = 0;
    }
}
