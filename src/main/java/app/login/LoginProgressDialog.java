/*
 * Runs the login request behind a non-cancelable spinner and, on success, stores the returned
 * master data, records the IDs used, tags crash reports and opens the main screen. Parameters
 * arrive through the arguments set by showLoginProgressDialog. onResume then starts the request,
 * jumps to the main screen when a current user already exists, or, after an earlier failure,
 * dismisses and shows the matching error dialog. Results pass from the request callback into a
 * main-looper Handler, where message 0 updates data and posts message 1 to launch the next
 * activity. The last error is kept in a field and in default shared preferences so it survives
 * recreation.
 */
package app.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.solsania.SolsaniaActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.content.RecentIdStore;
import biz.sysazo.fleet.value.MasterDataValue;
import biz.sysazo.fleet.value.WorkerValue;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import api.ApiException;

import app.network.NetworkHeaderManager;
import app.network.ResponseListener;

import app.util2.AnalyticsLogger;
import app.util2.RalsaVanUtils;
import app.util2.RemoteConfigHelper;

import app.dialog5.ForceUpdateDialog;

import fleet.request.LoginRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * ログイン処理進捗ダイアログ
 */
public class LoginProgressDialog extends DialogFragment {

    private static final String tag = "a3.c";
    /** リクエストエラーなし */
    private static final int NO_REQUEST_ERROR = 0;
    /** Networkエラー */
    private static final int REQUEST_NETWORK_ERROR = 1;
    /** ログインパラメータエラー */
    private static final int REQUEST_LOGIN_PARAM_ERROR = 2;
    /** バージョンアップエラー */
    private static final int REQUEST_FORCE_UPDATE_ERROR = 3;

    /**
     * Guards reads and writes of loginTask in startLogin and cancelLoginTask.
     */
    private final Object lock = new Object();

    private SharedPreferences preferences;
    private Handler handler;
    private LoginRequest loginTask;
    /**
     * Login form values keyed by name; after success, the handler reads companyCode and loginCode
     * from this map.
     */
    private Map requestParams;
    /** リクエストエラー */
    private int requestError = NO_REQUEST_ERROR;
    /** 状態保存した場合のフラグ */
    private boolean stateSaved = false;

    /**
     * ログインのAPIリクエストコールバック
     */
    private final ResponseListener callback = new ResponseListener() {

        @Override
        public void onSuccess(Object result) {
            onLoginSuccess((MasterDataValue) result);
        }

        @Override
        public void onError(Exception error) {
            // Every callback outcome first cancels and clears the task, so a later startLogin may
            // send a new request.
            cancelLoginTask();

            // Any exception other than an ApiException counts as a network error; an ApiException
            // with code 010 or 011 becomes a login parameter error, and any other code stays a
            // network error.
            int requestError = REQUEST_NETWORK_ERROR;
            if (error instanceof ApiException) {
                String errorCode = ((ApiException) error).getCode();
                if (TextUtils.equals("010", errorCode) || TextUtils.equals("011", errorCode)) {
                    // ログインパラメータのエラー
                    requestError = REQUEST_LOGIN_PARAM_ERROR;
                } else {
                    // ネットワークエラー
                    requestError = REQUEST_NETWORK_ERROR;
                }
            }

            // The error is saved before the state check so that, if dismissing is skipped,
            // onResume later replays it from the field or, after recreation, from preferences.
            saveRequestError(requestError);

            // Dismissing commits a fragment transaction, and that throws once the state has been
            // saved.
            if (stateSaved) {
                // Fragmentの状態が保存済みの場合はdismissしてはいけない
                return;
            }
            // エラーダイアログ表示
            dismiss();
            // Network errors get the connection dialog and parameter errors the login-failed
            // dialog; isResumed decides whether each runs its transaction immediately.
            if (requestError == REQUEST_NETWORK_ERROR) {
                ConnectErrorDialog.showConnectErrorDialog(getFragmentManager(), isResumed());
            } else {
                LoginFailedDialog.showLoginFailedDialog(getFragmentManager(), isResumed());
            }
        }

        @Override
        public void onForceLogout() {
            cancelLoginTask();
            // A forced logout is stored as a network error, so a replay in onResume also shows the
            // connection dialog.
            saveRequestError(REQUEST_NETWORK_ERROR);

            if (stateSaved) {
                // Fragmentの状態が保存済みの場合はdismissしてはいけない
                return;
            }
            // 強制ログアウトのエラー →ネットワークダイアログ表示
            dismiss();
            ConnectErrorDialog.showConnectErrorDialog(getFragmentManager(), isResumed());
        }

        @Override
        public void onForceUpdate() {
            // 強制アップデートのエラー
            cancelLoginTask();
            // Stored as code 3, which the default branch in onResume turns into the force-update
            // dialog.
            saveRequestError(REQUEST_FORCE_UPDATE_ERROR);

            if (stateSaved) {
                // Fragmentの状態が保存済みの場合はdismissしてはいけない
                return;
            }
            // バージョンアップダイアログ表示
            dismiss();
            ForceUpdateDialog.show(getFragmentManager(), isResumed());
        }

        public void onLoginSuccess(MasterDataValue master) {
            cancelLoginTask();
            FragmentActivity owner = getActivity();
            if (owner == null) {
                return;
            }

            // A success with an empty or missing driver auth value is treated as a login parameter
            // error.
            String auth = NetworkHeaderManager.getInstance(owner).getDriverAuth();
            if (TextUtils.isEmpty(auth)) {
                saveRequestError(REQUEST_LOGIN_PARAM_ERROR);
                if (stateSaved) {
                    // Fragmentの状態が保存済みの場合はdismissしてはいけない
                    return;
                }
                dismiss();
                LoginFailedDialog.showLoginFailedDialog(getFragmentManager(), isResumed());
                return;
            }
            // 0: ログインデータの更新
            Message.obtain(handler, 0, master).sendToTarget();
            AnalyticsLogger.logEvent(getContext(), getString(R.string.firebase_analytics_login));
        }

    };

    /**
     * Cancels the current request only if it is still live, then always clears the reference, so
     * calling this twice does nothing extra.
     */
    private void cancelLoginTask() {
        synchronized (lock) {
            LoginRequest task = loginTask;
            if (task != null && !task.isCancelled()) {
                task.cancel();
            }
            loginTask = null;
        }
    }

    /**
     * Handles two messages on the main looper: 0 carries the MasterDataValue from a successful
     * login, and 1 opens the next screen. Posting through this handler puts the work on the main
     * thread.
     */
    private Handler.Callback createCallback() {
        return new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {

                    // ログインデータの更新
                    case 0: {
                        MasterDataValue master = (MasterDataValue) msg.obj;
                        // ログイン成功時にアプリのデータを更新する
                        AppDataStore.getInstance().updateFromMasterData(master);

                        // ログインした会社・ユーザーIDを保持する
                        RecentIdStore idStore = RecentIdStore.getInstance();
                        // For the company code and then the login code taken from the request
                        // parameters, a known ID is updated and a new one is added.
                        String companyCode = (String) requestParams.get("companyCode");
                        if (idStore.hasCompanyId(companyCode)) {
                            idStore.updateCompanyId(companyCode);
                        } else {
                            idStore.addCompanyId(companyCode);
                        }
                        String userId = (String) requestParams.get("loginCode");
                        if (idStore.hasUserId(userId)) {
                            idStore.updateUserId(userId);
                        } else {
                            idStore.addUserId(userId);
                        }

                        // FirebaseCrashlyticsに会社IDとユーザIDを設定する
                        WorkerValue worker = AppDataStore.getInstance().getCurrentUser();
                        FirebaseCrashlytics.getInstance().setCustomKey("companyId", worker.getCompanyId());
                        FirebaseCrashlytics.getInstance().setCustomKey("userId", worker.getUserId());
                        // The Crashlytics user ID joins both values with an underscore; for
                        // example, company C1 and user U9 give C1_U9.
                        FirebaseCrashlytics.getInstance().setUserId(worker.getCompanyId() + "_" + worker.getUserId());

                        // リモートコンフィグ設定情報を取得する
                        RemoteConfigHelper.INSTANCE.fetchConfig();

                        // Queued after the data update, so the screen switch runs on a later pass
                        // of the main looper, once case 0 has finished.
                        Message.obtain(handler, 1).sendToTarget();
                        AnalyticsLogger.logEventWithValue(getContext(), getString(R.string.firebase_analytics_company_id), worker.getCompanyId());
                        AnalyticsLogger.logEventWithValue(getContext(), getString(R.string.firebase_analytics_car_type_code), worker.getCompanyCode());
                        break;
                    }

                    // メイン画面の起動
                    case 1: {
                        Activity owner = getActivity();
                        // Without an activity, or while not resumed, the launch is dropped;
                        // onResume sends message 1 again whenever AppDataStore reports a current
                        // user.
                        if (owner == null || !isResumed()) {
                            break;
                        }

                        Intent intent = new Intent();
                        // Market type one opens SolsaniaActivity, type four opens ScheduleActivity
                        // with the RalsaVanUtils.geoJsonUpdateKey extra set to true, and anything
                        // else opens ScheduleActivity plainly; the login activity is then
                        // finished.
                        if (AppDataStore.getInstance().isMarketTypeOne()) {
                            intent.setClass(owner, SolsaniaActivity.class);
                        } else if (AppDataStore.getInstance().isMarketTypeFour()) {
                            intent.setClass(owner, ScheduleActivity.class);
                            intent.putExtra(RalsaVanUtils.geoJsonUpdateKey, true);
                        } else {
                            intent.setClass(owner, ScheduleActivity.class);
                        }
                        owner.startActivity(intent);
                        owner.finish();
                        break;
                    }

                }
                return true;
            }
        };
    }

    /**
     * A new LoginRequest is created only when none exists or the last one was cancelled, so
     * repeated onResume calls do not send duplicates. A missing activity or empty parameters end
     * the dialog instead.
     */
    private void startLogin() {
        synchronized (lock) {
            if (getDialog() == null) {
                return;
            }
            FragmentActivity owner = getActivity();
            if (owner == null) {
                // Activity側が崩壊している場合はダメ
                dismiss();
                return;
            }

            if (requestParams != null && !requestParams.isEmpty()) {
                if (loginTask == null || loginTask.isCancelled()) {
                    // リクエストがNullやキャンセル状態の時にだけリクエストする
                    LoginRequest task = new LoginRequest(owner, requestParams, callback);
                    loginTask = task;
                    task.execute();
                }
            } else {
                dismiss();
            }
        }
    }

    public static boolean isLoginProgressShowing(final FragmentManager manager) {
        return manager.findFragmentByTag(tag) != null;
    }

    /**
     * 通信エラーの状態を保存
     */
    private void saveRequestError(int requestError) {
        this.requestError = requestError;
        // apply writes asynchronously; the field holds the value for this instance, and the
        // preference carries it across recreation.
        preferences.edit().putInt("requestError", requestError).apply();
    }

    /**
     * Returns false for a null manager, an existing dialog under the tag, or null or empty
     * parameters, so no login is attempted without input; otherwise the map travels in the
     * arguments.
     */
    public static boolean showLoginProgressDialog(final FragmentManager manager, final HashMap params, boolean isResumed) {
        if (manager == null) {
            return false;
        } else if (manager.findFragmentByTag(tag) != null) {
            return false;
        } else if (params == null || params.isEmpty()) {
            return false;
        }

        Bundle args = new Bundle();
        args.putSerializable("requestParam", params);
        LoginProgressDialog dialog = new LoginProgressDialog();
        dialog.setArguments(args);
        dialog.show(manager.beginTransaction(), tag);
        if (isResumed) {
            manager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Handler.Callback callback = createCallback();
        // Created on attach so the handler exists before onResume can post to it.
        handler = new Handler(Looper.getMainLooper(), callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ダイアログ外を触っても消えないようにする
        setCancelable(false);
        Bundle args = getArguments();
        if (args != null) {
            Serializable paramValue = args.getSerializable("requestParam");
            // Only a HashMap is accepted; any other value leaves requestParams null, and
            // startLogin then dismisses.
            if (paramValue instanceof HashMap) {
                this.requestParams = (HashMap) paramValue;
            }
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        // A fresh dialog drops any error left in preferences by an earlier login, while a
        // recreated one restores it so onResume can show the right dialog.
        if (savedInstanceState == null) {
            // リクエストエラーの初期化
            preferences.edit().remove("requestError").apply();
        } else {
            requestError = preferences.getInt("requestError", NO_REQUEST_ERROR);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        Drawable progressDrawable = getResources().getDrawable(R.drawable.progress_medium);
        dialog.setProgressDrawable(progressDrawable);
        dialog.setMessage(getString(R.string.dialog_login_progress_msg));
        // Together with setCancelable(false) in onCreate, neither outside touches nor the back key
        // close the spinner.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops a request from outliving the dialog view, and a later startLogin
        // can create a new one because loginTask is cleared.
        cancelLoginTask();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Cleared before the rest of onResume, since dismissing is allowed again from this point.
        stateSaved = false;
        super.onResume();
        if (getDialog() == null) {
            return;
        }
        AppDataStore store = AppDataStore.getInstance();
        WorkerValue loginUser = store.getCurrentUser();
        if (loginUser != null) {
            // ログイン済みの場合はログイン処理をスキップする
            Message.obtain(handler, 1).sendToTarget();
        } else if (requestError == NO_REQUEST_ERROR) {
            // エラーが無い場合はログインを開始する
            startLogin();
        } else {
            // すでにエラーを起こしている場合はエラーダイアログを表示して画面遷移しない
            dismiss();
            // Code 1 shows the connection dialog and 2 the login-failed dialog; any other stored
            // code, which can only be 3 here, shows the force-update dialog. true is passed
            // because the fragment is resumed.
            switch (requestError) {
                case REQUEST_NETWORK_ERROR:
                    ConnectErrorDialog.showConnectErrorDialog(getFragmentManager(), true);
                    break;
                case REQUEST_LOGIN_PARAM_ERROR:
                    LoginFailedDialog.showLoginFailedDialog(getFragmentManager(), true);
                    break;
                default:
                    ForceUpdateDialog.show(getFragmentManager(), true);
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Set before the state is saved, so the request callbacks skip dismissing until the next
        // onResume.
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

}
