/*
 * Carries the start-up values of the navigation and positioning handlers. Only routeCheckCycle and
 * initLocation have setters, so the other fields keep their defaults in every instance.
 */
package com.sysazo.libra.setting;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * Starter setting of the navigation and positioning handlers, read when they start.
 */
public class LibraStarterSetting extends AbsLibraStarterSetting {

    private int routeCheckCycle = 60;
    private int goalPassDistance = 50;
    private int sequenceIndex = 0;
    /**
     * Of the four GPS flags, only gpsEnabled and gpsStarted start true.
     */
    private boolean gpsEnabled = true;
    private boolean gpsStarted = true;
    private boolean gpsResumeRequested = false;
    private boolean fusedEnabled = false;
    private boolean sensorFusionEnabled = false;
    /**
     * initLocation stays null until setInitLocation is called.
     */
    private NTGeoLocation initLocation;

    public LibraStarterSetting() {
    }

    /**
     * Copies each field one by one, so a new field must also be copied here, or the copy falls
     * back to its default. initLocation is copied as a reference, so both settings share the same
     * NTGeoLocation.
     */
    public LibraStarterSetting(LibraStarterSetting other) {
        this.routeCheckCycle = other.routeCheckCycle;
        this.goalPassDistance = other.goalPassDistance;
        this.sequenceIndex = other.sequenceIndex;
        this.gpsEnabled = other.gpsEnabled;
        this.gpsStarted = other.gpsStarted;
        this.gpsResumeRequested = other.gpsResumeRequested;
        this.fusedEnabled = other.fusedEnabled;
        this.sensorFusionEnabled = other.sensorFusionEnabled;
        this.initLocation = other.initLocation;
    }

    public int getRouteCheckCycle() {
        return routeCheckCycle;
    }

    public int getGoalPassDistance() {
        return goalPassDistance;
    }

    public int getSequenceIndex() {
        return sequenceIndex;
    }

    public boolean isGpsEnabled() {
        return gpsEnabled;
    }

    public boolean isGpsStarted() {
        return gpsStarted;
    }

    public boolean isGpsResumeRequested() {
        return gpsResumeRequested;
    }

    public boolean isFusedEnabled() {
        return fusedEnabled;
    }

    public boolean isSensorFusionEnabled() {
        return sensorFusionEnabled;
    }

    /**
     * The location positioning starts from when none has been received yet.
     */
    public NTGeoLocation getInitLocation() {
        return initLocation;
    }

    /**
     * Reads the same field as getInitLocation, so the two always return the same object, including
     * null.
     */
    public NTGeoLocation getFallbackLocation() {
        return initLocation;
    }

    public void setInitLocation(NTGeoLocation initLocation) {
        this.initLocation = initLocation;
    }

    /**
     * Stores the value as given; zero or a negative value is kept unchanged.
     */
    public void setRouteCheckCycle(int routeCheckCycle) {
        this.routeCheckCycle = routeCheckCycle;
    }
}
