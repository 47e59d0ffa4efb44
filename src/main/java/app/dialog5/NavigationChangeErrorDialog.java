/*
 * Shows a message-only alert about a failed navigation change, with an OK button. The static
 * show() delegates to Companion, which adds a new instance under the tag from getFragmentTag() and
 * can run the transaction at once.
 */
package app.dialog5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import kotlin.jvm.internal.Reflection;

public final class NavigationChangeErrorDialog extends DialogFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * The tag is derived from the class through Reflection, and getFragmentTag returns it unchanged.
     */
    private static final String TAG = Reflection.getOrCreateKotlinClass(NavigationChangeErrorDialog.class).getSimpleName();

    public static final String getFragmentTag() {
        return TAG;
    }

    /**
     * Same as Companion.show; a null manager does nothing.
     */
    public static final void show(FragmentManager fragmentManager, boolean executePending) {
        Companion.show(fragmentManager, executePending);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog create = new AlertDialog.Builder(requireContext()).setMessage(R.string.dialog_navigation_change_error_message).setPositiveButton(R.string.common_ok, (DialogInterface.OnClickListener) null).create();
        // The back button can still cancel it; only outside touches are ignored.
        create.setCanceledOnTouchOutside(false);
        return create;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final void show(FragmentManager fragmentManager, boolean executePending) {
            if (fragmentManager != null) {
                // Unlike the other dialogs here, no existing instance is looked up, so each call
                // adds another dialog under the same tag; show(FragmentManager, String) commits
                // the transaction itself.
                new NavigationChangeErrorDialog().show(fragmentManager, NavigationChangeErrorDialog.getFragmentTag());
                if (executePending) {
                    fragmentManager.executePendingTransactions();
                }
            }
        }
    }
}
