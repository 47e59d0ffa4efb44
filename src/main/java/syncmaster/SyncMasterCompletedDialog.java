/*
 * Shows a one-button alert saying the master data update finished, with at most one instance per
 * fragment manager under its tag. Both loading dialogs show it after a successful run.
 */
package syncmaster;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

/**
 * マスターデータの更新が完了したことを示すダイアログです。
 */
public class SyncMasterCompletedDialog extends DialogFragment {
	
	/**
	 * Returns false only for a null manager, and true when the dialog already exists or was just
	 * queued. When execute is true, the transaction commits at once.
	 */
	public static boolean showIfAbsent(FragmentManager fragmentManager, boolean execute) {
		if (fragmentManager == null) return false;
		
		final String tag = "SyncMasterDataCompletedDialogFragment";
		if (fragmentManager.findFragmentByTag(tag) != null) return true;
		
		new SyncMasterCompletedDialog().show(fragmentManager.beginTransaction(), tag);
		if (execute) fragmentManager.executePendingTransactions();

        return true;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setIcon(null).setTitle(R.string.setting_menu_sync_master)
                .setMessage(R.string.setting_sync_master_message_success)
                .setPositiveButton(R.string.common_ok, null).create();
	}

}
