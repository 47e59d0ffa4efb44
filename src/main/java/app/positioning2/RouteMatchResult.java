/*
 * Holds the result of matching a position against a route as a mutable bean. It records the route
 * type, the on-route state, indices into the sub-route, link array and shape points, the map
 * version, mesh and link identifiers, distances ahead, and the isMMValid flag. Unset int and long
 * fields carry MIN_VALUE, set by the masked constructor. toLogString writes unset values as empty
 * comma-separated slots and ends with the route type's code from RouteType and a 1/0 flag. equals
 * and hashCode cover every field.
 */
package app.positioning2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RouteMatchResult {
    /**
     * Defaults to RouteType.UNKNOWN. toLogString calls getCode on it without a null check, so it
     * must be non-null whenever the record is logged.
     */
    private RouteType routeType;
    /**
     * This and the other int fields use Integer.MIN_VALUE as the unset marker; meshId and linkId
     * use Long.MIN_VALUE.
     */
    private int onRouteState;
    private int subRouteIndex;
    private int linkArrayIndex;
    private int shapePointIndex;
    private String mapVersion;
    private long meshId;
    private long linkId;
    private int distanceToNextNode;
    private int distanceToNextShapePoint;
    private boolean isMMValid;

    public RouteMatchResult() {
        // The mask 2047 equals 2^11 - 1 and covers all 11 parameters. The instance therefore
        // starts with routeType UNKNOWN, every int and long at MIN_VALUE, mapVersion null and
        // isMMValid false.
        this(null, 0, 0, 0, 0, null, 0L, 0L, 0, 0, false, 2047, null);
    }

    /**
     * Stores the arguments without checks. A null routeType is accepted here, but toLogString then
     * throws NullPointerException at the route-code slot.
     */
    public RouteMatchResult(RouteType routeType, int onRouteState, int subRouteIndex, int linkArrayIndex, int shapePointIndex, String mapVersion, long meshId, long linkId, int distanceToNextNode, int distanceToNextShapePoint, boolean isMMValid) {
        this.routeType = routeType;
        this.onRouteState = onRouteState;
        this.subRouteIndex = subRouteIndex;
        this.linkArrayIndex = linkArrayIndex;
        this.shapePointIndex = shapePointIndex;
        this.mapVersion = mapVersion;
        this.meshId = meshId;
        this.linkId = linkId;
        this.distanceToNextNode = distanceToNextNode;
        this.distanceToNextShapePoint = distanceToNextShapePoint;
        this.isMMValid = isMMValid;
    }

    // Every bit set in mask replaces the matching argument with its default; MIN_VALUE marks an unset value.
    public RouteMatchResult(RouteType routeType, int onRouteState, int subRouteIndex, int linkArrayIndex, int shapePointIndex, String mapVersion, long meshId, long linkId, int distanceToNextNode, int distanceToNextShapePoint, boolean isMMValid, int mask, DefaultConstructorMarker marker) {
        // Bit n selects the n-th parameter. For example, mask 1 alone replaces only routeType with
        // UNKNOWN, and mask 1024 alone resets only isMMValid to false. The marker argument is
        // never read.
        this((mask & 1) != 0 ? RouteType.UNKNOWN : routeType, (mask & 2) != 0 ? Integer.MIN_VALUE : onRouteState, (mask & 4) != 0 ? Integer.MIN_VALUE : subRouteIndex, (mask & 8) != 0 ? Integer.MIN_VALUE : linkArrayIndex, (mask & 16) != 0 ? Integer.MIN_VALUE : shapePointIndex, (mask & 32) != 0 ? null : mapVersion, (mask & 64) != 0 ? Long.MIN_VALUE : meshId, (mask & 128) != 0 ? Long.MIN_VALUE : linkId, (mask & 256) != 0 ? Integer.MIN_VALUE : distanceToNextNode, (mask & 512) != 0 ? Integer.MIN_VALUE : distanceToNextShapePoint, (mask & 1024) != 0 ? false : isMMValid);
    }

    public final int getDistanceToNextNode() {
        return this.distanceToNextNode;
    }

    public final int getDistanceToNextShapePoint() {
        return this.distanceToNextShapePoint;
    }

    public final int getLinkArrayIndex() {
        return this.linkArrayIndex;
    }

    public final long getLinkId() {
        return this.linkId;
    }

    public final long getMeshId() {
        return this.meshId;
    }

    /**
     * Compares all 11 fields. routeType and mapVersion go through Intrinsics.areEqual, which
     * allows null on either side.
     */
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RouteMatchResult) {
                RouteMatchResult other = (RouteMatchResult) o;
                if (Intrinsics.areEqual(this.routeType, other.routeType) && this.onRouteState == other.onRouteState
                        && this.subRouteIndex == other.subRouteIndex && this.linkArrayIndex == other.linkArrayIndex
                        && this.shapePointIndex == other.shapePointIndex
                        && Intrinsics.areEqual(this.mapVersion, other.mapVersion) && this.meshId == other.meshId
                        && this.linkId == other.linkId && this.distanceToNextNode == other.distanceToNextNode
                        && this.distanceToNextShapePoint == other.distanceToNextShapePoint
                        && this.isMMValid == other.isMMValid) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int getOnRouteState() {
        return this.onRouteState;
    }

    public final int getShapePointIndex() {
        return this.shapePointIndex;
    }

    public final int getSubRouteIndex() {
        return this.subRouteIndex;
    }

    /**
     * Combines the fields in the same order as equals, multiplying by 31 at each step. The enum
     * contributes its identity-based hash, so results can differ between runs but stay consistent
     * with equals within one run.
     */
    @Override
    public int hashCode() {
        int result = this.routeType != null ? this.routeType.hashCode() : 0;
        result = result * 31 + this.onRouteState;
        result = result * 31 + this.subRouteIndex;
        result = result * 31 + this.linkArrayIndex;
        result = result * 31 + this.shapePointIndex;
        result = result * 31 + (this.mapVersion != null ? this.mapVersion.hashCode() : 0);
        // Longs fold their high half into the low half. For example, meshId -1 gives
        // 0xFFFFFFFF00000000 after the XOR, and the int cast turns that into 0.
        result = result * 31 + (int) (this.meshId ^ this.meshId >>> 32);
        result = result * 31 + (int) (this.linkId ^ this.linkId >>> 32);
        result = result * 31 + this.distanceToNextNode;
        result = result * 31 + this.distanceToNextShapePoint;
        result = result * 31 + (this.isMMValid ? 1 : 0);
        return result;
    }

    public final void setDistanceToNextNode(int distanceToNextNode) {
        this.distanceToNextNode = distanceToNextNode;
    }

    public final void setDistanceToNextShapePoint(int distanceToNextShapePoint) {
        this.distanceToNextShapePoint = distanceToNextShapePoint;
    }

    public final void setLinkArrayIndex(int linkArrayIndex) {
        this.linkArrayIndex = linkArrayIndex;
    }

    public final void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public final void setMMValid(boolean isMMValid) {
        this.isMMValid = isMMValid;
    }

    public final void setMapVersion(String mapVersion) {
        this.mapVersion = mapVersion;
    }

    public final void setMeshId(long meshId) {
        this.meshId = meshId;
    }

    public final void setOnRouteState(int onRouteState) {
        this.onRouteState = onRouteState;
    }

    public final void setRouteType(RouteType routeType) {
        this.routeType = routeType;
    }

    public final void setShapePointIndex(int shapePointIndex) {
        this.shapePointIndex = shapePointIndex;
    }

    public final void setSubRouteIndex(int subRouteIndex) {
        this.subRouteIndex = subRouteIndex;
    }

    /**
     * Prints the raw field values, so unset fields show as MIN_VALUE numbers instead of the empty
     * slots written by toLogString.
     */
    @Override
    public String toString() {
        return "NTPositioningLogRouteMatchResult(routeType=" + this.routeType + ", onRouteState=" + this.onRouteState + ", subRouteIndex=" + this.subRouteIndex + ", linkArrayIndex=" + this.linkArrayIndex + ", shapePointIndex=" + this.shapePointIndex + ", mapVersion=" + this.mapVersion + ", meshId=" + this.meshId + ", linkId=" + this.linkId + ", distanceToNextNode=" + this.distanceToNextNode + ", distanceToNextShapePoint=" + this.distanceToNextShapePoint + ", isMMValid=" + this.isMMValid + ')';
    }

    // Comma-separated log line; unset values (MIN_VALUE, null) are written as empty fields.
    public final String toLogString() {
        // The slot order is: onRouteState, subRouteIndex, linkArrayIndex, shapePointIndex,
        // mapVersion, meshId, linkId, distanceToNextNode, distanceToNextShapePoint, route type
        // code, validity flag. A default instance produces nine empty slots followed by -1 and 0,
        // that is ",,,,,,,,,-1,0".
        String text;
        Integer shapePoint;
        String shapePointText;
        Integer nodeDistance;
        // Starts as null and stays null when distanceToNextNode is unset. It is reused later for
        // the shape-point slot.
        String distanceText = null;
        StringBuilder stringBuilder = new StringBuilder();
        Integer value = Integer.valueOf(this.onRouteState);
        if (value.intValue() == Integer.MIN_VALUE) {
            value = null;
        }
        // Holds the fallback for the node-distance slot, used when no distance text was produced.
        String nodeDistanceText = "";
        // The first slot has no leading comma; every later append begins with one.
        stringBuilder.append(value != null ? String.valueOf(value.intValue()) : "");
        value = Integer.valueOf(this.subRouteIndex);
        if (value.intValue() == Integer.MIN_VALUE) {
            value = null;
        }
        if (value != null) {
            text = String.valueOf(value.intValue());
        } else {
            text = null;
        }
        if (text == null) {
            text = "";
        }
        stringBuilder.append("," + text);
        value = Integer.valueOf(this.linkArrayIndex);
        if (value.intValue() == Integer.MIN_VALUE) {
            value = null;
        }
        if (value != null) {
            text = String.valueOf(value.intValue());
        } else {
            text = null;
        }
        if (text == null) {
            text = "";
        }
        stringBuilder.append("," + text);
        shapePoint = Integer.valueOf(this.shapePointIndex);
        if (shapePoint.intValue() == Integer.MIN_VALUE) {
            shapePoint = null;
        }
        if (shapePoint != null) {
            shapePointText = String.valueOf(shapePoint.intValue());
        } else {
            shapePointText = null;
        }
        if (shapePointText == null) {
            shapePointText = "";
        }
        stringBuilder.append("," + shapePointText);
        // mapVersion reuses the shape-point variable, and a null version becomes an empty slot.
        shapePointText = this.mapVersion;
        if (shapePointText == null) {
            shapePointText = "";
        }
        stringBuilder.append("," + shapePointText);
        // meshId and linkId treat Long.MIN_VALUE as unset.
        Long id = Long.valueOf(this.meshId);
        if (id.longValue() == Long.MIN_VALUE) {
            id = null;
        }
        String idText;
        if (id != null) {
            idText = String.valueOf(id.longValue());
        } else {
            idText = null;
        }
        if (idText == null) {
            idText = "";
        }
        stringBuilder.append("," + idText);
        id = Long.valueOf(this.linkId);
        if (id.longValue() == Long.MIN_VALUE) {
            id = null;
        }
        if (id != null) {
            idText = String.valueOf(id.longValue());
        } else {
            idText = null;
        }
        if (idText == null) {
            idText = "";
        }
        stringBuilder.append("," + idText);
        nodeDistance = Integer.valueOf(this.distanceToNextNode);
        if (nodeDistance.intValue() == Integer.MIN_VALUE) {
            nodeDistance = null;
        }
        if (nodeDistance != null) {
            distanceText = String.valueOf(nodeDistance.intValue());
        }
        if (distanceText != null) {
            nodeDistanceText = distanceText;
        }
        stringBuilder.append("," + nodeDistanceText);
        // The distance to the next shape point is only written while the distance to the next node is set.
        distanceText = this.distanceToNextNode == Integer.MIN_VALUE || this.distanceToNextShapePoint == Integer.MIN_VALUE ? "" : String.valueOf(this.distanceToNextShapePoint);
        // The shape-point distance is also checked against MIN_VALUE itself, so an unset value
        // is written as an empty field.
        stringBuilder.append("," + distanceText);
        // Writes the enum's code, for example -1 for UNKNOWN. This dereferences routeType
        // directly.
        stringBuilder.append("," + this.routeType.getCode());
        // The validity flag always gives a value, 1 for true and 0 for false.
        stringBuilder.append("," + (this.isMMValid ? "1" : "0"));
        return stringBuilder.toString();
    }
}
