/*
 * Fragment base that shows a blocking dialog while the vehicle is judged to be driving and removes
 * it in the other states. Nothing happens unless a subclass overrides isDrivingRestricted() to
 * return true.
 */
package biz.sysazo.fleet.app;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.app.DrivingStateDetector.DrivingState;
import biz.sysazo.fleet.app.dialog.LimitedWhileDrivingDialogFragment;

public class LimitedWhileDrivingFragment extends Fragment implements
        DrivingStateListener {

    /**
     * One dialog instance per fragment, shown and dismissed as the state changes.
     */
    private LimitedWhileDrivingDialogFragment dialog = new LimitedWhileDrivingDialogFragment();

    public LimitedWhileDrivingFragment() {
    }

    public LimitedWhileDrivingFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Shows the dialog only when the fragment is attached, the dialog is not already showing and
     * the fragment is resumed; otherwise the DRIVING event is dropped and not retried.
     */
    private void showDialogIfDriving() {
        if(getActivity() == null) {
            return;
        }

        if (LimitedWhileDrivingDialogFragment.isShowing(this.getFragmentManager())) {
            return;
        }
        if (isResumed()) {
            FragmentManager manager = this.getFragmentManager();
            dialog.show2(manager, false);
        }
    }

    private void dismissDialog() {
        if(getActivity() == null) {
            return;
        }

        if(dialog != null) {
            if (LimitedWhileDrivingDialogFragment
                    .isShowing(this.getFragmentManager())) {
                dialog.dismiss();
            }
        }
    }

    /**
     * NO_CHANGE falls to the default case and leaves the dialog as it is.
     */
    @Override
    public void onDrivingStateChanged(DrivingState state) {
        if (!isDrivingRestricted()) {
            return;
        }

        switch (state) {
            case DRIVING:
                showDialogIfDriving();
                break;
            case NON_DRIVER:
                dismissDialog();
                break;
            case PAUSE_THE_CHECK:
                dismissDialog();
                break;
            case STOPPING:
                dismissDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Returns false here, so the base class ignores all state changes.
     */
    public boolean isDrivingRestricted() {
        return false;
    }
}
