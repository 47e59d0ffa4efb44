/*
 * Static setters that fill the package-private dependency fields of a LogoutProgressDialog:
 * session manager, traffic cache and map cache.
 */
package ui.logout;

import cache.MapCache;
import cache.TrafficCache;

import session.SessionManager;

public abstract class LogoutDialogInjector {
    public static void injectTrafficCache(LogoutProgressDialog dialog, TrafficCache trafficCache) {
        dialog.trafficCache = trafficCache;
    }

    public static void injectSessionManager(LogoutProgressDialog dialog, SessionManager sessionManager) {
        dialog.sessionManager = sessionManager;
    }

    public static void injectMapCache(LogoutProgressDialog dialog, MapCache mapCache) {
        dialog.mapCache = mapCache;
    }
}
