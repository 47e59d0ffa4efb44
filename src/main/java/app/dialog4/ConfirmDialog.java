/*
 * Shows a single-button confirmation alert, with at most one copy at a time, under a tag built
 * from the class's simple name. The companion adds and removes the dialog through a
 * FragmentManager. Pressing the positive button looks up a parent TrafficMapFragment and calls
 * confirm(false) on its controller. If either the parent or the controller is absent, the press
 * does nothing.
 */
package app.dialog4;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.mapscreen.Strings;
import app.mapscreen.TrafficMapFragment;

import callback.ConfirmCallback;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ConfirmDialog extends HiltFragment {

    public static final Companion Companion = new Companion(null);

    /**
     * The same tag is used to add the dialog and to look it up, so show and dismissDialog always
     * find the same instance.
     */
    private static final String TAG = Reflection.getOrCreateKotlinClass(ConfirmDialog.class).getSimpleName();

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void show(FragmentManager fragmentManager) {
            // A fragment already under the tag means a dialog is shown or pending, so a repeat
            // call returns without stacking a duplicate.
            Fragment existing = fragmentManager.findFragmentByTag(ConfirmDialog.getDialogTag());
            if (existing != null) {
                return;
            }
            // A fresh transaction is passed in, and show commits it itself.
            new ConfirmDialog().show(fragmentManager.beginTransaction(), ConfirmDialog.getDialogTag());
        }

        public final void dismissDialog(FragmentManager fragmentManager) {
            Fragment it = fragmentManager.findFragmentByTag(ConfirmDialog.getDialogTag());
            if (it != null) {
                Fragment fragment = it;
                // A fragment under the tag that is not a DialogFragment is left alone, and a
                // missing one makes the call a no-op.
                DialogFragment dialogFragment = (DialogFragment) (fragment instanceof DialogFragment ? fragment : null);
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
            }
        }

        private Companion() {
        }
    }

    public static final String getDialogTag() {
        return TAG;
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ConfirmDialog confirmDialog = this;
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setIcon(null).setTitle(Strings.CONFIRM_DIALOG_TITLE).setMessage(Strings.CONFIRM_DIALOG_MESSAGE).setPositiveButton(Strings.POSITIVE_BUTTON, (di, which) -> onPositiveClick(confirmDialog, di, which)).create();
        Intrinsics.checkNotNullExpressionValue(dialog, "Builder(activity)\n      …  }\n            .create()");
        // A touch outside the alert does not cancel it, so it normally closes through its button.
        dialog.setCanceledOnTouchOutside(false);
        return (Dialog) dialog;
    }

    private static final void onPositiveClick(ConfirmDialog confirmDialog, DialogInterface dialog, int which) {
        // Only a TrafficMapFragment parent is used; any other parent, or none, makes the click a
        // no-op, though the alert still closes as alert buttons do.
        Fragment parent = confirmDialog.getParentFragment();
        TrafficMapFragment controller = (TrafficMapFragment) (parent instanceof TrafficMapFragment ? parent : null);
        if (controller != null) {
            ConfirmCallback callback = controller.getController();
            if (callback != null) {
                // The argument is always false here, whatever button state led to this call.
                callback.confirm(false);
            }
        }
    }
}
