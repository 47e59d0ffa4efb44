/*
 * Adds to LibraServices a name and accessors for positioning, guidance and landmark settings.
 */
package com.sysazo.libra.core;

import config.LandmarkSettings;
import services.PositioningSettings;
import app.navigation.MapProvider;

interface ConfigSource extends LibraServices {
    String getName();

    PositioningSettings getPositioningSettings();

    MapProvider getGuidanceSettings();

    LandmarkSettings getLandmarkSettings();
}
