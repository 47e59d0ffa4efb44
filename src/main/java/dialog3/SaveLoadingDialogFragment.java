/*
 * Runs a ClearAllocationRequest for a visit behind a non-cancelable progress dialog and delivers
 * the outcome to the hosting activity's Listener. onResume starts the request when no result is
 * stored. The callback cancels the task, records a result code and message in default
 * SharedPreferences, then dismisses and notifies. A callback that arrives after
 * onSaveInstanceState only records the result, and the next onResume of the recreated fragment
 * reads it back, dismisses and notifies. onDestroyView cancels any running request, and a
 * recreated fragment with no stored result starts it again.
 */
package dialog3;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import api.ApiException;

import app.base.MainScreenCallback;
import app.dialog5.ConnectErrorDialog;
import app.dialog6.ProcessingErrorBackStackDialogFragment;
import app.network.ResponseListener;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.MatterValue;

import fleet.request.ClearAllocationRequest;

/**
 * 案件/訪問の更新中ダイアログ.
 */
public class SaveLoadingDialogFragment extends DialogFragment {

    private static final String TAG = "w6.s";

    private static final String KEY_RESULT_CODE = "";

    private static final String KEY_MESSAGE = "save_loading_message";

    /** 実行中、何もなし */
    private static final int RESULT_NONE = 0;
    /** 実行完了 */
    private static final int RESULT_FINISHED = 1;
    /** ネットワークエラー */
    private static final int RESULT_NETWORK_ERROR = 2;
    /** エラー */
    private static final int RESULT_ERROR = 3;
    /** 強制アップデート */
    private static final int RESULT_FORCE_UPDATE = 5;
    /** 強制ログアウト */
    private static final int RESULT_FORCE_LOGOUT = 6;
    /** 処理エラー */
    private static final int RESULT_PROCESSING_ERROR = 7;

    private String visitId;
    private int deliveryNumber;
    private String currentDate;
    private String message;
    private SharedPreferences preferences;
    /**
     * RESULT_NONE (0) means no outcome yet; onResume uses it to choose between starting the
     * request and replaying a stored result.
     */
    private int resultCode = 0;
    private Listener listener;
    /**
     * Set in onSaveInstanceState and cleared in onResume; while it is set, callbacks record their
     * result but skip dismiss and listener calls, since committing a dismiss after state is saved
     * would throw IllegalStateException.
     */
    private boolean dismissRequested = false;

    /**
     * Guards saveTask so that startSave and cancelSave see a consistent task reference.
     */
    private final Object lock = new Object();
    private ClearAllocationRequest saveTask;

    private final ResponseListener callback = new ResponseListener() {
        @Override
        public void onSuccess(Object response) {
            handleSuccess((Bundle) response);
        }

        public void handleSuccess(Bundle response) {
            cancelSave();
            // 成否判定
            int code;
            // A missing success flag counts as failure and gives RESULT_ERROR.
            if (response.getBoolean("success", false)) {
                code = RESULT_FINISHED;
            } else {
                code = RESULT_ERROR;
            }
            saveResult(code);
            MatterValue matter = (MatterValue) response.getParcelable("matterValue");
            // The returned matter is stored even when dismissal is deferred.
            if (matter != null) {
                ScheduleStore.getInstance().updateMatter(matter);
            }
            if (dismissRequested) {
                return;
            }
            dismiss();
            if (code == RESULT_FINISHED) {
                listener.onSaveFinished(visitId, deliveryNumber);
            }
        }
        @Override
        public void onForceLogout() {
            cancelSave();
            saveResult(RESULT_FORCE_LOGOUT);
            if (dismissRequested) {
                return;
            }
            dismiss();
            listener.onReset();
        }
        @Override
        public void onForceUpdate() {
            cancelSave();
            saveResult(RESULT_FORCE_UPDATE);
            if (dismissRequested) {
                return;
            }
            dismiss();
            listener.onResumeRequested();
        }
        @Override
        public void onError(Exception e) {
            cancelSave();
            int code = RESULT_NETWORK_ERROR;
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                String errorCode = apiException.getCode();
                message = apiException.getMessage();
                // The one listed error code maps to RESULT_PROCESSING_ERROR; any other
                // ApiException code shows the connect error dialog here and keeps
                // RESULT_NETWORK_ERROR, as does any exception that is not an ApiException.
                switch (errorCode) {
                    case "075":
                        code = RESULT_PROCESSING_ERROR;
                        break;
                    default:
                        ConnectErrorDialog.show(getFragmentManager(), isResumed());
                        break;
                }
            }

            // message is set above only for an ApiException; otherwise the previous message is
            // what gets persisted.
            saveResult(code);

            if (dismissRequested) {
                return;
            }
            dismiss();

            // code here is never RESULT_ERROR, because only network and processing errors are
            // assigned above, so the default branch handles network errors.
            switch (code) {
                case RESULT_ERROR:
                    break;
                case RESULT_PROCESSING_ERROR:
                    ProcessingErrorBackStackDialogFragment.showDialog(
                            getFragmentManager(), isResumed(), message);
                    break;
                default:
                    ConnectErrorDialog.show(getFragmentManager(), isResumed());
                    break;
            }
        }
    };

    /**
     * 案件を更新する.
     */
    private void startSave() {
        // Does nothing without a dialog or while a task is live, which keeps repeated onResume
        // calls from starting a second request; with no activity the fragment just dismisses.
        synchronized (lock) {
            if (getDialog() == null) {
                return;
            }
            if (saveTask != null && !saveTask.isCancelled()) {
                return;
            }
            FragmentActivity activity = getActivity();
            if (activity == null) {
                dismiss();
                return;
            }
            // Long.parseLong throws NumberFormatException if visitId is not a decimal long, for
            // example "12a".
            saveTask = new ClearAllocationRequest(
                    activity, currentDate, deliveryNumber, Long.parseLong(visitId), callback);
            saveTask.execute();
        }
    }

    private void cancelSave() {
        synchronized (lock) {
            if (saveTask != null && !saveTask.isCancelled()) {
                // Clearing saveTask afterwards lets a later startSave begin a fresh request.
                saveTask.cancel();
            }
            saveTask = null;
        }
    }

    /**
     * 結果を保存する.
     */
    private void saveResult(int resultCode) {
        this.resultCode = resultCode;
        // Persisted with apply(), so the code and message survive activity recreation and are read
        // back in onCreate.
        preferences.edit().putInt(KEY_RESULT_CODE, this.resultCode).putString(KEY_MESSAGE, message).apply();
    }

    /**
     * Returns false when the manager is null or visitId or currentDate is empty, and true if a TAG
     * instance exists or after adding one; executePending runs the transaction immediately.
     */
    public static boolean show(FragmentManager fm, String visitId, int deliveryNumber, String currentDate, boolean executePending) {
        if (fm == null || TextUtils.isEmpty(visitId) || TextUtils.isEmpty(currentDate)) {
            return false;
        }
        Fragment existing = fm.findFragmentByTag(TAG);
        if (existing != null) {
            // すでに表示中の場合
            return true;
        }
        Bundle args = new Bundle();
        args.putString("visit_id", visitId);
        args.putInt("delivery_number", deliveryNumber);
        args.putString("current_date", currentDate);
        SaveLoadingDialogFragment fragment = new SaveLoadingDialogFragment();
        fragment.setArguments(args);
        fragment.show(fm.beginTransaction(), TAG);
        if (executePending) {
            fm.executePendingTransactions();
        }
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement Listener; otherwise attaching fails with a
            // ClassCastException that names the activity.
            listener = (SaveLoadingDialogFragment.Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnNewMatterSaveLoadingDialogFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 手動で消すこと
        setCancelable(false);

        Bundle arguments = getArguments();
        visitId = arguments.getString("visit_id");
        deliveryNumber = arguments.getInt("delivery_number");
        currentDate = arguments.getString("current_date");

        // getActivity is non-null here because onCreate runs after onAttach.
        Context context = getActivity().getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A fresh creation clears any result left by an earlier run so onResume starts a new
        // request; a recreation keeps it so the earlier outcome is replayed.
        if (savedInstanceState == null) {
            // 未実行の場合は、保存済みの結果を消して実行中の状態にする
            preferences.edit().remove(KEY_RESULT_CODE).remove(KEY_MESSAGE).apply();
        } else {
            // 復帰する場合はresultを復元
            resultCode = preferences.getInt(KEY_RESULT_CODE, 0);
            message = preferences.getString(KEY_MESSAGE, null);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setProgressDrawable(getResources().getDrawable(R.drawable.progress_medium));
        dialog.setMessage(getString(R.string.dialog_edit_save_loading_msg));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        cancelSave();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        dismissRequested = false;
        super.onResume();
        if (getDialog() == null) {
            return;
        }
        if (resultCode == RESULT_NONE) {
            // 更新開始
            startSave();
            return;
        }
        // 結果が保存済みの場合はdismiss後に結果に応じて通知
        dismiss();
        // Replays the stored outcome after dismissing: for example, RESULT_FORCE_LOGOUT (6) leads
        // to listener.onReset(), and RESULT_ERROR shows nothing.
        switch (resultCode) {
            case RESULT_FINISHED:
                listener.onSaveFinished(visitId, deliveryNumber);
                break;
            case RESULT_NETWORK_ERROR:
                // Passes true directly, since this runs from onResume.
                ConnectErrorDialog.show(getFragmentManager(), true);
                break;
            case RESULT_ERROR:
                break;
            case RESULT_FORCE_UPDATE:
                listener.onResumeRequested();
                break;
            case RESULT_FORCE_LOGOUT:
                listener.onReset();
                break;
            case RESULT_PROCESSING_ERROR:
                ProcessingErrorBackStackDialogFragment.showDialog(
                        getFragmentManager(), isResumed(), message);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Marks that callbacks must not dismiss until onResume clears the flag.
        dismissRequested = true;
        super.onSaveInstanceState(outState);
    }

    /**
     * 親アクティビティのコールバック.
     */
    public interface Listener extends MainScreenCallback {

        /**
         * ロード完了.
         *
         * @param visitId 訪問ID
         * @param deliveryNumber 配送番号
         */
        void onSaveFinished(String visitId, int deliveryNumber);
    }
}
