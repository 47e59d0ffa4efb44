package com.sysazo.components.common.location;

import java.util.Calendar;
import java.util.List;

/**
 * Location maths: great-circle distance, bearing, and the Tokyo datum / WGS84 conversion
 * (the usual first-order approximation, good to a few metres over Japan), and sunrise/sunset.
 */
public final class NTLocationUtil {

    private static final double EARTH_RADIUS_M = 6378137.0;

    private NTLocationUtil() {
    }

    /**
     * Distance in whole metres between two locations of the same datum.
     */
    public static int getDistance(NTGeoLocation from, NTGeoLocation to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(to.getLongitude() - from.getLongitude());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (int) Math.round(2 * EARTH_RADIUS_M * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /**
     * Bearing from one location to another in whole degrees, 0 = north, clockwise, 0..359.
     */
    public static int getGPSDirection(NTGeoLocation from, NTGeoLocation to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLon = Math.toRadians(to.getLongitude() - from.getLongitude());
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        int deg = (int) Math.round(Math.toDegrees(Math.atan2(y, x)));
        return (deg + 360) % 360;
    }

    public static boolean isEnableLocation(NTGeoLocation location) {
        return location != null && location.existValue();
    }

    /**
     * WGS84 to Tokyo datum, as a new location.
     */
    public static NTGeoLocation changedLocationTokyo(NTGeoLocation wgs) {
        NTGeoLocation tokyo = new NTGeoLocation(wgs);
        transLocationTokyo(tokyo);
        return tokyo;
    }

    /**
     * Tokyo datum to WGS84, as a new location.
     */
    public static NTGeoLocation changedLocationWGS(NTGeoLocation tokyo) {
        NTGeoLocation wgs = new NTGeoLocation(tokyo);
        transLocationWGS(wgs);
        return wgs;
    }

    /**
     * WGS84 to Tokyo datum, in place.
     */
    public static void transLocationTokyo(NTGeoLocation location) {
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        location.set(lat + 0.00010696 * lat - 0.000017467 * lon - 0.0046020,
                lon + 0.000046047 * lat + 0.000083049 * lon - 0.010041);
    }

    /**
     * Tokyo datum to WGS84, in place.
     */
    public static void transLocationWGS(NTGeoLocation location) {
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        location.set(lat - 0.00010695 * lat + 0.000017464 * lon + 0.0046017,
                lon - 0.000046038 * lat - 0.000083043 * lon + 0.010040);
    }

    /**
     * The point of the polyline through the given locations that lies nearest to location,
     * or null when there are none.
     */
    public static NTGeoLocation calcNearestLocation(NTGeoLocation location, List<NTGeoLocation> locations) {
        if (locations == null || locations.isEmpty()) {
            return null;
        }
        if (locations.size() == 1) {
            return new NTGeoLocation(locations.get(0));
        }
        double px = location.getLongitudeMillSec();
        double py = location.getLatitudeMillSec();
        NTGeoLocation best = null;
        double bestDist = Double.MAX_VALUE;
        for (int i = 0; i + 1 < locations.size(); i++) {
            NTGeoLocation a = locations.get(i);
            NTGeoLocation b = locations.get(i + 1);
            double ax = a.getLongitudeMillSec(), ay = a.getLatitudeMillSec();
            double dx = b.getLongitudeMillSec() - ax, dy = b.getLatitudeMillSec() - ay;
            double len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / len));
            double cx = ax + t * dx, cy = ay + t * dy;
            double d = (px - cx) * (px - cx) + (py - cy) * (py - cy);
            if (d < bestDist) {
                bestDist = d;
                best = new NTGeoLocation((int) Math.round(cy), (int) Math.round(cx));
            }
        }
        return best;
    }

    private static final double J1970 = 2440587.5;
    private static final double J2000 = 2451545.0;
    private static final double MILLIS_PER_DAY = 86400000.0;

    /** Whether the sun is up at a place and time. */
    public enum DayNightMode {
        DAY,
        NIGHT
    }

    /**
     * Sunrise and sunset (epoch milliseconds) of the solar day nearest the given time, by the
     * sunrise equation (the sun's upper limb at the horizon, with refraction). Where the sun
     * stays up all that day they are -/+ infinity; where it stays down, +/- infinity.
     */
    private static double[] sunriseAndSunset(double latitudeDegrees, double longitude, long timeMillis) {
        double n = Math.round(timeMillis / MILLIS_PER_DAY + J1970 - J2000 - 0.0008 + longitude / 360.0);
        double meanSolarTime = n - longitude / 360.0;
        double anomaly = Math.toRadians((357.5291 + 0.98560028 * meanSolarTime) % 360.0);
        double center = 1.9148 * Math.sin(anomaly) + 0.02 * Math.sin(2 * anomaly) + 0.0003 * Math.sin(3 * anomaly);
        double eclipticLongitude = Math.toRadians((Math.toDegrees(anomaly) + center + 180.0 + 102.9372) % 360.0);
        double transit = J2000 + meanSolarTime + 0.0053 * Math.sin(anomaly) - 0.0069 * Math.sin(2 * eclipticLongitude);
        double sinDeclination = Math.sin(eclipticLongitude) * Math.sin(Math.toRadians(23.44));
        double cosDeclination = Math.cos(Math.asin(sinDeclination));
        double latitude = Math.toRadians(latitudeDegrees);
        double cosHourAngle = (Math.sin(Math.toRadians(-0.833)) - Math.sin(latitude) * sinDeclination)
                / (Math.cos(latitude) * cosDeclination);
        if (cosHourAngle < -1) {
            return new double[]{Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY};
        }
        if (cosHourAngle > 1) {
            return new double[]{Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY};
        }
        double halfDay = Math.toDegrees(Math.acos(cosHourAngle)) / 360.0;
        return new double[]{(transit - halfDay - J1970) * MILLIS_PER_DAY, (transit + halfDay - J1970) * MILLIS_PER_DAY};
    }

    /**
     * Today's sunrise ([0]) and sunset ([1]) at the location, in the default time zone. Null on a
     * day the sun neither rises nor sets there.
     */
    public static Calendar[] getFromSunriseToSunsetTime(NTGeoLocation location) {
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        noon.set(Calendar.SECOND, 0);
        noon.set(Calendar.MILLISECOND, 0);
        double[] times = sunriseAndSunset(location.getLatitude(), location.getLongitude(), noon.getTimeInMillis());
        if (Double.isInfinite(times[0])) {
            return null;
        }
        Calendar sunrise = Calendar.getInstance();
        sunrise.setTimeInMillis(Math.round(times[0]));
        Calendar sunset = Calendar.getInstance();
        sunset.setTimeInMillis(Math.round(times[1]));
        return new Calendar[]{sunrise, sunset};
    }

    /**
     * DAY from sunrise to sunset at the place, NIGHT otherwise.
     */
    public static DayNightMode getMode(double latitude, double longitude, Calendar time) {
        double[] times = sunriseAndSunset(latitude, longitude, time.getTimeInMillis());
        long now = time.getTimeInMillis();
        return now >= times[0] && now <= times[1] ? DayNightMode.DAY : DayNightMode.NIGHT;
    }
}
