/*
 * Asks the user to confirm leaving the app, and is shown only when the current worker in the
 * shared AppDataStore allows exit. The static show method checks that worker, skips adding a
 * second dialog under the same tag, and can flush the add at once. The host activity must
 * implement MainScreenCallback: onAttach stores it, the OK button calls its setLoading(true), and
 * cancel just dismisses.
 */
package app.dialog5;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.WorkerStatusValue;

import app.base.MainScreenCallback;

//APP終了confirm
public class AppExitDialog extends DialogFragment {
    
    /**
     * Fragment tag used both to look up an existing instance and to add a new one, so show adds at
     * most one exit dialog at a time.
     */
    private static final String tag = "u2.a";
    
    /**
     * Set in onAttach from the host activity; the OK listener relies on it being set before any
     * click arrives.
     */
    private MainScreenCallback callback;
    
    private DialogInterface.OnClickListener createConfirmListener() {
        return new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int button) {
                // Only acts while the fragment still holds its dialog; otherwise the click is
                // ignored and the callback is not touched.
                if (getDialog() != null) {
                    callback.setLoading(true);
                }
            }
        };
    }
    
    /**
     * Exit app dialog shows.
     *
     * @param manager FragmentManager to control Fragments. If the value is null, adding the Dialog failed.
     * @return dialogを追加できた時、またはすでに存在する時にtrue
     */
    public static boolean show(final FragmentManager manager, boolean executePendingTransactions) {
        if (manager == null) {
            return false;
        }
        AppDataStore dataStore = AppDataStore.getInstance();
        // With no current worker, or one whose isExitAllowed is false, show returns false and
        // nothing is added.
        WorkerStatusValue current = dataStore.getCurrentWorker();
        // 終了可能な状態でない場合、表示しない
        if (current == null || !current.isExitAllowed()) {
            return false;
        }
        
        // dialogがすでに存在する場合、追加しない
        if (manager.findFragmentByTag(tag) != null) {
            // True here means a dialog is already present, not that a new one was added.
            return true;
        }
        
        // show dialog
        final AppExitDialog dialogFragment = new AppExitDialog();
        dialogFragment.show(manager.beginTransaction(), tag);
        // Without this the add is committed later on the main thread, so findFragmentByTag may not
        // see the dialog until then.
        if (executePendingTransactions == true) {
            manager.executePendingTransactions();
        }
        
        return true;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails when the host activity does not implement MainScreenCallback; the
            // rethrown exception carries a new message with the activity's text.
            callback = (MainScreenCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_app_exit_title) //title
                .setMessage(R.string.dialog_app_exit_msg) //message
                // positive button
                .setPositiveButton(R.string.common_ok, createConfirmListener())
                .setNegativeButton(R.string.common_cancel, null)
                .create();
        
        // A touch outside the dialog does not dismiss it, so the user has to pick a button.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
