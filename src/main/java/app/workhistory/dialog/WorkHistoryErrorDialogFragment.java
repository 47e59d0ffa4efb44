/*
 * Shows a fixed error title and message with one OK button that only closes the dialog. The static
 * show method returns false for a null manager and reuses an existing dialog with the same tag. It
 * can also run the transaction at once.
 */
package app.workhistory.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

/**
 * 履歴編集エラーダイアログ
 */
public class WorkHistoryErrorDialogFragment extends androidx.fragment.app.DialogFragment {

    private static final String TAG = "i7.d";

    public static boolean showWorkHistoryError(
            FragmentManager fm, boolean isEdit, boolean allowStateLoss) {
        if (fm == null) {
            return false;
        }
        if (fm.findFragmentByTag(TAG) != null) {
            return true;
        }

        Bundle args = new Bundle();
        WorkHistoryErrorDialogFragment f = new WorkHistoryErrorDialogFragment();
        args.putBoolean("isEdit", isEdit);
        f.setArguments(args);
        f.show(fm.beginTransaction(), TAG);
        if (allowStateLoss) {
            fm.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_modify_work_history_error_title)
                .setMessage(R.string.dialog_modify_work_history_error_message)
                .setNegativeButton(R.string.common_ok, null)
                .create();
        return dialog;
    }
}
