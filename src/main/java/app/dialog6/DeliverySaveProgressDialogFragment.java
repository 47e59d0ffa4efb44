/*
 * Sends a delivery plan update or deletion to the server while showing a non-cancelable spinner,
 * then reports the outcome. onResume starts the request through startSave only while requestStatus
 * is REQ_CREATED. Each callback records a status in the field and in the default shared
 * preferences. It then closes the spinner and calls showResult only if the fragment is resumed and
 * its state is not saved. Otherwise the status waits: a recreated instance reads it back in
 * onCreate, and its onResume shows the result instead of sending again. The lock keeps startSave
 * and cancelSaveTask from interleaving on saveTask.
 */
package app.dialog6;

import api.ApiException;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.DeliveryItemValue;
import biz.sysazo.fleet.value.ScheduleValue;

import java.util.ArrayList;
import java.util.List;

import app.network.ResponseListener;

import fleet.request.UpdatePlanningScheduleRequest;

import app.dialog5.ConnectErrorDialog;
import app.dialog5.ForceLogoutDialog;
import app.dialog5.ForceUpdateDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliverySaveProgressDialogFragment extends DialogFragment {

    private static final String TAG = "v4.g0";
    private String deliveryTargetDate;
    private int deliveryOrder;
    private List planningValueList;
    private String orvOfficeName;
    private String orvOfficeId;
    private String dnvOfficeName;
    private String dnvOfficeId;
    private String matterListLatestRequestTime;
    private String errorMessage;
    /**
     * The request in flight, or null. Assigned only while lock is held.
     */
    private UpdatePlanningScheduleRequest saveTask;
    /**
     * True from onSaveInstanceState until the next onResume. While it is true, callbacks record
     * their status but skip dismiss, whose commit cannot run after the state is saved.
     */
    private boolean stateSaved = false;
    private final Object lock = new Object();
    private SharedPreferences preferences;
    /**
     * One of the REQ_ constants. REQ_CREATED means no result yet. Any other value means the save
     * has finished and only its result is left to show.
     */
    private int requestStatus = REQ_CREATED;
    private final ResponseListener callback = new ResponseListener() {
        @Override
        public void onSuccess(Object result) {
            // A null result still counts as success; it only skips storing schedules.
            ScheduleValue response = (ScheduleValue) result;
            // Clears saveTask first, so the finished request no longer counts as running in
            // startSave.
            cancelSaveTask();
            saveRequestStatus(REQ_SUCCESS);
            if (response != null) {
                ScheduleStore.getInstance().saveSchedules(response);
            }
            // When the fragment is paused or its state is saved, the status stays in requestStatus
            // and the preferences, and onResume later dismisses the dialog and calls showResult.
            if (stateSaved || !isResumed()) return;

            dismiss();
            showResult();
        }

        @Override
        public void onError(Exception e) {
            cancelSaveTask();
            // Any failure defaults to the generic connection error. Only an ApiException whose
            // code matches a case below selects a status that shows the server's message.
            int status = REQ_ERROR_FALSE;
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                String code = apiException.getCode();
                // エラーダイアログ表示用。APIエラーの場合は文言を表示してもらう
                errorMessage = apiException.getMessage();

                // For example, code "077" yields REQ_ERROR_DELIVERY_ALREADY_SELECTED, which
                // showResult sends to ProcessingErrorDialogFragment with errorMessage. Any other
                // code keeps REQ_ERROR_FALSE and shows ConnectErrorDialog, even though
                // errorMessage was set.
                switch (code) {
                    case "075":
                        status = REQ_ERROR_PAST_MATTER_ALOOCATED;
                        break;
                    case "077":
                        status = REQ_ERROR_DELIVERY_ALREADY_SELECTED;
                        break;
                    case "078":
                        status = REQ_ERROR_NOT_DELIVERY_SELECTED;
                        break;
                    case "079":
                        status = REQ_ERROR_NOT_ASSIGN_MATTER_DOES_NOT_EXIST;
                        break;
                }
            }
            saveRequestStatus(status);
            if (stateSaved || !isResumed()) return;

            dismiss();
            showResult();
        }

        @Override
        public void onForceLogout() {
            cancelSaveTask();
            saveRequestStatus(REQ_FORCE_LOGOUT);
            if (stateSaved || !isResumed()) return;

            dismiss();
            showResult();
        }

        @Override
        public void onForceUpdate() {
            cancelSaveTask();
            saveRequestStatus(REQ_FORCE_UPDATE);
            if (stateSaved || !isResumed()) return;

            dismiss();
            showResult();
        }
    };


    /**
     * Cancels the request only if it is not already cancelled, then drops the reference either
     * way. Called from every callback and from onDestroyView.
     */
    private void cancelSaveTask() {
        synchronized (lock) {
            if (saveTask != null && !saveTask.isCancelled()) {
                saveTask.cancel();
            }
            saveTask = null;
        }
    }

    /**
     * Each matter becomes one matterList entry per delivery time, or one entry with its matter id
     * when it has no times. Each other item with a positive visit time becomes a visitList entry.
     * A single order counter runs across both lists. For example, [matter "M1" without times,
     * matter with times ["T1","T2"], item with visit time 0, item with visit time 5] gives
     * matterList M1/1, T1/2, T2/3 and visitList 5/4. The object is wrapped in a one-element array,
     * and a JSONException returns null.
     */
    private String buildRequestJson(List planningValueList) {

        JSONObject postData = new JSONObject();
        JSONArray matterListJsonArray = new JSONArray();
        JSONArray visitListJsonArray = new JSONArray();
        JSONArray orderJsonArray = new JSONArray();

        try {
            int planningValueOrder = 1;

            // A null list, which is the delete case, leaves both arrays empty while the order and
            // the office ids are still sent.
            if (planningValueList != null) {

                for (int i = 0; i < planningValueList.size(); i++) {

                    DeliveryItemValue deliveryItemValue = (DeliveryItemValue) planningValueList.get(i);

                    JSONObject matterOrVisit = new JSONObject();
                    // Items with a matter id never reach the visit branch, even if they also carry
                    // a visit time.
                    if (deliveryItemValue.getMatterId() != null) {

                        if (deliveryItemValue.getDeliveryTimes() == null ||
                                deliveryItemValue.getDeliveryTimes().isEmpty()) {
                            matterOrVisit.put("id", deliveryItemValue.getMatterId());
                            matterOrVisit.put("order", planningValueOrder);
                            matterListJsonArray.put(matterOrVisit);
                            planningValueOrder = planningValueOrder + 1;
                        } else {
                            for (String deliveryTime : deliveryItemValue.getDeliveryTimes()) {
                                // A new object for each time, since reusing one would put the same
                                // object into the array several times.
                                matterOrVisit = new JSONObject();
                                matterOrVisit.put("id", deliveryTime);
                                matterOrVisit.put("order", planningValueOrder);
                                matterListJsonArray.put(matterOrVisit);
                                planningValueOrder = planningValueOrder + 1;
                            }
                        }
                        continue;
                    }

                    // Items without a matter id and without a positive visit time are skipped
                    // without using up an order number.
                    if (deliveryItemValue.getVisitTime() <= 0) {
                        continue;
                    }

                    matterOrVisit.put("id", deliveryItemValue.getVisitTime());
                    matterOrVisit.put("order", planningValueOrder);
                    visitListJsonArray.put(matterOrVisit);

                    planningValueOrder = planningValueOrder + 1;
                }
            }

            postData.put("deliveryOrder", deliveryOrder);
            postData.put("matterList", matterListJsonArray);
            postData.put("visitList", visitListJsonArray);
            // org.json's put drops the key when the value is null, so a null office id is left out
            // of the body.
            postData.put("orvOfficeId", orvOfficeId);
            postData.put("dnvOfficeId", dnvOfficeId);

            orderJsonArray.put(postData);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return orderJsonArray.toString();
    }

    /**
     * Runs after dismiss. It shows nothing when the fragment is not resumed, and REQ_CREATED
     * matches no case.
     */
    private void showResult() {
        if (!isResumed()) return;

        switch (requestStatus) {
            case REQ_SUCCESS:
                Toast.makeText(getActivity(),
                        R.string.toast_update_completed,
                        Toast.LENGTH_SHORT)
                        .show();
                // On success the screen behind the dialog is also popped off the back stack.
                getFragmentManager().popBackStack();
                break;
            case REQ_ERROR_FALSE:
                ConnectErrorDialog.show(getFragmentManager(), isResumed());
                break;
            case REQ_FORCE_UPDATE:
                ForceUpdateDialog.show(getFragmentManager(), false);
                break;
            case REQ_FORCE_LOGOUT:
                ForceLogoutDialog.show(getFragmentManager(), false);
                break;
            case REQ_ERROR_PAST_MATTER_ALOOCATED:
            case REQ_ERROR_DELIVERY_ALREADY_SELECTED:
            case REQ_ERROR_NOT_DELIVERY_SELECTED:
            case REQ_ERROR_NOT_ASSIGN_MATTER_DOES_NOT_EXIST:
                // These four API statuses share one dialog that shows the server's errorMessage.
                ProcessingErrorDialogFragment.showDialog(getFragmentManager(), isResumed(), errorMessage);
                break;
        }
    }

    /**
     * Does nothing without a dialog or while a request is still running, so a second onResume
     * during the first request does not send another.
     */
    private void startSave() {

        synchronized (lock) {
            final Dialog dialog = getDialog();
            if (dialog == null) {
                return;
            }

            if (saveTask != null && !saveTask.isCancelled()) {
                return;
            }

            final FragmentActivity activity = getActivity();
            // Without an activity there is no context for the request, so the dialog closes and
            // nothing is sent.
            if (activity == null) {
                dismiss();
                return;
            }
            saveTask = new UpdatePlanningScheduleRequest(activity,
                    deliveryTargetDate,
                    buildRequestJson(planningValueList),
                    matterListLatestRequestTime,
                    callback);
            // Executed inside the lock, so cancelSaveTask cannot clear saveTask between its
            // creation and its start.
            saveTask.execute();
        }
    }

    /**
     * Preference key that holds the latest REQ_ status across recreation.
     */
    private static final String LOG_KEY = "PlanningUpdateRequest";

    private static final int REQ_CREATED = 0;

    private static final int REQ_SUCCESS = 1;

    private static final int REQ_ERROR_FALSE = 2;

    private static final int REQ_FORCE_UPDATE = 3;

    private static final int REQ_FORCE_LOGOUT = 4;

    private static final int REQ_ERROR_PAST_MATTER_ALOOCATED = 5;

    private static final int REQ_ERROR_DELIVERY_ALREADY_SELECTED = 6;

    private static final int REQ_ERROR_NOT_DELIVERY_SELECTED = 7;

    private static final int REQ_ERROR_NOT_ASSIGN_MATTER_DOES_NOT_EXIST = 8;

    // 画面再生成後も結果を表示できるよう、状態をプリファレンスにも保持する
    private void saveRequestStatus(int status) {
        // Every callback records its status through here, so the field and the stored value stay
        // equal.
        requestStatus = status;
        preferences.edit().putInt(LOG_KEY, status).apply();
    }

    /**
     * Returns false only for a null manager. When findFragmentByTag(TAG) is non-null, true is returned without
     * starting another save.
     */
    public static boolean showDialog(
            final FragmentManager manager,
            final String deliveryTargetDate,
            final int deliveryOrder,
            final ArrayList planningValueList,
            final String orvOfficeName,
            final String orvOfficeId,
            final String dnvOfficeName,
            final String dnvOfficeId,
            final String matterListLatestRequestTime,
            boolean executePendingTransactions) {

        // The arguments are copied without checks. A null planningValueList selects the deleting
        // message and produces empty request lists.
        if (manager == null) return false;

        boolean dialogShowing = manager.findFragmentByTag(TAG) != null;
        if (dialogShowing) return true;

        Bundle arguments = new Bundle();
        arguments.putString("deliveryTargetDate", deliveryTargetDate);
        arguments.putInt("deliveryOrder", deliveryOrder);
        arguments.putParcelableArrayList("planningValueList", planningValueList);
        arguments.putString("orvOfficeName", orvOfficeName);
        arguments.putString("orvOfficeId", orvOfficeId);
        arguments.putString("dnvOfficeName", dnvOfficeName);
        arguments.putString("dnvOfficeId", dnvOfficeId);
        arguments.putString("matterListLatestRequestTime", matterListLatestRequestTime);

        DeliverySaveProgressDialogFragment dialogFragment =
                new DeliverySaveProgressDialogFragment();
        dialogFragment.setArguments(arguments);
        dialogFragment.show(manager.beginTransaction(), TAG);
        if (executePendingTransactions) manager.executePendingTransactions();
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        this.deliveryTargetDate = arguments.getString("deliveryTargetDate");
        this.deliveryOrder = arguments.getInt("deliveryOrder");
        this.planningValueList = arguments.getParcelableArrayList("planningValueList");
        this.orvOfficeName = getArguments().getString("orvOfficeName");
        this.orvOfficeId = getArguments().getString("orvOfficeId");
        this.dnvOfficeName = getArguments().getString("dnvOfficeName");
        this.dnvOfficeId = getArguments().getString("dnvOfficeId");
        this.matterListLatestRequestTime = arguments.getString("matterListLatestRequestTime");

        // Blocks the back key and outside taps, so the spinner closes only through dismiss in this
        // class.
        setCancelable(false);
        preferences = PreferenceManager.getDefaultSharedPreferences(
                getActivity().getApplicationContext());
        // A fresh instance clears any status left by an earlier save. A recreated instance
        // restores the status so that onResume shows the result; a missing key gives REQ_CREATED,
        // and the request is sent again.
        if (savedInstanceState == null) {
            preferences.edit().remove(LOG_KEY).apply();
        } else {
            requestStatus = preferences.getInt(LOG_KEY, REQ_CREATED);
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        final Context context = getActivity();
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        Resources res = getResources();
        progressDialog.setProgressDrawable(res.getDrawable(R.drawable.progress_medium));

        String message;
        if (planningValueList == null) {
            // 削除処理の場合、通信中メッセージを削除中のメッセージに変更する
            message = getString(R.string.dialog_edit_deleting_loading_msg);
        } else {
            message = getString(R.string.dialog_edit_saving_loading_msg);
        }

        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    @Override
    public void onDestroyView() {
        // Leaving the view cancels the request. If no status was stored by then, a recreated
        // instance restores REQ_CREATED and sends again in onResume.
        cancelSaveTask();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Cleared before super.onResume, so callbacks that arrive from here on may dismiss
        // directly.
        stateSaved = false;
        super.onResume();
        final Dialog dialog = getDialog();
        if (dialog == null) return;
        // Runs on every resume. REQ_CREATED sends the request. Any other status means the reply
        // arrived while results could not be shown, so it is shown now.
        if (requestStatus == REQ_CREATED) {
            startSave();
        } else {
            dismiss();
            showResult();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Set before super, so a callback arriving from this point on only records its status.
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

}
