/*
 * Shows a one-button alert for a designated route request error, with at most one copy per
 * FragmentManager. The static show passes to Companion.show. That method looks up the tag built
 * from the class's simple name and commits a new dialog only when no fragment already holds that
 * tag.
 */
package app.normalmap.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import kotlin.jvm.internal.Reflection;

public final class DesignatedRouteRequestErrorDialog extends DialogFragment {
    public static final Companion Companion = new Companion();
    /**
     * The tag comes from the Kotlin class's simple name, so show and any outside lookup through
     * getDialogTag use the same string.
     */
    private static final String TAG = Reflection.getOrCreateKotlinClass(DesignatedRouteRequestErrorDialog.class).getSimpleName();

    public static final String getDialogTag() {
        return TAG;
    }

    public static final void show(FragmentManager fragmentManager) {
        Companion.show(fragmentManager);
    }

    public static final class Companion {
        private Companion() {
        }

        public final void show(FragmentManager fragmentManager) {
            if (fragmentManager.findFragmentByTag(getDialogTag()) != null) {
                return; // 既に表示されている場合は何もしない
            }
            // Uses the FragmentManager overload of show, which opens and commits its own
            // transaction.
            new DesignatedRouteRequestErrorDialog().show(fragmentManager, getDialogTag());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has a null listener, so pressing it only dismisses the dialog and runs no
        // callback.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.dialog_designated_route_request_error_title))
                .setMessage(getString(R.string.dialog_designated_route_request_error_message))
                .setPositiveButton(
                        R.string.common_ok,
                        null
                )
                .create();
        return dialog;
    }
}
