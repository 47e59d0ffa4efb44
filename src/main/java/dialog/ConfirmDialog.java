/*
 * Shows at most one dialog per manager under a fixed tag. showConfirmDialog stores the type and
 * the optional Parcelable in the fragment arguments, and onCreateDialog reads both back to build
 * the alert. Because they live in the arguments rather than in fields, a dialog recreated by the
 * framework after a configuration change keeps the same title, message and item.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.callback.ActionListener;
import dialog4.ConfirmDialogType;

/**
 * Asks the user to confirm an action of the IoT screens. OK hands the type and the carried item
 * back to the host activity's ActionListener; cancel only closes.
 */
public class ConfirmDialog extends DialogFragment {

    /**
     * The class name serves as the fragment tag, so the duplicate check and show look up the same
     * key.
     */
    private static final String tag = ConfirmDialog.class.getName();
    private static final String KEY_TYPE = "type";
    private static final String KEY_ARGS = "args";

    /**
     * @return show成功、またはすでに存在する場合にtrue
     */
    public static boolean showConfirmDialog(final FragmentManager manager, ConfirmDialogType type, Parcelable args,
                                            boolean executePendingTransactions) {
        if (manager == null) {
            return false;
        }
        // dialogがすでに存在する場合、追加しない
        if (manager.findFragmentByTag(tag) != null) {
            return true;
        }
        final Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_TYPE, type);
        arguments.putParcelable(KEY_ARGS, args);
        final ConfirmDialog dialogFragment = new ConfirmDialog();
        dialogFragment.setArguments(arguments);
        dialogFragment.show(manager.beginTransaction(), tag);
        // When true, the transaction runs at once, so a findFragmentByTag right after this call
        // already finds the dialog.
        if (executePendingTransactions) {
            manager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ConfirmDialogType type = (ConfirmDialogType) requireArguments().getSerializable(KEY_TYPE);
        final Parcelable args = requireArguments().getParcelable(KEY_ARGS);
        return new AlertDialog.Builder(getActivity())
                .setTitle(type.titleResId)
                .setMessage(type.messageResId)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    FragmentActivity parent = getActivity();
                    // The activity is fetched at tap time, not at creation, so the current host is
                    // used. A host that is not an ActionListener gets no result.
                    if (parent instanceof ActionListener) {
                        ((ActionListener) parent).onDialogResult(type, args);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
