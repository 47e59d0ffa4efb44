package app.map.headingup;

import biz.sysazo.fleet.mapui.widget.compass.CompassView;

/**
 * Injects the compass view; the view component serves it.
 */
public interface CompassComponent {
    void injectCompassView(CompassView view);
}
