/*
 * Static helper that assigns a RainfallController directly into a WeatherControllerView's
 * stateHolder field, replacing any previous one.
 */
package rainfall.widget;

import biz.sysazo.fleet.mapui.widget.rainfall.WeatherControllerView;

public abstract class WeatherViewBinders {

  public static void bindController(WeatherControllerView view, RainfallController newController) {
    view.stateHolder = newController;
  }

}
