/*
 * ListFragment version of the driving-restricted base. When isDrivingRestricted() is true, DRIVING
 * shows the blocking dialog, and NON_DRIVER, PAUSE_THE_CHECK and STOPPING dismiss it.
 */
package biz.sysazo.fleet.app;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.ListFragment;

import biz.sysazo.fleet.app.DrivingStateDetector.DrivingState;
import biz.sysazo.fleet.app.dialog.LimitedWhileDrivingDialogFragment;

public class LimitedWhileDrivingSupportFragment extends ListFragment implements
		DrivingStateListener {

	private LimitedWhileDrivingDialogFragment dialog = new LimitedWhileDrivingDialogFragment();

	private void showDialogIfDriving() {
		if (getActivity() == null) {
			return;
		}
		if(LimitedWhileDrivingDialogFragment.isShowing(this.getFragmentManager())) {
			return;
		}
		// A DRIVING event that arrives while the fragment is not resumed shows nothing, and no
		// later call retries it.
		if (isResumed()) {
			FragmentManager manager = this.getFragmentManager();
			dialog.show2(manager, false);
		}
	}

	/**
	 * Each early return covers a case with nothing to dismiss: a detached fragment, no dialog, or
	 * a dialog that is not showing.
	 */
	private void dismissDialog() {
		if (getActivity() == null) {
			return;
		}
		if (dialog == null) {
            return;
        }
		if (!LimitedWhileDrivingDialogFragment.isShowing(this.getFragmentManager())) {
			return;
		}
		dialog.dismiss();
	}

	@Override
	public void onDrivingStateChanged(DrivingState state) {
		if (!isDrivingRestricted()) {
			return;
		}
		switch (state) {
		case NON_DRIVER:
			dismissDialog();
			break;
		case DRIVING:
			showDialogIfDriving();
			break;
		case STOPPING:
			dismissDialog();
			break;
		case PAUSE_THE_CHECK:
			dismissDialog();
			break;
		// NO_CHANGE leaves the dialog as it is.
		default:
			break;
		}
	}

	/**
	 * このインスタンスが画面走行中に機能を制限すべきなのかどうかを返す。
	 *
	 * @return 制限すべきなら true
	 */
	public boolean isDrivingRestricted() {
		// The base returns false, so a subclass must override this for the dialog to appear at
		// all.
		return false;
	}
}
