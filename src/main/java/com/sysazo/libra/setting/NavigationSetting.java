package com.sysazo.libra.setting;

/**
 * Dynamic setting handed to the navigation handler.
 */
public class NavigationSetting extends LibraDynamicSetting {

    public NavigationSetting() {
    }

    public NavigationSetting(LibraDynamicSetting other) {
        super(other);
    }
}
