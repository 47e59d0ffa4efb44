/*
 * Shows a one-button alert reporting that the RalsaVan GeoJSON update finished, with at most one
 * instance per fragment manager. The static showIfAbsent entry point removes duplicates by
 * fragment tag, and onCreateDialog builds the alert when the fragment is shown.
 */
package syncmaster;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

/**
 * GeoJSONの更新が完了したことを示すダイアログ
 */
public class RalsaVanCompletedDialog extends DialogFragment {

    /**
     * Returns false only when there is no fragment manager, and true both when a dialog with this
     * tag already exists and when a new one is queued. Passing execute as true runs the show
     * transaction at once instead of later.
     */
    public static boolean showIfAbsent(FragmentManager fragmentManager, boolean execute) {
        if (fragmentManager == null) {
            return false;
        }

        String tag = "RalsaVanGeoJsonCompletedDialogFragment";
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return true;
        }

        new RalsaVanCompletedDialog().show(fragmentManager.beginTransaction(), tag);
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
                .setMessage(R.string.setting_sync_master_ralsavan_success)
                .setPositiveButton(R.string.common_ok, null)
                .create();
    }

}
