/*
 * Holds the navigation and positioning dynamic options as private fields with defaults. interval
 * is the only field with a setter, so every other field keeps its initializer value in every
 * instance, whether built new or copied. NavigationSetting reuses the copy constructor, and apply,
 * inherited from the base class, hands the instance to a handler's setDynamicSetting.
 */
package com.sysazo.libra.setting;

/**
 * Dynamic setting of the navigation and positioning handlers: which guide phrases are spoken,
 * cache use, and the sensors, map matching and interval of positioning.
 */
public class LibraDynamicSetting extends PositioningSetting {

    /**
     * From here through trafficLightEnabled, thirty flags all start true, so a new setting has
     * every one of them enabled.
     */
    private boolean ordinaryTurnOnlyLaneEnabled = true;
    private boolean expresswayRecommendedLaneEnabled = true;
    private boolean accidentPointEnabled = true;
    private boolean mergePointEnabled = true;
    private boolean regulationEnabled = true;
    private boolean trafficJamEnabled = true;
    private boolean scenicEnabled = true;
    private boolean speedCameraEnabled = true;
    private boolean floodEnabled = true;
    private boolean reverseRunEnabled = true;
    private boolean zone30Enabled = true;
    private boolean railwayCrossingEnabled = true;
    private boolean policeTrapEnabled = true;
    private boolean recommendedLaneAddTrafficConsiderationEnabled = true;
    private boolean landmarkEnabled = true;
    private boolean entryRoadNameEnabled = true;
    private boolean turnAttentionEnabled = true;
    private boolean generalDirectionInformationEnabled = true;
    private boolean mergePointWithAttentionEnabled = true;
    private boolean advertisementHighwayConstructionEnabled = true;
    private boolean restrictionFollowRoadEnabled = true;
    private boolean highwayLaneDecreaseEnabled = true;
    private boolean stopLineEnabled = true;
    private boolean narrowAttentionEnabled = true;
    private boolean oncomingAttentionEnabled = true;
    private boolean heightAttentionEnabled = true;
    private boolean curveAttentionEnabled = true;
    private boolean sagAttentionEnabled = true;
    private boolean tunnelBranchEnabled = true;
    private boolean trafficLightEnabled = true;
    /**
     * velocityTuning breaks the run of true defaults: it starts false and is read through
     * getVelocityTuning rather than an is-prefixed getter.
     */
    private boolean velocityTuning = false;
    /**
     * The three cache flags all start true.
     */
    private boolean cacheAudioEnabled = true;
    private boolean cacheTtsEnabled = true;
    private boolean cacheNamedEnabled = true;
    /**
     * landmarkPriority starts false, while landmarkGuidanceEnabled below starts true.
     */
    private boolean landmarkPriority = false;
    private boolean landmarkGuidanceEnabled = true;
    /**
     * onlineRouteRequestEnabled, routeCheckEnabled and assistanceEnabled all start true.
     */
    private boolean onlineRouteRequestEnabled = true;
    private boolean routeCheckEnabled = true;
    private boolean assistanceEnabled = true;
    /**
     * Of the ten flags from gyroscopeEnabled to drEnabled, only mapMatchingEnabled starts true.
     */
    private boolean gyroscopeEnabled = false;
    private boolean accelerometerEnabled = false;
    /**
     * sensorsEnabled is a separate field from gyroscopeEnabled and accelerometerEnabled. All three
     * start false, and no code in this class links them.
     */
    private boolean sensorsEnabled = false;
    private boolean lowPowerEnabled = false;
    private boolean mapMatchingEnabled = true;
    private boolean checkPassViaSpotEnabled = false;
    private boolean tokyoModeEnabled = false;
    private boolean meshLoadingEnabled = false;
    private boolean motionSensorEnabled = false;
    private boolean drEnabled = false;
    /**
     * These two numbers default to 30 and 100. Like the flags, they are fixed in every instance,
     * since no setter writes them.
     */
    private int maxDistancePassedNearbyViaSpot = 30;
    private int checkAwayFromViaSpotDistance = 100;
    /**
     * This is the only field a caller can change after construction, through setInterval. It
     * starts at 1.
     */
    private int interval = 1;

    /**
     * Every field takes its initializer value, so a new instance holds exactly the defaults
     * declared above.
     */
    public LibraDynamicSetting() {
    }

    /**
     * Copies all fifty-two fields one by one. A field added to this class must be copied here as
     * well, or copies made through NavigationSetting fall back to its default.
     */
    public LibraDynamicSetting(LibraDynamicSetting other) {
        this.ordinaryTurnOnlyLaneEnabled = other.ordinaryTurnOnlyLaneEnabled;
        this.expresswayRecommendedLaneEnabled = other.expresswayRecommendedLaneEnabled;
        this.accidentPointEnabled = other.accidentPointEnabled;
        this.mergePointEnabled = other.mergePointEnabled;
        this.regulationEnabled = other.regulationEnabled;
        this.trafficJamEnabled = other.trafficJamEnabled;
        this.scenicEnabled = other.scenicEnabled;
        this.speedCameraEnabled = other.speedCameraEnabled;
        this.floodEnabled = other.floodEnabled;
        this.reverseRunEnabled = other.reverseRunEnabled;
        this.zone30Enabled = other.zone30Enabled;
        this.railwayCrossingEnabled = other.railwayCrossingEnabled;
        this.policeTrapEnabled = other.policeTrapEnabled;
        this.recommendedLaneAddTrafficConsiderationEnabled = other.recommendedLaneAddTrafficConsiderationEnabled;
        this.landmarkEnabled = other.landmarkEnabled;
        this.entryRoadNameEnabled = other.entryRoadNameEnabled;
        this.turnAttentionEnabled = other.turnAttentionEnabled;
        this.generalDirectionInformationEnabled = other.generalDirectionInformationEnabled;
        this.mergePointWithAttentionEnabled = other.mergePointWithAttentionEnabled;
        this.advertisementHighwayConstructionEnabled = other.advertisementHighwayConstructionEnabled;
        this.restrictionFollowRoadEnabled = other.restrictionFollowRoadEnabled;
        this.highwayLaneDecreaseEnabled = other.highwayLaneDecreaseEnabled;
        this.stopLineEnabled = other.stopLineEnabled;
        this.narrowAttentionEnabled = other.narrowAttentionEnabled;
        this.oncomingAttentionEnabled = other.oncomingAttentionEnabled;
        this.heightAttentionEnabled = other.heightAttentionEnabled;
        this.curveAttentionEnabled = other.curveAttentionEnabled;
        this.sagAttentionEnabled = other.sagAttentionEnabled;
        this.tunnelBranchEnabled = other.tunnelBranchEnabled;
        this.trafficLightEnabled = other.trafficLightEnabled;
        // The copy order follows the declaration order, so a field left out stands out against the
        // list above.
        this.velocityTuning = other.velocityTuning;
        this.cacheAudioEnabled = other.cacheAudioEnabled;
        this.cacheTtsEnabled = other.cacheTtsEnabled;
        this.cacheNamedEnabled = other.cacheNamedEnabled;
        this.landmarkPriority = other.landmarkPriority;
        this.landmarkGuidanceEnabled = other.landmarkGuidanceEnabled;
        this.onlineRouteRequestEnabled = other.onlineRouteRequestEnabled;
        this.routeCheckEnabled = other.routeCheckEnabled;
        this.assistanceEnabled = other.assistanceEnabled;
        this.gyroscopeEnabled = other.gyroscopeEnabled;
        this.accelerometerEnabled = other.accelerometerEnabled;
        this.sensorsEnabled = other.sensorsEnabled;
        this.lowPowerEnabled = other.lowPowerEnabled;
        this.mapMatchingEnabled = other.mapMatchingEnabled;
        this.checkPassViaSpotEnabled = other.checkPassViaSpotEnabled;
        this.tokyoModeEnabled = other.tokyoModeEnabled;
        this.meshLoadingEnabled = other.meshLoadingEnabled;
        this.motionSensorEnabled = other.motionSensorEnabled;
        this.drEnabled = other.drEnabled;
        // The two via-spot numbers and interval are copied last, so an interval changed on the
        // source carries into the copy.
        this.maxDistancePassedNearbyViaSpot = other.maxDistancePassedNearbyViaSpot;
        this.checkAwayFromViaSpotDistance = other.checkAwayFromViaSpotDistance;
        this.interval = other.interval;
    }

    /**
     * Each getter below returns its field directly. All except getInterval return the initializer
     * value, since nothing else writes those fields.
     */
    public boolean isOrdinaryTurnOnlyLaneEnabled() {
        return ordinaryTurnOnlyLaneEnabled;
    }

    public boolean isExpresswayRecommendedLaneEnabled() {
        return expresswayRecommendedLaneEnabled;
    }

    public boolean isAccidentPointEnabled() {
        return accidentPointEnabled;
    }

    public boolean isMergePointEnabled() {
        return mergePointEnabled;
    }

    public boolean isRegulationEnabled() {
        return regulationEnabled;
    }

    public boolean isTrafficJamEnabled() {
        return trafficJamEnabled;
    }

    public boolean isScenicEnabled() {
        return scenicEnabled;
    }

    public boolean isSpeedCameraEnabled() {
        return speedCameraEnabled;
    }

    public boolean isFloodEnabled() {
        return floodEnabled;
    }

    public boolean isReverseRunEnabled() {
        return reverseRunEnabled;
    }

    public boolean isZone30Enabled() {
        return zone30Enabled;
    }

    public boolean isRailwayCrossingEnabled() {
        return railwayCrossingEnabled;
    }

    public boolean isPoliceTrapEnabled() {
        return policeTrapEnabled;
    }

    public boolean isRecommendedLaneAddTrafficConsiderationEnabled() {
        return recommendedLaneAddTrafficConsiderationEnabled;
    }

    public boolean isLandmarkEnabled() {
        return landmarkEnabled;
    }

    public boolean isEntryRoadNameEnabled() {
        return entryRoadNameEnabled;
    }

    public boolean isTurnAttentionEnabled() {
        return turnAttentionEnabled;
    }

    public boolean isGeneralDirectionInformationEnabled() {
        return generalDirectionInformationEnabled;
    }

    public boolean isMergePointWithAttentionEnabled() {
        return mergePointWithAttentionEnabled;
    }

    public boolean isAdvertisementHighwayConstructionEnabled() {
        return advertisementHighwayConstructionEnabled;
    }

    public boolean isRestrictionFollowRoadEnabled() {
        return restrictionFollowRoadEnabled;
    }

    public boolean isHighwayLaneDecreaseEnabled() {
        return highwayLaneDecreaseEnabled;
    }

    public boolean isStopLineEnabled() {
        return stopLineEnabled;
    }

    public boolean isNarrowAttentionEnabled() {
        return narrowAttentionEnabled;
    }

    public boolean isOncomingAttentionEnabled() {
        return oncomingAttentionEnabled;
    }

    public boolean isHeightAttentionEnabled() {
        return heightAttentionEnabled;
    }

    public boolean isCurveAttentionEnabled() {
        return curveAttentionEnabled;
    }

    public boolean isSagAttentionEnabled() {
        return sagAttentionEnabled;
    }

    public boolean isTunnelBranchEnabled() {
        return tunnelBranchEnabled;
    }

    public boolean isTrafficLightEnabled() {
        return trafficLightEnabled;
    }

    /**
     * Always returns false, because velocityTuning has no setter and every copy starts from an
     * instance that also holds false.
     */
    public boolean getVelocityTuning() {
        return velocityTuning;
    }

    public boolean isCacheAudioEnabled() {
        return cacheAudioEnabled;
    }

    public boolean isCacheTtsEnabled() {
        return cacheTtsEnabled;
    }

    public boolean isCacheNamedEnabled() {
        return cacheNamedEnabled;
    }

    public boolean isLandmarkPriority() {
        return landmarkPriority;
    }

    public boolean isLandmarkGuidanceEnabled() {
        return landmarkGuidanceEnabled;
    }

    public boolean isOnlineRouteRequestEnabled() {
        return onlineRouteRequestEnabled;
    }

    public boolean isRouteCheckEnabled() {
        return routeCheckEnabled;
    }

    public boolean isAssistanceEnabled() {
        return assistanceEnabled;
    }

    public boolean isGyroscopeEnabled() {
        return gyroscopeEnabled;
    }

    public boolean isAccelerometerEnabled() {
        return accelerometerEnabled;
    }

    public boolean isSensorsEnabled() {
        return sensorsEnabled;
    }

    public boolean isLowPowerEnabled() {
        return lowPowerEnabled;
    }

    /**
     * Among the positioning flags, this getter alone returns true in every instance.
     */
    public boolean isMapMatchingEnabled() {
        return mapMatchingEnabled;
    }

    public boolean isCheckPassViaSpotEnabled() {
        return checkPassViaSpotEnabled;
    }

    public boolean isTokyoModeEnabled() {
        return tokyoModeEnabled;
    }

    public boolean isMeshLoadingEnabled() {
        return meshLoadingEnabled;
    }

    public boolean isMotionSensorEnabled() {
        return motionSensorEnabled;
    }

    public boolean isDrEnabled() {
        return drEnabled;
    }

    /**
     * Returns 30 in every instance, while getCheckAwayFromViaSpotDistance below returns 100.
     */
    public int getMaxDistancePassedNearbyViaSpot() {
        return maxDistancePassedNearbyViaSpot;
    }

    public int getCheckAwayFromViaSpotDistance() {
        return checkAwayFromViaSpotDistance;
    }

    /**
     * Returns 1 unless setInterval changed it on this instance or on the instance it was copied
     * from.
     */
    public int getInterval() {
        return interval;
    }

    /**
     * Stores any int unchanged, including zero and negative values.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }
}
