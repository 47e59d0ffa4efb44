/*
 * Shows a non-cancelable spinner while a MessageSendRequest sends one message, then passes the
 * outcome to the hosting activity. showSending creates the fragment with the id and message as
 * arguments. onResume starts the request while no result is recorded. sendCallback stores each
 * outcome in sendResult and in default shared preferences, then dismisses and notifies the
 * listener. If the outcome arrives after onSaveInstanceState, the callback stops after storing it,
 * and the next onResume reads the stored code, dismisses and replays the matching action.
 */
package app.messagesend;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import app.base.MainScreenCallback;

import app.network.ResponseListener;

import fleet.request.MessageSendRequest;

public class MessageSendLoadingDialogFragment extends DialogFragment {

    /**
     * The host activity must implement this, or onAttach throws; onReset and onResumeRequested
     * used below are inherited from MainScreenCallback.
     */
    public static interface OnMessageSendLoadingListener extends MainScreenCallback {
        void onSendSuccess(String id, String body);
    }

    /**
     * Fixed tag through which isShowing and showSending find an existing instance.
     */
    private static final String TAG = "c4.b";

    /**
     * Guards sendTask so that starting and cancelling a request do not interleave.
     */
    private final Object lock = new Object();

    private SharedPreferences preferences;

    private String messageId;
    private String message;
    private MessageSendRequest sendTask;


    /** 送信結果 (一時保存用) 0:未送信 1:成功 2:通信エラー 3:リセット 4:再開要求 */
    private int sendResult = 0;

    /**
     * True from onSaveInstanceState until the next onResume; while it is set, callbacks only
     * record the result and leave dismissing and notifying to onResume.
     */
    private boolean stateSaved = false;

    private OnMessageSendLoadingListener listener;

    public static boolean isShowing(FragmentManager fm) {
        return fm.findFragmentByTag(TAG) != null;
    }

    /**
     * モーダルダイアログが表示されていない場合にダイアログを表示します.<br>
     * 表示後にFragmentManagerに保留されているトランザクションを実行するかをignoreExceptionで指定して実行します.<br>
     * 表示をスキップした場合もtrueが返ります
     *
     * @param fm {@link FragmentManager}
     * @param ignoreException trueの場合、表示後に保留中のトランザクションを実行します
     * @return 表示されているかをtrue/falseで返します.
     */
    public static boolean showSending(FragmentManager fm, String id, String message, boolean ignoreException) {
        // A null manager or an empty id or message returns false without showing anything.
        if (fm == null || TextUtils.isEmpty(id) || TextUtils.isEmpty(message))
            return false;

        // An instance already present counts as shown; its arguments are kept, so the new id and
        // message are not sent.
        if (fm.findFragmentByTag(TAG) != null)
            return true;

        final Bundle args = new Bundle();
        args.putString("messageId", id);
        args.putString("message", message);

        final MessageSendLoadingDialogFragment fragment = new MessageSendLoadingDialogFragment();
        fragment.setArguments(args);

        fragment.show(fm.beginTransaction(), TAG);
        if (ignoreException)
            fm.executePendingTransactions();

        return true;
    }

    /**
     * Called only from onResume while sendResult is 0; creates and executes a request for the
     * stored id and message.
     */
    private void startSend() {
        synchronized (lock) {

            // すでに完了している場合は何もしない
            if (getDialog() == null)
                return;

            // すでに送信中のタスクがある場合何もしない
            if (sendTask != null && sendTask.isCancelled() == false) {
                return;
            }

            final FragmentActivity activity = getActivity();
            // Without an activity no request can be built, so the dialog closes and nothing is
            // sent.
            if (activity == null) {
                dismiss();
                return;
            }

            // 新しく送信するタスクを登録
            sendTask = new MessageSendRequest(activity, messageId, message, sendCallback);
            sendTask.execute();
        }

    }

    /**
     * Clearing the reference lets the next startSend create a fresh request; every callback calls
     * this before saving its result.
     */
    private void cancelSendTask() {
        synchronized (lock) {

            if (sendTask != null && sendTask.isCancelled() == false)
                sendTask.cancel();

            sendTask = null;
        }
    }

    /**
     * 処理結果を設定します
     */
    private void saveResult(int result) {
        // The code also goes to preferences because onCreate reads it back when the fragment is
        // recreated; for example a stored 2 makes the restored instance show the error dialog on
        // resume.
        sendResult = result;
        preferences.edit()
                .putInt("messageSendResult", result)
                .apply();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnMessageSendLoadingListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnMessageSendLoadingDialogFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key cannot close the spinner while sending.
        setCancelable(false);

        final Bundle args = getArguments();
        messageId = args.getString("messageId");
        message = args.getString("message");

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        // A fresh show removes any code left by an earlier send, so it starts at 0 and sends; a
        // restore reloads the code, or 0 if none was stored.
        if (savedInstanceState == null) {
            preferences.edit()
                    .remove("messageSendResult")
                    .apply();
        } else {
            sendResult = preferences.getInt("messageSendResult", 0);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // 処理中ダイアログの作成
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setProgressDrawable(getResources().getDrawable(R.drawable.progress_medium));
        dialog.setMessage(getString(R.string.dialog_message_send_message));
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Leaving the view cancels any request in flight; a recreated instance still at 0 sends
        // again in onResume.
        cancelSendTask();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        stateSaved = false;
        super.onResume();
        // With no dialog there is nothing to send for or dismiss, so nothing is started or
        // replayed.
        if (getDialog() == null) {
            return;
        }

        // 未送信の場合は送信を開始
        if (sendResult == 0) {
            startSend();
            return;
        }

        // Any non-zero code dismisses first and then replays the action the callback skipped; for
        // example code 4 calls onResumeRequested.
        dismiss();
        switch (sendResult) {
            case 1:  //すでに送信が完了している場合はイベントを登録
                listener.onSendSuccess(messageId, message);
                break;
            case 2: //送信失敗
                // Whether this fragment is resumed is passed as ignoreException and decides
                // whether the error dialog's transaction runs at once.
                MessageSendErrorDialogFragment.showErrorDialog(getFragmentManager(), isResumed());
                break;
            case 3:
                listener.onReset();
                break;
            case 4:
                listener.onResumeRequested();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    /**
     * All four outcomes follow one order: cancel the task, save the code, return if state is
     * saved, else dismiss and notify. Codes are 1 for success, 2 for error, 3 for forced logout
     * and 4 for forced update.
     */
    private final ResponseListener sendCallback = new ResponseListener() {

        @Override
        public void onSuccess(Object data) {

            cancelSendTask();
            saveResult(1);

            if (stateSaved)
                return;

            dismiss();

            listener.onSendSuccess(messageId, message);
        }

        @Override
        public void onError(Exception e) {
            cancelSendTask();
            saveResult(2);

            if (stateSaved)
                return;

            dismiss();

            MessageSendErrorDialogFragment.showErrorDialog(getFragmentManager(), isResumed());
        }

        @Override
        public void onForceLogout() {
            cancelSendTask();
            saveResult(3);

            if (stateSaved)
                return;

            dismiss();

            listener.onReset();
        }

        @Override
        public void onForceUpdate() {
            cancelSendTask();
            saveResult(4);

            if (stateSaved)
                return;

            dismiss();

            listener.onResumeRequested();
        }
    };
}
