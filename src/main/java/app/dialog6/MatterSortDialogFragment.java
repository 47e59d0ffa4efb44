/*
 * Shows a cancelable progress dialog while a matter-sort request runs, then hands the outcome to
 * the hosting activity. show checks the inputs and passes them as fragment arguments. onCreate
 * reads them back and either clears or restores the stored result in default SharedPreferences,
 * and onResume starts the request when no result exists yet. Each response callback stops the
 * request, records an integer code with saveResult, dismisses, and calls dispatchResult, which
 * reaches the activity's MatterSortListener or opens a dialog only while resumed. Codes: 0 none
 * yet, 1 success, 2 to 8 sort errors, 9 connection, 10 forced update, 11 forced logout.
 */
package app.dialog6;

import api.ApiException;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.dialog5.ConnectErrorDialog;
import app.dialog5.ForceLogoutDialog;
import app.dialog5.ForceUpdateDialog;
import app.log.Logger;
import app.network.ResponseListener;

import biz.sysazo.fleet.R;

import fleet.request.MatterSortSearchRequest;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;

/**
 * 案件並び替え検索中ダイアログ
 */
public class MatterSortDialogFragment extends DialogFragment {
    /**
     * Fragment tag given to the transaction in show.
     */
    private static final String TAG = "v4.a0";
    /**
     * Guards searchTask so starting and cancelling the request never interleave.
     */
    private final Object lock = new Object();
    /**
     * 0 means no result yet, which makes onResume start a search instead of dispatching.
     */
    private int searchResult = 0;
    /**
     * Non-null only while a request is outstanding; cancelSearch clears it.
     */
    private MatterSortSearchRequest searchTask;
    private SharedPreferences preferences;
    /**
     * Assigned by show after construction and kept in neither the arguments nor the saved state,
     * so a recreated instance has it null.
     */
    private String requestTag;
    private MatterSortDialogFragment.MatterSortListener listener;
    private String errorMessage;
    private String matterIdOrderList;
    private String orderFlg;
    private String scheduleLatestRequestDatetime;
    private String nowDatetime;
    private int currentLat;
    private int currentLon;
    private String targetDate;
    private String deliveryOrder;
    private int totalDistance;
    private List orderedMatterIds;
    private List arrivalTimes;
    private int totalTime;
    /**
     * True between onSaveInstanceState and the next onResume; dismiss uses it to pick
     * dismissAllowingStateLoss.
     */
    private boolean stateSaved = false;
    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(Object response) {
            this.onResponse((Bundle) response);
        }

        public void onResponse(Bundle bundle) {
            Logger.logMessage("onResponse ", MatterSortDialogFragment.this.targetDate);
            // Drops the finished task first, so searchTask is null once the result is recorded.
            MatterSortDialogFragment.this.cancelSearch();
            // A response whose success flag is false gets result 2, the same code as API error
            // "060".
            int result = bundle.getBoolean("success") ? 1 : 2;
            MatterSortDialogFragment.this.saveResult(result, bundle);
            MatterSortDialogFragment.this.dismiss();
            MatterSortDialogFragment.this.dispatchResult();
        }

        @Override
        public void onError(Exception e) {
            MatterSortDialogFragment.this.cancelSearch();
            // Any failure not matched below keeps 8; for example, ApiException code "063" becomes
            // 3, while an unlisted code such as "099" stays 8 with the server's message.
            int result = 8;
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                String code = apiException.getCode();
                MatterSortDialogFragment.this.errorMessage = apiException.getMessage();
                switch (code) {
                    case "060":
                        result = 2;
                        break;
                    case "061":
                    case "064":
                        result = 7;
                        break;
                    case "063":
                        result = 3;
                        break;
                    case "065":
                        result = 6;
                        break;
                    case "066":
                        result = 5;
                        break;
                    default:
                        break;
                }

            } else if (e instanceof ConnectException) {
                // Connection failures get 9, so dispatchResult opens ConnectErrorDialog instead of
                // the sort error dialog.
                MatterSortDialogFragment.this.errorMessage = MatterSortDialogFragment.this.getString(R.string.dialog_connect_error_msg);
                result = 9;
            } else if (e instanceof TimeoutException) {
                // A timeout keeps result 8 and only swaps in the timeout message; for any other
                // exception, errorMessage keeps its previous value.
                MatterSortDialogFragment.this.errorMessage = MatterSortDialogFragment.this.getString(R.string.dialog_matter_sort_timeout_message);
            }

            // With no bundle, saveResult stores only the code and rewrites the totals this
            // instance already holds.
            MatterSortDialogFragment.this.saveResult(result, (Bundle)null);
            MatterSortDialogFragment.this.dismiss();
            MatterSortDialogFragment.this.dispatchResult();
        }

        @Override
        public void onForceUpdate() {
            MatterSortDialogFragment.this.cancelSearch();
            // Codes 10 and 11 route dispatchResult to the forced update and forced logout dialogs.
            MatterSortDialogFragment.this.saveResult(10, (Bundle)null);
            MatterSortDialogFragment.this.dismiss();
            MatterSortDialogFragment.this.dispatchResult();
        }

        @Override
        public void onForceLogout() {
            MatterSortDialogFragment.this.cancelSearch();
            MatterSortDialogFragment.this.saveResult(11, (Bundle)null);
            MatterSortDialogFragment.this.dismiss();
            MatterSortDialogFragment.this.dispatchResult();
        }
    };

    private void cancelSearch() {
        synchronized(lock) {
            // Cancel is skipped for a task that is already cancelled, but the field is cleared
            // either way.
            if (searchTask != null && !searchTask.isCancelled()) {
                searchTask.cancel();
            }

            this.searchTask = null;
        }
    }

    /**
     * ドロワブルを取得する
     * @param id    ドロワブルのリソースID
     */
    private Drawable getDrawableOrNull(int id) {
        // Ids of zero or below give null instead of a resource lookup.
        return id <= 0 ? null : this.getResources().getDrawable(id, null);
    }

    private void dispatchResult() {
        // When not resumed, the code stays in searchResult and in preferences; onResume calls this
        // again because the code is then nonzero.
        if (!this.isResumed()) {
            return;
        } else if (1 == this.searchResult) {
            // Only success reaches showSortResult; every other code calls onLoadingDone first.
            this.listener.showSortResult(this.targetDate, this.deliveryOrder, this.orderedMatterIds, this.arrivalTimes, this.totalTime, this.totalDistance, this.requestTag);
        } else {
            this.listener.onLoadingDone(this.requestTag);
            // With the initCalcCost tag, failures are reported only through onLoadingDone, with no
            // dialog.
            if ("initCalcCost".equals(this.requestTag)) {
                return;
            }

            // Codes 2 to 8 share the sort error dialog showing errorMessage; 0 and unknown codes
            // show nothing.
            switch(this.searchResult) {
                default:
                    return;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    SortSearchErrorDialog.showErrorDialog(this.getFragmentManager(), false, this.errorMessage);
                    break;
                case 9:
                    ConnectErrorDialog.show(this.getFragmentManager(), false);
                    break;
                case 10:
                    ForceUpdateDialog.show(this.getFragmentManager(), false);
                    break;
                case 11:
                    ForceLogoutDialog.show(this.getFragmentManager(), false);
                    break;
            }

        }
    }

    /**
     * 並び替え処理を開始する
     */
    private void startSearch() {
        synchronized(lock) {
            // Without a dialog there is nothing to show progress in, so no request is made.
            if (null == this.getDialog()) {
                return;
            }

            // A live task means a request is already running, so repeated onResume calls do not
            // send a second one.
            if (searchTask != null && !searchTask.isCancelled()) {
                return;
            }

            FragmentActivity activity = this.getActivity();
            if (activity == null) {
                // Without an activity the request cannot be built, so the dialog is closed
                // instead.
                this.dismiss();
                return;
            }

            // 案件並び替えリクエストを生成する
            this.searchTask = new MatterSortSearchRequest(activity, this.targetDate, deliveryOrder, matterIdOrderList, orderFlg, scheduleLatestRequestDatetime, currentLat, currentLon, nowDatetime, this.responseListener);
            this.searchTask.execute();
        }
    }

    /**
     * 並び替え結果を保存する
     */
    private void saveResult(int result, Bundle bundle) {
        // 結果コードを保存する
        searchResult = result;
        // Stored so that a recreated fragment reads the code back in onCreate and dispatches it
        // from onResume.
        preferences.edit().putInt("matterSortOrderSearchResult", result).apply();

        // Only the success path passes a bundle; the error paths store just the code.
        if (bundle != null) {
            // レスポンスの案件ID列を保存する
            this.orderedMatterIds = bundle.getStringArrayList("matterIdOrderList");
            // レスポンスの到着日時列を保存する
            this.arrivalTimes = bundle.getStringArrayList("arrivalTimeList");
            // レスポンスの合計時間、合計距離を保存する
            this.totalTime = bundle.getInt("totalTime");
            this.totalDistance = bundle.getInt("totalDistance");
            JSONArray matterIdArray = new JSONArray();

            // The success bundle must contain matterIdOrderList, because its size is read here
            // without a null check.
            for(int i = 0; i < this.orderedMatterIds.size(); ++i) {
                matterIdArray.put(this.orderedMatterIds.get(i));
            }

            // Lists are stored as JSON array strings, the format readStoredList parses back.
            this.preferences.edit().putString("responseMatterIdList", matterIdArray.toString()).apply();
            JSONArray arrivalTimeArray = new JSONArray();
            List arrivalTimeList = this.arrivalTimes;
            // Arrival times are optional; when they are absent, this key is not written.
            if (arrivalTimeList != null) {
                for (String arrivalTime : (List<String>) arrivalTimeList) {
                    arrivalTimeArray.put(arrivalTime);
                }

                this.preferences.edit().putString("responseArrivalTimeList", arrivalTimeArray.toString()).apply();
            }
        }

        // Written on every call, so the error paths store the totals this instance holds, which
        // are 0 on a fresh one.
        this.preferences.edit().putInt("responseTotalTime", this.totalTime).apply();
        this.preferences.edit().putInt("responseTotalDistance", this.totalDistance).apply();
    }

    /**
     * ダイアログを起動する
     */
    public static boolean show(FragmentManager fragmentManager, String targetDate, String deliveryOrder, String matterIdOrderList, String orderFlg, String scheduleLatestRequestDatetime, int currentLat, int currentLon, String nowDatetime, boolean executeImmediately, String tag) {
        // Coordinates are not checked; a null manager or any empty string argument returns false
        // without showing anything.
        if (fragmentManager != null && !TextUtils.isEmpty(targetDate) && !TextUtils.isEmpty(deliveryOrder) && !TextUtils.isEmpty(matterIdOrderList) && !TextUtils.isEmpty(orderFlg) && !TextUtils.isEmpty(scheduleLatestRequestDatetime) && !TextUtils.isEmpty(nowDatetime)) {
            Bundle bundle = new Bundle();
            bundle.putString("targetDate", targetDate);
            bundle.putString("deliveryOrder", deliveryOrder);
            bundle.putString("matterIdOrderList", matterIdOrderList);
            bundle.putString("orderFlg", orderFlg);
            bundle.putString("scheduleLatestRequestDatetime", scheduleLatestRequestDatetime);
            bundle.putString("nowDatetime", nowDatetime);
            bundle.putInt("currentLat", currentLat);
            bundle.putInt("currentLon", currentLon);
            MatterSortDialogFragment fragment = new MatterSortDialogFragment();
            fragment.setArguments(bundle);
            fragment.show(fragmentManager.beginTransaction(), TAG);
            // Assigned before executePendingTransactions, so onResume already sees the tag when
            // the transaction runs at once.
            fragment.requestTag = tag;
            if (executeImmediately) {
                fragmentManager.executePendingTransactions();
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void dismiss() {
        // When not resumed and the activity is not finishing, nothing is dismissed; onResume later
        // dismisses because a result is stored.
        if (isResumed()) {
            super.dismiss();
        } else if (this.getActivity().isFinishing()) {
            // After state is saved, a plain dismiss would commit a transaction that is no longer
            // allowed, so the state-loss variant is used.
            if (this.stateSaved) {
                this.dismissAllowingStateLoss();
            } else {
                super.dismiss();
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host activity must implement MatterSortListener, since every result is delivered
            // to it.
            this.listener = (MatterSortDialogFragment.MatterSortListener)this.getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(this.getActivity().toString() + " must implement OnMatterSortSearchLoadingDialogFragmentInteractionListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        this.targetDate = arguments.getString("targetDate");
        this.deliveryOrder = arguments.getString("deliveryOrder");
        this.matterIdOrderList = arguments.getString("matterIdOrderList");
        this.orderFlg = arguments.getString("orderFlg");
        this.scheduleLatestRequestDatetime = arguments.getString("scheduleLatestRequestDatetime");
        this.nowDatetime = arguments.getString("nowDatetime");
        this.currentLat = arguments.getInt("currentLat");
        this.currentLon = arguments.getInt("currentLon");

        // Preferences 設定
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.getActivity().getApplicationContext());
        // A fresh start drops any result left by an earlier dialog; a restore reloads it so that
        // onResume dispatches instead of searching again.
        if (savedInstanceState == null) {
            this.preferences.edit().remove("matterSortOrderSearchResult").apply();
            this.preferences.edit().remove("responseMatterIdList").apply();
            this.preferences.edit().remove("responseArrivalTimeList").apply();
            this.preferences.edit().remove("responseTotalTime").apply();
            this.preferences.edit().remove("responseTotalDistance").apply();

        } else {
            this.searchResult = this.preferences.getInt("matterSortOrderSearchResult", 0);
            this.orderedMatterIds = readStoredList("responseMatterIdList");
            this.arrivalTimes = readStoredList("responseArrivalTimeList");
            this.totalTime = this.preferences.getInt("responseTotalTime", 0);
            this.totalDistance = this.preferences.getInt("responseTotalDistance", 0);
        }

    }

    /**
     * Reads a string list stored as a JSON array under key; null when nothing is stored or the
     * array can't be read, and the rows read so far when a later row can't.
     */
    private List<String> readStoredList(String key) {
        String listJson = this.preferences.getString(key, "");
        List<String> list = null;
        if (!listJson.equals("")) {
            try {
                JSONArray array = new JSONArray(listJson);
                list = new ArrayList<>();

                for(int i = 0; i < array.length(); ++i) {
                    list.add(array.getString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(this.getActivity());
        // 0 is ProgressDialog.STYLE_SPINNER.
        dialog.setProgressStyle(0);
        dialog.setProgressDrawable(this.getDrawableOrNull(R.drawable.progress_medium));
        dialog.setMessage(this.getString(R.string.dialog_matter_sort_search_loading));
        dialog.setCancelable(true);
        // -2 is the negative button; stop cancels the dialog the same way the back key does.
        dialog.setButton(-2, this.getString(R.string.stop), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.cancel();
            }
        });
        // Only back or the stop button cancel; touches outside the dialog do not.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        Logger.logMessage("onDestroyView ", this.targetDate);
        // Stops any running request once the dialog view goes away, whether it closed through a
        // result or through cancel.
        this.cancelSearch();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logMessage("onPause", this.targetDate);
    }

    @Override
    public void onResume() {
        // Cleared before super, so a dismiss from the code below takes the normal path.
        this.stateSaved = false;
        super.onResume();
        Logger.logMessage("onResume", this.targetDate);
        // With initCalcCost, the request runs with the progress dialog hidden.
        if ("initCalcCost".equals(this.requestTag)) {
            this.getDialog().hide();
        }

        if (null == this.getDialog()) {
            return;
        }

        // A nonzero code came from an earlier response or from restored preferences and is
        // delivered now instead of searching again.
        if (this.searchResult == 0) {
            this.startSearch();
        } else {
            this.dismiss();
            this.dispatchResult();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // From here until the next onResume, dismiss uses the state-loss path.
        this.stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    /**
     * Implemented by the host activity; showSortResult receives the success data and onLoadingDone
     * every other outcome.
     */
    public interface MatterSortListener {
        void showSortResult(String targetDate, String deliveryOrder, List matterIds, List arrivalTimes, int totalTime, int totalDistance, String tag);

        void onLoadingDone(String tag);
    }
}
