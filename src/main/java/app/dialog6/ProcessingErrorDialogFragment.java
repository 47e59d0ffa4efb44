/*
 * Shows an error message under the processing-error title, with an OK button that just closes the
 * dialog. DeliverySaveProgressDialogFragment uses it for the API error statuses, passing the
 * server's message. The message travels in the arguments, with the static field as a fallback.
 */
package app.dialog6;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

/**
 * 処理エラーダイアログ.
 */
public class ProcessingErrorDialogFragment extends DialogFragment {

    private static final String TAG = "v4.f0";

    /**
     * Static; holds the message from the last showDialog call. onCreateDialog uses the message
     * kept in this instance's arguments.
     */
    private static String errorMessage;

    /**
     * OKボタンのリスナー作成.
     *
     * @return リスナー
     */
    private DialogInterface.OnClickListener createDismissListener() {

        // dismiss() goes through the fragment, so the DialogFragment is removed from its manager,
        // not only the window closed.
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ダイアログを閉じるのみ(処理無し)
                dismiss();
            }
        };
    }

    /**
     * Returns false only for a null manager. When findFragmentByTag(TAG) is non-null, true is returned without a
     * new dialog.
     */
    public static boolean showDialog(final FragmentManager manager,
                                     boolean executePendingTransactions, String message) {
        // Written before the null check, so a call that returns false still replaces it.
        errorMessage = message;
        if (manager == null) return false;

        boolean dialogShowing = manager.findFragmentByTag(TAG) != null;
        // A dialog already on screen keeps its own message, and the new one is not shown.
        if (dialogShowing) return true;

        ProcessingErrorDialogFragment dialogFragment = new ProcessingErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString("errorMessage", message);
        dialogFragment.setArguments(args);
        dialogFragment.show(manager.beginTransaction(), TAG);
        if (executePendingTransactions) manager.executePendingTransactions();
        return true;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        DialogInterface.OnClickListener dismissListener = createDismissListener();

        // getArguments() is non-null whenever showDialog built the instance, so the static field
        // is read only for an instance created some other way.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.dialog_common_processing_error_title))
                .setMessage(getArguments() != null ? getArguments().getString("errorMessage") : errorMessage)
                .setNegativeButton(R.string.common_ok, dismissListener)
                .create();
        return dialog;
    }
}
