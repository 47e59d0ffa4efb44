/*
 * Turns metre distances into rounded km or m strings and seconds into whole minutes. It also picks
 * the first signalled, named intersection guide point found after the current NORMAL point. All
 * distance methods cap output at 9999 km.
 */
package app.format;

import guidance.GuidanceItem;
import guidance.RouteGuidanceList;

import java.math.BigDecimal;

public abstract class DistanceFormatter {
    public static String formatDistanceKm(int distance, boolean multiLine) {
        String separator = multiLine ? "\n" : "";
        // round to the nearest 100 m
        int units = (distance + 50) / 100;
        // Example: 1234 m gives units 12, km 1 and meters 200, and the tenth digit is 200 × 0.01
        // truncated by scale mode 1 (ROUND_DOWN), so the result is "1.2㎞".
        int km = (units * 100) / 1000;
        int meters = (units * 100) % 1000;
        // Distances under 50 m round to zero units and print as "0.0".
        String value = "0.0";
        if (km != 0 || meters != 0) {
            if (Math.abs(km) < 10000) {
                // From 100 km up, decimals are dropped and 500 m or more rounds up; for example,
                // 150600 m gives "151".
                value = 100 <= km ? String.valueOf(km + ((meters + 500) / 1000)) : km + "." + new BigDecimal(Math.abs(meters) * 0.01d).setScale(0, 1);
            } else {
                value = "9999";
            }
        }
        return value + separator + "㎞";
    }

    public static String formatDistanceShort(int distance, boolean multiLine) {
        String separator = multiLine ? "\n" : "";
        // round to the nearest 10 m
        int units = (distance + 5) / 10;
        // Example: 456 m gives units 46, km 0 and meters 460, so the result is "460m"; 1234 m
        // gives "1.2㎞".
        int km = (units * 10) / 1000;
        int meters = (units * 10) % 1000;
        if (km == 0) {
            return meters + separator + "m";
        }
        if (km < 10) {
            return km + "." + new BigDecimal(meters * 0.01d).setScale(0, 1) + separator + "㎞";
        } else if (km < 1000) {
            return km + separator + "㎞";
        } else if (km < 10000) {
            return km + separator + "㎞";
        } else {
            // This overflow text never includes the separator, even when multiLine is true.
            return "9999㎞";
        }
    }

    public static String formatMinutes(int seconds, String suffix) {
        // Integer division truncates to whole minutes, and 0 is raised to 1; for example, 59 s
        // gives 1 and 150 s gives 2.
        int intValue = new BigDecimal(seconds / 60).setScale(0, 1).intValue();
        if (intValue == 0) {
            intValue = 1;
        }
        return intValue + suffix;
    }

    /**
     * Same rounding and thresholds as formatDistanceShort, but value and unit come back as two
     * separate strings.
     */
    public static String[] splitDistance(int distance) {
        String[] parts = new String[2];
        int units = (distance + 5) / 10;
        int km = (units * 10) / 1000;
        int meters = (units * 10) % 1000;
        if (km == 0) {
            parts[0] = String.valueOf(meters);
            parts[1] = "m";
        } else if (km < 10) {
            parts[0] = km + "." + new BigDecimal(meters * 0.01d).setScale(0, 1);
            parts[1] = "㎞";
        } else if (km < 10000) {
            parts[0] = String.valueOf(km);
            parts[1] = "㎞";
        } else {
            parts[0] = "9999";
            parts[1] = "㎞";
        }
        return parts;
    }

    public static GuidanceItem findNearbyPoint(RouteGuidanceList routeGuidanceList) {
        int normalIndex = routeGuidanceList.indexOf(RouteGuidanceList.DisplayMode.NORMAL);
        int targetIndex = routeGuidanceList.indexOf(RouteGuidanceList.DisplayMode.TARGET);
        GuidanceItem guidanceItem = null;
        // If either mode has no position (negative index), there is nothing to scan and null is
        // returned.
        if (normalIndex >= 0 && targetIndex >= 0) {
            while (true) {
                if (normalIndex >= targetIndex) {
                    break;
                }
                GuidanceItem guidePoint = routeGuidanceList.getGuidePoint(normalIndex);
                // only the first signalled crossing is checked; it is returned when within 400 m
                if (guidePoint != null && guidePoint.getGuidePoint().getIntersectionName() != null && guidePoint.getGuidePoint().hasSignal()) {
                    int distanceFromCurrentLocation = guidePoint.getDistanceFromCurrentLocation();
                    boolean withinRange = false;
                    // The bound is inclusive: a point 400 m ahead is returned, and one 401 m ahead
                    // gives null.
                    if (distanceFromCurrentLocation >= 0 && distanceFromCurrentLocation <= 400) {
                        withinRange = true;
                    }
                    if (withinRange) {
                        guidanceItem = guidePoint;
                    }
                    return guidanceItem;
                }
                normalIndex++;
            }
        }
        return null;
    }
}
