/*
 * Shows a processing-error message, and on OK pops every entry of the fragment manager's back
 * stack. showDialog stores the message in a static field and in the new instance's arguments.
 * onCreateDialog prefers the arguments and falls back to the static field only when there are
 * none.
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
 * 処理エラーダイアログ(OKでバックスタックの最初まで戻る).
 */
public class ProcessingErrorBackStackDialogFragment extends DialogFragment {

    private static final String TAG = "v4.d0";
    /**
     * Static; holds the message the last showDialog call stored. onCreateDialog uses the message
     * kept in this instance's arguments.
     */
    private static String errorMessage;

    /**
     * OKボタンのリスナー作成.
     *
     * @return リスナー
     */
    private DialogInterface.OnClickListener createPopBackStackListener() {

        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The manager that holds this dialog, so the pop acts on the same stack the dialog
                // was added to.
                FragmentManager manager = getFragmentManager();
                // When getBackStackEntryCount() is 0, nothing is popped and OK only closes the dialog.
                if (manager.getBackStackEntryCount() > 0) {
                    // バックスタックの一番最初まで戻る
                    manager.popBackStack(manager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        };
    }

    /**
     * Returns false only for a null manager. If a fragment is already under TAG, it returns true,
     * and the new message reaches only the static field, not the dialog on screen.
     */
    public static boolean showDialog(final FragmentManager manager,
                                     boolean executePendingTransactions, String message) {
        // Assigned before the null check, so even a call that returns false replaces the stored
        // message.
        errorMessage = message;
        if (manager == null) return false;

        boolean dialogShowing = manager.findFragmentByTag(TAG) != null;
        if (dialogShowing) return true;

        ProcessingErrorBackStackDialogFragment dialogFragment =
                new ProcessingErrorBackStackDialogFragment();
        Bundle args = new Bundle();
        args.putString("errorMessage", message);
        dialogFragment.setArguments(args);
        dialogFragment.show(manager.beginTransaction(), TAG);
        if (executePendingTransactions) manager.executePendingTransactions();
        return true;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        DialogInterface.OnClickListener dismissListener = createPopBackStackListener();

        // OK is set as the negative button. The AlertDialog closes itself after the listener runs,
        // so the listener only has to pop.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.dialog_common_processing_error_title))
                .setMessage(getArguments() != null ? getArguments().getString("errorMessage") : errorMessage)
                .setNegativeButton(R.string.common_ok, dismissListener)
                .create();
        return dialog;
    }
}
