/*
 * Abstract type with no members that joins the compass, weather, snow-cover, typhoon, VICS and
 * zoom binder and listener interfaces with Hilt's ViewComponent, so one view-level object can be
 * handed to each of them.
 */
package app.base;

import app.map.headingup.CompassComponent;
import app.map.snowcover.SnowCoverViewListener;
import app.typhoon.TyphoonControllerBinder;
import app.vics.VicsComponent;
import rainfall.widget.WeatherControllerBinder;
import app.map.zoom.ZoomViewBinder;

public abstract class BaseMapScreen implements
        CompassComponent,
        WeatherControllerBinder,
        SnowCoverViewListener,
        TyphoonControllerBinder,
        VicsComponent,
        ZoomViewBinder,
        dagger.hilt.android.components.ViewComponent,
        dagger.hilt.internal.GeneratedComponent {
}
