/*
 * Shows a spinner while a ModifyTelvaNiaHistoryRequest saves the value passed to show, then
 * dismisses itself and either asks the hosting activity to reload or opens an error, update or
 * logout dialog. The request starts from onResume while state is STATE_NONE. The callback cancels
 * the request, records the outcome in state and dismisses only when the fragment can still change
 * its own state. An outcome that arrives after onSaveInstanceState stays in state and is acted on
 * by the next onResume, and lock serializes starting and cancelling the request.
 */
package app.workhistory.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import api.ApiException;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.workhistory.WorkHistoryWebViewFragment;
import biz.sysazo.fleet.value.DetailedAddressValue;
import biz.sysazo.fleet.value.IdentifiedValue;
import biz.sysazo.fleet.value.SimpleSpotValue;

import app.dialog5.ConnectErrorDialog;
import app.dialog5.ForceLogoutDialog;
import app.dialog5.ForceUpdateDialog;

import app.network.ResponseListener;

import fleet.request.ModifyTelvaNiaHistoryRequest;

public class ModifyTelvaNiaDialogFragment extends DialogFragment {
    /**
     * タグ.
     */
    private static final String TAG = "i7.e";

    /**
     * 同期オブジェクト.
     */
    private final Object lock = new Object();
    /**
     * 保存値.
     */
    private IdentifiedValue telvaNiaValue;
    /**
     * 案件ステータスを更新するタスク.
     */
    private ModifyTelvaNiaHistoryRequest telvaNiaUpdater;

    /**
     * 状態.
     */
    private int state = STATE_NONE;
    /**
     * ステートが保存済みかどうか.
     */
    private boolean stateSaved = false;
    /**
     * ステートが未実行の状態.
     */
    private static final int STATE_NONE = 0;
    /**
     * ステートが保存完了の状態.
     */
    private static final int STATE_SAVED = 1;
    /**
     * ステートが保存失敗の状態.
     */
    private static final int STATE_ERROR = 2;
    /**
     * ステートが通信エラーの状態.
     */
    private static final int STATE_CONNECT_ERROR = 3;
    /**
     * API がエラーコード 020 を返した状態.
     */
    private static final int STATE_API_ERROR = 4;
    /**
     * ステートが強制アップデートの状態.
     */
    private static final int STATE_FORCE_UPDATE = 5;
    /**
     * ステートが強制ログアウトの状態.
     */
    private static final int STATE_FORCE_LOGOUT = 6;

    /**
     * リスナ.
     */
    private final ResponseListener callback = new ResponseListener() {
        // The result is cast to Boolean and unboxed, so the request must deliver a non-null
        // Boolean.
        @Override
        public void onSuccess(Object result) {
            handleSuccess((Boolean) result);
        }

        public void handleSuccess(Boolean data) {
            cancelUpdater();
            // true maps to STATE_SAVED and false to STATE_ERROR.
            setState(data ? STATE_SAVED : STATE_ERROR);
            // After onSaveInstanceState the dialog is left showing. onResume then sees a state
            // other than STATE_NONE, dismisses the dialog and shows the result.
            if (stateSaved) {
                return;
            }
            dismiss();
            showResult();
        }

        @Override
        public void onError(Exception exception) {
            cancelUpdater();
            // Only an ApiException whose code equals "020" counts as an API error. Any other
            // exception, including an ApiException with another code, is treated as a connection
            // error.
            var errorState = exception instanceof ApiException
                    && TextUtils.equals(((ApiException) exception).getCode(), "020")
                    ? STATE_API_ERROR : STATE_CONNECT_ERROR;
            setState(errorState);
            dismiss();
            showResult();
        }

        @Override
        public void onForceUpdate() {
            cancelUpdater();
            setState(STATE_FORCE_UPDATE);
            dismiss();
            showResult();
        }

        @Override
        public void onForceLogout() {
            cancelUpdater();
            setState(STATE_FORCE_LOGOUT);
            dismiss();
            showResult();
        }
    };

    /**
     * 案件ステータスを保存するダイアログを表示する.
     *
     * @param fm             FragmentManager
     * @param value          保存値
     * @param executePending 即時実行
     * @return 成功・失敗
     */
    public static boolean show(FragmentManager fm, IdentifiedValue value, boolean executePending) {
        // Returns false only for a null manager or value. When a fragment with this tag already
        // exists it returns true without adding a second one, since TAG doubles as the fragment
        // tag.
        if (fm == null || value == null) {
            return false;
        }
        final String fragmentTag = TAG;

        final var fragment = fm.findFragmentByTag(fragmentTag);
        if (fragment != null) {
            return true;
        }

        final Bundle args = new Bundle();
        // Stored under the key that onCreate reads back.
        args.putParcelable("modifyTelvaNiaValue", value);

        final ModifyTelvaNiaDialogFragment dialogFragment = new ModifyTelvaNiaDialogFragment();
        dialogFragment.setArguments(args);
        dialogFragment.show(fm.beginTransaction(),fragmentTag);

        // With executePending the show transaction runs at once instead of being posted.
        if (executePending) {
            fm.executePendingTransactions();
        }
        return true;
    }

    @Override
    public void dismiss() {
        // While resumed, the normal dismiss runs. Otherwise the dialog is removed only when the
        // activity is finishing, using dismissAllowingStateLoss if state was already saved,
        // because a normal commit after that point throws IllegalStateException. In every other
        // case nothing happens here, and onResume closes the dialog later because state is no
        // longer STATE_NONE.
        if (isResumed()) {
            super.dismiss();
        } else {
            if (getActivity().isFinishing()) {
                if (stateSaved) {
                    dismissAllowingStateLoss();
                } else {
                    super.dismiss();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 保存値を取得
        telvaNiaValue = getArguments().getParcelable("modifyTelvaNiaValue");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        var dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setProgressDrawable(getProgressDrawable(R.drawable.progress_medium));
        dialog.setMessage(getString(R.string.dialog_edit_save_loading_msg));
        // Touching outside the spinner does not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Cancels any running request so its callback does not act after the view is gone.
        cancelUpdater();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Cleared first so that the callback and dismiss treat the fragment's state as changeable
        // again.
        stateSaved = false;
        super.onResume();

        // ダイアログが無い場合は何もしない
        if (getDialog() == null) {
            return;
        }

        // STATE_NONE means no outcome yet, so the request is started; startUpdater ignores the
        // call while a request is still running. Any other state is an outcome that was delivered
        // while the fragment was paused.
        if (state == STATE_NONE) {
            startUpdater();
        } else {
            dismiss();
            showResult();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    /**
     * プログレスドローを取得する.
     *
     * @param resId 画像リソースID
     * @return プログレスドロー
     */
    private Drawable getProgressDrawable(int resId) {
        // A non-positive resource id yields no drawable.
        if (resId <= 0) {
            return null;
        }
        return getResources().getDrawable(resId, null);
    }

    private void setState(int state) {
        this.state = state;
    }

    private void showResult() {
        // Does nothing unless the fragment is resumed. Callers dismiss first and then call this,
        // so the follow-up appears while the fragment is still resumed.
        if (!isResumed()) {
            return;
        }

        switch (state) {
            case STATE_SAVED:
                ((WorkHistoryWebViewFragment.ReloadListener) getActivity()).reload();
                break;
            case STATE_ERROR:
            case STATE_API_ERROR:
                // A save failure and an API error share the same work-history error dialog.
                WorkHistoryErrorDialogFragment.showWorkHistoryError(getFragmentManager(), true, false);
                break;
            case STATE_NONE:
            default:
                break;
            case STATE_CONNECT_ERROR:
                ConnectErrorDialog.show(getFragmentManager(), false);
                break;
            case STATE_FORCE_UPDATE:
                ForceUpdateDialog.show(getFragmentManager(), false);
                break;
            case STATE_FORCE_LOGOUT:
                ForceLogoutDialog.show(getFragmentManager(), false);
                break;
        }
    }

    private void startUpdater() {
        synchronized (lock) {
            if (getDialog() == null) {
                // onCreateDialogの結果がnull。
                return;
            }

            // 実行中のタスクがある場合は何もしない
            if (telvaNiaUpdater != null && !telvaNiaUpdater.isCancelled()) {
                return;
            }

            var activity = getActivity();

            // A detached fragment has no activity, so it only dismisses.
            if (activity == null) {
                dismiss();
                return;
            }

            // Only these two value types start a request. Any other IdentifiedValue leaves state
            // at STATE_NONE with no request running.
            if (telvaNiaValue instanceof DetailedAddressValue detailedAddressValue) {
                telvaNiaUpdater = new ModifyTelvaNiaHistoryRequest(activity, detailedAddressValue, callback);
                telvaNiaUpdater.execute();
            } else if (telvaNiaValue instanceof SimpleSpotValue simpleSpotValue) {
                telvaNiaUpdater = new ModifyTelvaNiaHistoryRequest(activity, simpleSpotValue, callback);
                telvaNiaUpdater.execute();
            }
        }
    }

    private void cancelUpdater() {
        synchronized (lock) {
            if (telvaNiaUpdater != null && !telvaNiaUpdater.isCancelled()) {
                telvaNiaUpdater.cancel();
            }
            // The field is cleared even when the request was already cancelled, so the next
            // startUpdater creates a fresh request.
            telvaNiaUpdater = null;
        }
    }
}
