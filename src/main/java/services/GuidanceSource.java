/*
 * Keeps the route simulator's two settings in two separate registries. A starter setting goes only
 * to the navigation registry and a dynamic setting goes only to the guidance registry, so a
 * handler registered in one of them never receives the other kind of setting.
 */
package services;

import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;

/**
 * Settings of the route simulator (starter: navigation registry, dynamic: guidance registry).
 */
public class GuidanceSource {

    private final SettingRegistry navigationRegistry = new SettingRegistry();
    private final SettingRegistry guidanceRegistry = new SettingRegistry();

    public void setStarterSetting(AbsLibraStarterSetting setting) {
        // Only the navigation registry receives starter settings; the guidance registry's starter
        // setting stays unset.
        navigationRegistry.setStarterSetting(setting);
    }

    public void setDynamicSetting(AbsLibraDynamicSetting setting) {
        // Only the guidance registry receives dynamic settings.
        guidanceRegistry.setDynamicSetting(setting);
    }

    public SettingRegistry getNavigationRegistry() {
        return navigationRegistry;
    }

    public SettingRegistry getGuidanceRegistry() {
        return guidanceRegistry;
    }
}
