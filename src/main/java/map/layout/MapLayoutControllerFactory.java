/*
 * Factory contract that builds a MapLayoutControllerInternal from the map view, its container
 * binding and a set of map collaborators. Those collaborators are the floor overlay, location
 * cache, distance marker, core-state event receiver and heading-up controller. Callers supply all
 * seven together in one create call.
 */
package map.layout;

import app.map.location.LocationCache;
import app.map.overlay2.DistanceMarker;
import app.map.state.CoreStateEventReceiver;
import app.map.state.HeadingUpController;
import mapview.MapFrameLayout;
import app.overlay3.FloorLayerOverlay;
import binding.PeltaRiaContainerBinding;
import biz.sysazo.fleet.mapcore.controller.MapLayoutControllerInternal;

/**
 * MapLayoutControllerのFactoryクラス
 */
public interface MapLayoutControllerFactory {
    MapLayoutControllerInternal create(
            MapFrameLayout mapView,
            PeltaRiaContainerBinding peltaRiaContainerBinding,
            FloorLayerOverlay floorLayerOverlay,
            LocationCache locationCache,
            DistanceMarker distanceMarker,
            CoreStateEventReceiver coreStateEventReceiver,
            HeadingUpController headingUpController
    );
}
