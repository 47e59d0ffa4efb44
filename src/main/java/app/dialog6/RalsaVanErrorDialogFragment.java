/*
 * Shows a fixed error alert built from the ralsavan string resources, with an OK button that only
 * closes it. Unlike the other helpers here except SelectCarTypeErrorDialogFragment, showDialog
 * returns false when a dialog is already attached under TAG.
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
 * 指定ルート選択エラーダイアログ.
 */
public class RalsaVanErrorDialogFragment extends DialogFragment {

    private static final String TAG = "v4.i0";

    /**
     * Returns false both for a null manager and when findFragmentByTag(TAG) is non-null, so true means a new
     * dialog was requested.
     */
    public static boolean showDialog(final FragmentManager manager,
                                     boolean executePendingTransactions) {
        if (manager == null) return false;

        boolean dialogShowing = manager.findFragmentByTag(TAG) != null;
        if (dialogShowing) return false;

        RalsaVanErrorDialogFragment dialogFragment = new RalsaVanErrorDialogFragment();
        dialogFragment.show(manager.beginTransaction(), TAG);
        // Passing true commits at once, so an immediate second call finds the tag and returns
        // false.
        if (executePendingTransactions) manager.executePendingTransactions();
        return true;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Context context = getActivity();
        // Takes no arguments, so recreation rebuilds an identical alert. The null listener makes
        // OK dismiss only.
        return new AlertDialog.Builder(context)
                .setIcon(null)
                .setTitle(R.string.error)
                .setMessage(R.string.dialog_select_ralsavan_error_message)
                .setPositiveButton(R.string.common_ok, null)
                .create();
    }
}
