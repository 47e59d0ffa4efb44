/*
 * Stand-in: the route server's answer (mapdealer/Get, submit=dsr), built by the backend
 * replacement from what the app sent. There is no road network here: a route is the straight
 * segments through the request's start (opos1_coord), vias (vpos1_coord, vpos2_coord...) and goal
 * (dpos1_coord), one route for each priority the request asks for (rsp1's priority:a_b_c). Its
 * distance is the length of those segments; its time follows from the seed's road speeds
 * (routeServer: toll-road priorities run on the toll road, the free ones on ordinary roads), and a
 * toll-road route pays the seed's toll a kilometre. The departure is the request's assigntime
 * (basis 0) or now; with basis 1 the assigntime is the arrival.
 *
 * The answer is the zip the app reads (OnlineRouteSearch): RSROUTE1/summary.json with the route
 * summaries ROUTE1..n (Priority, Index, Transport, Time, Distance, Tolls, TollsDetail, RouteId),
 * and for each route RSROUTE1/ROUTEi/ROUTE and RSROUTE1/ROUTEi/GUIDE. The route engine's and the
 * guidance engine's own binary formats can't be had: ROUTE and GUIDE are plain JSON that the
 * engine stand-in (stubs/java/stubs/route/RouteEngineStandIn.java) reads:
 *   ROUTE {"points": [[latMillSec, lonMillSec]...], "distance": m, "time": s, "departure": epoch s,
 *          "arrival": epoch s, "tollRoadDistance": m, "roadCategoryDistance": {"<category>": m}}
 *   GUIDE {"guidePoints": [{"type": 0 start | 2 via | 1 goal | 7 service/parking area,
 *          "subRouteIndex": via index, "lat": ms, "lon": ms, "distance": m from the start,
 *          "time": s from the start, "name" of the start, a via or the goal where the request names it
 *          (org_name, via1_name..., dest_name), and for a service/parking area "sapaId", "name"}...]}
 * A toll-road route passes the seed's service and parking areas (sapas) that lie within
 * 300 metres of its segments: each is a guide point where it lies along the route.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class RouteServer {
    /** The free priorities (RoutePreference FREE, FREE_STRONG): their routes keep to ordinary roads. */
    private static final List<String> FREE_PRIORITIES = java.util.Arrays.asList("1", "10");
    /** NTCarRoadCategory.EXPRESS, the toll road's category. */
    private static final int TOLL_ROAD_CATEGORY = 1;
    /** How near, in metres, a service or parking area must lie to a toll-road route's segments to be on it. */
    private static final int SAPA_METRES = 300;

    private RouteServer() {
    }

    /** The zip answer for the request's rsp1, or an empty body (no route) when it lacks a start or goal. */
    static byte[] answer(JsonObject settings, JsonArray sapas, Map<String, String> params) throws IOException {
        Map<String, String> section = new LinkedHashMap<>();
        for (String entry : params.getOrDefault("rsp1", "").split("\\.")) {
            int colon = entry.indexOf(':');
            if (colon > 0) {
                section.put(entry.substring(0, colon), entry.substring(colon + 1));
            }
        }
        List<long[]> points = new ArrayList<>(); // [lat, lon] in milliseconds
        long[] start = point(section.get("opos1_coord")), goal = point(section.get("dpos1_coord"));
        if (start == null || goal == null) {
            return new byte[0];
        }
        points.add(start);
        for (int i = 1; section.containsKey("vpos" + i + "_coord"); i++) {
            points.add(point(section.get("vpos" + i + "_coord")));
        }
        points.add(goal);
        double[] legs = new double[points.size() - 1];
        double distance = 0;
        for (int i = 0; i < legs.length; i++) {
            legs[i] = metres(points.get(i), points.get(i + 1));
            distance += legs[i];
        }
        long assigned = System.currentTimeMillis() / 1000;
        if (section.containsKey("assigntime")) {
            try {
                assigned = new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN).parse(section.get("assigntime")).getTime() / 1000;
            } catch (ParseException e) {
                return new byte[0];
            }
        }
        boolean byArrival = "1".equals(section.get("basis"));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            JsonObject summaries = new JsonObject();
            String[] priorities = section.getOrDefault("priority", "0").split("_");
            for (int r = 0; r < priorities.length; r++) {
                boolean tollRoad = !FREE_PRIORITIES.contains(priorities[r]);
                double speed = settings.get(tollRoad ? "tollRoadKmh" : "ordinaryRoadKmh").getAsDouble() / 3.6;
                int metres = (int) Math.round(distance);
                int seconds = (int) Math.round(distance / speed);
                long departure = byArrival ? assigned - seconds : assigned;
                String key = "ROUTE" + (r + 1);

                JsonObject summary = new JsonObject();
                summary.addProperty("Priority", Integer.parseInt(priorities[r]));
                summary.addProperty("Index", 0);
                summary.addProperty("Transport", 1);
                summary.addProperty("Time", seconds);
                summary.addProperty("Distance", metres);
                summary.addProperty("RouteId", key.toLowerCase(Locale.ROOT) + "-" + metres);
                int toll = tollRoad ? (int) Math.round(metres / 1000.0 * settings.get("tollYenPerKm").getAsDouble()) : 0;
                summary.addProperty("Tolls", toll);
                JsonArray tolls = new JsonArray();
                if (tollRoad) {
                    JsonObject detail = new JsonObject();
                    detail.addProperty("Road", settings.get("tollRoadName").getAsString());
                    detail.addProperty("Sum", toll);
                    tolls.add(detail);
                }
                summary.add("TollsDetail", tolls);
                summaries.add(key, summary);

                JsonObject route = new JsonObject();
                JsonArray coordinates = new JsonArray();
                for (long[] p : points) {
                    JsonArray c = new JsonArray();
                    c.add(p[0]);
                    c.add(p[1]);
                    coordinates.add(c);
                }
                route.add("points", coordinates);
                route.addProperty("distance", metres);
                route.addProperty("time", seconds);
                route.addProperty("departure", departure);
                route.addProperty("arrival", departure + seconds);
                route.addProperty("tollRoadDistance", tollRoad ? metres : 0);
                JsonObject categories = new JsonObject();
                categories.addProperty(String.valueOf(TOLL_ROAD_CATEGORY), tollRoad ? metres : 0);
                route.add("roadCategoryDistance", categories);
                put(zip, "RSROUTE1/" + key + "/ROUTE", route.toString());

                JsonArray guidePoints = new JsonArray();
                double along = 0;
                for (int i = 0; i < points.size(); i++) {
                    along += i == 0 ? 0 : legs[i - 1];
                    JsonObject gp = new JsonObject();
                    gp.addProperty("type", i == 0 ? 0 : i == points.size() - 1 ? 1 : 2);
                    gp.addProperty("subRouteIndex", Math.max(0, i - 1));
                    gp.addProperty("lat", points.get(i)[0]);
                    gp.addProperty("lon", points.get(i)[1]);
                    gp.addProperty("distance", (int) Math.round(along));
                    gp.addProperty("time", (int) Math.round(along / speed));
                    String name = section.get(i == 0 ? "org_name" : i == points.size() - 1 ? "dest_name" : "via" + i + "_name");
                    if (name != null) { // sent encoded once more than the request itself
                        gp.addProperty("name", URLDecoder.decode(name, StandardCharsets.UTF_8));
                    }
                    guidePoints.add(gp);
                    List<JsonObject> areas = new ArrayList<>(); // the areas on the leg from here, nearest first
                    for (int a = 0; tollRoad && i < legs.length && a < sapas.size(); a++) {
                        JsonObject sapa = sapas.get(a).getAsJsonObject();
                        long[] at = {sapa.get("lat").getAsLong(), sapa.get("lon").getAsLong()};
                        double t = alongLeg(points.get(i), points.get(i + 1), at);
                        long[] nearest = {Math.round(points.get(i)[0] + t * (points.get(i + 1)[0] - points.get(i)[0])),
                                Math.round(points.get(i)[1] + t * (points.get(i + 1)[1] - points.get(i)[1]))};
                        if (metres(at, nearest) <= SAPA_METRES) {
                            JsonObject area = new JsonObject();
                            area.addProperty("type", 7);
                            area.addProperty("subRouteIndex", i);
                            area.addProperty("lat", at[0]);
                            area.addProperty("lon", at[1]);
                            area.addProperty("distance", (int) Math.round(along + t * legs[i]));
                            area.addProperty("time", (int) Math.round((along + t * legs[i]) / speed));
                            area.addProperty("sapaId", sapa.get("spotId").getAsInt());
                            area.add("name", sapa.get("name"));
                            areas.add(area);
                        }
                    }
                    areas.sort(java.util.Comparator.comparingInt(area -> area.get("distance").getAsInt()));
                    areas.forEach(guidePoints::add);
                }
                JsonObject guide = new JsonObject();
                guide.add("guidePoints", guidePoints);
                put(zip, "RSROUTE1/" + key + "/GUIDE", guide.toString());
            }
            put(zip, "RSROUTE1/summary.json", summaries.toString());
        }
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /** "lonMillSec,latMillSec" as [lat, lon], or null. */
    private static long[] point(String coord) {
        if (coord == null || !coord.contains(",")) {
            return null;
        }
        String[] lonLat = coord.split(",");
        return new long[] {Long.parseLong(lonLat[1]), Long.parseLong(lonLat[0])};
    }

    /** Where the point nearest to p lies on the segment from a to b, 0 at a to 1 at b (a plane at a's latitude). */
    private static double alongLeg(long[] a, long[] b, long[] p) {
        double k = Math.cos(Math.toRadians(a[0] / 3600000.0));
        double dx = (b[1] - a[1]) * k, dy = b[0] - a[0], px = (p[1] - a[1]) * k, py = p[0] - a[0];
        double length = dx * dx + dy * dy;
        return length == 0 ? 0 : Math.max(0, Math.min(1, (px * dx + py * dy) / length));
    }

    /** The great-circle distance between two points given in milliseconds of arc. */
    private static double metres(long[] a, long[] b) {
        double lat1 = Math.toRadians(a[0] / 3600000.0), lat2 = Math.toRadians(b[0] / 3600000.0);
        double dLat = lat2 - lat1, dLon = Math.toRadians((b[1] - a[1]) / 3600000.0);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
