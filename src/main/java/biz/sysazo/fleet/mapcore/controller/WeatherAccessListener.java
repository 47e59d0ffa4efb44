/*
 * Turns map access outcomes for weather requests into ScanLifecycleListener calls: a RAINFALL
 * request maps to onStart on success and onStop on failure, a TYPHOON request maps to onPause on
 * success and onResume on failure, and any other request type is ignored.
 */
package biz.sysazo.fleet.mapcore.controller;

import com.sysazo.components.map3.options.access.NTOnAccessRequestListener;

import listeners.ScanLifecycleListener;

public final class WeatherAccessListener implements NTOnAccessRequestListener {
	final ScanLifecycleListener listener;

	WeatherAccessListener(ScanLifecycleListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAccessFailure(NTOnAccessRequestListener.NTMapRequestType requestType) {
		if (requestType == NTOnAccessRequestListener.NTMapRequestType.RAINFALL) {
			listener.onStop();
		}
		if (requestType == NTOnAccessRequestListener.NTMapRequestType.TYPHOON) {
			listener.onResume();
		}
	}

	@Override
	public void onAccessSuccess(NTOnAccessRequestListener.NTMapRequestType requestType) {
		if (requestType == NTOnAccessRequestListener.NTMapRequestType.RAINFALL) {
			listener.onStart();
		}
		if (requestType == NTOnAccessRequestListener.NTMapRequestType.TYPHOON) {
			listener.onPause();
		}
	}
}
