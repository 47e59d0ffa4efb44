/*
 * Runs one RalsaVanGeoJsonRequest per designated route behind a spinner that cannot be cancelled,
 * then replaces the spinner with a result dialog. showIfAbsent packs the routes and the syncMaster
 * flag into the arguments, and onCreate reads them back. onResume starts all requests, and onPause
 * cancels them and dismisses. Every request reports to the one taskCallback, which counts
 * successes against the number of requests; on the last success, the first false result or any
 * failure, it cancels the rest and shows the matching completed, error, connect-error,
 * force-logout or force-update dialog.
 */
package syncmaster;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.RalsaVanValue;

import java.util.ArrayList;

import app.network.NetworkRequest;
import app.network.ResponseListener;
import app.util2.RalsaVanUtils;
import api.ApiException;
import app.dialog5.ConnectErrorDialog;
import app.dialog5.ForceLogoutDialog;
import app.dialog5.ForceUpdateDialog;
import fleet.request.RalsaVanGeoJsonRequest;

/**
 * GeoJSONの更新を行うためのローディング画面を生成するダイアログです。
 */
public class RalsaVanLoadingDialog extends DialogFragment {

    /**
     * Counts successful responses for the current batch. It is static, so every instance of this
     * class shares it; startTasks resets it to zero before issuing requests.
     */
    private static int completedCount = 0;

    /**
     * Routes restored from the arguments in onCreate; startTasks casts each element to
     * RalsaVanValue.
     */
    private ArrayList designatedRoutes;
    /**
     * Requests in flight. startTasks issues requests only while this list is empty, and
     * cancelTasks empties it, so the list also prevents a batch from starting twice.
     */
    private final ArrayList tasks = new ArrayList();
    /**
     * Guards tasks across startTasks and cancelTasks.
     */
    private final Object lock = new Object();
    /**
     * When true, the SyncMaster completed and error dialogs are chosen on success, and onError
     * shows the connect-error dialog for non-API exceptions.
     */
    private boolean syncMaster;

    private final ResponseListener taskCallback = new ResponseListener<Boolean>() {
        @Override
        public void onSuccess(Boolean result) {
            // Read before cancelTasks clears the list, so it holds the batch size.
            int sumReqCount = tasks.size();
            completedCount++;

            Log.d("GeoJsonRequest", String.format("sumReqCount=%s, exeReqCount=%s", sumReqCount, completedCount));

            // Ends the batch on the first false result or once the count reaches the number of
            // requests. With 3 routes, the third true result gives sumReqCount=3 and
            // completedCount=3, so the completed dialog appears. A false result on the first
            // response ends the batch with completedCount=1.
            if (!result || sumReqCount <= completedCount) {
                // Cancels the remaining requests and clears the list before the spinner closes.
                cancelTasks();
                dismiss();
                if (!result) {
                    // 更新に失敗した場合エラー通知を表示する
                    if (syncMaster) {
                        SyncMasterErrorDialog.showIfAbsent(getFragmentManager(), isResumed());
                    } else {
                        RalsaVanErrorDialog.showIfAbsent(getFragmentManager(), isResumed());
                    }
                } else {
                    if (syncMaster) {
                        // 完了通知
                        SyncMasterCompletedDialog.showIfAbsent(getFragmentManager(), isResumed());
                    } else {
                        RalsaVanCompletedDialog.showIfAbsent(getFragmentManager(), isResumed());
                    }
                }
            }
        }

        @Override
        public void onError(Exception e) {
            cancelTasks();
            dismiss();

            // Only a non-ApiException in SyncMaster mode is shown as a connection error. An
            // ApiException, or any error outside SyncMaster mode, shows the RalsaVan error dialog.
            if (syncMaster && !(e instanceof ApiException)) {
                // 接続エラーを表示する
                ConnectErrorDialog.show(getFragmentManager(), isResumed());
            } else {
                // 更新に失敗した場合エラー通知を表示する
                RalsaVanErrorDialog.showIfAbsent(getFragmentManager(), isResumed());
            }
        }

        @Override
        public void onForceLogout() {
            cancelTasks();
            dismiss();
            ForceLogoutDialog.show(getFragmentManager(), isResumed());
        }

        @Override
        public void onForceUpdate() {
            cancelTasks();
            dismiss();
            ForceUpdateDialog.show(getFragmentManager(), isResumed());
        }
    };

    /**
     * Returns false without showing anything when the manager is null, when a loading dialog with
     * this tag already exists, or when there are no routes. It returns true only after queuing a
     * new dialog, and SyncMasterLoadingDialog falls back to its own completed dialog on false.
     */
    public static boolean showIfAbsent(FragmentManager fragmentManager, ArrayList designatedRoutes, boolean syncMaster, boolean execute) {
        if (fragmentManager == null) {
            return false;
        }

        String tag = "RalsaVanGeoJsonLoadingDialogFragment";
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return false;
        }
        if (designatedRoutes.size() == 0) {
            return false;
        }

        Bundle args = new Bundle();
        // Routes and mode travel in the arguments bundle, so onCreate can restore them when the
        // fragment is recreated.
        args.putParcelableArrayList(RalsaVanUtils.ralsaVanListKey, designatedRoutes);
        args.putBoolean("isSyncMasterKey", syncMaster);

        RalsaVanLoadingDialog loadingDialog = new RalsaVanLoadingDialog();
        loadingDialog.setArguments(args);
        loadingDialog.show(fragmentManager.beginTransaction(), tag);
        if (execute) fragmentManager.executePendingTransactions();

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        designatedRoutes = getArguments().getParcelableArrayList(RalsaVanUtils.ralsaVanListKey);
        syncMaster = getArguments().getBoolean("isSyncMasterKey");

        // Back presses cannot close the spinner; it closes only through the callbacks or onPause.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.progress_medium));
        progressDialog.setMessage(getString(R.string.setting_sync_master_ralsavan_progress_msg));
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skips when the fragment holds no dialog.
        if (getDialog() == null) return;

        // Pausing cancels every request and dismisses the fragment, so the batch ends and is not
        // picked up again on a later resume.
        cancelTasks();
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() == null) return;

        // Runs on every resume; the empty-list check in startTasks keeps a repeat call from
        // issuing duplicate requests.
        startTasks();
    }

    private void startTasks() {
        synchronized (lock) {
            // Without an activity there is no context for the files directory or the requests, so
            // the dialog closes instead.
            Context context = getActivity();
            if (context == null) {
                dismiss();
                return;
            }
            if (tasks.size() != 0) return;

            // すでに配信済みのGeoJSONが存在したらすべて削除する
            RalsaVanUtils.deleteRalsaVanDir(context.getFilesDir().getPath());

            // Resets the shared count so successes from an earlier batch do not count toward this
            // one.
            completedCount = 0;

            for (Object item : designatedRoutes) {
                RalsaVanValue value = (RalsaVanValue) item;
                NetworkRequest request = new RalsaVanGeoJsonRequest(
                        context, String.valueOf(value.getCarTypeId()),
                        String.valueOf(value.getRouteLineInfo()),
                        taskCallback
                );
                // Each request is executed and then recorded while the lock is held, so
                // cancelTasks sees every started request.
                request.execute();
                tasks.add(request);
            }
        }
    }

    private void cancelTasks() {
        synchronized (lock) {
            // The list only ever receives RalsaVanGeoJsonRequest objects from startTasks,
            // so this cast holds.
            for (RalsaVanGeoJsonRequest task : (ArrayList<RalsaVanGeoJsonRequest>) tasks) {
                task.cancel();
            }
            // Clearing lets a later startTasks issue a fresh batch.
            tasks.clear();
        }
    }

}
