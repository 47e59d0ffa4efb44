/*
 * Runs one AuthSynchronizeRequest behind a spinner with a cancel button, then reports the outcome
 * with another dialog. onResume starts the request and onPause cancels it and dismisses;
 * syncCallback receives every outcome and dismisses the spinner first. On success it refreshes
 * each SyncMasterFragment in the same manager. When isMarketTypeFour holds, it clears stored
 * GeoJSON and hands off to RalsaVanLoadingDialog in SyncMaster mode, which then shows the final
 * dialog itself. Otherwise the completed dialog appears, and failures map to the error,
 * connect-error, force-logout or force-update dialogs.
 */
package syncmaster;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.setting.SyncMasterFragment;

import java.util.List;

import app.network.ResponseListener;
import app.util2.AnalyticsLogger;
import app.util2.RalsaVanUtils;
import api.ApiException;
import app.dialog5.ConnectErrorDialog;
import app.dialog5.ForceLogoutDialog;
import app.dialog5.ForceUpdateDialog;
import fleet.request.AuthSynchronizeRequest;

/**
 * マスターデータの更新を行うためのローディング画面を生成するダイアログです。
 */
public class SyncMasterLoadingDialog extends DialogFragment {
	
	/**
	 * Returns false only for a null manager, and true when a dialog with this tag exists or a new
	 * one was queued. When execute is true, the transaction commits immediately.
	 */
	public static boolean showIfAbsent(FragmentManager fragmentManager, boolean execute) {
		if (fragmentManager == null) return false;
		
		final String tag = "SyncMasterDateLoadingDialogFragment";
		if (fragmentManager.findFragmentByTag(tag) != null) return true;

		new SyncMasterLoadingDialog().show(fragmentManager.beginTransaction(), tag);
		if (execute) fragmentManager.executePendingTransactions();
		
		return true;
	}
	
	/**
	 * Guards syncTask across startSync and cancelSync.
	 */
	private final Object lock = new Object();
	/**
	 * The request in flight; a null or cancelled value lets startSync issue a new one.
	 */
	private AuthSynchronizeRequest syncTask;
	
	private final ResponseListener syncCallback = new ResponseListener<Boolean>() {

		@Override
		public void onSuccess(Boolean result) {

			// The Boolean result is not inspected; every onSuccess call follows the success path.
			cancelSync();
			dismiss();

            // マスタ画面の一覧の表示データを更新
            SyncMasterLoadingDialog.this.notifySyncFragments();

            if (AppDataStore.getInstance().isMarketTypeFour()) {
                // すでに配信済みのGeoJSONが存在したらすべて削除する
                String path = SyncMasterLoadingDialog.this.getActivity().getFilesDir().getPath();
                RalsaVanUtils.deleteRalsaVanDir(path);

                // Passing true for syncMaster makes the GeoJSON dialog report through the
                // SyncMaster completed and error dialogs. A false return (no routes, a loading
                // dialog already present, or no manager) falls through to the completed dialog
                // below.
                boolean downloadStarted = RalsaVanLoadingDialog.showIfAbsent(getFragmentManager(), RalsaVanUtils.getCurrentCarRoutes(), true, isResumed());
                if (downloadStarted) return;
            }

			// 完了通知
            SyncMasterCompletedDialog.showIfAbsent(getFragmentManager(), isResumed());
		}

		@Override
		public void onError(Exception e) {
            cancelSync();
			dismiss();
			// 更新に失敗した場合エラー通知を表示する
			if ((e instanceof ApiException)) {
                SyncMasterErrorDialog.showIfAbsent(getFragmentManager(), isResumed());
            } else {
                ConnectErrorDialog.show(getFragmentManager(), isResumed());
            }
		}

        @Override
        public void onForceLogout() {
            cancelSync();
            dismiss();
            ForceLogoutDialog.show(getFragmentManager(), isResumed());
        }

        @Override
        public void onForceUpdate() {
            cancelSync();
            dismiss();
            ForceUpdateDialog.show(getFragmentManager(), isResumed());
        }
    };

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog cannot be cancelled; only the cancel button, the callbacks or onPause end it.
        setCancelable(false);
    }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.progress_medium));
        progressDialog.setMessage(getString(R.string.setting_sync_master_progress_msg));
        // The negative button calls cancelSync to stop the request, and the button press itself
        // closes the dialog.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.common_cancel), createCancelListener());
        progressDialog.setCanceledOnTouchOutside(false);
		return progressDialog;
	}

	private DialogInterface.OnClickListener createCancelListener() {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Skips when the fragment holds no dialog.
				if (getDialog() == null) return;
				cancelSync();
			}
		};
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (getDialog() == null) return;

		// Pausing cancels the request and dismisses the fragment, so the sync does not restart on
		// a later resume.
		cancelSync();
		dismiss();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (getDialog() == null) return;

		// Runs on every resume; startSync returns early while an uncancelled request exists.
		startSync();
	}

	private void startSync() {
		synchronized (lock) {
			if (getActivity() == null) {
				dismiss();
				return;
			}
			// A live request is kept, while a cancelled one is replaced by a new request.
			if (syncTask != null && !syncTask.isCancelled()) return;

			final String syncDate = AppDataStore.getInstance().getSyncDate();
			syncTask = new AuthSynchronizeRequest(getActivity(), syncDate, syncCallback);
			syncTask.execute();

            // Logs the manual-update event each time a request is issued.
            AnalyticsLogger.logEvent(getContext(), getString(R.string.firebase_analytics_update_master_data_manual));
		}
	}

    /**
     * マスター画面の一覧の表示データを更新
     */
    private void notifySyncFragments() {
        FragmentManager fm = getFragmentManager();
        // Only fragments added to this dialog's own manager are visited; fragments held in child
        // managers are not searched.
        List<Fragment> fragments = fm.getFragments();
        for (Fragment f : fragments) {
            if (f instanceof SyncMasterFragment) {
                ((SyncMasterFragment) f).updateAllViews();
            }
        }
    }

	private void cancelSync() {
		synchronized (lock) {
			// Cancels only a live request, then drops the reference so startSync can issue a new
			// one.
			if (syncTask != null && !syncTask.isCancelled()) syncTask.cancel();
			syncTask = null;
		}
	}
	
}
