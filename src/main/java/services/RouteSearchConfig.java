/*
 * Holds the route search options together with the two registries exposed through PositionService.
 * The options are plain mutable fields: false or null until they are set. The setting setters
 * route by kind, with starter settings going to the position registry and dynamic settings to the
 * route registry.
 */
package services;

import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;

/**
 * Route search configuration: where online searches are posted, the client key, whether an
 * offline search may be used, and the route search handler's settings.
 */
public class RouteSearchConfig implements PositionService {

    private final SettingRegistry positionRegistry = new SettingRegistry();
    private final SettingRegistry routeRegistry = new SettingRegistry();
    /**
     * False until it is set, so offline search stays off by default.
     */
    private boolean offlineEnabled;
    /**
     * Null until setClientKey is called; it is stored as given.
     */
    private String clientKey;
    private String postUrl;

    public boolean isOfflineEnabled() {
        return offlineEnabled;
    }

    public void setOfflineEnabled(boolean offlineEnabled) {
        this.offlineEnabled = offlineEnabled;
    }

    public String getClientKey() {
        return clientKey;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public void setStarterSetting(AbsLibraStarterSetting setting) {
        // Only the position registry receives starter settings.
        positionRegistry.setStarterSetting(setting);
    }

    public void setDynamicSetting(AbsLibraDynamicSetting setting) {
        // Only the route registry receives dynamic settings.
        routeRegistry.setDynamicSetting(setting);
    }

    @Override
    public SettingRegistry getPositionRegistry() {
        return positionRegistry;
    }

    @Override
    public SettingRegistry getRouteRegistry() {
        return routeRegistry;
    }
}
