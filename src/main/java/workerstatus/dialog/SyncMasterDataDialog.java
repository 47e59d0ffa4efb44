/*
 * Shows an alert carrying the master-data sync notice. The static show method adds it under a
 * fixed tag unless a fragment with that tag is already attached. Destroying its view makes the
 * footer worker-status layout clickable again.
 */
package workerstatus.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import app.log.Logger;

import butterknife.ButterKnife;

public class SyncMasterDataDialog extends DialogFragment {
	private static final String TAG = "w2.d";

	/**
	 * ダイアログを表示する。
	 *
	 * @param fm
	 *            ダイアログを表示するActivityなどのFragmentManager
	 * @param commitAllowingStateLoss
	 *            保留中のトランザクションを即時実行するか否か
	 * @return 表示したか、すでに表示済みならtrue 引数が不正ならfalse
	 */
	public static boolean show(final FragmentManager fm, final boolean commitAllowingStateLoss) {
		if (fm == null)
			return false;

		// まだ表示されていなければ実行する
		final String dialogTag = TAG;
		// A second call while the dialog is attached adds nothing, and true is returned either
		// way.
		if (fm.findFragmentByTag(dialogTag) == null) {
			// ダイアログを作成して表示する
			final SyncMasterDataDialog dialog = new SyncMasterDataDialog();
			dialog.show(fm.beginTransaction(), dialogTag);
			// 保留中のトランザクションを即時実行する
			if (commitAllowingStateLoss) {
				// Executing the pending transaction immediately makes the new fragment findable by
				// tag before show returns.
				fm.executePendingTransactions();
			}
		}
		return true;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new AlertDialog.Builder(getActivity())
				.setIcon(null)
				.setTitle(R.string.dialog_notify_sync_master_data_title)
				.setMessage(R.string.dialog_notify_sync_master_data_msg)
				.setNegativeButton(R.string.common_ok, null)
				.create();
		return dialog;
	}

	@Override
	public void onDestroyView() {
		try {
			// クリックできなくさせたViewをクリック可能にする
			ButterKnife.findById(getActivity(), R.id.CommonFooterWorkerStatusLayout)
					.setClickable(true);
		} catch (NullPointerException e) {
			Logger.logErrorWithThrowable(TAG, "onDestroyView", e);
		}
		super.onDestroyView();
	}
}
