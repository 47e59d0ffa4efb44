/*
 * Explains background location use with a single OK button; on OK it asks the host activity to
 * stop location access when the host is a TwdBaseActivity. The dialog is not cancelable and
 * ignores outside touches, so OK is the only way to close it. Callers use the static show, which
 * forwards to the Companion instance; no existing tag is looked up, so each call with a non-null
 * manager adds a new instance.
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
import biz.sysazo.fleet.app.TwdBaseActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BackgroundLocationDialog extends DialogFragment {
    
    public static final Companion companion = new Companion(null);
    
    /**
     * Used by both tagName and the Companion's show, so callers can find the dialog with
     * findFragmentByTag(tagName()).
     */
    private static final String tag = BackgroundLocationDialog.class.getSimpleName();
    
    public static final String tagName() {
        return tag;
    }
    
    /**
     * Static helper that takes the fragment so the click listener can reach its activity; the
     * which and dialog arguments are not used.
     */
    private static final void onPositiveClicked(BackgroundLocationDialog fragment, DialogInterface dialog, int which) {
        FragmentActivity activity = fragment.getActivity();
        TwdBaseActivity twdActivity = null;
        if (activity instanceof TwdBaseActivity) {
            twdActivity = (TwdBaseActivity) activity;
        }
        
        // With a host of any other type nothing happens beyond the dialog closing.
        if (twdActivity != null) {
            twdActivity.stopLocationAccess();
        }
        
    }
    
    /**
     * Returns nothing; a null manager is ignored without any signal.
     */
    public static final void show(FragmentManager manager, boolean executePendingTransactions) {
        companion.show(manager, executePendingTransactions);
    }
    
    public static final class Companion {
        
        private Companion() {
        }
        
        /**
         * Public constructor whose marker argument is unused; it only delegates to the private
         * one, and the single instance is built with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        
        public final void show(FragmentManager manager, boolean executePendingTransactions) {
            if (manager != null) {
                BackgroundLocationDialog dialog = new BackgroundLocationDialog();
                dialog.show(manager, BackgroundLocationDialog.tagName());
                // Flushing makes the dialog attached to the manager before show returns.
                if (executePendingTransactions) {
                    manager.executePendingTransactions();
                }
                
            }
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext());
        DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                onPositiveClicked(BackgroundLocationDialog.this, dialog, which);
            }
        };
        AlertDialog dialog = builder.setTitle(R.string.dialog_explain_background_location_title)
                .setMessage(R.string.dialog_explain_background_location_message)
                .setPositiveButton(R.string.common_ok, positiveClickListener)
                .setCancelable(false)
                .create();
        // Together with setCancelable(false), neither the back key nor an outside touch closes the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
