/*
 * A view model for a weather request error dialog; its one action, retryWeatherRequest, forwards
 * to the injected MapStateOperator, and the class keeps no state of its own.
 */
package biz.sysazo.fleet.mapui.dialog;

import app.map.core.MapStateOperator;

import androidx.lifecycle.ViewModel;

public final class RequestWeatherErrorDialogViewModel extends ViewModel {
	private final MapStateOperator mapStateOperator;

	public RequestWeatherErrorDialogViewModel(MapStateOperator mapStateOperator) {
		this.mapStateOperator = mapStateOperator;
	}

	/**
	 * Retrying here delegates to disableRainfall on the map state.
	 */
	public final void retryWeatherRequest() {
		mapStateOperator.disableRainfall();
	}
}
