/*
 * Shows an error that syncing master data failed, with one OK button. When the hosting activity is
 * a TWDLauncherActivity, OK calls its requestMasterData. showDialog adds at most one instance
 * under its tag and reports true both when it adds one and when one is already there.
 */
package app.dialog5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.TWDLauncherActivity;

public class SyncErrorDialog extends DialogFragment {

    /**
     * The tag is shared by the lookup and the add, so a second call finds the first instance.
     */
    private static final String TAG = "u2.w";

    public static boolean showDialog(final FragmentManager fm, final boolean executeImmediately) {
        if (fm == null) {
            return false;
        }
        // When an instance is already present, returns true without adding another.
        if (null != fm.findFragmentByTag(TAG)) {
            return true;
        }

        final SyncErrorDialog dialog = new SyncErrorDialog();
        dialog.show(fm.beginTransaction(), TAG);
        // Makes the add take effect before this method returns.
        if (executeImmediately) {
            fm.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_notify_sync_master_data_title)
                .setMessage(R.string.dialog_notify_sync_master_data_error_msg)
                .setNegativeButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                            // A null activity or one of another type fails the instanceof check,
                            // and then OK only closes the dialog.
                            final FragmentActivity activity = getActivity();
                            if (activity instanceof TWDLauncherActivity) {
                                ((TWDLauncherActivity) activity).requestMasterData();
                        }
                    }
                }).create();
    }
}
