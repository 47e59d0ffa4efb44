/*
 * Shows an error alert built from the no-selection string resources, with one OK button that just
 * closes it. showDialog adds it under TAG unless a fragment with that tag is already attached.
 */
package app.dialog6;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

/**
 * 案件選択エラーダイアログ.
 */
public class NoSelectMatterErrorDialogFragment extends DialogFragment {

    /**
     * The tag that showDialog looks up to avoid adding the same dialog twice.
     */
    private static final String TAG = NoSelectMatterErrorDialogFragment.class.getSimpleName();

    /**
     * Returns false only when manager is null. When findFragmentByTag(TAG) is non-null, no second dialog is
     * created, yet true is returned.
     */
    public static boolean showDialog(final FragmentManager manager,
                                     boolean executePendingTransactions) {
        if (manager == null) return false;

        boolean dialogShowing = manager.findFragmentByTag(TAG) != null;
        if (dialogShowing) return true;

        // No arguments are attached, since the alert's text comes only from fixed resources.
        NoSelectMatterErrorDialogFragment dialogFragment = new NoSelectMatterErrorDialogFragment();
        dialogFragment.show(manager.beginTransaction(), TAG);
        if (executePendingTransactions) manager.executePendingTransactions();
        return true;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Context context = getActivity();
        // No state or arguments are read, so recreation rebuilds the same alert. The null listener
        // means OK only dismisses.
        return new AlertDialog.Builder(context)
                .setIcon(null)
                .setTitle(R.string.dialog_addmatter_no_select_error_title)
                .setMessage(R.string.dialog_addmatter_no_select_error_message)
                .setPositiveButton(R.string.common_ok, null)
                .create();
    }
}
