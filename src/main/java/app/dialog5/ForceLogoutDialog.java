/*
 * Shows a non-cancelable alert whose only button wipes the signed-in session and sends the user to
 * LoginActivity. show() adds at most one instance under TAG, and onAttach keeps the host activity
 * as the MainScreenCallback. The OK listener then clears push registration, cached data,
 * temperature records, alarms, notifications, messages, preferences, logs, schedules and top-level
 * external files. After that it unregisters two background listeners, puts the host into its
 * loading state and starts login in a new task. The host must implement MainScreenCallback and be
 * a TwdBaseActivity for the click path to run.
 */
package app.dialog5;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.TwdBaseActivity;
import biz.sysazo.fleet.app.login.LoginActivity;
import biz.sysazo.fleet.content.ActionLogStore;
import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.content.MessageDataResolver;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.content.TemperatureContentAccess;

import app.base.MainScreenCallback;
import app.core.AlarmScheduler;
import app.core.DozeModeNotifier;
import app.core.FcmRegistrationManager;
import app.core.MapPreferences;
import app.core.NavigationPrefs;
import app.core.ReceiveMessageManager;
import app.core.SchedulePrefs;
import app.core.ScreenOffPositionUpdater;
import app.core.WorkTimeAlarmPrefs;
import app.core.WorkTimerAlarmScheduler;
import app.util2.AnalyticsLogger;

import java.io.File;

public class ForceLogoutDialog extends DialogFragment {

    /**
     * Fragment tag used both to find an existing instance and to add a new one, so a second show()
     * while one is attached adds nothing.
     */
    private static final String TAG = "u2.j";
    private MainScreenCallback listener;

    public static boolean isShowing(FragmentManager manager) {
        return manager.findFragmentByTag(TAG) != null;
    }

    /**
     * Returns false only for a null manager and true both when an instance is already present and
     * when a new one is queued. With executePending true the transaction runs before returning, so
     * isShowing() sees the fragment at once; otherwise it becomes findable by tag only after the
     * transaction has run.
     */
    public static boolean show(FragmentManager manager, boolean executePending) {
        if (manager == null) {
            return false;
        }
        String tag = TAG;
        if (manager.findFragmentByTag(tag) != null) {
            return true;
        }
        DialogFragment dialog = new ForceLogoutDialog();
        dialog.show(manager.beginTransaction(), tag);
        if (executePending) {
            manager.executePendingTransactions();
        }
        return true;
    }

    /**
     * A host that does not implement MainScreenCallback fails here with a ClassCastException
     * rather than later in the click handler, which calls setLoading on it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.listener = (MainScreenCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Back press cannot dismiss the dialog; together with setCanceledOnTouchOutside(false) the
        // OK button is the only way out.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog create = new AlertDialog.Builder(getActivity()).setIcon(null).setTitle(R.string.logout_force_title).setMessage(R.string.logout_force_message).setPositiveButton(R.string.common_ok, createLogoutClickListener()).create();
        create.setCanceledOnTouchOutside(false);
        return create;
    }

    private DialogInterface.OnClickListener createLogoutClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cast runs before the null check, so a detached fragment yields null and the
                // whole reset is skipped, while a host of another type throws ClassCastException
                // here.
                TwdBaseActivity activity = (TwdBaseActivity) ForceLogoutDialog.this.getActivity();
                if (activity != null) {
                    FcmRegistrationManager.getInstance(activity).clearRegistration();
                    AppDataStore.getInstance().reset();
                    TemperatureContentAccess.getInstance().deleteAllTemperatures();
                    TemperatureContentAccess.getInstance().deleteAllDevices();
                    AlarmScheduler.getInstance(activity).cancelAllAlarms();
                    WorkTimerAlarmScheduler.getInstance(activity).stop();
                    ((NotificationManager) activity.getSystemService("notification")).cancelAll();
                    activity.getSystemService(NotificationManager.class).deleteNotificationChannel(activity.getString(R.string.biznavi_notification_channel_id));
                    ReceiveMessageManager.getInstance(activity).clearMessages();
                    MessageDataResolver.getInstance().deleteAll();
                    // Unlike the other stores, the location store is refilled with its default
                    // entry rather than left empty.
                    LocationStore.getInstance().insertDefault();
                    MapPreferences.getInstance(activity).reset();
                    SchedulePrefs.getInstance(activity).resetAll();
                    NavigationPrefs.getInstance(activity).resetAll();
                    WorkTimeAlarmPrefs.getInstance(activity).reset();
                    ActionLogStore.getInstance().clear();
                    // A failure while clearing schedules is only logged, so the remaining cleanup,
                    // the move to login and the analytics event still happen.
                    try {
                        ScheduleStore.getInstance().clearAll();
                    } catch (Exception e) {
                        Log.d("Fail to schedule delete", String.valueOf(e.getMessage()));
                    }
                    // Only plain files directly inside the external files directory are deleted;
                    // subdirectories and their contents are kept, and delete() results are
                    // ignored.
                    File[] files = ForceLogoutDialog.this.requireContext().getExternalFilesDir((String) null).listFiles();
                    // listFiles() returns null when the path is not a directory or cannot be read,
                    // in which case no files are removed.
                    if (files != null) {
                        for (File file : files) {
                            if (file.isFile()) {
                                file.delete();
                            }
                        }
                    }
                    DozeModeNotifier.getInstance(activity).unregister();
                    ScreenOffPositionUpdater.getInstance().unregister();
                    // Puts the host screen into its loading state just before LoginActivity is
                    // launched.
                    ForceLogoutDialog.this.listener.setLoading(true);
                    // Only FLAG_ACTIVITY_NEW_TASK is set, and this method does not finish the
                    // current activity.
                    ForceLogoutDialog.this.startActivity(new Intent(activity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    AnalyticsLogger.logEvent(ForceLogoutDialog.this.getContext(), ForceLogoutDialog.this.getString(R.string.firebase_analytics_force_logout));
                }
            }
        };
    }
}
