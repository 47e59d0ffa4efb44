package com.sysazo.libra.setting;

/**
 * A handler that takes starter and dynamic settings.
 */
public interface SettingsAware {

    void setDynamicSetting(AbsLibraDynamicSetting setting);

    void setStarterSetting(AbsLibraStarterSetting setting);

    AbsLibraDynamicSetting getDynamicSetting();
}
