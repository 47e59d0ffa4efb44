/*
 * Shows a spinner dialog that cannot be cancelled by touching outside it while a visit list
 * request runs for a given code list. It then dismisses itself and passes the loaded list to the
 * parent fragment, but only if that parent is one of two known fragment types. showVisitCodeList
 * creates the dialog under a fixed tag, and onResume either starts the request or, if a result
 * already arrived, dismisses and delivers it. Each response callback releases the task, dismisses
 * the dialog, stores the result (null on every failure path) and notifies only while the fragment
 * is resumed.
 */
package biz.sysazo.fleet.app.planning.codescan;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import java.util.List;

import app.network.ResponseListener;

import fleet.request.VisitListRequest;

public class VisitCodeListDialogFragment extends DialogFragment {

	private static final String TAG = "c";

	public interface OnVisitCodeListLoadedListener {
		void onVisitCodesLoaded(List result);
	}

	private String visitCodeList = null;
	private List result;
	private OnVisitCodeListLoadedListener listener;
	private boolean stateSaved = false;
	private VisitListRequest loadTask;

	/**
	 * Returns false only when the code list is null or empty; returns true both when a dialog
	 * already sits under TAG and when a new one is shown, so callers cannot tell these apart.
	 */
	public static boolean showVisitCodeList(FragmentManager manager, String visitCodeList, boolean immediate) {
		if (TextUtils.isEmpty(visitCodeList)) {
			return false;
		}

		Fragment fragment = manager.findFragmentByTag(TAG);
		if (fragment != null) {
			return true;
		}
		Bundle data = new Bundle();
		data.putString("VisitCodeList", visitCodeList);
		final VisitCodeListDialogFragment dialog = new VisitCodeListDialogFragment();
		dialog.setArguments(data);
		dialog.show(manager.beginTransaction(), TAG);
		// Committing pending transactions right away means a lookup by TAG made just after this
		// call already finds the dialog.
		if (immediate) {
			manager.executePendingTransactions();
		}
		return true;
	}

	/**
	 * Synchronized with releaseLoadTask so the null check and assignment of loadTask cannot
	 * interleave with clearing it; a call while a request is in flight does nothing.
	 */
	private synchronized void startLoad() {
		if (isDetached()) {
			return;
		}

		if (loadTask != null) {
			return;
		}

		loadTask = new VisitListRequest(getActivity(), visitCodeList, callback);
		loadTask.execute();
	}

	@Override
	public void dismiss() {
		// 再開していない場合は、Activityが終了中のときのみ閉じる
		if (isResumed()) {
			super.dismiss();
		} else if (getActivity() != null && getActivity().isFinishing()) {
			// After onSaveInstanceState a normal dismiss would commit a transaction on saved
			// state, so the state-loss variant is used in that case.
			if (stateSaved) {
				dismissAllowingStateLoss();
			} else {
				super.dismiss();
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// listener stays null when the parent is neither of these types, and results are then
		// never delivered.
		final Fragment parent = getParentFragment();
		if (parent instanceof CodeScanRegisterMatterFragment || parent instanceof CodeScanRegisterMatterResultListFragment) {
			listener = (OnVisitCodeListLoadedListener) parent;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments come from showVisitCodeList; a fragment created any other way has no arguments
		// and fails here.
		visitCodeList = getArguments().getString("VisitCodeList");
		setHasOptionsMenu(true);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedState) {
		final ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setProgressDrawable(getResources().getDrawable(R.drawable.progress_medium));
		dialog.setMessage(getString(R.string.planning_connecting_message));
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public void onResume() {
		stateSaved = false;
		super.onResume();
		if (getDialog() == null) {
			return;
		}
		// 結果が未取得なら読み込みを開始し、取得済みなら閉じて通知する
		if (result == null) {
			startLoad();
		} else {
			dismiss();
			notifyListener();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		stateSaved = true;
		super.onSaveInstanceState(outState);
	}

	/**
	 * Delivers nothing while not resumed, and never delivers a null result; onResume calls this
	 * again for a result stored while paused.
	 */
	private synchronized void notifyListener() {
		if (!isResumed()) {
			return;
		}
		if (result != null && listener != null) {
			listener.onVisitCodesLoaded(result);
		}
	}

	private synchronized void releaseLoadTask() {
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel();
		}
		loadTask = null;
	}

	/**
	 * onLoaded is not part of ResponseListener; onSuccess routes here after casting the response
	 * to List. Every path clears loadTask before dismissing, so a later startLoad could issue a
	 * fresh request.
	 */
	private ResponseListener callback = new ResponseListener() {
		public void onLoaded(List value) {
			releaseLoadTask();
			dismiss();
			result = value;
			notifyListener();
		}

		@Override
		public void onSuccess(Object value) {
			onLoaded((List) value);
		}

		@Override
		public void onError(Exception error) {
			releaseLoadTask();
			dismiss();
			result = null;
			notifyListener();
		}

		@Override
		public void onForceUpdate() {
			releaseLoadTask();
			dismiss();
			result = null;
			notifyListener();
		}

		@Override
		public void onForceLogout() {
			releaseLoadTask();
			dismiss();
			result = null;
			notifyListener();
		}
	};
}
