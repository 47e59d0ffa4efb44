/*
 * Shows one alert reporting a location error, with a single OK button that only closes it. A fixed
 * tag lets showDialogIfAbsent skip adding a second copy.
 */
package app.matter2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

public class CortOfficeErrorDialogFragment extends DialogFragment {
    private static final String TAG = "s4.i";

    public static void showDialogIfAbsent(FragmentManager fm, boolean isCommitAllowing) {
        if (fm == null || fm.findFragmentByTag(TAG) != null) {
            return;
        }
        new CortOfficeErrorDialogFragment().show(fm.beginTransaction(), TAG);
        if (isCommitAllowing) {
            // Running pending transactions right away adds the fragment now. A second call made
            // straight after then finds the tag and returns early.
            fm.executePendingTransactions();
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.common_confirm).setMessage(R.string.dialog_matter_cort_office_location_error_message).setNeutralButton(R.string.common_ok, null).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
