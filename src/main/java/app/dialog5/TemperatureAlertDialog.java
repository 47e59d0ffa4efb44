/*
 * Shows a temperature alert with a confirm button that opens IotActivity and a close button that
 * cancels the dialog. Both buttons first deactivate the alert in AppDataStore. showDialog returns
 * true only when it adds a new instance, and returns false when one already exists under the tag.
 */
package app.dialog5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.iot.IotActivity;

public class TemperatureAlertDialog extends DialogFragment {

    private static final String TAG = "u2.y";

    public static boolean isShowing(FragmentManager fm) {
        return null != fm.findFragmentByTag(TAG);
    }

    public static boolean showDialog(final FragmentManager fm, final boolean executeImmediately) {
        if (fm == null) {
            return false;
        }
        // Returns false here, not true, so a caller can tell an alert that is already present from
        // one that was just shown.
        if (null != fm.findFragmentByTag(TAG)) {
            return false;
        }

        final TemperatureAlertDialog dialog = new TemperatureAlertDialog();
        dialog.show(fm.beginTransaction(), TAG);
        if (executeImmediately) {
            fm.executePendingTransactions();
        }
        return true;
    }

    private DialogInterface.OnClickListener createClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Deactivation runs before the dialog check, so the alert is cleared even if the
                // tap comes after the dialog is gone.
                AppDataStore.getInstance().deactivateTemperatureAlert();
                if (null == getDialog()) {
                    return;
                }
                // Only the negative close button reaches onCancel; the other button set here, the
                // positive confirm button, opens IotActivity.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    onCancel(dialog);
                } else {
                    final Intent intent = new Intent(getActivity(), IotActivity.class);
                    startActivity(intent);
                }
            }
        };
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // One listener serves both buttons and tells them apart by the which argument.
        final DialogInterface.OnClickListener clickListener = createClickListener();
        final Dialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.temperature_alert_title)
                .setMessage(R.string.temperature_alert_contents)
                .setPositiveButton(R.string.common_confirm, clickListener)
                .setNegativeButton(R.string.close, clickListener)
                .create();
        // Touches outside the dialog do not dismiss the alert.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
