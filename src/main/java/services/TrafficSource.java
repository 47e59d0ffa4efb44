/*
 * Holds the positioning handler's two registries along with two plain options. A starter setting
 * goes only to the location registry and a dynamic setting goes only to the sensor registry. The
 * version-2 flag and the cache size are mutable fields that stay false and 0 until they are set.
 */
package services;

import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;

/**
 * Settings of the positioning handler (starter: location registry, dynamic: sensor registry), the map cache size and whether positioning version 2 is used.
 */
public class TrafficSource {

    private final SettingRegistry locationRegistry = new SettingRegistry();
    private final SettingRegistry sensorRegistry = new SettingRegistry();

    /**
     * False until it is set, so version 2 is off by default.
     */
    private boolean positioningV2;
    /**
     * 0 until setCacheSizeMb is called; the setter stores any int as given, with no range check.
     */
    private int cacheSizeMb;

    public boolean isPositioningV2() {
        return positioningV2;
    }

    public void setPositioningV2(boolean positioningV2) {
        this.positioningV2 = positioningV2;
    }

    public int getCacheSizeMb() {
        return cacheSizeMb;
    }

    public void setCacheSizeMb(int cacheSizeMb) {
        this.cacheSizeMb = cacheSizeMb;
    }

    public void setStarterSetting(AbsLibraStarterSetting setting) {
        // Only the location registry receives starter settings.
        locationRegistry.setStarterSetting(setting);
    }

    public void setDynamicSetting(AbsLibraDynamicSetting setting) {
        // Only the sensor registry receives dynamic settings.
        sensorRegistry.setDynamicSetting(setting);
    }

    public SettingRegistry getLocationRegistry() {
        return locationRegistry;
    }

    public SettingRegistry getSensorRegistry() {
        return sensorRegistry;
    }
}
