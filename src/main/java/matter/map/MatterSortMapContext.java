/*
 * Map host for the matter sort screen, which supplies an EmptyMapController bound to itself as its
 * map layer and reports MapMode.MATTER_SORT_MAP from createMapRenderer.
 */
package matter.map;

import android.content.Context;

import app.map.controller.EmptyMapController;
import app.map.controller.MapController;

import map.MapMode;

import app.mapcommon.MapFeatureHost;

public class MatterSortMapContext extends MapFeatureHost {
    public MatterSortMapContext(Context context) {
        super(context);
    }

    @Override // app.mapcommon.MapFeatureHost
    protected MapController createMapLayer() {
        return new EmptyMapController(this);
    }

    @Override // app.mapcommon.MapFeatureHost
    public MapMode createMapRenderer() {
        return MapMode.MATTER_SORT_MAP;
    }
}
