/*
 * Turns one positioning result and its route-match result, stamped with a time, into a single
 * comma-separated log line for the LogData interface. toLogString picks the layout. Without debug
 * text it writes the date, the RESULT component code, a fixed literal and the two results' own log
 * strings. With debug text it delegates to buildLogLine, which writes a "positioninglog" tag, the
 * date, eighteen value columns and the quoted debug text. Instances are immutable, and equals,
 * hashCode and toString cover all four fields.
 */
package app.positioning2;

import com.sysazo.components.common.location.NTGeoLocation;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import app.logformat.AppLog;
import kotlin.text.StringsKt;

public final class PositioningResultLogData implements LogData {

    private final PositioningResult positioningResult;
    private final RouteMatchResult routeMatchResult;
    /**
     * Optional free text. When non-null it switches toLogString to the buildLogLine layout and
     * becomes that line's last, quoted column.
     */
    private final String debugLog;

    /**
     * Epoch milliseconds, wrapped in a Date for the date column of both layouts and also used in
     * equals and hashCode.
     */
    private final long timestamp;

    /**
     * Leaves debugLog null, so toLogString writes the compact layout.
     */
    public PositioningResultLogData(long timestamp, PositioningResult positioningResult, RouteMatchResult routeMatchResult) {
        this(timestamp, positioningResult, routeMatchResult, null);
    }

    public PositioningResultLogData(long timestamp, PositioningResult positioningResult, RouteMatchResult routeMatchResult, String debugLog) {
        // Kotlin's checkNotNullParameter throws at construction when either result is null, so the
        // formatting methods dereference both without further checks.
        Intrinsics.checkNotNullParameter(positioningResult, "positioningResult");
        Intrinsics.checkNotNullParameter(routeMatchResult, "routeMatchResult");
        this.timestamp = timestamp;
        this.positioningResult = positioningResult;
        this.routeMatchResult = routeMatchResult;
        this.debugLog = debugLog;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public String toLogString() {
        StringBuilder builder = new StringBuilder();
        // Whether debug text is present, not what it contains, selects the long per-column layout.
        if (this.debugLog != null) {
            builder.append(buildLogLine());
        } else {
            builder.append(AppLog.Companion.formatDate(new Date(this.timestamp)));
            builder.append(",");
            builder.append(AppComponents.RESULT.getCode());
            builder.append(",");
            // Fixed literal column, written unchanged in every compact line.
            builder.append("3.2");
            builder.append(",");
            // The two results format themselves; this method only joins their text to the header
            // columns with commas.
            builder.append(this.positioningResult.toLogString());
            builder.append(",");
            builder.append(this.routeMatchResult.toLogString());
        }
        String result = builder.toString();
        // Kotlin null-check on the built string. StringBuilder.toString does not return null, so
        // it passes.
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder().apply {\n\u2026       }\n    }.toString()");
        return result;
    }

    // Integer.MIN_VALUE, Long.MIN_VALUE and NaN mark missing values and are written as empty columns.
    public final String buildLogLine() {
        // Columns are appended in a fixed order, each preceded by a comma, so a missing value
        // still leaves an empty slot and later columns keep their positions.
        StringBuilder logLine = new StringBuilder();
        logLine.append("positioninglog");
        logLine.append(",");
        logLine.append(AppLog.Companion.formatDate(new Date(this.timestamp)));

        // Both start empty and are filled only when the result has a location, so a missing
        // location yields two empty columns rather than an exception.
        String latMillSec = "";
        String lngMillSec = latMillSec;
        NTGeoLocation latMillLocation = this.positioningResult.getLocation();
        if (latMillLocation != null) {
            latMillSec = String.valueOf(latMillLocation.getLatitudeMillSec()).toString();
        }
        NTGeoLocation lngMillLocation = this.positioningResult.getLocation();
        if (lngMillLocation != null) {
            lngMillSec = String.valueOf(lngMillLocation.getLongitudeMillSec()).toString();
        }
        logLine.append(",");
        logLine.append(latMillSec);
        logLine.append(",");
        logLine.append(lngMillSec);

        // Same null handling for the plain latitude and longitude. The location is fetched again
        // for each column.
        String lat = "";
        String lng = lat;
        NTGeoLocation latLocation = this.positioningResult.getLocation();
        if (latLocation != null) {
            lat = String.valueOf(latLocation.getLatitude()).toString();
        }
        NTGeoLocation lngLocation = this.positioningResult.getLocation();
        if (lngLocation != null) {
            lng = String.valueOf(lngLocation.getLongitude()).toString();
        }
        logLine.append(",");
        logLine.append(lat);
        logLine.append(",");
        logLine.append(lng);

        // A NaN direction becomes null and is written as an empty column; a direction of 90.5 is
        // written as "90.5".
        Float direction = this.positioningResult.getDirection();
        Float validDirection = !Float.isNaN(direction) ? direction : null;
        String yawStr = "";
        if (validDirection != null) {
            yawStr = String.valueOf(validDirection.floatValue()).toString();
        }
        logLine.append(",");
        logLine.append(yawStr);

        // The next four columns come from the route match. The five after them (map version,
        // on-link state, mesh id, link id, start-node distance) come from the positioning result,
        // and the last four come from the route match again.
        Integer onRoute = this.routeMatchResult.getOnRouteState();
        Integer validOnRoute = onRoute.intValue() != Integer.MIN_VALUE ? onRoute : null;
        String onRouteStr = "";
        if (validOnRoute != null) {
            onRouteStr = String.valueOf(validOnRoute.intValue()).toString();
        }
        logLine.append(",");
        logLine.append(onRouteStr);

        Integer subRoute = this.routeMatchResult.getSubRouteIndex();
        Integer validSubRoute = subRoute.intValue() != Integer.MIN_VALUE ? subRoute : null;
        String subRouteStr = "";
        if (validSubRoute != null) {
            subRouteStr = String.valueOf(validSubRoute.intValue()).toString();
        }
        logLine.append(",");
        logLine.append(subRouteStr);

        Integer linkIdx = this.routeMatchResult.getLinkArrayIndex();
        Integer validLinkIdx = linkIdx.intValue() != Integer.MIN_VALUE ? linkIdx : null;
        String linkIdxStr = "";
        if (validLinkIdx != null) {
            linkIdxStr = String.valueOf(validLinkIdx.intValue()).toString();
        }
        logLine.append(",");
        logLine.append(linkIdxStr);

        Integer shapeIdx = this.routeMatchResult.getShapePointIndex();
        Integer validShapeIdx = shapeIdx.intValue() != Integer.MIN_VALUE ? shapeIdx : null;
        String shapeIdxStr = "";
        if (validShapeIdx != null) {
            shapeIdxStr = String.valueOf(validShapeIdx.intValue()).toString();
        }
        logLine.append(",");
        logLine.append(shapeIdxStr);

        // A null map version becomes an empty column; strings have no sentinel value.
        String mapVersion = this.positioningResult.getMapVersion();
        String mapVerStr = mapVersion != null ? mapVersion : "";
        logLine.append(",");
        logLine.append(mapVerStr);

        Integer onLink = this.positioningResult.getOnLinkState();
        Integer validOnLink = onLink.intValue() != Integer.MIN_VALUE ? onLink : null;
        String onLinkStr = "";
        if (validOnLink != null) {
            onLinkStr = String.valueOf(validOnLink.intValue()).toString();
        }
        logLine.append(",");
        logLine.append(onLinkStr);

        // Mesh and link ids are longs, so the sentinel check uses the long comparison.
        Long meshId = this.positioningResult.getMeshId();
        Long validMeshId = meshId.longValue() != Long.MIN_VALUE ? meshId : null;
        String meshIdStr = "";
        if (validMeshId != null) {
            meshIdStr = String.valueOf(validMeshId.longValue()).toString();
        }
        logLine.append(",");
        logLine.append(meshIdStr);

        Long linkId = this.positioningResult.getLinkId();
        Long validLinkId = linkId.longValue() != Long.MIN_VALUE ? linkId : null;
        String linkIdStr = "";
        if (validLinkId != null) {
            linkIdStr = String.valueOf(validLinkId.longValue()).toString();
        }
        logLine.append(",");
        logLine.append(linkIdStr);

        Integer startNodeDist = this.positioningResult.getDistFromStartNode();
        Integer validStartNodeDist = startNodeDist.intValue() != Integer.MIN_VALUE ? startNodeDist : null;
        String startNodeDistStr = "";
        if (validStartNodeDist != null) {
            startNodeDistStr = String.valueOf(validStartNodeDist.intValue()).toString();
        }
        logLine.append(",");
        logLine.append(startNodeDistStr);

        // The route match carries its own mesh and link ids. They are written after the
        // positioning result's pair, so both matches appear in the same line.
        Long routeMeshId = this.routeMatchResult.getMeshId();
        Long validRouteMeshId = routeMeshId.longValue() != Long.MIN_VALUE ? routeMeshId : null;
        String routeMeshStr = "";
        if (validRouteMeshId != null) {
            routeMeshStr = String.valueOf(validRouteMeshId.longValue()).toString();
        }
        logLine.append(",");
        logLine.append(routeMeshStr);

        Long routeLinkId = this.routeMatchResult.getLinkId();
        Long validRouteLinkId = routeLinkId.longValue() != Long.MIN_VALUE ? routeLinkId : null;
        String routeLinkStr = "";
        if (validRouteLinkId != null) {
            routeLinkStr = String.valueOf(validRouteLinkId.longValue()).toString();
        }
        logLine.append(",");
        logLine.append(routeLinkStr);

        Integer nextNodeDist = this.routeMatchResult.getDistanceToNextNode();
        Integer validNextNodeDist = nextNodeDist.intValue() != Integer.MIN_VALUE ? nextNodeDist : null;
        String nextNodeDistStr = "";
        if (validNextNodeDist != null) {
            nextNodeDistStr = String.valueOf(validNextNodeDist.intValue()).toString();
        }
        logLine.append(",");
        logLine.append(nextNodeDistStr);

        // Last fixed column. It is tested against the sentinel directly on the getter rather than
        // through a boxed local.
        String nextShapeDistStr = this.routeMatchResult.getDistanceToNextShapePoint() != Integer.MIN_VALUE ?
                String.valueOf(this.routeMatchResult.getDistanceToNextShapePoint()).toString() : "";
        logLine.append(",");
        logLine.append(nextShapeDistStr);

        // Debug text is written as a CSV field: inner quotes are doubled and the whole text is
        // wrapped in quotes, so commas inside it stay in one column. For example, a"b,c becomes
        // "a""b,c". The column is omitted entirely when the text is null.
        String log = this.debugLog;
        if (log != null) {
            String replaced = StringsKt.replace(log, "\"", "\"\"", false);
            String quoted = "\"" + replaced + "\"";
            logLine.append(",");
            logLine.append(quoted);
        }
        Unit unit = Unit.INSTANCE;
        String line = logLine.toString();
        Intrinsics.checkNotNullExpressionValue(line, "StringBuilder().apply {\n\u2026       }\n    }.toString()");
        return line;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PositioningResultLogData) {
                PositioningResultLogData other = (PositioningResultLogData) obj;
                // Equal only when the timestamp and all three object fields match; debugLog is
                // compared null-safely.
                if (this.timestamp == other.timestamp && Intrinsics.areEqual(this.positioningResult, other.positioningResult) && Intrinsics.areEqual(this.routeMatchResult, other.routeMatchResult) && Intrinsics.areEqual(this.debugLog, other.debugLog)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long time = this.timestamp;
        // Standard 31-multiplier combination over the same fields equals uses. The timestamp's
        // high and low 32 bits are XORed first, so 4294967297 (2^32+1) folds to 0.
        int value = (((int) (time ^ (time >>> 32))) * 31) + (this.positioningResult != null ? this.positioningResult.hashCode() : 0);
        value = (value * 31) + (this.routeMatchResult != null ? this.routeMatchResult.hashCode() : 0);
        return (value * 31) + (this.debugLog != null ? this.debugLog.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Lists every field through the results' toString, unlike the log formats, which use their
        // toLogString.
        StringBuilder builder = new StringBuilder("NTPositioningResultLogData(timestamp=");
        builder.append(this.timestamp);
        builder.append(", positioningResult=");
        builder.append(this.positioningResult);
        builder.append(", routeMatchResult=");
        builder.append(this.routeMatchResult);
        builder.append(", debugLog=");
        builder.append(this.debugLog);
        builder.append(")");
        return builder.toString();
    }
}
