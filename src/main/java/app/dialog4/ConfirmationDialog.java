/*
 * Shows a one-button confirmation dialog and, when that button is pressed, disables the controller
 * of the TrafficMapFragment that hosts it. Callers go through the companion: showDialog adds a new
 * instance under the class's simple name unless some fragment already holds that tag, and
 * dismissIfShown looks up the same tag to close it. onCreateDialog builds the AlertDialog from
 * Strings constants and routes the button to onPositiveClicked. That handler reaches the host only
 * through getParentFragment, so the dialog must be added with the map fragment's child manager for
 * the click to change anything.
 */
package app.dialog4;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import callback.ConfirmCallback;
import app.mapscreen.Strings;
import app.mapscreen.TrafficMapFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ConfirmationDialog extends HiltNoLayoutFragment {
    public static final ConfirmationCompanion companion = new ConfirmationCompanion(null);
    /**
     * Kotlin simple class name, used as the single tag by both showDialog and dismissIfShown so
     * they refer to the same entry.
     */
    private static final String tag = Reflection.getOrCreateKotlinClass(ConfirmationDialog.class).getSimpleName();

    /**
     * If the parent is a TrafficMapFragment whose controller is non-null, calls setEnabled(false)
     * on that controller. A missing parent, a parent of another type or a null controller leaves
     * the click with no effect here.
     */
    private final static void onPositiveClicked(ConfirmationDialog dialog, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Fragment parentFragment = dialog.getParentFragment();
        TrafficMapFragment mapFragment = (TrafficMapFragment) (!(parentFragment instanceof TrafficMapFragment) ? null : parentFragment);
        if (mapFragment != null) {
            ConfirmCallback callback = mapFragment.getController();
            if (callback != null) {
                callback.setEnabled(false);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        ConfirmationDialog confirmationDialog = this;
        // Only a positive button is set. The lambda captures this instance because the static
        // handler needs it to reach the parent fragment.
        Dialog dialog = new AlertDialog.Builder(getActivity()).setIcon(null).setTitle(Strings.confirmation_title).setMessage(Strings.confirmation_message).setPositiveButton(Strings.confirmation_ok, (dialogInterface, which) -> onPositiveClicked(confirmationDialog, dialogInterface, which)).create();
        Intrinsics.checkNotNullExpressionValue(dialog, "Builder(activity)\n      …  }\n            .create()");
        // Taps outside the window no longer close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static final String getDialogTag() {
        return tag;
    }

    public static final class ConfirmationCompanion {
        private ConfirmationCompanion() {
        }

        public ConfirmationCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Closes the fragment found under the tag when it is a DialogFragment; no match, or a
         * fragment of another type, makes this a no-op.
         */
        public final void dismissIfShown(FragmentManager fragmentManager) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fm");
            Fragment fragment = fragmentManager.findFragmentByTag(ConfirmationDialog.getDialogTag());
            androidx.fragment.app.DialogFragment dialogFragment = (androidx.fragment.app.DialogFragment) (!(fragment instanceof androidx.fragment.app.DialogFragment) ? null : fragment);
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }

        /**
         * The existence check stops repeated calls from stacking copies, even when the tagged
         * fragment is of another type.
         */
        public final void showDialog(FragmentManager fragmentManager) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fm");
            if (fragmentManager.findFragmentByTag(ConfirmationDialog.getDialogTag()) != null) {
                return;
            }
            new ConfirmationDialog().show(fragmentManager.beginTransaction(), ConfirmationDialog.getDialogTag());
        }
    }
}
