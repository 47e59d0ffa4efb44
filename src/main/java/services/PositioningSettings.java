package services;

import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;

/**
 * Settings of the GPS log handler (starter: location registry, dynamic: sensor registry) and where the log is sent.
 */
public class PositioningSettings {

    private final SettingRegistry locationRegistry = new SettingRegistry();
    private final SettingRegistry sensorRegistry = new SettingRegistry();

    private final String logSource;

    public PositioningSettings(String logSource) {
        this.logSource = logSource;
    }

    /**
     * The URL the GPS log is uploaded to.
     */
    public String getLogSource() {
        return logSource;
    }

    public void setStarterSetting(AbsLibraStarterSetting setting) {
        locationRegistry.setStarterSetting(setting);
    }

    public void setDynamicSetting(AbsLibraDynamicSetting setting) {
        sensorRegistry.setDynamicSetting(setting);
    }

    public SettingRegistry getLocationRegistry() {
        return locationRegistry;
    }

    public SettingRegistry getSensorRegistry() {
        return sensorRegistry;
    }
}
