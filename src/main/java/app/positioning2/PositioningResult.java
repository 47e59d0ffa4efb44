/*
 * Holds one positioning fix as a mutable bean and turns it into a comma-separated log record. The
 * fix covers location, heading, speed, altitude, mesh and link identifiers, road attributes,
 * cradle state, error code and two accelerations. Unset values carry a sentinel: MIN_VALUE for int
 * and long fields, NaN for float fields, and null for references. The masked constructor applies
 * these sentinels, and toLogString turns each one back into an empty slot. An instance built with
 * the no-argument constructor starts with every field unset, and each field has a setter to fill
 * it. equals and hashCode cover every field, including the nested mesh cache.
 */
package app.positioning2;

import com.sysazo.components.common.location.NTGeoLocation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PositioningResult {
    private boolean isEnableMapMatch;
    /**
     * Integer.MIN_VALUE marks this as unset, and toLogString then writes an empty second slot.
     */
    private int onLinkState;
    private NTGeoLocation location;
    /**
     * NaN marks the heading as unset; toLogString checks only for NaN, so any other float,
     * infinities included, is written as its text.
     */
    private float direction;
    private float velocity;
    /**
     * Long.MIN_VALUE marks this as unset. toLogString writes it in slot 20, after errorCode,
     * rather than next to direction and velocity.
     */
    private long altitude;
    /**
     * Unlike the other flags, this defaults to true in the no-argument constructor. The log
     * encoding is inverted: true is written as 0 and false as 1.
     */
    private boolean isStop;
    private String mapVersion;
    /**
     * Its own toLogString text fills slot 9 of this record, and null leaves that slot empty. It is
     * also compared in equals and folded into hashCode.
     */
    private MeshMatchResult currentMeshCache;
    /**
     * meshId and linkId both use Long.MIN_VALUE as the unset marker.
     */
    private long meshId;
    private long linkId;
    /**
     * This field and the int fields after it, up to errorCode, use Integer.MIN_VALUE as the unset
     * marker; the exception is onCradle, which is a flag.
     */
    private int distFromStartNode;
    private int roadType;
    private int linkAttribute;
    private int linkAttribute2;
    private int tollRoadType;
    private int changeRoadResult;
    /**
     * Defaults to false and is logged as 1 or 0 in slot 18.
     */
    private boolean onCradle;
    private int errorCode;
    /**
     * Both acceleration fields use NaN as the unset marker and fill the last two log slots.
     */
    private float accelerationFront;
    private float accelerationSideWays;

    public PositioningResult() {
        // The mask 2097151 equals 2^21 - 1, so all 21 bits are set and every argument passed here
        // is replaced by its default. The result has map matching false, isStop true, onCradle
        // false, references null, ints and longs at MIN_VALUE and floats at NaN.
        this(false, 0, null, 0, 0, 0, false, null, null, 0, 0, 0, 0, 0, 0, 0, 0, false, 0, 0, 0, 2097151, null);
    }

    /**
     * Stores each argument exactly as given, with no checks. A null location, mapVersion or mesh
     * cache is accepted and is later logged as empty slots.
     */
    public PositioningResult(boolean isEnableMapMatch, int onLinkState, NTGeoLocation location, float direction, float velocity, long altitude, boolean isStop, String mapVersion, MeshMatchResult currentMeshCache, long meshId, long linkId, int distFromStartNode, int roadType, int linkAttribute, int linkAttribute2, int tollRoadType, int changeRoadResult, boolean onCradle, int errorCode, float accelerationFront, float accelerationSideWays) {
        this.isEnableMapMatch = isEnableMapMatch;
        this.onLinkState = onLinkState;
        this.location = location;
        this.direction = direction;
        this.velocity = velocity;
        this.altitude = altitude;
        this.isStop = isStop;
        this.mapVersion = mapVersion;
        this.currentMeshCache = currentMeshCache;
        this.meshId = meshId;
        this.linkId = linkId;
        this.distFromStartNode = distFromStartNode;
        this.roadType = roadType;
        this.linkAttribute = linkAttribute;
        this.linkAttribute2 = linkAttribute2;
        this.tollRoadType = tollRoadType;
        this.changeRoadResult = changeRoadResult;
        this.onCradle = onCradle;
        this.errorCode = errorCode;
        this.accelerationFront = accelerationFront;
        this.accelerationSideWays = accelerationSideWays;
    }

    // Every bit set in mask replaces the matching argument with its default; MIN_VALUE and NaN mark an unset value.
    public PositioningResult(boolean isEnableMapMatch, int onLinkState, NTGeoLocation location, float direction, float velocity, long altitude, boolean isStop, String mapVersion, MeshMatchResult currentMeshCache, long meshId, long linkId, int distFromStartNode, int roadType, int linkAttribute, int linkAttribute2, int tollRoadType, int changeRoadResult, boolean onCradle, int errorCode, float accelerationFront, float accelerationSideWays, int mask, DefaultConstructorMarker marker) {
        // Bit n, counting from 0, belongs to the n-th parameter. For example, mask 6 sets bits 1
        // and 2, which resets onLinkState to Integer.MIN_VALUE and location to null and keeps
        // every other argument. The marker argument is never read.
        this((mask & 1) != 0 ? false : isEnableMapMatch, (mask & 2) != 0 ? Integer.MIN_VALUE : onLinkState, (mask & 4) != 0 ? null : location, (mask & 8) != 0 ? Float.NaN : direction, (mask & 16) != 0 ? Float.NaN : velocity, (mask & 32) != 0 ? Long.MIN_VALUE : altitude, (mask & 64) != 0 ? true : isStop, (mask & 128) != 0 ? null : mapVersion, (mask & 256) != 0 ? null : currentMeshCache, (mask & 512) != 0 ? Long.MIN_VALUE : meshId, (mask & 1024) != 0 ? Long.MIN_VALUE : linkId, (mask & 2048) != 0 ? Integer.MIN_VALUE : distFromStartNode, (mask & 4096) != 0 ? Integer.MIN_VALUE : roadType, (mask & 8192) != 0 ? Integer.MIN_VALUE : linkAttribute, (mask & 16384) != 0 ? Integer.MIN_VALUE : linkAttribute2, (mask & 32768) != 0 ? Integer.MIN_VALUE : tollRoadType, (mask & 65536) != 0 ? Integer.MIN_VALUE : changeRoadResult, (mask & 131072) != 0 ? false : onCradle, (mask & 262144) != 0 ? Integer.MIN_VALUE : errorCode, (mask & 524288) != 0 ? Float.NaN : accelerationFront, (mask & 1048576) != 0 ? Float.NaN : accelerationSideWays);
    }

    public final void setTollRoadType(int tollRoadType) {
        this.tollRoadType = tollRoadType;
    }

    public final void setStop(boolean isStop) {
        this.isStop = isStop;
    }

    public final float getDirection() {
        return this.direction;
    }

    public final int getDistFromStartNode() {
        return this.distFromStartNode;
    }

    public final long getLinkId() {
        return this.linkId;
    }

    public final NTGeoLocation getLocation() {
        return this.location;
    }

    public final String getMapVersion() {
        return this.mapVersion;
    }

    /**
     * Compares all 21 fields. Float.compare makes two NaN values equal, so two all-unset instances
     * compare equal; it also treats 0.0f and -0.0f as different. Intrinsics.areEqual allows null
     * on either side for location, mapVersion and the mesh cache.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once, without comparing any fields.
        if (this != o) {
            if (o instanceof PositioningResult) {
                PositioningResult other = (PositioningResult) o;
                if (this.isEnableMapMatch == other.isEnableMapMatch && this.onLinkState == other.onLinkState
                        && Intrinsics.areEqual(this.location, other.location)
                        && Float.compare(this.direction, other.direction) == 0
                        && Float.compare(this.velocity, other.velocity) == 0 && this.altitude == other.altitude
                        && this.isStop == other.isStop && Intrinsics.areEqual(this.mapVersion, other.mapVersion)
                        && Intrinsics.areEqual(this.currentMeshCache, other.currentMeshCache)
                        && this.meshId == other.meshId && this.linkId == other.linkId
                        && this.distFromStartNode == other.distFromStartNode && this.roadType == other.roadType
                        && this.linkAttribute == other.linkAttribute && this.linkAttribute2 == other.linkAttribute2
                        && this.tollRoadType == other.tollRoadType
                        && this.changeRoadResult == other.changeRoadResult && this.onCradle == other.onCradle
                        && this.errorCode == other.errorCode
                        && Float.compare(this.accelerationFront, other.accelerationFront) == 0
                        && Float.compare(this.accelerationSideWays, other.accelerationSideWays) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final long getMeshId() {
        return this.meshId;
    }

    public final int getOnLinkState() {
        return this.onLinkState;
    }

    public final void setAccelerationFront(float accelerationFront) {
        this.accelerationFront = accelerationFront;
    }

    /**
     * Folds the fields in the same order as equals, using the usual multiply-by-31 scheme, so
     * equal instances get equal hashes. floatToIntBits maps every NaN to a single bit pattern,
     * which matches how Float.compare treats NaN in equals.
     */
    @Override
    public int hashCode() {
        int result = this.isEnableMapMatch ? 1 : 0;
        result = result * 31 + this.onLinkState;
        // A null reference contributes 0, the same way in each reference field.
        result = result * 31 + (this.location != null ? this.location.hashCode() : 0);
        result = result * 31 + Float.floatToIntBits(this.direction);
        result = result * 31 + Float.floatToIntBits(this.velocity);
        // Longs are folded by XORing the high 32 bits into the low ones. For example, altitude
        // 4294967296 (2^32) becomes 2^32 ^ 1, and the int cast keeps only the 1.
        result = result * 31 + (int) (this.altitude ^ this.altitude >>> 32);
        result = result * 31 + (this.isStop ? 1 : 0);
        result = result * 31 + (this.mapVersion != null ? this.mapVersion.hashCode() : 0);
        result = result * 31 + (this.currentMeshCache != null ? this.currentMeshCache.hashCode() : 0);
        result = result * 31 + (int) (this.meshId ^ this.meshId >>> 32);
        result = result * 31 + (int) (this.linkId ^ this.linkId >>> 32);
        result = result * 31 + this.distFromStartNode;
        result = result * 31 + this.roadType;
        result = result * 31 + this.linkAttribute;
        result = result * 31 + this.linkAttribute2;
        result = result * 31 + this.tollRoadType;
        result = result * 31 + this.changeRoadResult;
        result = result * 31 + (this.onCradle ? 1 : 0);
        result = result * 31 + this.errorCode;
        result = result * 31 + Float.floatToIntBits(this.accelerationFront);
        result = result * 31 + Float.floatToIntBits(this.accelerationSideWays);
        return result;
    }

    public final void setAccelerationSideWays(float accelerationSideWays) {
        this.accelerationSideWays = accelerationSideWays;
    }

    public final void setAltitude(long altitude) {
        this.altitude = altitude;
    }

    public final void setChangeRoadResult(int changeRoadResult) {
        this.changeRoadResult = changeRoadResult;
    }

    public final void setCurrentMeshCache(MeshMatchResult currentMeshCache) {
        this.currentMeshCache = currentMeshCache;
    }

    public final void setDirection(float direction) {
        this.direction = direction;
    }

    public final void setDistFromStartNode(int distFromStartNode) {
        this.distFromStartNode = distFromStartNode;
    }

    public final void setEnableMapMatch(boolean isEnableMapMatch) {
        this.isEnableMapMatch = isEnableMapMatch;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setLinkAttribute(int linkAttribute) {
        this.linkAttribute = linkAttribute;
    }

    public final void setLinkAttribute2(int linkAttribute2) {
        this.linkAttribute2 = linkAttribute2;
    }

    public final void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public final void setLocation(NTGeoLocation location) {
        this.location = location;
    }

    /**
     * Lists every field by name with its raw value. Unset sentinels therefore show as numbers such
     * as -2147483648 or as NaN, whereas toLogString leaves them empty.
     */
    @Override
    public String toString() {
        return "NTPositioningLogPositioningResult(isEnableMapMatch=" + this.isEnableMapMatch + ", onLinkState=" + this.onLinkState + ", location=" + this.location + ", direction=" + this.direction + ", velocity=" + this.velocity + ", altitude=" + this.altitude + ", isStop=" + this.isStop + ", mapVersion=" + this.mapVersion + ", currentMeshCache=" + this.currentMeshCache + ", meshId=" + this.meshId + ", linkId=" + this.linkId + ", distFromStartNode=" + this.distFromStartNode + ", roadType=" + this.roadType + ", linkAttribute=" + this.linkAttribute + ", linkAttribute2=" + this.linkAttribute2 + ", tollRoadType=" + this.tollRoadType + ", changeRoadResult=" + this.changeRoadResult + ", onCradle=" + this.onCradle + ", errorCode=" + this.errorCode + ", accelerationFront=" + this.accelerationFront + ", accelerationSideWays=" + this.accelerationSideWays + ')';
    }

    public final void setMapVersion(String mapVersion) {
        this.mapVersion = mapVersion;
    }

    public final void setMeshId(long meshId) {
        this.meshId = meshId;
    }

    public final void setOnCradle(boolean onCradle) {
        this.onCradle = onCradle;
    }

    public final void setOnLinkState(int onLinkState) {
        this.onLinkState = onLinkState;
    }

    public final void setRoadType(int roadType) {
        this.roadType = roadType;
    }

    public final void setVelocity(float velocity) {
        this.velocity = velocity;
    }

    // Comma-separated log line; unset values (MIN_VALUE, NaN, null) are written as empty fields.
    public final String toLogString() {
        // The slot order is: map-match flag, onLinkState, latitude, longitude, direction,
        // velocity, stop flag, mapVersion, mesh cache text, meshId, linkId, distFromStartNode,
        // roadType, linkAttribute, linkAttribute2, tollRoadType, changeRoadResult, cradle flag,
        // errorCode, altitude, then the two accelerations. A default instance writes 0 in slots 1,
        // 7 and 18 and leaves every other slot empty.
        String text;
        Long longValue;
        Integer intValue;
        StringBuilder stringBuilder = new StringBuilder();
        String mapMatchText = this.isEnableMapMatch ? "1" : "0";
        // Boxing lets the MIN_VALUE sentinel become null, which then prints as an empty slot. A
        // real reading equal to Integer.MIN_VALUE would also print empty.
        Integer onLinkStateValue = Integer.valueOf(this.onLinkState);
        if (onLinkStateValue.intValue() == Integer.MIN_VALUE) {
            onLinkStateValue = null;
        }
        // Holds the fallback for the last slot. It changes only when accelerationSideWays is not
        // NaN.
        String sideWaysText = "";
        // The first slot has no leading comma and every later append begins with one, so n slots
        // produce n - 1 commas and no trailing separator.
        stringBuilder.append(mapMatchText + ("," + (onLinkStateValue != null ? String.valueOf(onLinkStateValue.intValue()) : "")));
        NTGeoLocation geoLocation = this.location;
        // A null location empties both the latitude and the longitude slot. Both commas are still
        // written, so the later slots keep their positions.
        if (geoLocation != null) {
            text = String.valueOf(geoLocation.getLatitude());
        } else {
            text = null;
        }
        if (text == null) {
            text = "";
        }
        stringBuilder.append("," + text);
        geoLocation = this.location;
        if (geoLocation != null) {
            text = String.valueOf(geoLocation.getLongitude());
        } else {
            text = null;
        }
        if (text == null) {
            text = "";
        }
        stringBuilder.append("," + text);
        Float directionValue;
        if (Float.isNaN(this.direction)) {
            directionValue = null;
        } else {
            directionValue = Float.valueOf(this.direction);
        }
        if (directionValue != null) {
            text = String.valueOf(directionValue.floatValue());
        } else {
            text = "";
        }
        stringBuilder.append("," + text);
        Float velocityValue = null;
        // This checks for NaN directly, without boxing first; it has the same effect as the
        // direction check above.
        if (!Float.isNaN(this.velocity)) {
            velocityValue = Float.valueOf(this.velocity);
        }
        if (velocityValue != null) {
            text = String.valueOf(velocityValue.floatValue());
        } else {
            text = "";
        }
        stringBuilder.append("," + text);
        // The stop flag is the only inverted flag in the record. isStop true writes 0, while map
        // matching and onCradle write 1 for true.
        text = this.isStop ? "0" : "1";
        stringBuilder.append("," + text);
        text = this.mapVersion;
        if (text == null) {
            text = "";
        }
        stringBuilder.append("," + text);
        // The mesh cache's own log text goes into slot 9 unchanged, and a null cache leaves the
        // slot empty.
        MeshMatchResult meshCache = this.currentMeshCache;
        if (meshCache != null) {
            text = meshCache.toLogString();
        } else {
            text = null;
        }
        if (text == null) {
            text = "";
        }
        stringBuilder.append("," + text);
        // Long fields box and compare against Long.MIN_VALUE, the same way the int fields use
        // Integer.MIN_VALUE.
        longValue = Long.valueOf(this.meshId);
        if (longValue.longValue() == Long.MIN_VALUE) {
            longValue = null;
        }
        if (longValue != null) {
            text = String.valueOf(longValue.longValue());
        } else {
            text = null;
        }
        if (text == null) {
            text = "";
        }
        stringBuilder.append("," + text);
        longValue = Long.valueOf(this.linkId);
        if (longValue.longValue() == Long.MIN_VALUE) {
            longValue = null;
        }
        if (longValue != null) {
            text = String.valueOf(longValue.longValue());
        } else {
            text = null;
        }
        if (text == null) {
            text = "";
        }
        stringBuilder.append("," + text);
        // The same sentinel-to-empty pattern repeats for each int field, up to errorCode.
        intValue = Integer.valueOf(this.distFromStartNode);
        if (intValue.intValue() == Integer.MIN_VALUE) {
            intValue = null;
        }
        if (intValue != null) {
            text = String.valueOf(intValue.intValue());
        } else {
            text = null;
        }
        if (text == null) {
            text = "";
        }
        stringBuilder.append("," + text);
        intValue = Integer.valueOf(this.roadType);
        if (intValue.intValue() == Integer.MIN_VALUE) {
            intValue = null;
        }
        if (intValue != null) {
            text = String.valueOf(intValue.intValue());
        } else {
            text = null;
        }
        if (text == null) {
            text = "";
        }
        stringBuilder.append("," + text);
        intValue = Integer.valueOf(this.linkAttribute);
        if (intValue.intValue() == Integer.MIN_VALUE) {
            intValue = null;
        }
        if (intValue != null) {
            text = String.valueOf(intValue.intValue());
        } else {
            text = null;
        }
        if (text == null) {
            text = "";
        }
        stringBuilder.append("," + text);
        intValue = Integer.valueOf(this.linkAttribute2);
        if (intValue.intValue() == Integer.MIN_VALUE) {
            intValue = null;
        }
        if (intValue != null) {
            text = String.valueOf(intValue.intValue());
        } else {
            text = null;
        }
        if (text == null) {
            text = "";
        }
        stringBuilder.append("," + text);
        intValue = Integer.valueOf(this.tollRoadType);
        if (intValue.intValue() == Integer.MIN_VALUE) {
            intValue = null;
        }
        if (intValue != null) {
            text = String.valueOf(intValue.intValue());
        } else {
            text = null;
        }
        if (text == null) {
            text = "";
        }
        stringBuilder.append("," + text);
        intValue = Integer.valueOf(this.changeRoadResult);
        if (intValue.intValue() == Integer.MIN_VALUE) {
            intValue = null;
        }
        if (intValue != null) {
            text = String.valueOf(intValue.intValue());
        } else {
            text = null;
        }
        if (text == null) {
            text = "";
        }
        stringBuilder.append("," + text);
        // The cradle flag always gives a value, 1 or 0, so this slot is never empty.
        if (this.onCradle) {
            text = "1";
        } else {
            text = "0";
        }
        stringBuilder.append("," + text);
        intValue = Integer.valueOf(this.errorCode);
        if (intValue.intValue() == Integer.MIN_VALUE) {
            intValue = null;
        }
        if (intValue != null) {
            text = String.valueOf(intValue.intValue());
        } else {
            text = null;
        }
        if (text == null) {
            text = "";
        }
        stringBuilder.append("," + text);
        // Altitude is written this late in the record, after errorCode, even though its field sits
        // among the motion values.
        longValue = Long.valueOf(this.altitude);
        if (longValue.longValue() == Long.MIN_VALUE) {
            longValue = null;
        }
        if (longValue != null) {
            text = String.valueOf(longValue.longValue());
        } else {
            text = null;
        }
        if (text == null) {
            text = "";
        }
        stringBuilder.append("," + text);
        // NaN becomes an empty slot, as it does for direction and velocity.
        Float frontValue = Float.valueOf(this.accelerationFront);
        if (Float.isNaN(frontValue.floatValue())) {
            frontValue = null;
        }
        if (frontValue != null) {
            text = String.valueOf(frontValue.floatValue());
        } else {
            text = null;
        }
        if (text == null) {
            text = "";
        }
        stringBuilder.append("," + text);
        Float sideWaysValue = Float.valueOf(this.accelerationSideWays);
        if (Float.isNaN(sideWaysValue.floatValue())) {
            sideWaysValue = null;
        }
        if (sideWaysValue != null) {
            sideWaysText = String.valueOf(sideWaysValue.floatValue());
        }
        // The record ends with this value, with no trailing comma, whether or not it is empty.
        stringBuilder.append("," + sideWaysText);
        return stringBuilder.toString();
    }
}
