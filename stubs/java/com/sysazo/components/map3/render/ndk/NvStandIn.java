/*
 * Stand-in for the native libraries that are not available here: the map engine's (NvShared,
 * NvRenderer, NvRendererUtil, TIAccess), the AR camera's (ArCamera), route search and guidance
 * (RS6, NvSearcher, GuidanceEngine, NvGuidanceEngine, GuidanceManager, sqlite3), positioning
 * (Positioning2) and image conversion (yuv). Their classes load them through loadLibrary, which
 * goes on when the library is missing, and their native methods answer through the plain values
 * below: a new non-zero handle, success, zero, nothing; null where an object is returned.
 * Nothing is drawn, searched or map-matched; dead reckoning hands each GPS fix on as it came.
 */
package com.sysazo.components.map3.render.ndk;

import static stubs.route.RouteEngineStandIn.set;

import com.sysazo.components.positioning2.location.NTDeadReckoningResult;
import com.sysazo.components.positioning2.location.NTLocationData;

import java.util.Map;
import java.util.WeakHashMap;

public final class NvStandIn {

    private static long nextHandle = 1;
    private static final Map<Object, NTDeadReckoningResult> lastResults = new WeakHashMap<>();

    private NvStandIn() {
    }

    public static void loadLibrary(String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError missing) {
            // The stand-in answers instead.
        }
    }

    public static synchronized long handle() {
        return nextHandle++;
    }

    public static boolean success() {
        return true;
    }

    public static int zero() {
        return 0;
    }

    public static void call() {
    }

    /**
     * Positioning2's dead reckoning, with no sensor model: the result is the GPS fix as it came, in
     * the fields the engine fills (milliseconds of arc, altitude in centimetres, direction in tenths
     * of a degree, speed in hundredths of a metre a second). While no fix comes (the provider's tick)
     * it holds the engine's last result; before the first fix there is none.
     */
    public static synchronized NTDeadReckoningResult deadReckoning(Object engine, NTLocationData gps) {
        if (gps.getLocation() == null) {
            return lastResults.get(engine);
        }
        NTDeadReckoningResult result = new NTDeadReckoningResult();
        set(result, "mTimeStamp", gps.getTimeStamp());
        set(result, "mLatitude", gps.getLocation().getLatitudeMillSec());
        set(result, "mLongitude", gps.getLocation().getLongitudeMillSec());
        if (!Float.isNaN(gps.getAltitude())) {
            set(result, "mAltitude", Math.round(gps.getAltitude() * 100));
        }
        if (gps.getDirection() >= 0) {
            set(result, "mDirection", Math.round(gps.getDirection() * 10));
        }
        if (gps.getVelocity() >= 0) {
            set(result, "mVelocity", (long) Math.round(gps.getVelocity() * 100));
        }
        lastResults.put(engine, result);
        return result;
    }
}
