/*
 * Tells the user that no designated route exists, with a single OK button that only dismisses. The
 * static show forwards to the Companion, which adds a new instance under the class's simple-name
 * tag on every call with a non-null manager. It can also flush pending transactions so the dialog
 * is attached before show returns.
 */
package app.dialog5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RalsaVanNoneDialog extends DialogFragment {
    
    public static final Companion companion = new Companion(null);
    
    /**
     * Taken from the Kotlin class's simple name; tagName exposes it so callers can look the dialog
     * up.
     */
    private static final String tag = Reflection.getOrCreateKotlinClass(RalsaVanNoneDialog.class)
            .getSimpleName();
    
    public static final void show(FragmentManager manager, boolean executePendingTransactions) {
        companion.show(manager, executePendingTransactions);
    }
    
    public static final String tagName() {
        return tag;
    }
    
    public static final class Companion {
        
        private Companion() {
        }
        
        /**
         * The marker argument is unused; this only delegates to the private constructor, and the
         * single instance is built with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        
        public final void show(FragmentManager manager, boolean executePendingTransactions) {
            if (manager != null) {
                RalsaVanNoneDialog dialog = new RalsaVanNoneDialog();
                dialog.show(manager, RalsaVanNoneDialog.tagName());
                if (executePendingTransactions) {
                    manager.executePendingTransactions();
                }
                
            }
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = (new AlertDialog.Builder(this.requireContext())).setMessage(R.string.dialog_designated_route_none_message)
                .setPositiveButton(R.string.common_ok, null)
                .create();
        // An outside touch does not dismiss the dialog, so the user taps OK to close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
