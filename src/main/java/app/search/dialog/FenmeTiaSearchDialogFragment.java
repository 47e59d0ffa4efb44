/*
 * Runs one free-word search behind a spinner dialog that the user cannot cancel by back key or
 * outside touch, and turns the outcome into the next screen or an error dialog. showSearch packs
 * the query and an optional location into arguments and adds the fragment under TAG unless one is
 * already there. onCreate reads the arguments back and onResume starts the request; onPause,
 * onDestroyView and every callback method stop it, all through searchTask under lock. A result
 * with items goes to the ZalviRenSlideFragment in the container, zero items opens
 * NoResultDialogFragment, and failures open server, connection, logout or update dialogs. The
 * Cancel button only sets cancelRequested; the back-stack pop happens later in onDestroyView.
 */
package app.search.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.search.result.ZalviRenSlideFragment;
import biz.sysazo.fleet.value.FenmeTiaSearchResultValue;

import com.sysazo.components.common.location.NTGeoLocation;

import api.ApiException;
import app.dialog5.ConnectErrorDialog;
import app.dialog5.ForceLogoutDialog;
import app.dialog5.ForceUpdateDialog;
import app.dialog.ServerErrorDialog;
import app.network.ResponseListener;
import fleet.request.FenmeTiaSearchRequest;

public class FenmeTiaSearchDialogFragment extends DialogFragment {

    /**
     * Tag under which showSearch adds the dialog and looks for an existing one, so a second copy
     * is never added.
     */
    private static final String TAG = "d6.b";

    /**
     * Every callback method stops and clears searchTask, then dismisses this dialog before showing
     * anything else; once dismissed the dialog no longer shows, so a later onPause returns early
     * instead of popping the result screen.
     */
    private final ResponseListener callback = new ResponseListener() {
        public void handleResult(final FenmeTiaSearchResultValue value) {
            stopSearchTask();
            dismiss();
            // A count of zero opens the no-result dialog; isResumed() decides whether its
            // transaction runs at once.
            if (value.getAllCount() == 0) {
                NoResultDialogFragment.showIfAbsent(getFragmentManager(), isResumed());
            } else {
                // Results reach the screen only if the container currently holds a
                // ZalviRenSlideFragment; otherwise they are dropped.
                final ZalviRenSlideFragment fragment = findResultSlideFragment();
                if (fragment != null) {
                    fragment.setResults(value);
                }
            }
        }

        @Override
        public void onSuccess(Object result) {
            // The request is expected to deliver a FenmeTiaSearchResultValue; any other type
            // throws ClassCastException here.
            handleResult((FenmeTiaSearchResultValue) result);
        }

        @Override
        public void onError(Exception exception) {
            stopSearchTask();
            dismiss();
            if (exception instanceof ApiException) {
                // Only an ApiException whose code is the string "500" gets the server-error
                // dialog; a null or other code, and any non-API exception, fall through to the
                // connection-error dialog.
                if ("500".equals(((ApiException) exception).getCode())) {
                    ServerErrorDialog.showIfAbsent(getFragmentManager(), isResumed());
                } else {
                    ConnectErrorDialog.show(getFragmentManager(), isResumed());
                }
            } else {
                ConnectErrorDialog.show(getFragmentManager(), isResumed());
            }
        }

        @Override
        public void onForceLogout() {
            stopSearchTask();
            dismiss();
            ForceLogoutDialog.show(getFragmentManager(), isResumed());
        }

        @Override
        public void onForceUpdate() {
            stopSearchTask();
            dismiss();
            ForceUpdateDialog.show(getFragmentManager(), isResumed());
        }
    };

    /**
     * Query read from the arguments; an empty string if the key is missing.
     */
    private String searchQuery;
    /**
     * Null when showSearch was given no location.
     */
    private NTGeoLocation location;

    /**
     * Guards searchTask so the check-then-set steps of start and stop never interleave.
     */
    private final Object lock = new Object();

    private FenmeTiaSearchRequest searchTask;
    /**
     * Set only by the Cancel button and read in onDestroyView to decide whether to leave the
     * result screen.
     */
    private boolean cancelRequested;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key cannot close the dialog; together with setCanceledOnTouchOutside(false)
        // below, only the Cancel button or a callback ends it.
        setCancelable(false);

        final Bundle arguments = getArguments();
        // Arguments are assumed non-null, which holds when the fragment is created through
        // showSearch.
        searchQuery = arguments.getString("searchQuery", "");
        // The key is NTGeoLocation's simple class name, matching the key showSearch writes; absent
        // means null.
        location = (NTGeoLocation) arguments.getParcelable(NTGeoLocation.class.getSimpleName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setProgressDrawable(getResources().getDrawable(R.drawable.progress_medium));
        dialog.setMessage(getString(R.string.dialog_search_progress_message, searchQuery));
        // The listener only records the request; the AlertDialog button closes the dialog itself,
        // which tears down this fragment and reaches onDestroyView.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.common_cancel),
                createCancelListener());
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Stopping here keeps the callback from acting on a fragment whose view is gone.
        stopSearchTask();

        // キャンセル操作された場合は検索結果画面を戻す。
        if (cancelRequested) {
            if (findResultSlideFragment() != null) {
                getFragmentManager().popBackStack();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // A hidden dialog, for example after a callback has dismissed it, leaves the result screen
        // as it was set up.
        if (isDialogHidden()) {
            return;
        }

        // Pausing mid-search abandons the search: the request is stopped, the dialog closed and
        // any result screen popped.
        stopSearchTask();

        dismiss();
        // 検索結果表示画面が表示されている場合は画面を戻す。
        if (findResultSlideFragment() != null) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On first resume the dialog is already showing, since DialogFragment shows it in onStart;
        // a hidden dialog means there is nothing to search for.
        if (isDialogHidden()) {
            return;
        }

        startSearchTask();
    }

    /**
     * 検索タスクを開始する。
     */
    private void startSearchTask() {
        // Without an activity the request cannot be built, so the dialog closes instead.
        synchronized (lock) {
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                dismiss();
                return;
            }
            // A live, uncancelled request is kept, so repeated resumes do not start a second
            // search.
            if (searchTask != null && !searchTask.isCancelled()) {
                return;
            }
            searchTask = new FenmeTiaSearchRequest(activity, searchQuery, location, callback);
            searchTask.execute();
        }
    }

    /**
     * 検索処理を停止する。
     */
    private void stopSearchTask() {
        synchronized (lock) {
            if (searchTask != null && !searchTask.isCancelled()) {
                searchTask.cancel();
            }
            // Cleared even if already cancelled, so the next start builds a fresh request.
            searchTask = null;
        }
    }

    /**
     * キャンセルされた時の処理を記述したリスナを生成する。
     *
     * @return OnClickListener
     */
    private DialogInterface.OnClickListener createCancelListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int i) {
                // ダイアログが表示されていなければ処理しない。
                if (isDialogHidden()) {
                    // Clicks arriving after the dialog has closed change nothing.
                    return;
                }
                cancelRequested = true; // 画面破棄時に検索結果画面を戻すため、キャンセル操作を記録する
            }
        };
    }

    /**
     * 検索結果表示画面を取得する。
     *
     * @return 検索結果表示画面
     */
    private ZalviRenSlideFragment findResultSlideFragment() {
        // Null while detached, so callers treat no manager the same as no result screen.
        final FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return null;
        }
        // Only the fragment currently in twende_fragment_container counts.
        final Fragment fragment = manager.findFragmentById(R.id.twende_fragment_container);
        if (fragment instanceof ZalviRenSlideFragment) {
            return (ZalviRenSlideFragment) fragment;
        } else {
            return null;
        }
    }

    /**
     * ダイアログが表示されていないかどうかを取得する。
     *
     * @return 表示されていない場合はtrue
     */
    private boolean isDialogHidden() {
        // A missing dialog counts as hidden.
        if (getDialog() == null) {
            return true;
        }
        return !getDialog().isShowing();
    }

    /**
     * このダイアログを表示する。
     * 同じFragmentManager環境ですでに表示されている場合は表示しない。
     *
     * @param manager        FragmentManager
     * @param searchQuery    検索語句
     * @param location       位置情報 (nullの場合は渡さない)
     * @param executePending trueの場合は表示後に保留中のトランザクションを実行する (Fragment#isResumedの値を渡す)
     * @return 表示中または表示した場合はtrue
     */
    public static boolean showSearch(
            final FragmentManager manager,
            final String searchQuery,
            final NTGeoLocation location,
            final boolean executePending
    ) {
        // A null manager or a null or empty query shows nothing and returns false.
        if (manager == null || TextUtils.isEmpty(searchQuery)) {
            return false;
        }
        // An existing fragment under TAG means a search dialog is already up; report true without
        // adding another.
        Fragment fragment = manager.findFragmentByTag(TAG);
        if (fragment != null) {
            return true;
        }
        final Bundle args = new Bundle();
        args.putString("searchQuery", searchQuery);
        if (location != null) {
            args.putParcelable(NTGeoLocation.class.getSimpleName(), location);
        }
        final FenmeTiaSearchDialogFragment dialog = new FenmeTiaSearchDialogFragment();
        dialog.setArguments(args);
        dialog.show(manager.beginTransaction(), TAG);
        // Running pending transactions makes the dialog findable by TAG at once, so an immediate
        // second call sees it.
        if (executePending) {
            manager.executePendingTransactions();
        }
        return true;
    }

}
