/*
 * Shows an alert with a single OK button reporting that sending the worker status failed. The
 * static show method adds it under a fixed tag only when no fragment with that tag is attached.
 * When its view is destroyed, it makes the footer worker-status layout clickable again.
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

/**
 * ワーカーステータスの送信に失敗したことを通知するダイアログ。
 */
public class SendErrorDialog extends DialogFragment {
	private static final String TAG = "w2.c";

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
		// While a dialog with this tag is attached, a repeat call adds nothing and still returns
		// true.
		if (fm.findFragmentByTag(dialogTag) == null) {
			// ダイアログを作成して表示する
			final SendErrorDialog dialog = new SendErrorDialog();
			dialog.show(fm.beginTransaction(), dialogTag);
			// 保留中のトランザクションを即時実行する
			if (commitAllowingStateLoss) {
				// Running the queued transaction now lets a call made right after this one already
				// find the dialog by tag.
				fm.executePendingTransactions();
			}
		}
		return true;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new AlertDialog.Builder(getActivity())
				.setIcon(null)
				.setTitle(R.string.dialog_worker_status_send_error_title)
				.setMessage(R.string.dialog_worker_status_send_error_msg)
				.setPositiveButton(R.string.common_ok, null)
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
