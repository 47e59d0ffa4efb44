/*
 * Adapts a Kotlin two-argument function to OnSliderChangeListener so that the slider can call it;
 * each callback passes the time and the boolean straight to invoke and ignores its result.
 */
package biz.sysazo.fleet.mapui.widget.rainfall;

import kotlin.jvm.functions.Function2;

import app.display.TimeOffset;

/**
 * Adapter to forward the function (TimeOffset, Boolean) to OnSliderChangeListener interface
 */
public final class SliderChangeForwarder implements RainfallTimeSliderView.OnSliderChangeListener {
	final Function2 function;

	SliderChangeForwarder(Function2 function) {
		this.function = function;
	}

	@Override
	public void onRainfallTimeChanged(TimeOffset rainfallTime, boolean fromUser) {
		function.invoke(rainfallTime, fromUser);
	}
}
