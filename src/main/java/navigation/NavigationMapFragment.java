/*
 * Map host that uses a NormalMapController as its map layer and reports NAVIGATION_MAP as its map
 * mode; everything else comes from MapFeatureHost.
 */
package navigation;

import android.content.Context;

import app.mapcommon.MapFeatureHost;

import app.map.controller.MapController;
import app.map.controller.NormalMapController;

import map.MapMode;

public class NavigationMapFragment extends MapFeatureHost {

    public NavigationMapFragment(Context context) {
        super(context);
    }

    @Override
    protected MapController createMapLayer() {
        return new NormalMapController(this);
    }

    @Override
    public MapMode createMapRenderer() {
        return MapMode.NAVIGATION_MAP;
    }
}
