/*
 * Shows a spinner that cannot be answered while a schedule request for one target date runs, then
 * closes and routes the outcome. Success passes the returned business date, target date and
 * delivery count to a PlanningActivity host; error, force-update and force-logout open their own
 * dialogs. The result code and the received values are written to the default SharedPreferences so
 * that a fragment recreated with saved state can restore them in onCreate. onResume starts the
 * request while the result is 0 and otherwise dismisses and reports, and the callbacks report
 * directly only while the fragment is resumed.
 */
package app.dialog6;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.planning.PlanningActivity;
import biz.sysazo.fleet.value.ScheduleValue;

import app.network.ResponseListener;
import fleet.request.ScheduleRequest;
import app.dialog5.ConnectErrorDialog;
import app.dialog5.ForceLogoutDialog;
import app.dialog5.ForceUpdateDialog;
import app.util2.AnalyticsLogger;

/**
 * スケジュール取得ダイアログ
 */
public class ScheduleRequestDialogFragment extends DialogFragment {

    public static boolean showScheduleRequest(FragmentManager fragmentManager, String targetDate, boolean executePendingTransactions) {
        if (fragmentManager == null) {
            return false;
        }

        // A null or empty date fails, since the request is made for this date.
        if (TextUtils.isEmpty(targetDate)) {
            return false;
        }

        final String tag = TAG;
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return true;
        }

        Bundle args = new Bundle();
        args.putString(TARGET_DATE_KEY, targetDate);
        ScheduleRequestDialogFragment instance = new ScheduleRequestDialogFragment();
        instance.setArguments(args);
        instance.show(fragmentManager.beginTransaction(), tag);

        if (executePendingTransactions) {
            fragmentManager.executePendingTransactions();
        }
        return true;
    }

    /**
    * 対象日を引数として保持する
    */
    private static final String TARGET_DATE_KEY = "target_date_key";
    /**
     * スケジュール取得の結果を保存するキー
     */
    private static final String SCHEDULE_REQUEST_RESULT_KEY = "GetScheduleRequestResult";
    /**
     * These keys keep the received schedule in preferences next to the result code.
     */
    private static final String SCHEDULE_REQUEST_BUSINESS_DATE_KEY = "GetScheduleRequestBusinessDate";
    private static final String SCHEDULE_REQUEST_DELIVERY_COUNT_KEY = "GetScheduleRequestDeliveryCount";
    private static final String SCHEDULE_REQUEST_TARGET_DATE_KEY = "GetScheduleRequestTargetDate";

    private static final String TAG = "v4.v";

    private String targetDate;
    private String businessDate;
    private int deliveryCount;

    /**
     * 取得結果 0:取得中 1:成功 2:通信エラー 3:強制アップデート 4:強制ログアウト
     */
    private int requestResult = 0;

    /**
     * Guards the creation, cancelling and clearing of scheduleTask so that start and stop do not
     * interleave.
     */
    private final Object stateLock = new Object();
    private ScheduleRequest scheduleTask = null;
    private SharedPreferences preferences;

    /**
     * Set in onSaveInstanceState and cleared in onResume; dismiss uses it to choose
     * dismissAllowingStateLoss.
     */
    private boolean stateSaved = false;

    /**
     * スケジュール取得の結果を受け取る
     */
    private ResponseListener scheduleCallback = new ResponseListener() {
        public void onScheduleReceived(ScheduleValue returnValue) {
            // The finished task reference is cleared first, before the result is recorded.
            stopScheduleTask();

            setRequestResult(1);

            // 現在のスケジュールとして保持する
            deliveryCount = returnValue.getDeliveryCount();
            targetDate = returnValue.getTargetDateText();
            businessDate = returnValue.getBusinessDate();
            // Each value is written so that onCreate can restore it after recreation; these keys
            // are read only in that branch.
            preferences.edit().putInt(SCHEDULE_REQUEST_DELIVERY_COUNT_KEY, deliveryCount).apply();
            preferences.edit().putString(SCHEDULE_REQUEST_TARGET_DATE_KEY, targetDate).apply();
            preferences.edit().putString(SCHEDULE_REQUEST_BUSINESS_DATE_KEY, businessDate).apply();

            setRequestResult(1);
            // Reports while resumed, then closes the spinner; when not resumed the stored result
            // is reported by the next onResume.
            updateDialogState();
            dismiss();
        }

        @Override
        public void onSuccess(Object responseData) {
            // The cast assumes the response is a ScheduleValue; any other type throws
            // ClassCastException.
            onScheduleReceived((ScheduleValue) responseData);
        }

        @Override
        public void onError(Exception ex) {
            // Error, force-logout and force-update all follow the same steps: stop the task,
            // record a code from 2 to 4, close the spinner, then report.
            stopScheduleTask();
            setRequestResult(2);
            dismiss();
            updateDialogState();
        }

        @Override
        public void onForceLogout() {
            stopScheduleTask();

            setRequestResult(4);
            dismiss();
            updateDialogState();
        }

        @Override
        public void onForceUpdate() {
            stopScheduleTask();

            setRequestResult(3);
            dismiss();
            updateDialogState();
        }
    };

    private void stopScheduleTask() {
        synchronized (stateLock) {
            if (scheduleTask != null) {
                // An already cancelled task is not cancelled again; the reference is cleared in
                // either case.
                if (!scheduleTask.isCancelled()) {
                    scheduleTask.cancel();
                }
            }
            scheduleTask = null;
        }
    }

    private Drawable getIconDrawable(int resId) {
        // A zero or negative resource id gives no drawable.
        if (resId <= 0) {
            return null;
        }

        return getResources().getDrawable(resId, null);
    }

    private void updateDialogState() {
        // Nothing is shown unless the fragment is resumed; the stored result stays, and onResume
        // calls this again later.
        if (!isResumed()) {
            return;
        }

        // 結果を更新する
        switch (requestResult) {
            case 2:
                // 通信エラー
                ConnectErrorDialog.show(getFragmentManager(), false);
                break;
            case 1:
                // 成功
                FragmentActivity activity = getActivity();
                // Success reaches only a PlanningActivity host; any other host, or a missing
                // activity, gets no callback.
                if (activity == null || !(activity instanceof PlanningActivity)) {
                    break;
                }
                PlanningActivity planningActivity = (PlanningActivity) activity;
                planningActivity.onScheduleUpdated(businessDate, targetDate, deliveryCount);
                break;
            case 4:
                // 強制ログアウト
                ForceLogoutDialog.show(getFragmentManager(), false);
                break;
            case 3:
                // 強制アップデート
                ForceUpdateDialog.show(getFragmentManager(), false);
                break;
        }
    }

    private void startScheduleTask() {
        synchronized (stateLock) {
            // Without a dialog there is nothing to show progress on, so no request starts.
            if (getDialog() == null) {
                return;
            }

            // 実行中の場合は処理しない
            if (scheduleTask != null && !scheduleTask.isCancelled()) {
                return;
            }

            FragmentActivity activity = getActivity();
            // With no activity the request has no context, so the spinner closes instead.
            if (activity == null) {
                dismiss();
                return;
            }

            // After recreation, targetDate here is the value that onCreate read from preferences
            // rather than the one from the arguments.
            scheduleTask = new ScheduleRequest(activity, targetDate, scheduleCallback);
            scheduleTask.execute();
            AnalyticsLogger.logEvent(getContext(), getString(R.string.firebase_analytics_update_schedule));
        }
    }

    /**
     * 取得結果を変更する
     */
    private void setRequestResult(int result) {
        requestResult = result;
        // apply writes in the background; this instance keeps reading the in-memory field.
        preferences.edit().putInt(SCHEDULE_REQUEST_RESULT_KEY, requestResult).apply();
    }

    @Override
    public void dismiss() {
        // A resumed fragment dismisses normally. When not resumed, it closes only if the activity
        // is finishing, using the state-loss variant once state has been saved; otherwise nothing
        // happens and the next onResume dismisses using the stored result.
        if (isResumed()) {
            super.dismiss();
        } else if (getActivity().isFinishing()) {
            if (stateSaved) {
                dismissAllowingStateLoss();
            } else {
                super.dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        targetDate = args.getString(TARGET_DATE_KEY);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity()
                .getApplicationContext());
        // A fresh start clears any result left from an earlier run so that the request runs again;
        // a recreation restores the result and the schedule values, with 0 (still fetching) as the
        // default.
        if (savedInstanceState == null) {
            preferences.edit().remove(SCHEDULE_REQUEST_RESULT_KEY).apply();
        } else {
            // 保存した状態を復元する
            requestResult = preferences.getInt(SCHEDULE_REQUEST_RESULT_KEY, 0);
            businessDate = preferences.getString(SCHEDULE_REQUEST_BUSINESS_DATE_KEY, null);
            deliveryCount = preferences.getInt(SCHEDULE_REQUEST_DELIVERY_COUNT_KEY, 0);
            targetDate = preferences.getString(SCHEDULE_REQUEST_TARGET_DATE_KEY, null);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgressDrawable(getIconDrawable(R.drawable.progress_medium));
        progressDialog.setMessage(getString(R.string.planning_connecting_message));
        // Touching outside does not close the spinner.
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    @Override
    public void onDestroyView() {
        // Cancels a running request when the view goes away; if no result has arrived it is still
        // 0, so the next onResume starts a new request.
        stopScheduleTask();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Saved state no longer applies once the fragment resumes.
        stateSaved = false;
        super.onResume();

        if (getDialog() == null) {
            return;
        }

        // 0 means no result yet, so the request starts or keeps running, since startScheduleTask
        // skips a live task. Any other value was recorded earlier, so the spinner closes and that
        // outcome is reported.
        if (requestResult == 0) {
            startScheduleTask();
        } else {
            dismiss();
            updateDialogState();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }
}
