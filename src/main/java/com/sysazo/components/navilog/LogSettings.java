package com.sysazo.components.navilog;

import net.jalvovia.HttpTask;
import app.locationlog.Datum;
import app.locationlog.LogSource;

import java.util.ArrayList;

/**
 * Settings.
 */
public class LogSettings {

    /**
     * Request timeouts.
     */
    public HttpTask.Timeouts timing = new HttpTask.Timeouts() {

        @Override
        public int getConnectTimeout() {
            // Connect and read timeouts are both fixed at 60000 ms (60 seconds).
            return 60000;
        }

        @Override
        public int getReadTimeout() {
            return 60000;
        }
    };

    /**
     * Travel mode.
     */
    public GPSLogConverter.TravelMode travelMode = GPSLogConverter.TravelMode.CAR;

    /**
     * Datum.
     */
    public Datum datum = Datum.TOKYO;

    /**
     * Update frequency.
     */
    public int updateIntervalMs;

    /**
     * Store frequency.
     */
    public int saveIntervalMs;

    public boolean autoStart;

    /**
     * Label.
     */
    public String label;

    /**
     * Key/value pairs added to the request.
     */
    public ArrayList points = new ArrayList();

    /**
     * Supplier of further key/value pairs.
     */
    public LogSource routeProvider;

    //--- Defaults ---

    /**
     * Constructor with default settings.
     */
    public LogSettings() {
        updateIntervalMs = 1000;
        // Defaults are an update every 1000 ms, a store every 300000 ms (5 minutes), and an empty
        // label.
        saveIntervalMs = 5 * 60 * 1000;
        label = "";
    }

    /**
     * Copies all values except the timeouts.
     */
    public void copyFrom(LogSettings source) {
        // timing is not copied, so each instance keeps its own timeouts. points and routeProvider
        // are shared by reference, not duplicated.
        travelMode = source.travelMode;
        datum = source.datum;
        updateIntervalMs = source.updateIntervalMs;
        saveIntervalMs = source.saveIntervalMs;
        label = source.label;
        points = source.points;
        routeProvider = source.routeProvider;
        autoStart = source.autoStart;
    }

}
