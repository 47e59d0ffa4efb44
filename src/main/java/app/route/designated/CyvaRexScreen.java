package app.route.designated;

import android.content.Context;

import app.mapcommon.MapFeatureHost;

import app.map.controller.SolsaniaMapController;
import app.map.controller.MapController;

import map.MapMode;

/**
 * Host for the designated-route map. It pairs a SolsaniaMapController layer with the
 * DESIGNATED_ROUTE_MAP mode.
 */
public class CyvaRexScreen extends MapFeatureHost {

    public CyvaRexScreen( Context context )  {
        super( context );
    }

    @Override
    protected MapController createMapLayer() {
        return new SolsaniaMapController( this );
    }

    @Override
    public MapMode createMapRenderer() {
        return MapMode.DESIGNATED_ROUTE_MAP;
    }
}
