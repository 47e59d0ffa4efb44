/*
 * Shows a spinner while one visit is fetched by id and hands the result to a parent
 * VisitDetailFragment. showIfAbsent puts the id in the arguments, onCreate reads it, and onResume
 * starts a GetVisitRequest. Its callback cancels the request, dismisses the dialog and stores the
 * visit. The listener is told only while this fragment is resumed; if the result lands earlier,
 * the next onResume sees the stored visit and finishes then. The stateSaved flag and the dismiss
 * override decide how closing happens once state may have been saved.
 */
package app.dialog2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import api.ApiException;
import app.network.ResponseListener;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.schedule.VisitDetailFragment;
import biz.sysazo.fleet.value.VisitValue;
import fleet.request.GetVisitRequest;

/**
 * 訪問先進捗ダイアログ.
 */
public class VisitProgressDialogFragment extends DialogFragment {

    private static final String TAG = "e";
    private VisitLoadListener listener;
    private GetVisitRequest loadTask;
    private String visitId = null;
    private boolean stateSaved = false;
    private VisitValue visit;
    /**
     * Every outcome ends the same way: clear the task, dismiss, set visit, notify. Only success
     * leaves visit non-null, so only success reaches the listener; errors, forced logout and
     * forced update end with no callback.
     */
    private ResponseListener loadCallback = new ResponseListener() {
        public void onLoaded(VisitValue response) {
            cancelLoad();
            dismiss();
            visit = response;
            notifyListener();
        }

        @Override
        public void onError(Exception e) {
            String errorCode = e instanceof ApiException ? ((ApiException) e).getCode() : null;
            Fragment parent = getParentFragment();
            // Only an ApiException with code "400" shows VisitDeleteLoadErrorDialogFragment, in
            // the parent's FragmentManager. Transactions run at once only when this fragment is
            // resumed. Other errors just close the spinner.
            if (TextUtils.equals(errorCode, "400") && parent != null && parent.getFragmentManager() != null) {
                VisitDeleteLoadErrorDialogFragment.showIfAbsent(parent.getFragmentManager(), isResumed());
            }
            cancelLoad();
            dismiss();
            visit = null;
            notifyListener();
        }

        @Override
        public void onForceLogout() {
            cancelLoad();
            dismiss();
            visit = null;
            notifyListener();
        }

        @Override
        public void onForceUpdate() {
            cancelLoad();
            dismiss();
            visit = null;
            notifyListener();
        }

        @Override
        public void onSuccess(Object obj) {
            onLoaded((VisitValue) obj);
        }
    };

    /**
     * Does nothing unless the fragment is resumed and both visit and listener are set. A result
     * missed here is delivered later from onResume, since visit stays stored.
     */
    private synchronized void notifyListener() {
        if (!isResumed()) {
            return;
        }
        if (visit != null && listener != null) {
            listener.onVisitLoaded(visit);
        }
    }

    /**
     * Clearing loadTask lets startLoad begin a new request afterwards; these methods all
     * synchronize on this fragment.
     */
    private synchronized void cancelLoad() {
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel();
        }
        loadTask = null;
    }

    /**
     * Returns false for an empty or null id without adding anything. It returns true when a
     * fragment already holds the tag or a new one was added.
     */
    public static boolean showIfAbsent(FragmentManager fragmentManager, String visitId2, boolean immediatelyExecute) {
        if (TextUtils.isEmpty(visitId2)) {
            return false;
        }
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            return true;
        }
        Bundle args = new Bundle();
        args.putString("visitIdKey", visitId2);
        DialogFragment dialogFragment = new VisitProgressDialogFragment();
        dialogFragment.setArguments(args);
        dialogFragment.show(fragmentManager.beginTransaction(), TAG);
        if (immediatelyExecute) {
            fragmentManager.executePendingTransactions();
        }
        return true;
    }

    /**
     * At most one request runs at a time: a non-null loadTask blocks a second one until cancelLoad
     * clears it.
     */
    private synchronized void startLoad() {
        if (isDetached()) {
            return;
        }
        if (loadTask != null) {
            return;
        }
        loadTask = new GetVisitRequest(getActivity(), visitId, loadCallback);
        loadTask.execute();
    }

    @Override
    public void dismiss() {
        // A resumed fragment uses a normal dismiss. If not resumed and the activity is finishing,
        // it dismisses, allowing state loss when state was already saved. If not resumed and the
        // activity is live, it does nothing, leaving onResume to close the dialog once visit is
        // set.
        if (isResumed()) {
            super.dismiss();
        } else if (getActivity() != null && getActivity().isFinishing()) {
            if (stateSaved) {
                dismissAllowingStateLoss();
            } else {
                super.dismiss();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        // Only a VisitDetailFragment parent becomes the listener. Any other parent leaves listener
        // null, so results are never reported.
        if (parent instanceof VisitDetailFragment) {
            listener = (VisitLoadListener) parent;
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        visitId = getArguments().getString("visitIdKey");
        setHasOptionsMenu(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // Style 0 is ProgressDialog.STYLE_SPINNER, an indeterminate spinner.
        progressDialog.setProgressStyle(0);
        progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.progress_medium));
        progressDialog.setMessage(getString(R.string.planning_connecting_message));
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    @Override
    public void onResume() {
        // Cleared before super.onResume, so dismiss calls made from here take the normal path.
        stateSaved = false;
        super.onResume();
        // Example: a load that finishes while paused sets visit and skips notification. On resume
        // visit is non-null, so the dialog is dismissed and the listener notified instead of
        // loading again.
        if (getDialog() != null) {
            if (visit == null) {
                startLoad();
            } else {
                dismiss();
                notifyListener();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog, such as with the back key, stops the pending request through
        // cancelLoad before the usual cancel handling.
        cancelLoad();
        super.onCancel(dialog);
    }

    @Override
    public void onDestroy() {
        // The same request clean-up runs when the fragment is destroyed.
        cancelLoad();
        super.onDestroy();
    }

    /**
     * 訪問先読み込みイベントリスナ.
     */
    public interface VisitLoadListener {
        void onVisitLoaded(VisitValue visitValue);
    }

}
