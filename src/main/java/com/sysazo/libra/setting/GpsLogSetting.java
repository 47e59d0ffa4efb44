package com.sysazo.libra.setting;

/**
 * Dynamic setting handed to the GpsLog handler.
 */
public class GpsLogSetting extends AbsLibraDynamicSetting {
}
