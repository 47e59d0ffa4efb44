/*
 * Lets the user pick a worker status from a list and routes the choice. show chooses the list from
 * AppDataStore, refuses an empty one, and passes it in the arguments. onCreate reads the list back
 * and sorts it by display order, and the adapter and click listener both use that sorted list. A
 * choice is applied to the footer fragment directly or, when determineConfirmType returns a type,
 * passed on to WorkerStatusConfirmDialog. Cancels, re-picking the current status and caught errors
 * set a flag, and onDestroyView then makes the footer worker-status layout clickable again.
 */
package workerstatus.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.TwdBaseActivity;
import biz.sysazo.fleet.app.footer.CommonFooterFragment;
import biz.sysazo.fleet.value.WorkerStatusValue;

import app.core.AlarmScheduler;
import app.log.Logger;
import app.util2.WorkerMatterUtils;

import butterknife.ButterKnife;

import workerstatus.dialog.WorkerStatusConfirmDialog.ConfirmType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WorkerStatusListDialog extends DialogFragment {

	private static final String TAG = "w2.b";

	/**
	 * Read in onDestroyView to decide whether to restore the footer layout's clickability.
	 */
	private boolean canceled = false;

	/**
	 * Sorted in onCreate; click positions index into this same list, so position 0 is the lowest
	 * display order.
	 */
	private ArrayList workerStatusList;

	/**
	 * ワーカーステータス一覧ダイアログを表示する。
	 *
	 * @return 表示したか、すでに表示済みならtrue 引数が不正或は一覧が空ならfalse
	 */
	public static boolean show(final FragmentManager fm, final boolean commitAllowingStateLoss) {
		if (fm == null)
			return false;

		final String dialogTag = TAG;
		// Already attached: returns true before the list is fetched again.
		if (fm.findFragmentByTag(dialogTag) != null)
			return true;

		ArrayList workerStatusList = AppDataStore.getInstance().getWorkerStatusList();
		// For market type one, the general list is replaced by working workers when the flag is
		// set, otherwise by non-working workers.
		if (AppDataStore.getInstance().isMarketTypeOne()) {
			if (AppDataStore.getInstance().getSolsaNiaValue().isFlagged()) {
				workerStatusList = WorkerMatterUtils.getWorkingWorkers();
			} else {
				workerStatusList = WorkerMatterUtils.getNonWorkingWorkers();
			}
		}

		// Nothing to choose from, so no dialog is added and false is returned.
		if (workerStatusList == null || workerStatusList.isEmpty())
			return false;

		// バンドル作成
		final Bundle args = new Bundle();
		args.putParcelableArrayList(WorkerStatusValue.class.getSimpleName(),
				workerStatusList);

		// ダイアログを作成し、バンドルを渡す
		final WorkerStatusListDialog dialog = new WorkerStatusListDialog();
		dialog.setArguments(args);
		dialog.show(fm.beginTransaction(), dialogTag);

		// 保留中のトランザクションを即時実行する
		if (commitAllowingStateLoss) {
			fm.executePendingTransactions();
		}

		return true;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		canceled = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 表示するデータ一覧を取り出し、ソート
		workerStatusList = getArguments().getParcelableArrayList(WorkerStatusValue.class.getSimpleName());
		// Sorts ascending by display order, for example 3, 1, 2 becomes 1, 2, 3. Collections.sort
		// is stable, so equal orders keep their incoming order, and comparing rather than
		// subtracting avoids int overflow.
		Collections.sort(workerStatusList, new Comparator<WorkerStatusValue>() {
			@Override
			public int compare(WorkerStatusValue lhs, WorkerStatusValue rhs) {
				int lhsValue = lhs.getDispOrder();
				int rhsValue = rhs.getDispOrder();
				if (lhsValue > rhsValue) {
					return 1;
				}
				if (lhsValue == rhsValue) {
					return 0;
				}
				return -1;
			}
		});
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// リストをアダプタに渡す
		final ArrayAdapter adapter = new ArrayAdapter(
				getActivity(),
				R.layout.list_item_worker_status,
				workerStatusList);

		DialogInterface.OnClickListener itemListener = createItemClickListener();
		// リストをもつダイアログを作成
		Dialog dialog = new AlertDialog.Builder(getActivity())
				.setIcon(null)
				.setTitle(R.string.dialog_worker_status_list_title)
				.setAdapter(adapter, itemListener)
				.setNegativeButton(R.string.common_cancel, itemListener)
				.create();
		dialog.setCanceledOnTouchOutside(false);

		return dialog;
	}

	@Override
	public void onDestroyView() {
		// クリックできなくさせたViewをクリック可能にする
		if (canceled)
			ButterKnife.findById(getActivity(), R.id.CommonFooterWorkerStatusLayout)
					.setClickable(true);
		super.onDestroyView();
	}

	/**
	 * リストアイテムをタップしたときのリスナを作成する。
	 *
	 * @return クリックリスナ
	 */
	private DialogInterface.OnClickListener createItemClickListener() {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ダイアログが表示されていないなら処理しない
				if (getDialog() == null)
					return;

				if (which == DialogInterface.BUTTON_NEGATIVE) {
					// キャンセル
					onCancel(dialog);
				} else {
					// タップしたステータスを取り出す
					final WorkerStatusValue value = (WorkerStatusValue) workerStatusList
							.get(which);
					// 現在のステータスを選択した場合、キャンセル扱いにして処理しない
					final AppDataStore appDataStore = AppDataStore.getInstance();
					// Picking the status that is already current counts as a cancel.
					if (value.equals(appDataStore.getCurrentWorker())) {
						onCancel(dialog);
						return;
					}

					try {
						final TwdBaseActivity activity = (TwdBaseActivity) getActivity();
						final ConfirmType confirmType = determineConfirmType(activity,
								value);

						if (confirmType == null) {
							// フッターフラグメントを取り出し、選択したステータスを反映する
							final CommonFooterFragment footerFragment = (CommonFooterFragment) getFragmentManager()
									.findFragmentById(R.id.twende_footer_container);
							// A missing footer fragment throws NullPointerException here, which
							// the catch below turns into a cancel.
							footerFragment.refreshWorkerStatus(value);
						} else {
							// The confirm dialog executes its transaction immediately only when
							// this fragment is resumed.
							WorkerStatusConfirmDialog.show(getFragmentManager(),
									confirmType, value, isResumed());
						}
					} catch (ClassCastException | NullPointerException e) {
						Logger.logErrorWithThrowable(TAG, "onClick", e);
						// A failed cast or a null lookup leaves the status unchanged, so the
						// footer layout is re-enabled when the view is destroyed.
						canceled = true;
					}
				}
			}
		};
	}

	/**
	 * ワーカーステータスの変更確認ダイアログの種別を取得する。
	 * 確認が不要ならnullを返す。
	 */
	private ConfirmType determineConfirmType(TwdBaseActivity activity, WorkerStatusValue value) {
		// 確認が不要なステータスの場合、ダイアログを表示しない
		if (!value.requiresConfirmation()) {
			// Checks run in order, so a status that needs no confirmation skips every other test.
			return null;
		} else if (activity.isNavigationRunning()) {
			// A running navigation takes priority, even over a work-start status.
			return ConfirmType.STOP_NAVIGATION;
		} else if (value.isWorkStart()) {
			// 退勤のアラームが残っている場合、切り替え前の確認を表示する
			if (AlarmScheduler.getInstance(activity).hasPendingAlarm(AlarmScheduler.AlarmType.WORKEND)) {
				// A work-start status with a WORKEND alarm still pending gets the before-work-end
				// warning; without one it gets the normal confirmation.
				return ConfirmType.BEFORE_WORK_END;
			} else {
				return ConfirmType.NORMAL;
			}
		} else {
			// Any other status that requires confirmation still gets null here, so it is applied
			// directly.
			return null;
		}
	}
}
