package services;

import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;
import com.sysazo.libra.setting.SettingsAware;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands one setting to every handler registered here: on registering, and again to all of them
 * when the setting is replaced. A registry without a setting hands nothing.
 */
public final class SettingRegistry {

    private final List<SettingsAware> handlers = new CopyOnWriteArrayList<>();
    private AbsLibraStarterSetting starterSetting;
    private AbsLibraDynamicSetting dynamicSetting;

    public void register(SettingsAware handler) {
        handlers.add(handler);
        hand(handler);
    }

    public void setStarterSetting(AbsLibraStarterSetting setting) {
        starterSetting = setting;
        for (SettingsAware handler : handlers) {
            hand(handler);
        }
    }

    public void setDynamicSetting(AbsLibraDynamicSetting setting) {
        dynamicSetting = setting;
        for (SettingsAware handler : handlers) {
            hand(handler);
        }
    }

    private void hand(SettingsAware handler) {
        if (starterSetting != null) {
            handler.setStarterSetting(starterSetting);
        }
        if (dynamicSetting != null) {
            handler.setDynamicSetting(dynamicSetting);
        }
    }
}
