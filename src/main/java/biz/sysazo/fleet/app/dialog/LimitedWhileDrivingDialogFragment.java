/*
 * Shows a full-screen dialog that cannot be cancelled and offers two ways out. Declaring that the
 * user is not the driver hands off to the DrivingStateDetector singleton and dismisses. Opening a
 * map starts one of two map activities, chosen by whether the host activity's session reports
 * active guidance. show2 uses the fragment tag to avoid adding a second copy, and Butter Knife
 * binds the buttons and routes their clicks in onCreateView.
 */
package biz.sysazo.fleet.app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.DrivingStateDetector;
import biz.sysazo.fleet.app.TwdBaseActivity;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import app.log.Logger;
import app.navigation2.NavigationListener;

public class LimitedWhileDrivingDialogFragment extends DialogFragment {

    /**
     * The class's full name serves as both fragment tag and log tag, so isShowing and show2 can
     * find an existing instance in a FragmentManager.
     */
    private static final String TAG = LimitedWhileDrivingDialogFragment.class.getName();

    @InjectView(R.id.limited_while_driving_dialog_no_driver_button)
    Button mNonDriverButton;

    @InjectView(R.id.limited_while_driving_dialog_go_to_map_button)
    Button mGoToMapButton;

    /**
     * Assigned from the activity's user session each time openMap runs.
     */
    NavigationListener drivingStatus;

    /**
     * Returns false only for a null manager. If a fragment with this tag is already present, it
     * adds nothing and still returns true.
     */
    public boolean show2(FragmentManager fragmentManager, boolean manageBackStack) {
        if (fragmentManager == null) {
            return false;
        }
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            return true;
        }
        // フラグメントの表示
        show(fragmentManager.beginTransaction(), TAG);
        if (manageBackStack) {
            // Runs the pending show transaction at once, so a following isShowing call on the same
            // manager already finds the tag.
            fragmentManager.executePendingTransactions();
        }
        return true;
    }

    public static boolean isShowing(FragmentManager fragmentManager) {
        return fragmentManager.findFragmentByTag(TAG) != null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        // Stretches the dialog window to fill the screen in both directions, on top of the
        // fullscreen flag and transparent background set in onCreateDialog.
        WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(windowParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_limited_while_driving, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme());
        // requestFeature has to be called before any content is added to the window, which is why
        // it runs here while the dialog is being built.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back presses and outside touches will not dismiss the dialog, so the user has to pick
        // one of the two buttons.
        setCancelable(false);
        return dialog;
    }

    @OnClick(R.id.limited_while_driving_dialog_no_driver_button)
    public void onClickNoDriverButton(View v) {
        returnToLogin();
    }

    @OnClick(R.id.limited_while_driving_dialog_go_to_map_button)
    public void onClickGoToMapButton(View v) {
        openMap();
    }

    private void returnToLogin() {
        DrivingStateDetector.getInstance().onNonDriverDetected(getActivity());
        dismiss();
    }

    private void openMap() {
        try {
            // A host that is not a TwdBaseActivity throws ClassCastException, and a null activity
            // or session throws NullPointerException. Both are only logged, and dismiss is
            // skipped, so the dialog stays up.
            TwdBaseActivity activity = (TwdBaseActivity) getActivity();
            drivingStatus = activity.getUserSession();
            // Example: with guidance active, NavigationMapActivity starts; otherwise
            // NormalMapActivity does.
            if (drivingStatus.isGuidanceActive()) {
                Intent intent = new Intent(getActivity(), NavigationMapActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), NormalMapActivity.class);
                startActivity(intent);
            }
            dismiss();
        } catch (ClassCastException | NullPointerException e) {
            Logger.logErrorWithThrowable(TAG, "", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
