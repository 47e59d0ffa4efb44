/*
 * Single-method contract for binding to a WeatherControllerView.
 */
package rainfall.widget;

import biz.sysazo.fleet.mapui.widget.rainfall.WeatherControllerView;

public interface WeatherControllerBinder {

  void bindView(WeatherControllerView view);
}
