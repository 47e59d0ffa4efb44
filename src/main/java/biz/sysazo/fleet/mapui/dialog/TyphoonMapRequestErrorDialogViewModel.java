/*
 * A view model for a typhoon map request error dialog; its one action, retryTyphoonMapRequest,
 * forwards to the injected MapStateOperator, and the class keeps no state of its own.
 */
package biz.sysazo.fleet.mapui.dialog;

import app.map.core.MapStateOperator;

import androidx.lifecycle.ViewModel;

public final class TyphoonMapRequestErrorDialogViewModel extends ViewModel {
	private final MapStateOperator mapStateOperator;

	public TyphoonMapRequestErrorDialogViewModel(MapStateOperator mapStateOperator) {
		this.mapStateOperator = mapStateOperator;
	}

	/**
	 * Retrying here delegates to disableTyphoon on the map state.
	 */
	public final void retryTyphoonMapRequest() {
		mapStateOperator.disableTyphoon();
	}
}
