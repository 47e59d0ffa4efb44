/*
 * Formats distances and durations as short labels with km, 時間 and 分 units under the Japanese
 * locale, including signed differences from a base value.
 */
package app.util2;

import java.util.Locale;

public abstract class DistanceTimeFormatter {
    public static String formatDistanceDiff(int distance, int baseDistance) {
        int diff = distance - baseDistance;
        StringBuilder sb = new StringBuilder();
        // Negative differences get no prefix because formatDistance already prints the minus sign.
        // For example, 12500 against 10000 gives +2.5km, and equal values give ±0km.
        sb.append(diff > 0 ? "+" : diff == 0 ? "±" : "");
        sb.append(formatDistance(diff));
        return sb.toString();
    }

    public static String formatMinuteDiff(int minutes, int baseMinutes) {
        int diff = minutes - baseMinutes;
        StringBuilder sb = new StringBuilder();
        sb.append(diff > 0 ? "+" : diff == 0 ? "±" : "");
        sb.append(String.format(Locale.JAPAN, "%d分", Integer.valueOf(diff)));
        return sb.toString();
    }

    public static String formatDistance(int meters) {
        double km = meters / 1000.0d;
        // Ten kilometres or more, or exactly zero, drop the fraction by truncation: 12345 m gives
        // 12km, while 2500 m gives 2.5km.
        return (Math.abs(km) >= 10.0d || meters == 0) ? String.format(Locale.JAPAN, "%dkm", Integer.valueOf((int) km)) : String.format(Locale.JAPAN, "%.1fkm", Double.valueOf(km));
    }

    public static String formatDuration(int totalMinutes) {
        // 135 minutes splits into 2時間15分; under an hour only minutes are shown, e.g. 45分.
        int minutes = totalMinutes % 60;
        int hours = (totalMinutes - minutes) / 60;
        return hours > 0 ? String.format(Locale.JAPAN, "%1$d時間%2$d分", Integer.valueOf(hours), Integer.valueOf(minutes)) : String.format(Locale.JAPAN, "%d分", Integer.valueOf(minutes));
    }

    /**
     * True when value minus limit is zero or less, e.g. 5 against 5 gives true.
     */
    public static boolean isNotExceeded(int value, int limit) {
        return value - limit <= 0;
    }

    public static boolean isNotOver(int value, int limit) {
        return value - limit <= 0;
    }
}
