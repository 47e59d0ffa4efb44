/*
 * Writes the given MapCoreController straight into a TrafficMapFragment's package-visible
 * mapLayoutControllerInitializer field, replacing any earlier value.
 */
package app.mapscreen;

import biz.sysazo.fleet.mapcore.controller.MapCoreController;

public abstract class MapCoreControllerBinder {
    public static void bindMapCoreController(TrafficMapFragment instance, MapCoreController mapCoreController) {
        instance.mapLayoutControllerInitializer = mapCoreController;
    }
}
