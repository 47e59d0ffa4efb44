/*
 * Shows a non-cancellable progress dialog while a request saves a new visit from a name, address
 * and integer coordinates, then routes the outcome to the host activity or to an error dialog. A
 * static helper shows the fragment unless one with the same tag already exists. The request starts
 * in onResume and is cancelled when the view is destroyed. Every callback stores a result code in
 * a field and in default shared preferences. When instance state has already been saved, the
 * callbacks skip dismissing and navigating, and the next onResume replays the stored code instead.
 */
package biz.sysazo.fleet.app.spotdetail.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import api.ApiException;
import app.base.MainScreenCallback;
import app.dialog2.OldSpecialInstructionErrorDialogFragment;
import app.dialog2.VisitMassUpdateErrorDialogFragment;
import app.dialog5.ConnectErrorDialog;
import app.network.ResponseListener;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.VisitValue;
import butterknife.InjectView;
import dialog3.VisitNameErrorDialogFragment;
import fleet.request.ObviNorRequest;

public class NewVisitSaveLoadingDialogFragment extends DialogFragment {
    private static final String TAG = NewVisitSaveLoadingDialogFragment.class.getName();

    /**
     * Codes written by storeResultCode; 0 means no result yet, which makes onResume start the
     * request.
     */
    private static final int RESULT_SAVE_SUCCEEDED = 1;
    private static final int RESULT_WEB_API_ERROR = 2;
    private static final int RESULT_REQUEST_DENIED = 3;
    private static final int RESULT_SAVE_FAILED = 4;
    private static final int RESULT_FORCE_UPDATE = 5;
    private static final int RESULT_FORCE_LOGOUT = 6;
    private static final int RESULT_OVERLAP_ERROR = 7;

    /**
     * Guards the check-then-create in startSaveTask against cancelSaveTask clearing the same
     * field.
     */
    private final Object lock = new Object();

    private SaveListener listener;
    private ObviNorRequest saveTask;
    private SharedPreferences preferences;
    private int resultCode = 0;
    /**
     * True from onSaveInstanceState until the next onResume. While true, callbacks only record
     * their result, because dismissing commits a fragment transaction and the fragment manager
     * rejects that after state is saved.
     */
    private boolean stateSaved = false;

    private String visitName;
    private String address;
    private int lat;
    private int lon;

    private String errorMessage;
    /**
     * Stays empty unless a response carries a VisitValue, and is passed to onVisitSaved as it is.
     */
    private String visitId = "";

    @InjectView(R.id.map_spot_to_add_visit_button)
    Button mAddVisitButton;

    public NewVisitSaveLoadingDialogFragment() {
    }

    public interface SaveListener extends MainScreenCallback {

        void onVisitSaved(String visitId);
    }

    /**
     * Returns false only for a null manager or an empty visitName. It returns true both when a
     * fragment with TAG already exists, in which case nothing new is shown, and after showing a
     * new one. executePendingTransactions commits the show at once, so an immediate lookup finds
     * it.
     */
    public static boolean showIfNeeded(FragmentManager manager, String visitName, String address, int lat, int lon, boolean executePendingTransactions) {
        if(manager != null && !TextUtils.isEmpty(visitName)) {
            if(manager.findFragmentByTag(TAG) != null) {
                return true;
            } else {
                Bundle args = new Bundle();
                args.putString("visitName", visitName);
                args.putString("address", address);
                args.putInt("lat", lat);
                args.putInt("lon", lon);

                NewVisitSaveLoadingDialogFragment savedFragment = new NewVisitSaveLoadingDialogFragment();
                savedFragment.setArguments(args);
                savedFragment.show(manager.beginTransaction(), TAG);
                if(executePendingTransactions) {
                    manager.executePendingTransactions();
                }

                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host activity must implement SaveListener; the rethrown exception only adds a
            // message.
            this.listener = ((SaveListener)activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnNewVisitSaveLoadingDialogFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with setCanceledOnTouchOutside(false) below, this keeps the user on the dialog
        // until a result arrives.
        this.setCancelable(false);
        Bundle args = this.getArguments();
        this.visitName = args.getString("visitName");
        this.address = args.getString("address");
        this.lat = args.getInt("lat");
        this.lon = args.getInt("lon");
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.getActivity().getApplicationContext());
        // A fresh start clears any result left by an earlier instance. Recreation reloads the
        // stored code, so onResume delivers it instead of saving again.
        if (savedInstanceState == null) {
            this.preferences.edit().remove("").apply();
        } else {
            this.resultCode = this.preferences.getInt("", 0);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(this.getActivity());
        dialog.setProgressStyle(0);
        dialog.setProgressDrawable(this.getResources().getDrawable(R.drawable.progress_medium));
        dialog.setMessage(this.getString(R.string.dialog_edit_save_loading_msg));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Cancelling here means that a recreated instance whose result code is still 0 sends the
        // request anew in onResume.
        this.cancelSaveTask();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Cleared first so that the delivery below and any later callback may dismiss.
        this.stateSaved = false;
        super.onResume();
        if (this.getDialog() != null) {
            if (this.resultCode == 0) {
                this.startSaveTask();
            } else {
                // Deliver a result that arrived while the state was saved
                this.dismiss();
                // Replays what the callbacks would have done immediately. Most dialogs get true as
                // the resumed flag here, where the callbacks pass isResumed().
                switch(this.resultCode) {
                    case RESULT_SAVE_SUCCEEDED:
                        this.listener.onVisitSaved(this.visitId);
                        break;
                    case RESULT_WEB_API_ERROR:
                        ConnectErrorDialog.show(this.getFragmentManager(), true);
                        break;
                    case RESULT_REQUEST_DENIED:
                        VisitMassUpdateErrorDialogFragment.showIfAbsent(this.getFragmentManager(), true);
                        break;
                    case RESULT_SAVE_FAILED:
                        OldSpecialInstructionErrorDialogFragment.showIfAbsent(this.getFragmentManager(), true);
                        break;
                    case RESULT_OVERLAP_ERROR:
                        VisitNameErrorDialogFragment.showErrorDialog(this.getFragmentManager(), this.visitName, this.address, this.lat, this.lon, false, this.errorMessage);
                        break;
                    case RESULT_FORCE_UPDATE:
                        this.listener.onResumeRequested();
                        break;
                    case RESULT_FORCE_LOGOUT:
                        this.listener.onReset();
                }
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        this.stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    private void startSaveTask() {
        synchronized(this.lock) {
            if (this.getDialog() == null) {
                return;
            }

            // An unfinished request is kept, so repeated onResume calls do not send the save
            // twice.
            if (this.saveTask != null && !this.saveTask.isCancelled()) {
                return;
            }

            FragmentActivity activity = this.getActivity();
            // Without an activity there is no context for the request, so the fragment just
            // closes.
            if (activity == null) {
                this.dismiss();
                return;
            }

            // Every handler on callback first calls cancelSaveTask, which clears saveTask once the
            // outcome arrives.
            this.saveTask = new ObviNorRequest(activity, this.visitName, this.address, this.lat, this.lon, this.callback);
            this.saveTask.execute();
        }

    }

    private void cancelSaveTask() {
        synchronized(this.lock) {
            // saveTask is nulled even when already cancelled, so startSaveTask can create a fresh
            // request.
            if (this.saveTask != null && !this.saveTask.isCancelled()) {
                this.saveTask.cancel();
            }

            this.saveTask = null;
        }
    }

    // Kept in the preferences so the result survives the fragment being recreated
    private void storeResultCode(int resultCode) {
        this.resultCode = resultCode;
        this.preferences.edit().putInt("", resultCode).apply();
    }

    private final ResponseListener callback = new ResponseListener() {

        @Override
        public void onSuccess(Object response) {
            Bundle bundle = (Bundle)response;
            cancelSaveTask();

            int code;
            // contentResult defaults to false, so a response without the flag counts as a failed
            // save.
            if (bundle.getBoolean("contentResult", false)) {
                code= RESULT_SAVE_SUCCEEDED;
            } else {
                code = RESULT_SAVE_FAILED;
            }

            // Stored before reading the VisitValue, so an onResume after recreation replays this
            // code.
            storeResultCode(code);
            VisitValue visitValue = (VisitValue)bundle.getParcelable("visitValue");
            // Without a VisitValue, neither the ScheduleStore nor visitId changes, and
            // onVisitSaved gets the previous visitId, initially empty.
            if (visitValue != null) {
                ScheduleStore.getInstance().updateVisit(visitValue);
                NewVisitSaveLoadingDialogFragment.this.visitId = visitValue.getVisitIdText();
            }

            if (!stateSaved) {
                NewVisitSaveLoadingDialogFragment.this.dismiss();
                if (code == RESULT_SAVE_SUCCEEDED) {
                    NewVisitSaveLoadingDialogFragment.this.listener.onVisitSaved(NewVisitSaveLoadingDialogFragment.this.visitId);
                } else {
                    OldSpecialInstructionErrorDialogFragment.showIfAbsent(NewVisitSaveLoadingDialogFragment.this.getFragmentManager(), NewVisitSaveLoadingDialogFragment.this.isResumed());
                }
            }

        }

        @Override
        public void onError(Exception exception) {
            cancelSaveTask();

            int code;
            // Example: code 040 gives RESULT_REQUEST_DENIED, 080 gives RESULT_OVERLAP_ERROR, and
            // any other code gives RESULT_WEB_API_ERROR. The message is kept for the overlap
            // dialog.
            if (exception instanceof ApiException) {
                ApiException apiException = (ApiException)exception;
                String errorCode = apiException.getCode();
                NewVisitSaveLoadingDialogFragment.this.errorMessage = apiException.getMessage();
                switch(errorCode) {
                    case "040":
                        code = RESULT_REQUEST_DENIED;
                        break;
                    case "080":
                        code = RESULT_OVERLAP_ERROR;
                        break;
                    default:
                        code= RESULT_WEB_API_ERROR;
                }
            } else {
                // Stores the same 0 as no result, so if state was saved, the next onResume starts
                // the request again.
                code = 0;
            }

            storeResultCode(code);
            if (!stateSaved) {
                NewVisitSaveLoadingDialogFragment.this.dismiss();
                if (code == RESULT_REQUEST_DENIED) {
                    VisitMassUpdateErrorDialogFragment.showIfAbsent(NewVisitSaveLoadingDialogFragment.this.getFragmentManager(), NewVisitSaveLoadingDialogFragment.this.isResumed());
                } else if (code == RESULT_OVERLAP_ERROR) {
                    VisitNameErrorDialogFragment.showErrorDialog(NewVisitSaveLoadingDialogFragment.this.getFragmentManager(), NewVisitSaveLoadingDialogFragment.this.visitName, NewVisitSaveLoadingDialogFragment.this.address, NewVisitSaveLoadingDialogFragment.this.lat, NewVisitSaveLoadingDialogFragment.this.lon, false, NewVisitSaveLoadingDialogFragment.this.errorMessage);
                } else {
                    // Reached for RESULT_WEB_API_ERROR and for code 0 from a non-API exception.
                    ConnectErrorDialog.show(NewVisitSaveLoadingDialogFragment.this.getFragmentManager(), NewVisitSaveLoadingDialogFragment.this.isResumed());
                }
            }

        }

        @Override
        public void onForceUpdate() {
            cancelSaveTask();
            // Force update and force logout both go through the same stored-code path before
            // handing control to the listener.
            storeResultCode(RESULT_FORCE_UPDATE);
            if (!stateSaved) {
                NewVisitSaveLoadingDialogFragment.this.dismiss();
                NewVisitSaveLoadingDialogFragment.this.listener.onResumeRequested();
            }

        }

        @Override
        public void onForceLogout() {
            cancelSaveTask();
            storeResultCode(RESULT_FORCE_LOGOUT);
            if (!stateSaved) {
                NewVisitSaveLoadingDialogFragment.this.dismiss();
                NewVisitSaveLoadingDialogFragment.this.listener.onReset();
            }

        }
    };
}
