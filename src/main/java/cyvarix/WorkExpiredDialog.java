/*
 * Shows a non-cancellable alert built from the work-expiry strings, at most once per fragment
 * manager, found by a fixed tag. Both buttons finish the host activity. The positive one first
 * starts TWDLauncherActivity as a main launcher intent in a new task, carrying a boolean extra.
 */
package cyvarix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.TWDLauncherActivity;

public class WorkExpiredDialog extends DialogFragment
{
    /**
     * Fragment tag the dialog is added under; showIfAbsent looks it up so a second copy is not
     * stacked.
     */
    private static final String TAG;

    static {
        TAG = "g7.a";
    }

    /**
     * Static bridge so the anonymous listener can reach the private restartLauncher.
     */
    static void callRestartLauncher(WorkExpiredDialog dialog, Context context) {
        dialog.restartLauncher(context);
    }

    private DialogInterface.OnClickListener createClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Clicks that arrive after the dialog is gone do nothing, not even finishing the
                // activity.
                if (WorkExpiredDialog.this.getDialog() == null) {
                    return;
                }
                Activity activity = WorkExpiredDialog.this.getActivity();
                if (activity == null) {
                    return;
                }
                // positive button relaunches the app before the activity closes
                if (which == -1) {
                    // -1 is DialogInterface.BUTTON_POSITIVE; the negative button (-2) skips the
                    // restart.
                    callRestartLauncher(WorkExpiredDialog.this, activity);
                }
                activity.finish();
            }
        };
    }

    /**
     * Returns false only for a null manager; it returns true both when a copy already exists and
     * when a new one is queued.
     */
    public static boolean showIfAbsent(FragmentManager fragmentManager, boolean executeNow) {
        if (fragmentManager == null) {
            return false;
        }
        String tag = TAG;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            return true;
        }
        new WorkExpiredDialog().show(fragmentManager.beginTransaction(), tag);
        if (executeNow) {
            // Running pending transactions adds the fragment now, so an immediate second call
            // finds the tag instead of queuing a duplicate.
            fragmentManager.executePendingTransactions();
        }
        return true;
    }

    private void restartLauncher(Context context) {
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(context.getApplicationContext(), TWDLauncherActivity.class).setAction("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER").addFlags(268435456);
        intent.putExtra("PrivateWorkerStatusChanging", true);
        this.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Together with setCanceledOnTouchOutside below, this leaves the two buttons as the only
        // way out.
        this.setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        DialogInterface.OnClickListener onClickListener = this.createClickListener();
        Dialog dialog = new AlertDialog.Builder((Context)this.getActivity()).setIcon(null).setTitle(R.string.dialog_expire_work_end_title).setMessage(R.string.dialog_expire_work_end_message).setPositiveButton(R.string.dialog_expire_work_end_positive_button, onClickListener).setNegativeButton(R.string.dialog_expire_work_end_negative_button, onClickListener).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
