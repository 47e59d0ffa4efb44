/*
 * Shows a progress dialog that cannot be cancelled while a ClearAllocationRequest runs, built from
 * today's date, the message id and the visit id. onResume starts the request unless a result is
 * already stored. A success stores the returned matter in ScheduleStore and reports the visit id
 * and assign id to the listener. A failure opens an error dialog chosen by the API code.
 * startLoading and cancelLoading share a lock around the request field. onDestroyView cancels any
 * request still in flight, and the dialog closes itself once the request ends.
 */
package app.chat.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import api.ApiException;
import app.dialog5.ConnectErrorDialog;
import app.dialog6.ProcessingErrorBackStackDialogFragment;
import app.network.ResponseListener;
import app.util2.DateFormatUtils;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.chat.ChatTalkListFragment;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.MatterValue;
import fleet.request.ClearAllocationRequest;

public class EmergencyMatterLoadingDialog extends DialogFragment {
    private static final String DEBUG_TAG = "j2.b";
    private static final String EXTRA_MESSAGE_ID = "message_id";
    private static final String EXTRA_VISIT_ID = "visit_id";
    private final ResponseListener callback = new ResponseListener() {
        public void handleResult(Bundle bundle) {
            // Clearing the finished request first means a later cancel call does not touch it.
            EmergencyMatterLoadingDialog.this.cancelLoading();
            MatterValue matterValue = (MatterValue) bundle.getParcelable("matterValue");
            String string = bundle.getString("assignId");
            // Remembering the matter lets onResume dismiss instead of requesting again when the
            // result came in while paused and dismiss() did nothing.
            if (matterValue != null) {
                ScheduleStore.getInstance().updateMatter(matterValue);
                EmergencyMatterLoadingDialog.this.assignedMatter = matterValue;
            }
            // The listener is called even when no matter came back, and assignId may then be null.
            EmergencyMatterLoadingDialog.this.dismiss();
            if (EmergencyMatterLoadingDialog.this.listener != null) {
                EmergencyMatterLoadingDialog.this.listener.onMatterAssigned(EmergencyMatterLoadingDialog.this.visitId, string);
            }
        }

        @Override // app.network.ResponseListener
        public void onError(Exception exc) {
            EmergencyMatterLoadingDialog.this.cancelLoading();
            if (exc instanceof ApiException) {
                ApiException apiException = (ApiException) exc;
                String code = apiException.getCode();
                EmergencyMatterLoadingDialog.this.errorMessage = apiException.getMessage();
                // Code "073" shows a fixed local message, "075" and "076" show the server's own
                // message, and any other code falls back to the connection error dialog.
                switch (code) {
                    case "073":
                        ProcessingErrorBackStackDialogFragment.showDialog(EmergencyMatterLoadingDialog.this.getFragmentManager(), EmergencyMatterLoadingDialog.this.isResumed(), EmergencyMatterLoadingDialog.this.getString(R.string.dialog_matter_allocate_error_msg));
                        break;
                    case "075":
                        ProcessingErrorBackStackDialogFragment.showDialog(EmergencyMatterLoadingDialog.this.getFragmentManager(), EmergencyMatterLoadingDialog.this.isResumed(), EmergencyMatterLoadingDialog.this.errorMessage);
                        break;
                    case "076":
                        ProcessingErrorBackStackDialogFragment.showDialog(EmergencyMatterLoadingDialog.this.getFragmentManager(), EmergencyMatterLoadingDialog.this.isResumed(), EmergencyMatterLoadingDialog.this.errorMessage);
                        break;
                    default:
                        ConnectErrorDialog.show(EmergencyMatterLoadingDialog.this.getFragmentManager(), EmergencyMatterLoadingDialog.this.isResumed());
                        break;
                }
            } else {
                // A connection failure or any other, e.g. a timeout, shows the connection error.
                ConnectErrorDialog.show(EmergencyMatterLoadingDialog.this.getFragmentManager(), EmergencyMatterLoadingDialog.this.isResumed());
            }
            // The error dialog is requested first, then this progress dialog closes.
            EmergencyMatterLoadingDialog.this.dismiss();
        }

        @Override // app.network.ResponseListener
        public void onForceLogout() {
            // Forced logout and forced update close the dialog with no message of their own.
            EmergencyMatterLoadingDialog.this.cancelLoading();
            EmergencyMatterLoadingDialog.this.dismiss();
        }

        @Override // app.network.ResponseListener
        public void onForceUpdate() {
            EmergencyMatterLoadingDialog.this.cancelLoading();
            EmergencyMatterLoadingDialog.this.dismiss();
        }

        @Override // app.network.ResponseListener
        public void onSuccess(Object obj) {
            // The success result must be a Bundle; any other type makes this cast throw
            // ClassCastException.
            handleResult((Bundle) obj);
        }
    };
    private String errorMessage;
    /**
     * Guards loadTask so a start and a cancel arriving from different callbacks cannot interleave.
     */
    private final Object lock = new Object();
    private OnMatterAssignedListener listener;
    private ClearAllocationRequest loadTask;
    private String messageId;
    /**
     * True between onSaveInstanceState and the next onResume; dismiss() uses it to decide whether
     * state loss must be allowed.
     */
    private boolean stateSaved = false;
    /**
     * Non-null once a matter has been returned; onResume then dismisses instead of starting a new
     * request.
     */
    private MatterValue assignedMatter = null;
    private String visitId;

    public interface OnMatterAssignedListener {
        void onMatterAssigned(String visitId, String assignId);
    }

    private void cancelLoading() {
        synchronized (this.lock) {
            ClearAllocationRequest clearAllocationRequest = this.loadTask;
            // The request is cancelled only if it is not already cancelled, but the field is
            // cleared in every case.
            if (clearAllocationRequest != null && !clearAllocationRequest.isCancelled()) {
                this.loadTask.cancel();
            }
            this.loadTask = null;
        }
    }

    private void startLoading() {
        synchronized (this.lock) {
            if (getDialog() == null) {
                return;
            }
            ClearAllocationRequest clearAllocationRequest = this.loadTask;
            // A request that is still running is left alone, so repeated resumes never start a
            // second one.
            if (clearAllocationRequest == null || clearAllocationRequest.isCancelled()) {
                FragmentActivity activity = getActivity();
                // Without an activity no request can be built, so the dialog just closes.
                if (activity == null) {
                    dismiss();
                    return;
                }
                // The date is now-with-offset formatted as yyyyMMdd, and the visit id must parse
                // as a long or NumberFormatException is thrown.
                ClearAllocationRequest request = new ClearAllocationRequest(activity, DateFormatUtils.formatDateOrBlank(DateFormatUtils.getNowWithOffset(), "yyyyMMdd"), this.messageId, Long.parseLong(this.visitId), this.callback);
                this.loadTask = request;
                request.execute();
            }
        }
    }

    /**
     * Unlike the confirm dialog, this also returns true when one is already showing, and an empty
     * message id is accepted.
     */
    public static boolean show(FragmentManager fragmentManager, String messageId, String visitId, boolean executeNow) {
        if (fragmentManager != null && !TextUtils.isEmpty(visitId)) {
            String tag = DEBUG_TAG;
            if (fragmentManager.findFragmentByTag(tag) != null) {
                return true;
            }
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_MESSAGE_ID, messageId);
            bundle.putString(EXTRA_VISIT_ID, visitId);
            EmergencyMatterLoadingDialog emergencyMatterLoadingDialog = new EmergencyMatterLoadingDialog();
            emergencyMatterLoadingDialog.setArguments(bundle);
            emergencyMatterLoadingDialog.show(fragmentManager.beginTransaction(), tag);
            if (executeNow) {
                fragmentManager.executePendingTransactions();
            }
            return true;
        }
        return false;
    }

    @Override // androidx.fragment.app.DialogFragment
    public void dismiss() {
        // When resumed, the normal dismiss is used. When paused and the activity is finishing,
        // state loss is allowed only after state was saved. Otherwise nothing happens, and
        // onResume dismisses later if a matter was stored.
        if (isResumed()) {
            super.dismiss();
        } else if (getActivity() != null && getActivity().isFinishing()) {
            if (this.stateSaved) {
                dismissAllowingStateLoss();
            } else {
                super.dismiss();
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            Fragment parentFragment = getParentFragment();
            // The listener is set only when the parent is ChatTalkListFragment; any other parent
            // leaves it null, and no result is reported.
            if (parentFragment instanceof ChatTalkListFragment) {
                this.listener = (OnMatterAssignedListener) parentFragment;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnChatAcceptEmergencyMatterLoadingDialogFragmentInteractionListener");
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The back key cannot close the dialog, so it stays up until the request ends.
        setCancelable(false);
        Bundle arguments = getArguments();
        this.messageId = arguments.getString(EXTRA_MESSAGE_ID);
        this.visitId = arguments.getString(EXTRA_VISIT_ID);
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // Style 0 is ProgressDialog's spinner style.
        progressDialog.setProgressStyle(0);
        progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.progress_medium));
        progressDialog.setMessage(getString(R.string.dialog_edit_save_loading_msg));
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        // The request is cancelled with the view, so its callback does not act on a dialog that no
        // longer exists.
        cancelLoading();
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        // Cleared before super so the state flag is already false for any dismiss triggered during
        // resume.
        this.stateSaved = false;
        super.onResume();
        if (getDialog() == null) {
            return;
        }
        // Either (re)starts the request or, if a result was stored while paused, finishes the
        // dismissal that was deferred.
        if (this.assignedMatter == null) {
            startLoading();
        } else {
            dismiss();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(Bundle bundle) {
        this.stateSaved = true;
        super.onSaveInstanceState(bundle);
    }
}
