/*
 * Stand-in for the native route engine's and guidance engine's parsers (RS6, NvSearcher,
 * NvGuidanceEngine), which are not rebuilt. It reads the plain route and guide entries the backend
 * replacement's route server writes (stubs/java/stubs/backend/RouteServer.java describes them),
 * keeps each parsed route and guide under a handle as the engine does, and answers the questions
 * the engine's Java wrappers ask of a handle (NTNvRouteResult, NTNvRouteSummary,
 * NTNvGuidanceResult; a service or parking area's guide point carries its id and name). Bytes in
 * any other form parse to nothing, and a handle it does not hold answers the plain values the
 * other stand-ins give (zero, none). No road is searched.
 */
package stubs.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NvStandIn;
import com.sysazo.components.routesearch.guidance.NTGpInfo;
import com.sysazo.components.routesearch.guidance.NTGuideName;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RouteEngineStandIn {
    private static final Map<Long, JsonObject> routes = new ConcurrentHashMap<>();
    private static final Map<Long, JsonArray> guides = new ConcurrentHashMap<>();

    private RouteEngineStandIn() {
    }

    private static JsonObject read(byte[] data, String member) {
        try {
            JsonElement json = JsonParser.parseString(new String(data, StandardCharsets.UTF_8));
            return json.isJsonObject() && json.getAsJsonObject().has(member) ? json.getAsJsonObject() : null;
        } catch (RuntimeException notPlain) {
            return null;
        }
    }

    /** A handle for the route in data, or 0 when it holds none. */
    public static long parseRoute(byte[] data) {
        JsonObject route = data == null ? null : read(data, "points");
        if (route == null) {
            return 0;
        }
        long handle = NvStandIn.handle();
        routes.put(handle, route);
        return handle;
    }

    /** A handle for the guide in data; a guide in another form gets a handle with no guide points. */
    public static long parseGuide(byte[] data) {
        long handle = NvStandIn.handle();
        JsonObject guide = data == null ? null : read(data, "guidePoints");
        if (guide != null) {
            guides.put(handle, guide.getAsJsonArray("guidePoints"));
        }
        return handle;
    }

    public static boolean holdsRoute(long handle) {
        return routes.containsKey(handle);
    }

    public static void destroy(long handle) {
        routes.remove(handle);
        guides.remove(handle);
    }

    private static long routeValue(long handle, String member) {
        JsonObject route = routes.get(handle);
        return route == null ? 0 : route.get(member).getAsLong();
    }

    public static int distance(long handle) {
        return (int) routeValue(handle, "distance");
    }

    public static int transitTime(long handle) {
        return (int) routeValue(handle, "time");
    }

    /** Seconds since the epoch; 0 for a handle it does not hold. */
    public static long departureTime(long handle) {
        return routeValue(handle, "departure");
    }

    public static long arrivalTime(long handle) {
        return routeValue(handle, "arrival");
    }

    public static int tollRoadDistance(long handle) {
        return (int) routeValue(handle, "tollRoadDistance");
    }

    public static int roadCategoryDistance(long handle, int roadCategory) {
        JsonObject route = routes.get(handle);
        JsonElement metres = route == null ? null : route.getAsJsonObject("roadCategoryDistance").get(String.valueOf(roadCategory));
        return metres == null ? 0 : metres.getAsInt();
    }

    /** The route's points, start to goal; null for a handle it does not hold. */
    public static List<NTGeoLocation> points(long handle) {
        JsonObject route = routes.get(handle);
        if (route == null) {
            return null;
        }
        List<NTGeoLocation> points = new ArrayList<>();
        for (JsonElement p : route.getAsJsonArray("points")) {
            points.add(new NTGeoLocation(p.getAsJsonArray().get(0).getAsInt(), p.getAsJsonArray().get(1).getAsInt()));
        }
        return points;
    }

    public static int gpCount(long handle) {
        JsonArray points = guides.get(handle);
        return points == null ? 0 : points.size();
    }

    /** The first guide point after the start, or -1 when there is none. */
    public static int firstTargetGpIndex(long handle) {
        return nextTargetGpIndex(handle, 0);
    }

    /** The guide point after gpIndex, or -1 after the goal. */
    public static int nextTargetGpIndex(long handle, int gpIndex) {
        return gpIndex + 1 < gpCount(handle) ? gpIndex + 1 : -1;
    }

    private static int gpValue(long handle, int gpIndex, String member) {
        return gpIndex < 0 || gpIndex >= gpCount(handle) ? 0
                : guides.get(handle).get(gpIndex).getAsJsonObject().get(member).getAsInt();
    }

    /** The distance along the route from guide point from to guide point to (the goal when to is -1). */
    public static int gpDistance(long handle, int from, int to) {
        return gpValue(handle, to < 0 ? gpCount(handle) - 1 : to, "distance") - gpValue(handle, from, "distance");
    }

    /** The time from guide point gpIndex to the goal. */
    public static int gpTravelTime(long handle, int gpIndex) {
        return gpValue(handle, gpCount(handle) - 1, "time") - gpValue(handle, gpIndex, "time");
    }

    public static int gpType(long handle, int gpIndex) {
        return gpValue(handle, gpIndex, "type");
    }

    /** The guide point's info, its fields set as the engine sets them, or null when there is none. */
    public static NTGpInfo gpInfo(long handle, int gpIndex) {
        if (gpIndex < 0 || gpIndex >= gpCount(handle)) {
            return null;
        }
        NTGpInfo info = new NTGpInfo();
        set(info, "mGuidePointType", gpValue(handle, gpIndex, "type"));
        set(info, "mGuidePointIndex", gpIndex);
        set(info, "mSubRouteIndex", gpValue(handle, gpIndex, "subRouteIndex"));
        set(info, "mDistance", gpValue(handle, gpIndex, "distance"));
        set(info, "mTarget", true);
        set(info, "mLocation", new NTGeoLocation(gpValue(handle, gpIndex, "lat"), gpValue(handle, gpIndex, "lon")));
        set(info, "mTrafficInfo", trafficInfo(handle, gpIndex));
        JsonObject point = guides.get(handle).get(gpIndex).getAsJsonObject();
        if (point.has("name")) { // the start's, a via's, the goal's or a service or parking area's name as the point's name
            NTGuideName name = new NTGuideName();
            set(name, "mName", point.get("name").getAsString());
            set(info, "mIntersectionName", name);
        }
        NTGpInfo.NTSAPAInfo sapa = sapaInfo(handle, gpIndex);
        if (sapa != null) {
            set(info, "mSAPAInfo", sapa);
        }
        return info;
    }

    /** The service or parking area at the guide point (its id), or null when the point is none. */
    public static NTGpInfo.NTSAPAInfo sapaInfo(long handle, int gpIndex) {
        if (gpIndex < 0 || gpIndex >= gpCount(handle) || !guides.get(handle).get(gpIndex).getAsJsonObject().has("sapaId")) {
            return null;
        }
        NTGpInfo.NTSAPAInfo sapa = new NTGpInfo.NTSAPAInfo();
        set(sapa, "mSAPAId", gpValue(handle, gpIndex, "sapaId"));
        return sapa;
    }

    /** The traffic at the guide point: each of its sections clear (status 0), as the engine gives with no congestion. */
    public static NTGpInfo.NTTrafficInfo trafficInfo(long handle, int gpIndex) {
        return gpIndex < 0 || gpIndex >= gpCount(handle) ? null : new NTGpInfo.NTTrafficInfo();
    }

    /** Sets a field by its name, as the engine side does where the app's types have no setter. */
    public static void set(Object target, String name, Object value) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
