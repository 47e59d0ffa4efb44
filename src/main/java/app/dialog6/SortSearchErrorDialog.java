package app.dialog6;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

/**
 * タスク検索の並び替えエラーダイアログ.
 */
public class SortSearchErrorDialog extends DialogFragment {

    /**
     * Static; holds the message from the most recent showErrorDialog call. onCreateDialog uses the
     * message kept in this instance's arguments.
     */
    private static String errorMessage;

    /**
     * SortSearchErrorDialogを表示.
     *
     * @param fm        [FragmentManager].
     * @param needBack  表示後にFragmentManagerのh0()を呼ぶか.
     * @param message   表示内容.
     * @return fmがnullでなければtrue
     */
    public static boolean showErrorDialog(FragmentManager fm, boolean needBack, String message) {
        // Stored before the null check, so the message changes even when false is returned or an
        // existing dialog is kept.
        errorMessage = message;
        if (fm == null) {
            return false;
        }

        // When findFragmentByTag finds something under this tag, no second dialog is created and true is still
        // returned.
        if (fm.findFragmentByTag("MatterSortSearchErrorDialogFragment") != null) {
            return true;
        }
        SortSearchErrorDialog sortSearchErrorDialog = new SortSearchErrorDialog();
        Bundle args = new Bundle();
        args.putString("errorMessage", message);
        sortSearchErrorDialog.setArguments(args);
        sortSearchErrorDialog.show(fm.beginTransaction(), "MatterSortSearchErrorDialogFragment");
        if (needBack){
            fm.executePendingTransactions();
        }

        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_common_processing_error_title)
                .setMessage(getArguments() != null ? getArguments().getString("errorMessage") : errorMessage)
                .setNegativeButton(R.string.common_ok, null)
                .create();
    }
}
