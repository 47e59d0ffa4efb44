/*
 * Shows an informational dialog about master data sync with one OK button that only closes it.
 * isShowing and showDialog both look the dialog up by the same tag.
 */
package app.dialog5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

public class SyncNotifyDialog extends DialogFragment {

    private static final String TAG = "u2.x";

    /**
     * Unlike showDialog, this does not check fm for null, so callers must pass a non-null manager.
     */
    public static boolean isShowing(FragmentManager fm) {
        return null != fm.findFragmentByTag(TAG);
    }

    public static boolean showDialog(final FragmentManager fm, final boolean executeImmediately) {
        if (fm == null) {
            return false;
        }
        // An existing instance is reported as shown, so callers get true whether or not a new one
        // was added.
        if (null != fm.findFragmentByTag(TAG)) {
            return true;
        }

        final SyncNotifyDialog dialog = new SyncNotifyDialog();
        dialog.show(fm.beginTransaction(), TAG);
        if (executeImmediately) {
            fm.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The OK button has a null listener, so a tap just dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_notify_sync_master_data_title)
                .setMessage(R.string.dialog_notify_sync_master_data_msg)
                .setNegativeButton(R.string.common_ok, null)
                .create();
    }
}
