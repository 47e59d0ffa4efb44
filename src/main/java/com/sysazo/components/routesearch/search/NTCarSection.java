/*
 * A car search section keeps its conditions as fields, many with an unset default: -1 for ids and
 * speeds, and UNDEF or NONE for several enums. Setters change the fields and getters read them.
 * The sets and lists keep what was added in insertion order. The copy constructor builds a section
 * whose collections are new, while objects such as the CarSpec and the Dates stay shared with the
 * source. Main-net time moves in two steps: setCurrentMainNetTime records the last answer's time,
 * and updateMainNetTime adopts it for later searches.
 */
package com.sysazo.components.routesearch.search;

import com.sysazo.components.routesearch.route.NTCarRouteSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 車の経路探索区間. 探索条件 (優先・渋滞回避・有料道路・車種など) を持つ.
 */
public class NTCarSection extends NTRouteSection {

    /** 渋滞回避 */
    public enum JamAvoidance implements ValueCode {
        DEFAULT(0),
        NONE(1);

        private final int value;

        JamAvoidance(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /** 常用ルート (使わない・普通・多め) */
    public enum AlwaysMode implements ValueCode {
        UNUSED(0),
        NORMAL(1),
        MUCH(2);

        private final int value;

        AlwaysMode(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /** The mode stored under the number; a number of no mode gives null. */
        public static AlwaysMode a(int value) {
            // Linear scan over values(), so a(2) returns MUCH.
            for (AlwaysMode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return null;
        }
    }

    /** 幅の広い道路の優先 */
    public enum WidePriorityType implements ValueCode {
        NONE(0),
        PRIORITY(1);

        private final int value;

        WidePriorityType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /** The type stored under the code; a code of no type gives null. */
        public static WidePriorityType fromCode(int code) {
            // Linear scan over values(), so fromCode(1) returns PRIORITY.
            for (WidePriorityType type : values()) {
                if (type.value == code) {
                    return type;
                }
            }
            return null;
        }
    }

    /** 未整備道路の規制 */
    public enum UnwarrantedRoadRestriction implements ValueCode {
        /**
         * Codes start at 1 here; unlike the other condition enums, there is no 0 value.
         */
        WEAK(1),
        STRONG(2);

        private final int value;

        UnwarrantedRoadRestriction(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /** ゾーン30の規制 */
    public enum Zone30Restriction implements ValueCode {
        NONE(0),
        AVOID(1);

        private final int value;

        Zone30Restriction(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /** 踏切の考慮 */
    public enum RailCrossingConsideration implements ValueCode {
        NONE(0),
        AVOID(1);

        private final int value;

        RailCrossingConsideration(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /** 車両の寸法・重量 (未設定は -1) */
    public static class CarSpec {
        private int height = -1;
        private int weight = -1;
        private int width = -1;
        private int maxLoad = -1;
        private int length = -1;
        private int displacement = -1;
        private int axleWeight = -1;
        /**
         * Defaults to false, so a spec built without calling dangerousGoods reports none.
         */
        private boolean dangerousGoods;

        public int getHeight() {
            return height;
        }

        public int getWeight() {
            return weight;
        }

        public int getWidth() {
            return width;
        }

        public int getMaxLoad() {
            return maxLoad;
        }

        public int getLength() {
            return length;
        }

        public int getDisplacement() {
            return displacement;
        }

        public int getAxleWeight() {
            return axleWeight;
        }

        public boolean hasDangerousGoods() {
            return dangerousGoods;
        }
    }

    /** Builds a CarSpec; a value not given stays unset. */
    public static class CarSpecBuilder {
        /**
         * Each builder owns exactly one spec object.
         */
        private final CarSpec spec = new CarSpec();

        public CarSpecBuilder height(int height) {
            spec.height = height;
            return this;
        }

        public CarSpecBuilder width(int width) {
            spec.width = width;
            return this;
        }

        public CarSpecBuilder weight(int weight) {
            spec.weight = weight;
            return this;
        }

        public CarSpecBuilder length(int length) {
            spec.length = length;
            return this;
        }

        public CarSpecBuilder maxLoad(int maxLoad) {
            spec.maxLoad = maxLoad;
            return this;
        }

        public CarSpecBuilder displacement(int displacement) {
            spec.displacement = displacement;
            return this;
        }

        public CarSpecBuilder dangerousGoods(boolean dangerousGoods) {
            spec.dangerousGoods = dangerousGoods;
            return this;
        }

        public CarSpec build() {
            // Returns the same object every time, so a second build gives the same instance, and
            // setters called after build still change a spec already handed out.
            return spec;
        }
    }

    /**
     * Stored as the plain number RoutePreference.DEFAULT.getValue() and kept apart from
     * priorityList; setPriority writes any int without checks.
     */
    private int priority = RoutePreference.DEFAULT.getValue();
    private final List<RoutePreference> priorityList = new ArrayList<>();
    private final Map<RoutePreference, Integer> priorityAddInfo = new EnumMap<>(RoutePreference.class);
    private JamAvoidance jamAvoidance = JamAvoidance.DEFAULT;
    private AlwaysMode always = AlwaysMode.UNUSED;
    private boolean etc;
    private boolean smartIC;
    private boolean ferry;
    private int fuel;
    private VehicleType carType = VehicleType.UNDEF;
    private TollSegment tollSegment = TollSegment.UNDEF;
    private boolean tandem;
    private int forceStraight;
    private Date trafficTime;
    private Date mainNetTime;
    private Date currentMainNetTime;
    /**
     * Both ids stay -1 until setTollID sets them.
     */
    private int tollGateID = -1;
    private int tollRoadID = -1;
    private CarSpec carSpec;
    private WidePriorityType widePriority = WidePriorityType.NONE;
    /**
     * Defaults to STRONG (code 2).
     */
    private UnwarrantedRoadRestriction unwarrantedRoadRestriction = UnwarrantedRoadRestriction.STRONG;
    private Zone30Restriction zone30Restriction = Zone30Restriction.NONE;
    /**
     * A LinkedHashSet drops duplicate ids and keeps the order they were added in.
     */
    private final Set<Integer> usedRoadIdSet = new LinkedHashSet<>();
    private final Set<Integer> unusedRoadIdSet = new LinkedHashSet<>();
    private final Set<RoadPassType> enabledRouteAdditionalInfo = new LinkedHashSet<>();
    private TimeLimitType restSpan = TimeLimitType.NONE;
    private boolean beginnerModeEnable;
    /**
     * -1 when unset, as are ordinaryMaxSpeed and vehicleSpeed.
     */
    private int expressMaxSpeed = -1;
    private int ordinaryMaxSpeed = -1;
    private int vehicleSpeed = -1;
    private boolean roadAlert;
    private RailCrossingConsideration railCrossingConsideration = RailCrossingConsideration.NONE;
    private VehicleSize routeVariationMode = VehicleSize.DEFAULT;
    private final Set<HighwayTollOption> routeVariationCustomizes = new LinkedHashSet<>();
    /**
     * Keyed by via number.
     */
    private final Map<Integer, RoutePreference> viaIndividualRoutePreference = new HashMap<>();
    private RoutePreference destinationIndividualRoutePreference;
    private RouteOption streetParkingAvoidance = RouteOption.NONE;
    private final Map<Priority, Integer> electricityConsumption = new EnumMap<>(Priority.class);
    private boolean etcOnlyTollgateAvoidance;
    private StudType tireType = StudType.NONE;
    private MountState tireChainStatus = MountState.NONE;
    private CarReverseMode shapePointsRestoreRouteDir = CarReverseMode.NONE;
    private String shapePointsId;
    private int rerouteReproducibility = -1;
    /**
     * Kept in add order, with duplicates allowed, unlike the road id sets.
     */
    private final List<IntPair> routeTraceLinks = new ArrayList<>();
    private boolean includeUnwarrantedRoadsInOriginalRoute;
    private int depth;
    /**
     * isBywayRouteSection reads this as a flag.
     */
    private int enableByway;

    public NTCarSection() {
    }

    /**
     * A copy of the section: its settings are copied, its collections copied into new ones.
     */
    public NTCarSection(NTCarSection section) {
        // super(section) copies the NTRouteSection part; each line below copies this class's own
        // fields.
        super(section);
        this.priority = section.priority;
        // addAll goes into this instance's own collections, so later adds or removes on either
        // section do not reach the other, although the elements themselves are shared.
        this.priorityList.addAll(section.priorityList);
        this.priorityAddInfo.putAll(section.priorityAddInfo);
        this.jamAvoidance = section.jamAvoidance;
        this.always = section.always;
        this.etc = section.etc;
        this.smartIC = section.smartIC;
        this.ferry = section.ferry;
        this.fuel = section.fuel;
        this.carType = section.carType;
        this.tollSegment = section.tollSegment;
        this.tandem = section.tandem;
        this.forceStraight = section.forceStraight;
        // Dates are assigned, not cloned, so both sections refer to the same Date objects.
        this.trafficTime = section.trafficTime;
        this.mainNetTime = section.mainNetTime;
        this.currentMainNetTime = section.currentMainNetTime;
        this.tollGateID = section.tollGateID;
        this.tollRoadID = section.tollRoadID;
        // The same CarSpec object is shared with the source section.
        this.carSpec = section.carSpec;
        this.widePriority = section.widePriority;
        this.unwarrantedRoadRestriction = section.unwarrantedRoadRestriction;
        this.zone30Restriction = section.zone30Restriction;
        this.usedRoadIdSet.addAll(section.usedRoadIdSet);
        this.unusedRoadIdSet.addAll(section.unusedRoadIdSet);
        this.enabledRouteAdditionalInfo.addAll(section.enabledRouteAdditionalInfo);
        this.restSpan = section.restSpan;
        this.beginnerModeEnable = section.beginnerModeEnable;
        this.expressMaxSpeed = section.expressMaxSpeed;
        this.ordinaryMaxSpeed = section.ordinaryMaxSpeed;
        this.vehicleSpeed = section.vehicleSpeed;
        this.roadAlert = section.roadAlert;
        this.railCrossingConsideration = section.railCrossingConsideration;
        this.routeVariationMode = section.routeVariationMode;
        this.routeVariationCustomizes.addAll(section.routeVariationCustomizes);
        this.viaIndividualRoutePreference.putAll(section.viaIndividualRoutePreference);
        this.destinationIndividualRoutePreference = section.destinationIndividualRoutePreference;
        this.streetParkingAvoidance = section.streetParkingAvoidance;
        this.electricityConsumption.putAll(section.electricityConsumption);
        this.etcOnlyTollgateAvoidance = section.etcOnlyTollgateAvoidance;
        this.tireType = section.tireType;
        this.tireChainStatus = section.tireChainStatus;
        this.shapePointsRestoreRouteDir = section.shapePointsRestoreRouteDir;
        this.shapePointsId = section.shapePointsId;
        this.rerouteReproducibility = section.rerouteReproducibility;
        this.routeTraceLinks.addAll(section.routeTraceLinks);
        this.includeUnwarrantedRoadsInOriginalRoute = section.includeUnwarrantedRoadsInOriginalRoute;
        this.depth = section.depth;
        this.enableByway = section.enableByway;
    }

    public void setTollID(int tollRoadID, int tollGateID) {
        // Parameters come road first, then gate, the reverse of the field order: setTollID(10, 20)
        // gives road 10 and gate 20.
        this.tollRoadID = tollRoadID;
        this.tollGateID = tollGateID;
    }

    public void setForceStraight(int forceStraight) {
        this.forceStraight = forceStraight;
    }

    public void setVehicleSpeed(int vehicleSpeed) {
        this.vehicleSpeed = vehicleSpeed;
    }

    public void setCarSpec(CarSpec carSpec) {
        // Stores the reference, so a spec later changed through its builder also changes what this
        // section reports.
        this.carSpec = carSpec;
    }

    public void setAlways(AlwaysMode always) {
        this.always = always;
    }

    public void setWidePriority(WidePriorityType widePriority) {
        this.widePriority = widePriority;
    }

    public void setUnwarrantedRoadRestriction(UnwarrantedRoadRestriction unwarrantedRoadRestriction) {
        this.unwarrantedRoadRestriction = unwarrantedRoadRestriction;
    }

    public void addRouteTraceLink(IntPair link) {
        // Appends without checking, so the same link can be added twice, and the copy constructor
        // keeps such repeats.
        this.routeTraceLinks.add(link);
    }

    /**
     * Road alerts are considered when a point type for them is given.
     */
    public void setRoadAlert(SerializableModel pointType) {
        // Only whether a point type was given is kept; the object itself is not stored, so passing
        // null turns road alerts off.
        this.roadAlert = pointType != null;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void setPriority(int priority) {
        // No range check is made; the value is stored as given.
        this.priority = priority;
    }

    @Override
    public TransportMode getTransportType() {
        // Always CAR for this class, whatever the settings.
        return TransportMode.CAR;
    }

    public List<RoutePreference> getPriorityList() {
        // A read-only view that reflects later changes; add or remove on it throws
        // UnsupportedOperationException, so changes go through setEnabledPriority.
        return Collections.unmodifiableList(priorityList);
    }

    public Integer getRouteSearchPriorityAddInfo(RoutePreference priority) {
        // Null when no add info is stored for that preference.
        return priorityAddInfo.get(priority);
    }

    /**
     * 探索優先の設定. 重複させず, 設定した順に並べる.
     */
    public void setEnabledPriority(RoutePreference priorityType, boolean enabled) {
        // Enabling A, B, then A again leaves [A, B]; disabling A then leaves [B], and disabling a
        // preference not in the list does nothing.
        if (enabled) {
            if (!priorityList.contains(priorityType)) {
                priorityList.add(priorityType);
            }
        } else {
            priorityList.remove(priorityType);
        }
    }

    public void setJamAvoidance(JamAvoidance jamAvoidance) {
        this.jamAvoidance = jamAvoidance;
    }

    public void setETC(boolean etc) {
        this.etc = etc;
    }

    public void setSmartIC(boolean smartIC) {
        this.smartIC = smartIC;
    }

    public void setCarType(VehicleType carType) {
        this.carType = carType;
    }

    public void setTollSegment(TollSegment tollSegment) {
        this.tollSegment = tollSegment;
    }

    public JamAvoidance getJamAvoidance() {
        return jamAvoidance;
    }

    public AlwaysMode getAlways() {
        return always;
    }

    public boolean getETC() {
        return etc;
    }

    public boolean getSmartIC() {
        return smartIC;
    }

    public boolean getFerry() {
        return ferry;
    }

    public int getFuel() {
        return fuel;
    }

    public VehicleType getCarType() {
        return carType;
    }

    public TollSegment getTollSegment() {
        return tollSegment;
    }

    public boolean getTandem() {
        return tandem;
    }

    public int getForceStraight() {
        return forceStraight;
    }

    public Date getTrafficTime() {
        return trafficTime;
    }

    public Date getMainNetTime() {
        return mainNetTime;
    }

    public int getTollGateID() {
        return tollGateID;
    }

    public int getTollRoadID() {
        return tollRoadID;
    }

    public CarSpec getCarSpec() {
        return carSpec;
    }

    public WidePriorityType getWidePriority() {
        return widePriority;
    }

    public UnwarrantedRoadRestriction getUnwarrantedRoadRestriction() {
        return unwarrantedRoadRestriction;
    }

    public Zone30Restriction getZone30Restriction() {
        return zone30Restriction;
    }

    public Set<Integer> getUsedRoadIdSet() {
        // Returns the live set, not a copy, so adding to it changes this section's search
        // conditions; the other set and list getters below do the same.
        return usedRoadIdSet;
    }

    public Set<Integer> getUnusedRoadIdSet() {
        return unusedRoadIdSet;
    }

    public Set<RoadPassType> getEnabledRouteAdditionalInfo() {
        return enabledRouteAdditionalInfo;
    }

    public TimeLimitType getRestSpan() {
        return restSpan;
    }

    public boolean isBeginnerModeEnable() {
        return beginnerModeEnable;
    }

    public int getExpressMaxSpeed() {
        return expressMaxSpeed;
    }

    public int getOrdinaryMaxSpeed() {
        return ordinaryMaxSpeed;
    }

    public int getVehicleSpeed() {
        return vehicleSpeed;
    }

    public boolean getRoadAlert() {
        return roadAlert;
    }

    public RailCrossingConsideration getRailCrossingConsideration() {
        return railCrossingConsideration;
    }

    public VehicleSize getRouteVariationMode() {
        return routeVariationMode;
    }

    public Set<HighwayTollOption> getRouteVariationCustomizes() {
        return routeVariationCustomizes;
    }

    public RoutePreference getViaIndividualRoutePreference(int via) {
        // via is boxed to an Integer key; a via with no entry gives null.
        return viaIndividualRoutePreference.get(via);
    }

    public RoutePreference getDestinationIndividualRoutePreference() {
        return destinationIndividualRoutePreference;
    }

    public RouteOption getStreetParkingAvoidance() {
        return streetParkingAvoidance;
    }

    /** 電気自動車のエネルギー消費量. 未設定は -1. */
    public int getElectricityConsumption(Priority mode) {
        Integer value = electricityConsumption.get(mode);
        // The null check avoids unboxing a missing entry, which would throw NullPointerException.
        return value == null ? -1 : value;
    }

    public boolean isETCOnlyTollgateAvoidance() {
        return etcOnlyTollgateAvoidance;
    }

    public StudType getTireType() {
        return tireType;
    }

    public MountState getTireChainStatus() {
        return tireChainStatus;
    }

    public CarReverseMode getShapePointsRestoreRouteDir() {
        return shapePointsRestoreRouteDir;
    }

    public String getShapePointsId() {
        return shapePointsId;
    }

    public int getRerouteReproducibility() {
        return rerouteReproducibility;
    }

    public List<IntPair> getRouteTraceLinks() {
        // The live list, unlike the read-only view that getPriorityList returns.
        return routeTraceLinks;
    }

    public boolean isIncludeUnwarrantedRoadsInOriginalRoute() {
        return includeUnwarrantedRoadsInOriginalRoute;
    }

    public int getDepth() {
        return depth;
    }

    public int getEnableByway() {
        return enableByway;
    }

    /**
     * The main-net time the last search answer was made with.
     */
    public Date getCurrentMainNetTime() {
        return currentMainNetTime;
    }

    public void setCurrentMainNetTime(Date currentMainNetTime) {
        this.currentMainNetTime = currentMainNetTime;
    }

    /**
     * Later searches of this section use the main-net time of the last answer.
     */
    public void updateMainNetTime() {
        // Copies the reference from currentMainNetTime; if setCurrentMainNetTime was never called,
        // this sets mainNetTime to null, so the answer's time must be recorded first.
        this.mainNetTime = currentMainNetTime;
    }

    public boolean isBywayRouteSection() {
        // Any nonzero value counts, e.g. 2 or -1 gives true; only 0 gives false.
        return enableByway != 0;
    }
}
