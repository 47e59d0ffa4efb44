/*
 * Shows a one-button alert saying the master data update failed, and showIfAbsent keeps a single
 * instance per fragment manager by tag. SyncMasterLoadingDialog shows it on an ApiException, and
 * RalsaVanLoadingDialog shows it for a false GeoJSON result in SyncMaster mode.
 */
package syncmaster;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

/**
 * マスターデータの更新に失敗したことを示すダイアログです。
 */
public class SyncMasterErrorDialog extends DialogFragment {
	
	/**
	 * Returns false only for a null manager, and true if the dialog is already present or newly
	 * queued. When execute is true, pending transactions run immediately.
	 */
	public static boolean showIfAbsent(FragmentManager fragmentManager, boolean execute) {
		if (fragmentManager == null) return false;
		
		final String tag = "SyncMasterDataErrorDialogFragment";
		if (fragmentManager.findFragmentByTag(tag) != null) return true;
		
		new SyncMasterErrorDialog().show(fragmentManager.beginTransaction(), tag);
		if (execute) fragmentManager.executePendingTransactions();

        return true;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setIcon(null).setTitle(R.string.setting_menu_sync_master)
				.setMessage(R.string.setting_sync_master_message_error)
				.setPositiveButton(R.string.common_ok, null)
				.create();
	}

}
