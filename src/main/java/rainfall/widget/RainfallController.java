/*
 * Thin wrapper over a MapStateOperator that exposes its layer-state flow and forwards rainfall
 * time changes and rainfall shutdown to it.
 */
package rainfall.widget;

import app.display.TimeOffset;
import app.map.core.MapStateOperator;

import kotlinx.coroutines.flow.Flow;

import kotlin.jvm.internal.Intrinsics;

public final class RainfallController {
  private final MapStateOperator mapStateOperator;
  private final Flow state;

  public final Flow getState() {
    return this.state;
  }

  public final void updateRainfall(TimeOffset rainfallTime, boolean enable) {
    Intrinsics.checkNotNullParameter(rainfallTime, "rainfallTime");
    this.mapStateOperator.setRainfallTime(rainfallTime, enable);
  }

  public final void stop() {
    this.mapStateOperator.disableRainfall();
  }

  public RainfallController(MapStateOperator mapStateOperator) {
    Intrinsics.checkNotNullParameter(mapStateOperator, "mapStateOperator");
    this.mapStateOperator = mapStateOperator;
    // The flow is obtained once at construction, so getState returns the same Flow instance on
    // each call.
    this.state = mapStateOperator.observeLayerState();
  }
}
