/*
 * Callback for classes that react when the judged driving state changes.
 */
package biz.sysazo.fleet.app;

import biz.sysazo.fleet.app.DrivingStateDetector.DrivingState;

public interface DrivingStateListener {
	/**
	 * 車の走行状態が変化した時これが呼ばれる。
	 * @param state 変化後の状態。
	 */
	public void onDrivingStateChanged(DrivingState state);
}
