/*
 * Holds the text-to-speech server URL, which is fixed at construction, and the voice playback
 * handler's two registries. A starter setting goes only to the speech registry and a dynamic
 * setting goes only to the speech settings registry.
 */
package services;

import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;

/**
 * Settings of the voice playback handler (starter: speech registry, dynamic: speech settings) and the text-to-speech server.
 */
public class RouteService {

    private final SettingRegistry speechRegistry = new SettingRegistry();
    private final SettingRegistry speechSettingsRegistry = new SettingRegistry();

    /**
     * Final and set once in the constructor; it cannot be changed afterwards.
     */
    private final String ttsUrl;

    public RouteService(String ttsUrl) {
        this.ttsUrl = ttsUrl;
    }

    public String getTtsUrl() {
        return ttsUrl;
    }

    public void setStarterSetting(AbsLibraStarterSetting setting) {
        // Only the speech registry receives starter settings.
        speechRegistry.setStarterSetting(setting);
    }

    public void setDynamicSetting(AbsLibraDynamicSetting setting) {
        // Only the speech settings registry receives dynamic settings, and getSpeechSettings
        // returns that registry.
        speechSettingsRegistry.setDynamicSetting(setting);
    }

    public SettingRegistry getSpeechRegistry() {
        return speechRegistry;
    }

    public SettingRegistry getSpeechSettings() {
        return speechSettingsRegistry;
    }
}
