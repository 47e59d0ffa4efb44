/*
 * Shows a non-cancellable spinner while a ResultFlagRequest sends the opinion, then acts on the
 * result. onCreate reads the arguments and opens the default shared preferences, and onResume
 * either starts the request or, if a result code is stored, replays it without sending. Each
 * callback cancels the task and stores a code (1 success, 2 error, 3 force update, 4 force logout)
 * in a field and in the preference. It then dismisses the dialog and acts, unless instance state
 * has been saved, in which case the next onResume does that. A lock guards the task reference.
 */
package app.opinion.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.base.MainScreenCallback;
import app.dialog5.ConnectErrorDialog;
import app.dialog5.ForceLogoutDialog;
import app.dialog5.ForceUpdateDialog;
import app.network.ResponseListener;

import biz.sysazo.fleet.R;

import fleet.request.ResultFlagRequest;

public class SendLoadingDialog extends DialogFragment {

    /**
     * Guards sendTask so the check-and-create in startSend cannot interleave with a cancel from a
     * callback or from onDestroyView.
     */
    private final Object lock = new Object();

    // 引数
    private String word;
    private String genre;
    private String item;
    private int lat;
    private int lon;

    // 送信結果の保存用
    private SharedPreferences preferences;
    /**
     * 0 means no result is stored, so onResume sends; 1 to 4 are the codes the callbacks write.
     */
    private int deliveryUpdateRequest = 0;

    // コールバックリスナ
    private SendLoadingListener listener;
    // 非同期タスク
    private ResultFlagRequest sendTask;
    // 保存フラグ
    private boolean saved = false;

    // 送信結果のコールバック
    private final ResponseListener callback = new ResponseListener() {
        @Override
        public void onSuccess(Object obj) {
            // The raw result is cast to Boolean and passed to the typed overload below.
            onSuccess((Boolean)obj);
        }
        @Override
        public void onError(final Exception e) {
            // The code is stored before checking saved, so a skipped UI step is replayed in
            // onResume; there code 2 shows ConnectErrorDialog rather than SendErrorDialog.
            cancelTaskSynchronized();
            setDeliveryState(2);
            if (isSaved()) {
                return;
            }
            SendLoadingDialog.this.dismiss();
            // isResumed decides whether the error alert's transaction runs immediately.
            SendErrorDialog.showIfAbsent(getFragmentManager(), isResumed());
        }
        @Override
        public void onForceLogout() {
            cancelTaskSynchronized();
            // Here the callback only dismisses; ForceLogoutDialog is shown only when onResume
            // replays code 4.
            setDeliveryState(4);
            if (isSaved()) {
                return;
            }
            SendLoadingDialog.this.dismiss();
        }
        @Override
        public void onForceUpdate() {
            cancelTaskSynchronized();
            // Like force logout, this only dismisses; ForceUpdateDialog appears only when code 3
            // is replayed in onResume.
            setDeliveryState(3);
            if (isSaved()) {
                return;
            }
            SendLoadingDialog.this.dismiss();
        }

        public void onSuccess(final Boolean supported) {
            cancelTaskSynchronized();
            // The success code is stored before the saved check, so success that arrives during a
            // rotation is reported once the new instance resumes.
            setDeliveryState(1);
            if (isSaved()) {
                return;
            }
            SendLoadingDialog.this.dismiss();
            if (null != listener) {
                listener.onSendSuccess();
            }
        }
    };

    private boolean isSaved() {
        return saved;
    }

    private void cancelTaskSynchronized() {
        synchronized (lock) {
            cancelTask();
        }
    }

    private void cancelTask() {
        // Callers hold the lock. The reference is cleared even if the task was already cancelled,
        // so startSend may then create a new one.
        if (sendTask != null && !sendTask.isCancelled()) {
            sendTask.cancel();
        }
        sendTask = null;
    }

    private void startSend() {
        synchronized (lock) {
            // Without a dialog this fragment is not showing, so nothing is sent.
            if (null == this.getDialog()) {
                return;
            }
            // タスク実行中の処理を受け付けない
            if (sendTask != null && !sendTask.isCancelled()) {
                return;
            }

            FragmentActivity activity = getActivity();
            if(activity == null){
                // With no activity the request cannot be built, so the spinner is closed instead.
                dismiss();
                return;
            }

            // The request reports through callback, which routes to the listener methods above.
            sendTask = new ResultFlagRequest(
                    activity,
                    word,
                    genre,
                    item,
                    lat,
                    lon,
                    callback
            );
            sendTask.execute();
        }
    }

    // 送信完了状態の保存
    private void setDeliveryState(int state) {
        deliveryUpdateRequest = state;
        // The preference keeps the code across fragment re-creation, where fields start again at
        // their defaults; apply writes it asynchronously.
        preferences.edit().putInt("DeliveryUpdateRequest", state).apply();
    }

    public static boolean showIfAbsent(
            FragmentManager fm,
            String word,
            String genre,
            String item,
            int lat,
            int lon,
            boolean execute) {

        if (fm == null) {
            return false;
        }

        String fragmentTag = "AppOpinionSendLoadingDialogFragment";
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        if (fragment != null) {
            return true;
        }

        Bundle bundle = new Bundle();
        bundle.putString("word", word);
        bundle.putString("genre", genre);
        bundle.putString("item", item);
        bundle.putInt("lat", lat);
        bundle.putInt("lon", lon);
        SendLoadingDialog dialog = new SendLoadingDialog();
        dialog.setArguments(bundle);
        dialog.show(fm.beginTransaction(), fragmentTag);
        if (execute) {
            fm.executePendingTransactions();
        }

        return true;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // コールバックリスナのセット
        try {
            listener = (SendLoadingListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " must implement " +
                            "OnMessageSendLoadingDialogFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        word = bundle.getString("word");
        genre = bundle.getString("genre");
        item = bundle.getString("item");
        lat = bundle.getInt("lat");
        lon = bundle.getInt("lon");

        // Back presses cannot close the spinner while a send is in progress.
        setCancelable(false);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

        // 回転復帰以外では過去の送信結果は不要
        if (null == savedInstanceState) {
            preferences.edit().remove("DeliveryUpdateRequest").apply();
        } else {
            // On re-creation the stored code is loaded, so onResume replays the result that
            // reached the old instance instead of sending again.
            deliveryUpdateRequest = preferences.getInt("DeliveryUpdateRequest", 0);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        Resources res = getResources();
        Drawable drawable = ResourcesCompat.getDrawable(res, R.drawable.progress_medium, null);
        dialog.setProgressDrawable(drawable);
        dialog.setMessage(getString(R.string.dialog_common_sending));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // The request is cancelled every time the view goes, rotation included; the re-created
        // instance sends again only if no code was stored.
        cancelTaskSynchronized();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // State is no longer saved once resumed, so callbacks may run fragment transactions again.
        saved = false;

        if (null == getDialog()) {
            return;
        }

        // Example: a success that arrives while state is saved leaves code 1, so after a rotation
        // the dialog dismisses and calls onSendSuccess instead of sending.
        if (0 == deliveryUpdateRequest) {
            startSend();
        } else {
            // The spinner is dismissed first for every stored code; a code other than 1 to 4 only
            // dismisses. Code 2 passes true and codes 3 and 4 pass false as their second argument.
            dismiss();
            switch (deliveryUpdateRequest) {
                case 1:
                    if (null != listener) {
                        listener.onSendSuccess();
                    }
                    break;
                case 2:
                    ConnectErrorDialog.show(getFragmentManager(), true);
                    break;
                case 3:
                    ForceUpdateDialog.show(getFragmentManager(), false);
                    break;
                case 4:
                    ForceLogoutDialog.show(getFragmentManager(), false);
                    break;
            }
        }
    }

    /**
     * Host activities must implement this; onAttach throws a ClassCastException otherwise.
     */
    public interface SendLoadingListener extends MainScreenCallback {

        public void onSendSuccess();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Set before super so that callbacks arriving from here on skip fragment transactions.
        saved = true;
        super.onSaveInstanceState(outState);
    }
}
