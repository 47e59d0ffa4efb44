/*
 * Saves a route section to one app-private file and deletes it again; save and clear use the same
 * file name. Only the application context is kept.
 */
package app.navigation;

import android.content.Context;

import com.sysazo.components.routesearch.search.NTRouteSection;

import logging.PersistenceUtil;

public class HalfwayRouteStore {
    private final Context context;

    public HalfwayRouteStore(Context context) {
        super();
        this.context = context.getApplicationContext();
    }

    public void clear() {
        context.deleteFile("component_navigation_halfway_route_section");
    }

    public boolean save(NTRouteSection source) {
        // A null section is not saved and reports false.
        if(source == null) return false;
        return PersistenceUtil.saveObject(context, "component_navigation_halfway_route_section", source);
    }
}
