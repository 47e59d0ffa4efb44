/*
 * Shows a spinner progress dialog with a download message. showIfAbsent and dismissByTag both look
 * it up by TAG, so there is at most one per fragment manager. Back presses and outside touches are
 * both disabled, so it stays up until dismissByTag removes it.
 */
package navigation.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

public class DataDownloadDialog extends DialogFragment {

    private static final String TAG = "t3.c";

    /**
     * Returns false only for a null manager, and an existing dialog under TAG also counts as
     * success. The commit from show runs later, so passing instant executes it at once and a
     * lookup made right after already finds the new fragment.
     */
    public static boolean showIfAbsent(final FragmentManager manager, final boolean instant) {
        if (manager == null) {
            return false;
        }

        if (manager.findFragmentByTag(TAG) != null) {
            return true;
        }

        new DataDownloadDialog().show(manager.beginTransaction(), TAG);

        if (instant) {
            manager.executePendingTransactions();
        }

        return true;
    }

    public static boolean dismissByTag(final FragmentManager manager, final boolean justNow, final boolean instant) {
        if (manager == null) {
            return false;
        }

        final DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(TAG);
        if (dialog == null) {
            return true;
        }

        if (justNow) {
            dialog.dismissAllowingStateLoss();
        } else {
            dialog.dismiss();

            if (instant) {
                manager.executePendingTransactions();
            }
        }

        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With this, a back press no longer dismisses the dialog.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final ProgressDialog dialog = new ProgressDialog(getActivity());

        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setProgressDrawable(getResources().getDrawable(R.drawable.progress_medium));
        dialog.setMessage(getString(R.string.dialog_guide_data_download_message));
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
