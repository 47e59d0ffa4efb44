package com.sysazo.components.navilog;

import app.locationlog.GpsLogProvider;

/**
 * Content provider for GPS logs.
 */
public class NTGPSLogProvider extends GpsLogProvider {

    public NTGPSLogProvider() {
        // The superclass receives this fixed suffix; nothing else is configured here.
        super(".provider.gpslog");
    }

}
