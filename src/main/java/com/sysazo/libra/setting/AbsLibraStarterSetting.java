package com.sysazo.libra.setting;

/**
 * Base of the settings a handler reads when it starts.
 */
public abstract class AbsLibraStarterSetting {
}
