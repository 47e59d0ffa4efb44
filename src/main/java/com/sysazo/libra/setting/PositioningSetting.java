package com.sysazo.libra.setting;

/**
 * Dynamic setting handed to the positioning handler.
 */
public class PositioningSetting extends AbsLibraDynamicSetting {
}
