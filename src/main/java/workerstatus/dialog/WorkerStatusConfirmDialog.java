/*
 * Asks the user to confirm switching to a chosen worker status, with the title and message picked
 * by a confirm type. show stores the status and the type's name in the arguments, and
 * onCreateDialog reads both back to build the text. OK hands the status to the footer fragment's
 * refreshWorkerStatus. Cancel, or a missing footer or status, sets a flag instead, and only that
 * flag makes onDestroyView re-enable the footer worker-status layout.
 */
package workerstatus.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.footer.CommonFooterFragment;
import biz.sysazo.fleet.value.WorkerStatusValue;

import butterknife.ButterKnife;

public class WorkerStatusConfirmDialog extends DialogFragment {

	private static final String TAG = "w2.a";
	/**
	 * Set by onCancel, by the negative button, or when OK finds no footer or status; read only in
	 * onDestroyView.
	 */
	private boolean canceled = false;

	/**
	 * Each constant pairs a title resource with a message resource, and the message is formatted
	 * with the worker's name.
	 */
	public enum ConfirmType {
		NORMAL(R.string.common_confirm,
				R.string.dialog_worker_status_confirm_message),

		BEFORE_WORK_END(R.string.dialog_confirm_before_work_end_title,
				R.string.dialog_confirm_before_work_end_message),

		STOP_NAVIGATION(R.string.dialog_worker_status_private_warning_title,
				R.string.dialog_worker_status_stop_navigation_message);

		private final int titleResId;

		private final int messageResId;

		private ConfirmType(final int titleResId, final int messageResId) {
			this.titleResId = titleResId;
			this.messageResId = messageResId;
		}

		static int getTitleResId(final ConfirmType confirmType) {
			return confirmType.titleResId;
		}

		static int getMessageResId(final ConfirmType confirmType) {
			return confirmType.messageResId;
		}
	}

	/**
	 * ワーカーステータス切り替えの確認ダイアログを表示する。
	 *
	 * @return 表示したか、すでに表示済みならtrue 引数が不正ならfalse
	 */
	public static boolean show(
			final FragmentManager fm,
			final ConfirmType confirmType,
			final WorkerStatusValue worker,
			boolean shouldNavi) { // 保留中のトランザクションを即時実行するかどうか

		if (confirmType == null || worker == null)
			return false;

		// まだ表示されていなければ実行する
		final String dialogTag = TAG;
		if (fm.findFragmentByTag(dialogTag) == null) {
			// バンドル作成
			final Bundle args = new Bundle();
			args.putParcelable(WorkerStatusValue.class.getSimpleName(), worker);
			// The type is stored by name, for example "STOP_NAVIGATION", because onCreateDialog
			// rebuilds it with ConfirmType.valueOf.
			args.putString(ConfirmType.class.getSimpleName(), confirmType.name());

			// ダイアログを作成し、バンドルを渡す
			final WorkerStatusConfirmDialog dialog = new WorkerStatusConfirmDialog();
			dialog.setArguments(args);
			dialog.show(fm.beginTransaction(), dialogTag);
			// 保留中のトランザクションを即時実行する
			if (shouldNavi) {
				// Only when shouldNavi is true is the show transaction run at once rather than
				// left queued.
				fm.executePendingTransactions();
			}
		}
		return true;
	}

	private DialogInterface.OnClickListener createButtonListener() {
		return new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ダイアログが表示されていないなら処理しない
				if (getDialog() == null)
					return;

				// A button press dismisses without cancelling, so onCancel is called directly to
				// record the cancellation.
				if (which == DialogInterface.BUTTON_NEGATIVE) {
					onCancel(dialog);
				} else {
					// 引数から切り替えるステータスを取り出す
					final WorkerStatusValue value = getArguments().getParcelable(
							WorkerStatusValue.class.getSimpleName());

					// The footer is looked up through the same FragmentManager in its container
					// each time OK is pressed.
					final CommonFooterFragment footerFragment = (CommonFooterFragment) getFragmentManager()
							.findFragmentById(R.id.twende_footer_container);

					// フッターまたは引数がなければキャンセル扱いにする
					if (footerFragment == null || value == null) {
						// Without a footer to update, the press counts as a cancel, so the footer
						// layout is re-enabled on destroy.
						canceled = true;
					} else {
						footerFragment.refreshWorkerStatus(value);
					}
				}
			}
		};
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		canceled = true;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// 引数から確認の種別と切り替えるステータスを取り出す
		final ConfirmType confirmType = ConfirmType.valueOf(getArguments().getString(ConfirmType.class.getSimpleName()));
		final WorkerStatusValue value = getArguments().getParcelable(
				WorkerStatusValue.class.getSimpleName());

		// メッセージを作成
		final String message = getString(ConfirmType.getMessageResId(confirmType), value.getName());

		// ボタンのリスナ
		final DialogInterface.OnClickListener listener = createButtonListener();
		final Dialog dialog = new AlertDialog.Builder(getActivity())
				.setIcon(null)
				.setTitle(ConfirmType.getTitleResId(confirmType))
				.setMessage(message)
				.setPositiveButton(R.string.common_ok, listener)
				.setNegativeButton(R.string.common_cancel, listener)
				.create();
		// Touching outside no longer dismisses the dialog, but the back key still cancels it
		// through onCancel.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public void onDestroyView() {
		// クリックできなくさせたViewをクリック可能にする
		if (canceled)
			ButterKnife.findById(getActivity(),
					R.id.CommonFooterWorkerStatusLayout).setClickable(true);
		super.onDestroyView();
	}

}
