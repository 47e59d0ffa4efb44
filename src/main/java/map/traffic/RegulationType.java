/*
 * Ties each road restriction type from the traffic model to a map icon resource and a text
 * resource. The companion turns the entries into a map from event type to icon. It also looks up
 * the entry for a given restriction type, which TrafficRegulationDetail uses to go from incoming
 * data to display resources.
 */
package map.traffic;

import app.map.core.SnowCoverResources;
import app.traffic.model.MapTypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum RegulationType {
    ROAD_CLOSED(MapTypes.RoadRestrictionType.ROAD_CLOSED, SnowCoverResources.roadClosedMap, SnowCoverResources.roadClosed),
    NO_ENTRY(MapTypes.RoadRestrictionType.NO_ENTRY, SnowCoverResources.noEntryMap, SnowCoverResources.noEntry),
    ENTRY_RAMP_CLOSED(MapTypes.RoadRestrictionType.ENTRY_RAMP_CLOSED, SnowCoverResources.entryRampClosedMap, SnowCoverResources.entryRampClosed),
    ENTRY_RAMP_RESTRICTED(MapTypes.RoadRestrictionType.ENTRY_RAMP_RESTRICTED, SnowCoverResources.entryRampRestrictedMap, SnowCoverResources.entryRampRestricted),
    ROAD_CLOSE_LARGE_SIZE_CAR(MapTypes.RoadRestrictionType.ROAD_CLOSE_LARGE_SIZE_CAR, SnowCoverResources.roadCloseLargeSizeCarMap, SnowCoverResources.roadCloseLargeSizeCar),
    CHAIN(MapTypes.RoadRestrictionType.CHAIN, SnowCoverResources.chainMap, SnowCoverResources.chain),
    ONE_WAY_ALTERNATE(MapTypes.RoadRestrictionType.ONE_WAY_ALTERNATE, SnowCoverResources.oneWayAlternateMap, SnowCoverResources.oneWayAlternate),
    TWO_WAY_TRAFFIC(MapTypes.RoadRestrictionType.TWO_WAY_TRAFFIC, SnowCoverResources.twoWayTrafficMap, SnowCoverResources.twoWayTraffic),
    LANE_REGULATION(MapTypes.RoadRestrictionType.LANE_REGULATION, SnowCoverResources.laneRegulationMap, SnowCoverResources.laneRegulation),
    ACCIDENT(MapTypes.RoadRestrictionType.ACCIDENT, SnowCoverResources.accidentMap, SnowCoverResources.accident),
    DISABLED_VEHICLE(MapTypes.RoadRestrictionType.DISABLED_VEHICLE, SnowCoverResources.disabledVehicleMap, SnowCoverResources.disabledVehicle),
    CONSTRUCTION_SITE(MapTypes.RoadRestrictionType.CONSTRUCTION_SITE, SnowCoverResources.constructionSiteMap, SnowCoverResources.constructionSite),
    WORK_OPERATION(MapTypes.RoadRestrictionType.WORK_OPERATION, SnowCoverResources.workOperationMap, SnowCoverResources.workOperation),
    ICE_ROAD(MapTypes.RoadRestrictionType.ICE_ROAD, SnowCoverResources.iceRoadMap, SnowCoverResources.iceRoad),
    TRAFFIC_OBSTACLE(MapTypes.RoadRestrictionType.TRAFFIC_OBSTACLE, SnowCoverResources.trafficObstacleMap, SnowCoverResources.trafficObstacle);


    public static final Companion Companion = new Companion(null);

    /**
     * Key for both companion lookups; each entry as declared holds a different restriction type,
     * so lookups by it are unambiguous.
     */
    private final MapTypes.RoadRestrictionType eventType;
    private final int iconRes;
    private final int textRes;

    /**
     * iconRes receives the Map-suffixed resource of each pair and textRes the plain one; neither
     * id is validated.
     */
    RegulationType(MapTypes.RoadRestrictionType roadRestrictionType, int iconRes, int textRes) {
        this.eventType = roadRestrictionType;
        this.iconRes = iconRes;
        this.textRes = textRes;
    }

    public final int getTextRes() {
        return this.textRes;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final MapTypes.RoadRestrictionType getEventType() {
        return this.eventType;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        // Maps every event type to its icon resource.
        public final Map toMap() {
            RegulationType[] types = RegulationType.values();
            // Sized to the entry count, since exactly one pair is added per entry.
            Collection collection = new ArrayList<>(types.length);
            for (RegulationType type : types) {
                // Each pair is (event type, icon resource id), with the icon int boxed to an
                // Integer.
                collection.add(TuplesKt.to(type.getEventType(), type.getIconRes()));
            }
            // MapsKt.toMap keeps the last pair for a repeated key; with the entries as declared
            // every key is distinct, so the map holds one key per entry.
            return MapsKt.toMap(collection);
        }

        /**
         * Scans the entries in declaration order and returns the first whose event type is
         * identical to the argument, or null when none matches. For example, the CHAIN restriction
         * type yields CHAIN.
         */
        public final RegulationType fromEventType(MapTypes.RoadRestrictionType eventType) {
            RegulationType[] types = RegulationType.values();
            int length = types.length;
            RegulationType type;
            for (int index = 0; index < length; index++) {
                type = types[index];
                if (type.getEventType() == eventType) {
                    return type;
                }
            }
            type = null;
            return type;
        }
    }
}
