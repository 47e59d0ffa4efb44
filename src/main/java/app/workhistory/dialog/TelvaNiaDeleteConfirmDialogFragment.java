/*
 * Asks for confirmation before a status entry is removed, naming the entry in the message. On OK
 * it opens ModifyTelvaNiaDialogFragment with the same value. The static show method stores the
 * value in the arguments, onCreate restores it, and onCreateDialog uses it to look up the name
 * that is shown.
 */
package app.workhistory.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.DetailedAddressValue;
import biz.sysazo.fleet.value.TelvaNiaValue;

/**
 * 商談ステータス削除確認ダイアログ
 */
public class TelvaNiaDeleteConfirmDialogFragment extends androidx.fragment.app.DialogFragment {

    private DetailedAddressValue telvaNiaValue;

    public static boolean showTelvaNiaDeleteConfirm(FragmentManager fm, DetailedAddressValue telvaNiaValue, boolean allowStateLoss) {
        // The tag literal must match the one in the show call below. If a fragment with it already
        // exists, nothing more is shown. Every path of this method returns true.
        if (fm.findFragmentByTag("TelvaNiaDeleteConfirmDialogFragment") != null) {
            return true;
        }
        Bundle args = new Bundle();
        TelvaNiaDeleteConfirmDialogFragment f = new TelvaNiaDeleteConfirmDialogFragment();
        args.putParcelable("modifyTelvaNiaValue", telvaNiaValue);
        f.setArguments(args);
        f.show(fm.beginTransaction(), "TelvaNiaDeleteConfirmDialogFragment");
        if (allowStateLoss) {
            fm.executePendingTransactions();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The arguments are only set by showTelvaNiaDeleteConfirm. Creating the fragment any
        // other way makes this line throw.
        telvaNiaValue = args.getParcelable("modifyTelvaNiaValue");
    }

    private DialogInterface.OnClickListener createDeleteClickListener() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A click after the dialog has gone is ignored.
                if (getDialog() == null) {
                    return;
                }
                // Passes the restored value unchanged and forwards isResumed() as the last flag.
                ModifyTelvaNiaDialogFragment.show(
                        getFragmentManager(),
                        telvaNiaValue,
                        isResumed());
            }
        };
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The prefecture is turned into a string with String.valueOf to form the lookup key;
        // telvaNiaValue must already be restored by onCreate.
        TelvaNiaValue telvaNia = AppDataStore.getInstance().getTelvaNiaOrDefault(
                String.valueOf(telvaNiaValue.getPrefecture()));
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.common_confirm)
                .setMessage(getString(R.string.dialog_modify_work_history_delete_telvania_error_message,
                        telvaNia.getName()))
                .setPositiveButton(R.string.common_ok, createDeleteClickListener())
                .setNegativeButton(R.string.common_cancel, null)
                .create();
        // Only the buttons or back close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
