/*
 * Non-cancelable progress dialog that sends the logout request and, once logout completes, wipes
 * local user data and relaunches the app at its launcher activity. onResume drives the flow from
 * logoutResult: with no result yet it starts a VoidAckRequest. The request's callback records the
 * outcome both in the field and in default SharedPreferences, so it survives recreation. Success
 * or forced logout posts message 1 to a main-looper Handler, which clears stores, preferences,
 * notifications, alarms, files and caches, then posts message 2 to dismiss and relaunch. Errors
 * and forced updates dismiss and show a matching dialog, unless instance state is already saved.
 */
package ui.logout;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import api.ApiException;

import app.base.MainScreenCallback;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.TWDLauncherActivity;
import biz.sysazo.fleet.content.ActionLogStore;
import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.content.MessageDataResolver;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.content.TemperatureContentAccess;

import cache.MapCache;
import cache.TrafficCache;

import app.core.AlarmScheduler;
import app.core.DozeModeNotifier;
import app.core.FcmRegistrationManager;
import app.core.MapPreferences;
import app.core.NavigationPrefs;
import app.core.ReceiveMessageManager;
import app.core.SchedulePrefs;
import app.core.ScreenOffPositionUpdater;
import app.core.WorkTimeAlarmPrefs;
import app.core.WorkTimerAlarmScheduler;

import app.dialog5.ConnectErrorDialog;
import app.dialog5.ForceUpdateDialog;
import app.dialog5.LogoutPreventDialog;

import java.io.File;

import app.network.ResponseListener;

import fleet.request.VoidAckRequest;

import session.SessionManager;

/**
 * ログアウト中の状態を表示するプログレスダイアログ。
 * <p>
 * {@link BaseHiltFragment}を継承する。
 */
public class LogoutProgressDialog extends BaseHiltFragment {
    private static final String fragmentTag = "c3.c";

    /**
     * Values of logoutResult, also stored under the preference key logoutResult; STATE_NONE means
     * no outcome yet and makes onResume start a request.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_REMOVED = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_FORCE_UPDATE = 3;
    private static final int STATE_PREVENTED = 4;

    /**
     * Serializes starting and cancelling the request so logoutTask is not replaced and cleared at
     * the same time.
     */
    private final Object lock = new Object();

    private SharedPreferences preferences;
    private int logoutResult;

    /**
     * True from onSaveInstanceState until the next onResume; while set, onError and onForceUpdate
     * only record their result and show nothing.
     */
    private boolean stateSaved = false;
    private Handler handler;
    private MainScreenCallback listener;
    
    /**
     * The running request; null when none has started or after cancelLogoutTask.
     */
    private VoidAckRequest logoutTask;

    // 依存関係
    SessionManager sessionManager;
    /**
     * These three fields are filled through LogoutDialogInjector and are used only by the data
     * wipe under message 1.
     */
    TrafficCache trafficCache;
    MapCache mapCache;

    /**
     * ログアウト処理のコールバック。
     */
    private final ResponseListener logoutCallback = new ResponseListener() {
        @Override
        public void onSuccess(Object result) {
            // The result is persisted before posting, so a dialog recreated mid-wipe resumes from
            // STATE_REMOVED instead of sending the request again.
            cancelLogoutTask();

            saveResult(STATE_REMOVED);

            // The handler runs on the main looper, so the wipe happens on the main thread
            // whichever thread delivers this callback.
            Message.obtain(handler, 1).sendToTarget();
        }

        @Override
        public void onError(Exception exception) {
            cancelLogoutTask();

            // Code "050" maps to STATE_PREVENTED; any other exception, API or not, maps to
            // STATE_ERROR, e.g. an ApiException with code "051" saves 2.
            saveResult(exception instanceof ApiException
                    && "050".equals(((ApiException) exception).getCode()) ? STATE_PREVENTED : STATE_ERROR);

            // With state already saved, only the recorded result is kept, and the dismiss and
            // dialog wait for onResume.
            if (stateSaved) {
                return;
            }

            dismiss();

            if (exception instanceof ApiException) {
                // ログアウト通信エラーの種類
                // 050:ログアウト防止
                ApiException apiException = (ApiException) exception;
                if ("050".equals(apiException.getCode())) {
                    // ログアウト防止エラー
                    LogoutPreventDialog.show(getFragmentManager(), isResumed());
                } else {
                    ConnectErrorDialog.show(getFragmentManager(), isResumed());
                }
            } else {
                // それ以外のエラーは全て通信エラーと同じ処理
                ConnectErrorDialog.show(getFragmentManager(), isResumed());
            }
        }

        @Override
        public void onForceLogout() {
            // Forced logout is handled like success: the same wipe and relaunch follow.
            cancelLogoutTask();

            saveResult(STATE_REMOVED);

            Message.obtain(handler, 1).sendToTarget();
        }

        @Override
        public void onForceUpdate() {
            cancelLogoutTask();

            saveResult(STATE_FORCE_UPDATE);

            if (stateSaved) {
                return;
            }

            dismiss();
            ForceUpdateDialog.show(getFragmentManager(), isResumed());
        }
    };

    /**
     * Repeat calls are no-ops because the first one nulls logoutTask; an already cancelled request
     * is only dropped, not cancelled again.
     */
    private void cancelLogoutTask() {
        synchronized (lock) {
            if (logoutTask != null) {
                if (!logoutTask.isCancelled()) {
                    logoutTask.cancel();
                }
                logoutTask = null;
            }
        }
    }

    private Handler.Callback createHandlerCallback() {
        return new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // With no activity the message is reported unhandled and dropped, so neither the
                // wipe nor the relaunch runs for it.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return false;
                }
                switch (msg.what) {
                    case 1:
                        // ユーザのログアウト処理を行う
                        if (AppDataStore.getInstance().getCurrentUser() != null) {
                            FcmRegistrationManager.getInstance(activity).clearRegistration();

                            // ログイン情報を削除します
                            AppDataStore.getInstance().reset();
                            TemperatureContentAccess.getInstance().deleteAllTemperatures();
                            TemperatureContentAccess.getInstance().deleteAllDevices();

                            // アラーム処理を削除
                            AlarmScheduler.getInstance(activity).cancelAllAlarms();

                            // 勤務タイマーのアラーム処理を削除
                            WorkTimerAlarmScheduler.getInstance(activity).stop();

                            NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                            // 受信通知をクリア
                            nm.cancelAll();
                            // 作成済み通知チャネルをクリア
                            nm.deleteNotificationChannel(activity.getString(R.string.biznavi_notification_channel_id));
                            ReceiveMessageManager.getInstance(activity).clearMessages();

                            // 保持しているメッセージテーブルのデータを削除
                            MessageDataResolver.getInstance().deleteAll();
                            LocationStore.getInstance().insertDefault();
                            MapPreferences.getInstance(activity).reset();
                            SchedulePrefs.getInstance(activity).resetAll();
                            NavigationPrefs.getInstance(activity).resetAll();
                            // 勤務タイマー
                            WorkTimeAlarmPrefs.getInstance(activity).reset();
                            // アクションログテーブルのデータを削除
                            ActionLogStore.getInstance().clear();

                            // セッションを無効化
                            sessionManager.invalidate();

                            // A failure here is logged, and the remaining cleanup still runs.
                            try {
                                ScheduleStore.getInstance().clearAll();
                            } catch (Exception e) {
                                Log.d("Fail to schedule delete", String.valueOf(e.getMessage()));
                            }

                            // 外部ファイルディレクトリ直下のファイルを削除
                            File[] files = requireContext().getExternalFilesDir(null).listFiles();
                            if (files != null) {
                                for (File file : files) {
                                    if (file.isFile()) {
                                        file.delete();
                                    }
                                }
                            }

                            mapCache.clear();
                            trafficCache.clear();

                            DozeModeNotifier.getInstance(activity).unregister();
                            ScreenOffPositionUpdater.getInstance().unregister();
                        }
                        // The relaunch is a separate message, so it runs after the wipe and checks
                        // isResumed at that later moment.
                        Message.obtain(handler, 2).sendToTarget();
                        break;

                    case 2:
                        // When not resumed nothing happens here; the next onResume sees
                        // STATE_REMOVED with no current user and posts message 2 again.
                        if (!isResumed()) {
                            // アクティビティが動作していない場合
                        } else {
                            // 旧データの削除処理完了
                            dismiss();
                            // listener is the host activity, cast to MainScreenCallback in
                            // onAttach.
                            listener.setLoading(false);

                            // アプリの再構築を行う
                            startActivity(new Intent(activity, TWDLauncherActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }

                        // 何を行ってもこのメッセージは消費する
                        break;

                    // 処理対象ではないので何もしない
                    default:
                        return false;
                }
                return true;
            }
        };
    }

    private void startLogout() {
        synchronized (lock) {
            // Requires a shown dialog and no live request; a cancelled request may be replaced by
            // a new one.
            if (getDialog() == null) {
                // ダイアログが表示されていないので何もしない
                return;
            }
            if (logoutTask != null && !logoutTask.isCancelled()) {
                // 既に処理中
                return;
            }

            FragmentActivity activity = getActivity();
            if (activity == null) {
                // ダイアログを閉じる
                dismiss();
                return;
            }

            // The request reports only through logoutCallback, which is what moves logoutResult
            // off STATE_NONE.
            logoutTask = new VoidAckRequest(activity, logoutCallback);
            logoutTask.execute();
        }
    }

    private void saveResult(int result) {
        logoutResult = result;
        // apply writes in the background; within this instance onResume reads the in-memory field,
        // and the stored copy is read only after recreation.
        preferences.edit().putInt("logoutResult", logoutResult).apply();
    }

    public static boolean showIfAbsent(FragmentManager fm, boolean immediately) {
        if (fm == null) {
            return false;
        }
        // Same single-instance rule as the confirm dialog, keyed by this class's own tag.
        if (fm.findFragmentByTag(fragmentTag) != null) {
            return true;
        }

        new LogoutProgressDialog().show(fm.beginTransaction(), fragmentTag);
        if (immediately) {
            fm.executePendingTransactions();
        }

        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host activity must implement MainScreenCallback; otherwise a ClassCastException
            // naming the activity is thrown.
            this.listener = ((MainScreenCallback) getActivity());
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement OnFragmentInteractionListener");
        }
        // Created here because onCreate, the callbacks and onResume all rely on preferences and
        // handler after attach.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        handler = new Handler(Looper.getMainLooper(), createHandlerCallback());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The back key can't close the dialog; only the dismiss calls in this class do.
        setCancelable(false);

        // A fresh dialog clears any stored result so a new logout starts; a recreated one restores
        // it, so e.g. a stored 1 (STATE_REMOVED) resumes the wipe rather than sending the request
        // again.
        if (savedInstanceState == null) {
            preferences.edit().remove("logoutResult").apply();
        } else {
            logoutResult = preferences.getInt("logoutResult", STATE_NONE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setProgressDrawable(getResources().getDrawable(R.drawable.progress_medium));
        dialog.setMessage(getString(R.string.logout_loading_msg));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // With logoutTask nulled, a later onResume whose result is still STATE_NONE starts a fresh
        // request.
        cancelLogoutTask();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Cleared before the result is handled, so the results that were held back can now dismiss
        // and show dialogs.
        stateSaved = false;
        super.onResume();
        if (getDialog() == null) {
            // ダイアログが存在しない場合は何もしない
            return;
        }

        switch (logoutResult) {
            case STATE_NONE:
                startLogout();
                break;

            case STATE_REMOVED:
                // A user still stored means the wipe has not finished, so message 1 repeats it;
                // otherwise message 2 goes straight to the relaunch.
                if (AppDataStore.getInstance().getCurrentUser() == null) {
                    Message.obtain(handler, 2).sendToTarget();
                } else {
                    Message.obtain(handler, 1).sendToTarget();
                }
                break;

            default:
                // Shows the error, logout-prevented and force-update results that onError and
                // onForceUpdate deferred while state was saved.
                dismiss();
                if (logoutResult == STATE_ERROR) {
                    // true runs the transaction immediately, since this fragment is resuming.
                    ConnectErrorDialog.show(getFragmentManager(), true);
                } else if (logoutResult == STATE_PREVENTED) {
                    LogoutPreventDialog.show(getFragmentManager(), true);
                } else {
                    ForceUpdateDialog.show(getFragmentManager(), true);
                }
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Set before the superclass saves state, so callbacks arriving from now on only record
        // their result.
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }
}
