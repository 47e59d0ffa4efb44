/*
 * Reports a connection error with one OK button that, when the host is a RouteMapActivity, runs
 * its handleBackPressed. show adds at most one instance under a fixed tag and returns true whether
 * it added one or found one already present. isShowing lets callers test for that same tag,
 * optionally flushing pending transactions first so a dialog just shown is found.
 */
package app.dialog5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.routemap.ui.activity.RouteMapActivity;

public class ConnectErrorDialog extends DialogFragment {
    
    /**
     * Shared by show and isShowing; both must use the same tag for lookups to match.
     */
    private static final String tag = "u2.f";
    
    
    private DialogInterface.OnClickListener createOkListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int button) {
                // Once the fragment no longer holds its dialog, a click does nothing.
                if (getDialog() == null) {
                    return;
                }
                
                FragmentActivity parent = getActivity();
                // With any other host, OK just dismisses the dialog.
                if (parent instanceof RouteMapActivity) {
                    final RouteMapActivity activity = (RouteMapActivity) parent;
                    activity.handleBackPressed();
                }
            }
        };
    }
    
    /**
     * Show message dialog.
     *
     * @param manager FragmentManager to control Fragments. If the value is null, adding the Dialog failed.
     * @return show成功、またはすでに存在する場合にtrue
     */
    public static boolean show(final FragmentManager manager, boolean executePendingTransactions) {
        if (manager == null) {
            return false;
        }
        
        // dialogがすでに存在する場合、追加しない
        if (manager.findFragmentByTag(tag) != null) {
            return true;
        }
        
        // show dialog
        final ConnectErrorDialog dialogFragment = new ConnectErrorDialog();
        // The add is queued; unless executePendingTransactions is true it runs later on the main
        // thread.
        dialogFragment.show(manager.beginTransaction(), tag);
        if (executePendingTransactions) {
            manager.executePendingTransactions();
        }
        return true;
    }
    
    /**
     * Whether this dialog is already in the manager; pending transactions run first when asked,
     * so a dialog just shown counts.
     */
    public static boolean isShowing(final FragmentManager manager, boolean executePendingTransactions) {
        if (manager == null) {
            return false;
        }
        if (executePendingTransactions) {
            manager.executePendingTransactions();
        }
        return manager.findFragmentByTag(tag) != null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // There is only a positive button, and no cancelable or outside-touch setting is made, so
        // the framework defaults apply.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_connect_error_title)
                .setMessage(R.string.dialog_connect_error_msg)
                .setPositiveButton(R.string.common_ok, createOkListener())
                .create();
        return dialog;
    }
}
