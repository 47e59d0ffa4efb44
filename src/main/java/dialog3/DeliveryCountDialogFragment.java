/*
 * Shows a spinner dialog while a ScheduleDeliveryCountRequest fetches delivery counts for a
 * comma-joined date list, then hands the outcome to the hosting activity through Listener or an
 * error dialog. The network callback records a result code and the fetched list in default
 * SharedPreferences, dismisses, and calls deliverResult, which acts only while the fragment is
 * resumed. onCreate clears the stored code for a fresh instance but reloads the code and list
 * after recreation. onResume then either starts the request, while the code is still
 * RESULT_INITIAL, or replays the stored outcome.
 */
package dialog3;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.base.MainScreenCallback;
import app.dialog5.ConnectErrorDialog;
import app.dialog5.ForceLogoutDialog;
import app.dialog5.ForceUpdateDialog;
import app.network.ResponseListener;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.DeliveryCountValue;

import com.google.gson.reflect.TypeToken;

import fleet.request.ScheduleDeliveryCountRequest;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class DeliveryCountDialogFragment extends DialogFragment {
    /**
     * Fragment tag, assigned in the static block; showDeliveryCountDialog uses it to find an
     * instance already added.
     */
    private static final String TAG;

    // Request result codes, persisted so they survive recreation
    private static final int RESULT_INITIAL = 0;
    private static final int RESULT_NETWORK_OK = 1;
    private static final int RESULT_NETWORK_NG = 2;
    private static final int RESULT_FORCE_UPDATE = 3;
    private static final int RESULT_FORCE_LOGOUT = 4;

    private SharedPreferences preferences;
    private String visitId;
    private String currentDate;
    /**
     * Holds DeliveryCountValue items, either from the network bundle or rebuilt from JSON in
     * onCreate; deliverResult reads only index 0.
     */
    private List deliveryCounts;
    /**
     * Comma-joined dates from the arguments, each followed by a comma, e.g. ["d1","d2"] gives
     * "d1,d2,"; passed unchanged to the request.
     */
    private String dateList;
    /**
     * Mirrors the persisted "TodayScheduleDeliveryCountRequestResult" value; 0 equals
     * RESULT_INITIAL, which means no outcome is recorded yet.
     */
    private int requestResult = 0;

    private final Object lock = new Object();

    private ScheduleDeliveryCountRequest loadTask = null;

    private Listener listener;

    /**
     * True from onSaveInstanceState until the next onResume; dismiss reads it to choose between
     * dismissing normally and allowing state loss.
     */
    private boolean stateSaved = false;

    private ResponseListener callback = new ResponseListener() {

        // The success flag picks OK or NG, and the list is stored as JSON in both cases so
        // onCreate can rebuild it after recreation.
        public void handleResult(Bundle bundle) {
            // Drops the reference to the finished request before recording the outcome.
            cancelLoadTask();

            synchronized (lock) {
                int result = bundle.getBoolean("success") ?
                        RESULT_NETWORK_OK : RESULT_NETWORK_NG;
                // Recorded before dismiss and deliverResult so both the immediate delivery and a
                // later onResume replay read the same code.
                saveRequestResult(result);

                deliveryCounts = bundle.getParcelableArrayList("scheduleDeliveryCount");

                Gson gson = new Gson();
                String scheduleDeliveryCountValues = gson.toJson(deliveryCounts);
                preferences
                        .edit()
                        .putString("TodayScheduleDeliveryCount", scheduleDeliveryCountValues)
                        .apply();

                dismiss();

                // Does nothing unless resumed; onResume then calls it again with the persisted
                // code.
                deliverResult();
            }
        }

        @Override
        public void onSuccess(Object o) {
            handleResult((Bundle) o);
        }

        @Override
        public void onError(Exception e) {
            // Follows the same order as handleResult (untrack, record, dismiss, deliver) but
            // stores no list.
            cancelLoadTask();

            int result = RESULT_NETWORK_NG;
            saveRequestResult(result);

            dismiss();

            deliverResult();
        }

        @Override
        public void onForceLogout() {
            cancelLoadTask();

            int result = RESULT_FORCE_LOGOUT;
            saveRequestResult(result);

            dismiss();

            deliverResult();
        }

        @Override
        public void onForceUpdate() {
            cancelLoadTask();

            int result = RESULT_FORCE_UPDATE;
            saveRequestResult(result);

            dismiss();

            deliverResult();
        }
    };

    /**
     * Cancels only a request that exists and is not already cancelled, and clears the reference in
     * every case.
     */
    private void cancelLoadTask() {
        synchronized (lock) {
            if (loadTask != null && !loadTask.isCancelled()) {
                loadTask.cancel();
            }

            loadTask = null;
        }
    }

    /**
     * An id of zero or below yields null instead of a resource lookup.
     */
    private Drawable loadDrawable(int id) {
        if (id <= 0) return null;
        return getResources().getDrawable(id, null);
    }

    /**
     * RESULT_INITIAL matches no case, so nothing is delivered before an outcome is recorded.
     */
    private void deliverResult() {

        if (!isResumed()) return;

        switch (requestResult) {
            case RESULT_NETWORK_OK:
                // The count and the status map both come from the first DeliveryCountValue only.
                int scheduleCount = ((DeliveryCountValue)deliveryCounts.get(0)).getDeliveryCount();
                HashMap deliveryUserAccounts = ((DeliveryCountValue)deliveryCounts.get(0)).getDeliveryStatusMap();
                listener.onScheduleCountLoaded(visitId, scheduleCount, deliveryUserAccounts, currentDate);
                break;
            case RESULT_NETWORK_NG:
                ConnectErrorDialog.show(getFragmentManager(), false);
                break;
            case RESULT_FORCE_LOGOUT:
                ForceLogoutDialog.show(getFragmentManager(), false);
                break;
            case RESULT_FORCE_UPDATE:
                ForceUpdateDialog.show(getFragmentManager(), false);
                break;
        }
    }

    /**
     * The field changes at once while apply writes to disk asynchronously, so code in this process
     * sees the new value immediately.
     */
    private void saveRequestResult(int result) {
        requestResult = result;
        preferences
                .edit()
                .putInt("TodayScheduleDeliveryCountRequestResult", requestResult)
                .apply();
    }


    /**
     * Throws IllegalStateException for a null manager, an empty date list, or an empty date or
     * visit id. Otherwise it returns true, including when a dialog with TAG already exists and
     * none is added.
     */
    public static boolean showDeliveryCountDialog(FragmentManager fragmentManager, List dateList, String currentDate, String visitId, boolean executePending) {
        if (fragmentManager == null || dateList.isEmpty() || TextUtils.isEmpty(currentDate) || TextUtils.isEmpty(visitId)) {
            throw new IllegalStateException("Not set Parameter");
        }

        if (fragmentManager.findFragmentByTag(TAG) != null) return true;

        DeliveryCountDialogFragment dialog = new DeliveryCountDialogFragment();
        StringBuilder builder = new StringBuilder();
        String dateStr = "";
        // Each element is cast to String; dateStr ends up as the builder's full contents after the
        // last date.
        for (String date : (List<String>) dateList){
            dateStr = builder.append(date).append(",").toString();
        }

        Bundle args = new Bundle();
        args.putString("date_list",dateStr);
        args.putString("current_date",currentDate);
        args.putString("visit_id",visitId);

        dialog.setArguments(args);
        dialog.show(fragmentManager.beginTransaction(), TAG);

        // Running pending transactions makes the new fragment findable by TAG right away, so a
        // repeat call returns without adding a second one.
        if (executePending) {
            fragmentManager.executePendingTransactions();
        }

        return true;
    }

    // When not resumed, only dismiss while the activity is finishing; state loss is allowed once the state was saved
    @Override
    public void dismiss() {
        if (isResumed()) {
            super.dismiss();
            return;
        }

        // When neither resumed nor finishing, the dialog stays open; onResume later dismisses it
        // if an outcome was recorded.
        if (getActivity().isFinishing()) {
            if (stateSaved) {
                dismissAllowingStateLoss();
            } else {
                super.dismiss();
            }
        }
    }

    /**
     * Does nothing without a dialog or while a live request exists, so repeated onResume calls
     * start only one request; it dismisses if there is no activity.
     */
    public void startLoadTask() {
        synchronized (lock) {
            if (getDialog() == null) return;

            if (loadTask != null && !loadTask.isCancelled()) {
                return;
            }

            Activity parent = getActivity();
            if (parent == null) {
                dismiss();
                return;
            }

            loadTask = new ScheduleDeliveryCountRequest(getActivity(), dateList, callback);
            loadTask.execute();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement Listener; otherwise the ClassCastException is
            // rethrown with a message.
            listener = (Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " "
                    + "must implement OnNewMatterSaveLoadingDialogFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        Bundle args = getArguments();
        // All three keys written by showDeliveryCountDialog are required, so the fragment must be
        // created through that method.
        if (args == null || !args.containsKey("date_list") || !args.containsKey("current_date") || !args.containsKey("visit_id")) {
            throw new IllegalStateException("Not set parameters");
        }

        dateList = args.getString("date_list");
        currentDate = args.getString("current_date");
        visitId = args.getString("visit_id");

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        // A fresh instance removes only the stored result code, so an earlier run's outcome is not
        // replayed. After recreation, the code is read back with RESULT_INITIAL as the default,
        // and the list is rebuilt from JSON through a TypeToken for List<DeliveryCountValue>.
        if (savedInstanceState == null) {
            preferences
                    .edit()
                    .remove("TodayScheduleDeliveryCountRequestResult")
                    .apply();
        } else {
            requestResult = preferences.getInt("TodayScheduleDeliveryCountRequestResult", RESULT_INITIAL);

            String values = preferences.getString("TodayScheduleDeliveryCount", null);
            Gson gson = new Gson();
            Type type = new TypeToken<List<DeliveryCountValue>>() {
            }.getType();
            deliveryCounts = (List) gson.fromJson(values, type);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setProgressDrawable(loadDrawable(R.drawable.progress_medium));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // If the view goes before a result is recorded, the code stays RESULT_INITIAL and the next
        // onResume starts a new request.
        cancelLoadTask();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Cleared before any dismiss call below, so dismiss treats the state as not saved.
        stateSaved = false;

        super.onResume();

        if (getDialog() == null) return;

        if (requestResult == RESULT_INITIAL) {
            startLoadTask();
        } else {
            dismiss();
            deliverResult();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    /**
     * Delivers the visit id, the first item's count and status map, and the current date from the
     * arguments.
     */
    public interface Listener extends MainScreenCallback {
        void onScheduleCountLoaded(String visitId, int scheduleCount, HashMap deliveryUserAccounts, String currentDate);
    }

    static {
        TAG = "w6.y";
    }

}
