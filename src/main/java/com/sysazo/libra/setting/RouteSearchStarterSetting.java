/*
 * Holds the route search handler's start-up values. Every field has a default and no setter, so
 * each instance either keeps the defaults or copies them from another instance. resolveTimeout
 * maps a level to milliseconds without reading any field.
 */
package com.sysazo.libra.setting;

import com.sysazo.components.routesearch.search.NTRouteSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Starter setting of the route search handler, pushed to the search engine before each search.
 */
public class RouteSearchStarterSetting extends AbsLibraStarterSetting {

    /**
     * The route sections the engine hands its results for.
     */
    public static class ResultOptions {

        /**
         * The list starts empty and nothing in this class adds to it. toList returns a new
         * ArrayList on each call, so changes to the result never reach this list.
         */
        private final List<NTRouteSection> sections = new ArrayList<>();

        public List<NTRouteSection> toList() {
            return new ArrayList<>(sections);
        }
    }

    private boolean useGuidance = true;
    /**
     * timeoutSeconds is kept apart from timeoutLevel. The default level 1 also resolves to 30000
     * ms through resolveTimeout.
     */
    private int timeoutSeconds = 30;
    private boolean searchEnabled = true;
    private boolean onlineEnabled = true;
    /**
     * 0: short, 1: normal, 2: long.
     */
    private int timeoutLevel = 1;
    /**
     * 1 selects POST, any other value GET.
     */
    private int methodType = 0;
    private ResultOptions resultOptions = new ResultOptions();

    public RouteSearchStarterSetting() {
    }

    public RouteSearchStarterSetting(RouteSearchStarterSetting other) {
        this.useGuidance = other.useGuidance;
        this.timeoutSeconds = other.timeoutSeconds;
        this.searchEnabled = other.searchEnabled;
        this.onlineEnabled = other.onlineEnabled;
        this.timeoutLevel = other.timeoutLevel;
        this.methodType = other.methodType;
        // The ResultOptions object is shared rather than copied, so both settings see the same
        // sections.
        this.resultOptions = other.resultOptions;
    }

    public boolean isUseGuidance() {
        return useGuidance;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public boolean isSearchEnabled() {
        return searchEnabled;
    }

    public boolean isOnlineEnabled() {
        return onlineEnabled;
    }

    public int getTimeoutLevel() {
        return timeoutLevel;
    }

    public int getMethodType() {
        return methodType;
    }

    public ResultOptions getResultOptions() {
        return resultOptions;
    }

    /**
     * The search timeout in milliseconds for a timeout level.
     */
    public int resolveTimeout(int level) {
        // Level 0 gives 10000 and level 2 gives 60000. Any other value falls to 30000, whether it
        // is 1 or out of range, such as 5 or -1.
        switch (level) {
            case 0:
                return 10000;
            case 2:
                return 60000;
            default:
                return 30000;
        }
    }
}
