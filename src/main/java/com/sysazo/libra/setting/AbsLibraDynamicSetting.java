package com.sysazo.libra.setting;

/**
 * Base of the settings that may be changed while a handler runs.
 */
public abstract class AbsLibraDynamicSetting {

    /**
     * Hands this setting to the handler that takes it.
     */
    public void apply(SettingsAware handler) {
        handler.setDynamicSetting(this);
    }
}
