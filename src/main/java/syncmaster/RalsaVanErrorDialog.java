/*
 * Shows an alert reporting that the RalsaVan GeoJSON update failed, and its OK button opens
 * SettingActivity. showIfAbsent removes duplicates by tag, so repeated failure reports still show
 * a single dialog. The listener from createSettingsListener launches the settings screen.
 */
package syncmaster;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.setting.SettingActivity;

/**
 * GeoJSONの更新に失敗したことを示すダイアログ
 */
public class RalsaVanErrorDialog extends DialogFragment {

    /**
     * Same contract as the completed dialog: false only for a null manager, and true if the dialog
     * was already shown or is newly queued. When execute is true, the pending transaction runs
     * immediately.
     */
    public static boolean showIfAbsent(FragmentManager fragmentManager, boolean execute) {
        if (fragmentManager == null) {
            return false;
        }

        String tag = "RalsaVanGeoJsonErrorDialogFragment";
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return true;
        }

        new RalsaVanErrorDialog().show(fragmentManager.beginTransaction(), tag);
        if (execute) {
            fragmentManager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.setting_sync_master_ralsavan_title)
                .setMessage(R.string.setting_sync_master_ralsavan_error)
                .setPositiveButton(R.string.common_ok, createSettingsListener())
                .create();
    }

    private DialogInterface.OnClickListener createSettingsListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Skips the navigation when the fragment no longer holds its dialog.
                if (getDialog() == null) return;

                Intent settingScreen = new Intent(getContext(), SettingActivity.class);
                startActivity(settingScreen);
            }
        };
    }

}
