/*
 * showSearch adds the fragment with keyword, search type and page as arguments, and onCreate reads
 * them back, either clearing or restoring the saved outcome. onResume then either starts the
 * request or replays an outcome that arrived earlier. The listener's callbacks each cancel the
 * task, record a result code through saveRequestResult, dismiss and call showResult, which hands
 * the list to a PlanningActivity host or opens the matching error dialog. The lock guards the task
 * reference and the success path, and the dismissing flag tracks whether state has been saved so
 * dismiss can choose how to close.
 */
package app.calrivel;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import app.network.ResponseListener;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.planning.PlanningActivity;
import biz.sysazo.fleet.value.VisitValue;

import com.google.gson.reflect.TypeToken;

import fleet.request.CalriVelRequest;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Progress dialog that runs one CalriVelRequest and then shows the list or an error dialog. The
 * outcome is kept in requestResult and in shared preferences so a recreated dialog can still show
 * it.
 */
public class CalriVelDialog extends DialogFragment {
    private static final String TAG = "w4.a";
    /**
     * The listener's callbacks all start with cancelLoading, so loadTask is null again before the
     * outcome is recorded.
     */
    private ResponseListener callback = new ResponseListener() {
        public void handleVisitList(List<VisitValue> result) {
            CalriVelDialog.this.cancelLoading();
            synchronized (CalriVelDialog.this.lock) {
                // A null list counts as a connection error (code 2) rather than success (code 1).
                int requestResult = result == null ? 2 : 1;
                CalriVelDialog.this.saveRequestResult(requestResult);
                // The list is stored as JSON next to the code, so onCreate can rebuild it after
                // recreation; for a null result the stored value is the JSON of null.
                CalriVelDialog.this.preferences.edit().putString("CalriVelRequestResultVisitList", new com.google.gson.Gson().toJson(result)).apply();
                CalriVelDialog.this.dismiss();
                // The list is assigned after dismiss and before showResult, because case 1 of
                // showResult reads this field.
                CalriVelDialog.this.visitList = result;
                CalriVelDialog.this.showResult();
            }
        }

        @Override 
        public void onError(Exception e) {
            CalriVelDialog.this.cancelLoading();
            CalriVelDialog.this.saveRequestResult(2);
            CalriVelDialog.this.dismiss();
            CalriVelDialog.this.showResult();
        }

        @Override 
        public void onForceLogout() {
            CalriVelDialog.this.cancelLoading();
            CalriVelDialog.this.saveRequestResult(4);
            CalriVelDialog.this.dismiss();
            CalriVelDialog.this.showResult();
        }

        @Override 
        public void onForceUpdate() {
            CalriVelDialog.this.cancelLoading();
            CalriVelDialog.this.saveRequestResult(3);
            CalriVelDialog.this.dismiss();
            CalriVelDialog.this.showResult();
        }

        @Override 
        public void onSuccess(Object visitList) {
            // A successful response is passed on as a raw List, so the null check in
            // handleVisitList also covers a null payload here.
            handleVisitList((List) visitList);
        }
    };
    private String keyword;
    /**
     * This is true from onSaveInstanceState until the next onResume, and dismiss uses it to pick
     * dismissAllowingStateLoss once state has been saved.
     */
    private boolean dismissing = false;
    private final Object lock = new Object();
    private SharedPreferences preferences;
    /**
     * 0 means no outcome yet, which is what makes onResume start the request instead of replaying
     * a result.
     */
    private int requestResult;
    private String searchType;
    private CalriVelRequest loadTask = null;
    private int page = 0;
    private List<VisitValue> visitList = null;

    public CalriVelDialog() {
        this.requestResult = 0;
    }

    /**
     * The task is cancelled only if it is still live, and the field is always cleared, so
     * startLoading can create a fresh task afterwards.
     */
    private void cancelLoading() {
        synchronized (this.lock) {
            if (this.loadTask != null && !this.loadTask.isCancelled()) {
                this.loadTask.cancel();
            }
            this.loadTask = null;
        }
    }

    private Drawable getProgressDrawable(int id) {
        // Ids of zero or below give no drawable at all instead of a resource lookup.
        if (id <= 0) {
            return null;
        }
        return getResources().getDrawable(id, null);
    }

    // 1: success, 2: connection error, 3: force update, 4: force logout
    private void showResult() {
        // When the fragment is not resumed nothing is shown, but requestResult keeps the code, so
        // the next onResume calls this again.
        if (isResumed()) {
            switch(this.requestResult) {
                case 1:
                    FragmentActivity activity = getActivity();
                    // Only a PlanningActivity host receives the list; any other host gets no
                    // visible result for code 1.
                    if (activity != null && (activity instanceof PlanningActivity)) {
                        ((PlanningActivity) activity).updateAllocationList(this.visitList);
                        return;
                    }
                    return;
                case 2:
                    ConnectErrorDialog.show(getFragmentManager(), false);
                    return;
                case 3:
                    ForceUpdateDialog.show(getFragmentManager(), false);
                    return;
                case 4:
                    ForceLogoutDialog.show(getFragmentManager(), false);
                    return;
                default:
                    return;
            }
        }
    }

    private void startLoading() {
        synchronized (this.lock) {
            // A task is started only while a dialog exists and no live task is held, so repeated
            // onResume calls do not run the request twice.
            if (getDialog() != null) {
                if (this.loadTask == null || this.loadTask.isCancelled()) {
                    if (getActivity() == null) {
                        // Without an activity there is no context for the request, so the dialog
                        // is closed instead.
                        dismiss();
                    } else {
                        this.loadTask = new CalriVelRequest(getActivity(), this.keyword, this.searchType, this.page, this.callback);
                        this.loadTask.execute();
                    }
                }
            }
        }
    }

    private void saveRequestResult(int requestResult) {
        this.requestResult = requestResult;
        // apply writes asynchronously, but the field is set first, so this instance sees the new
        // code immediately.
        this.preferences.edit().putInt("CalriVelRequestResult", requestResult).apply();
    }

    public static boolean showSearch(FragmentManager fm, String text, String type, int page, boolean execute) {
        // For example, showSearch(fm, "abc", "", 0, true) returns false without showing anything,
        // because the type is empty.
        if (fm == null || TextUtils.isEmpty(text) || TextUtils.isEmpty(type)) {
            return false;
        }
        // An existing dialog under the same tag counts as success, and that dialog keeps its own
        // keyword and page.
        if (fm.findFragmentByTag(TAG) != null) {
            return true;
        }
        Bundle args = new Bundle();
        args.putString("keyword", text);
        args.putString("searchType", type);
        args.putInt("page", page);
        CalriVelDialog dialog = new CalriVelDialog();
        dialog.setArguments(args);
        dialog.show(fm.beginTransaction(), TAG);
        if (execute) {
            // Running pending transactions makes the fragment attached by the time this returns,
            // instead of on a later commit.
            fm.executePendingTransactions();
        }
        return true;
    }

    @Override
    public void dismiss() {
        // If the fragment is neither resumed nor in a finishing activity, nothing happens here;
        // onResume later sees a non-zero requestResult and dismisses then.
        if (isResumed()) {
            super.dismiss();
        } else if (getActivity().isFinishing()) {
            if (this.dismissing) {
                dismissAllowingStateLoss();
            } else {
                super.dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        this.keyword = args.getString("keyword");
        this.searchType = args.getString("searchType");
        this.page = args.getInt("page");
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        // A fresh dialog removes the previous dialog's result code so it cannot replay an old
        // outcome; the stored list is left in place and is only read on recreation.
        if (savedInstanceState == null) {
            this.preferences.edit().remove("CalriVelRequestResult").apply();
            return;
        }
        this.requestResult = this.preferences.getInt("CalriVelRequestResult", 0);
        String visitListJson = this.preferences.getString("CalriVelRequestResultVisitList", null);
        // The TypeToken keeps the element type, so Gson builds VisitValue objects rather than
        // generic maps.
        Type type = new TypeToken<List<VisitValue>>() {
        }.getType();
        this.visitList = (List) new com.google.gson.Gson().fromJson(visitListJson, type);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // Style 0 is the spinner style, so no progress numbers are shown.
        dialog.setProgressStyle(0);
        dialog.setProgressDrawable(getProgressDrawable(R.drawable.progress_medium));
        dialog.setMessage(getString(R.string.planning_connecting_message));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops a request that is tied to the old view; if no outcome was saved,
        // the recreated fragment's onResume starts a new one because requestResult is still 0.
        cancelLoading();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // The flag is reset before super.onResume so that any dismiss during this resume takes the
        // normal path.
        this.dismissing = false;
        super.onResume();
        if (getDialog() == null) {
            return;
        }
        if (this.requestResult == 0) {
            startLoading();
        } else {
            // An outcome that arrived while the fragment was paused is handled here: the progress
            // dialog closes, then the result is shown.
            dismiss();
            showResult();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        this.dismissing = true;
        super.onSaveInstanceState(outState);
    }
}
