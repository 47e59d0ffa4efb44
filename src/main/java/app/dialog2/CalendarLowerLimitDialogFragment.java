/*
 * Shows a one-button notice about the lowest allowed calendar year, added at most once per
 * FragmentManager under a fixed tag.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

/**
 * 日付の下限ダイアログ.
 */
public class CalendarLowerLimitDialogFragment extends DialogFragment {

    private static final String TAG = "l5.a";

    /**
     * Returns false only for a null manager. It returns true both when a fragment already holds
     * the tag, in which case nothing new is added, and after adding a new one. Any fragment under
     * the tag counts, whether or not its dialog is still showing.
     */
    public static boolean showIfAbsent(FragmentManager manager, boolean instantExecution) {
        if (manager == null) {
            return false;
        }
        if (manager.findFragmentByTag(TAG) != null) {
            return true;
        }
        new CalendarLowerLimitDialogFragment()
                .show(manager.beginTransaction(), TAG);
        if (instantExecution) {
            manager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(null);
        builder.setTitle(R.string.dialog_calender_lower_limit_title);
        // The minimum year comes from an integer resource and fills the message's format argument.
        builder.setMessage(getString(R.string.dialog_calender_lower_limit_msg, getResources().getInteger(R.integer.calender_min_year)));
        builder.setPositiveButton(R.string.common_ok, null);
        return builder.create();
    }

}
