/*
 * Tells the user location is unavailable and offers to open the system location settings. show()
 * and dismiss() find the single instance by TAG, and the OK button launches the settings screen.
 * Cancelling the dialog asks the host MainScreenCallback to show its loading state, so the host
 * activity must implement that interface.
 */
package app.dialog5;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import app.base.MainScreenCallback;

public class GpsInvalidDialog extends DialogFragment {

    private static final String TAG = "u2.m";
    private MainScreenCallback listener;

    /**
     * Returns false when the manager is null or no instance is attached. With allowStateLoss the
     * dismissal is allowed after the host has saved its state and commit is ignored. Otherwise a
     * normal dismiss() is used, and commit true runs the pending transaction at once so
     * isShowing() is false on return.
     */
    public static boolean dismiss(FragmentManager manager, boolean allowStateLoss, boolean commit) {
        DialogFragment fragment = null;
        if (manager != null) {
            fragment = (DialogFragment) manager.findFragmentByTag(TAG);
        }
        if (fragment == null) {
            return false;
        }
        if (allowStateLoss) {
            fragment.dismissAllowingStateLoss();
        } else {
            fragment.dismiss();
            if (commit) {
                manager.executePendingTransactions();
            }
        }
        return true;
    }

    public static boolean isShowing(FragmentManager manager) {
        return manager.findFragmentByTag(TAG) != null;
    }

    public static boolean show(FragmentManager manager, boolean executePending) {
        if (manager == null) {
            return false;
        }
        String tag = TAG;
        if (manager.findFragmentByTag(tag) != null) {
            return true;
        }
        DialogFragment dialog = new GpsInvalidDialog();
        dialog.show(manager.beginTransaction(), tag);
        if (executePending) {
            manager.executePendingTransactions();
        }
        return true;
    }

    /**
     * Throws ClassCastException if the host does not implement MainScreenCallback, which onCancel
     * relies on.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.listener = (MainScreenCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog create = new AlertDialog.Builder(getActivity()).setIcon(null).setTitle(R.string.gps_invalidity_dialog_title).setMessage(R.string.gps_invalidity_dialog_message).setPositiveButton(R.string.common_ok, createSettingsClickListener()).create();
        // Only outside touches are ignored; the dialog stays cancelable with the back button,
        // which leads to onCancel.
        create.setCanceledOnTouchOutside(false);
        return create;
    }

    private DialogInterface.OnClickListener createSettingsClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (GpsInvalidDialog.this.getDialog() != null && GpsInvalidDialog.this.getActivity() != null) {
                    // Opens location source settings in a new task, kept out of recents and not
                    // kept in history once the user leaves it.
                    GpsInvalidDialog.this.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS).addCategory("android.intent.category.DEFAULT"));
                }
            }
        };
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The host switches to loading only while the fragment still holds its dialog.
        if (getDialog() != null) {
            this.listener.setLoading(true);
        }
    }
}
