/*
 * Shows and hides a progress dialog while an edit is being saved, built from the shared loading
 * layout with a save message. Callers pair the static show and dismiss, which forward to the
 * Companion. Both find the dialog through its class-name tag: show adds one only when none is
 * present, and dismiss closes whatever dialog fragment holds that tag. The user cannot close the
 * dialog with the back key or an outside tap, so the caller must call dismiss once saving ends.
 */
package dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.binding.LoadingDialogBinding;

import biz.sysazo.fleet.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class EditSaveLoadingDialog extends DialogFragment {
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers reach the Companion's members through these (Kotlin reads Companion as the class). */
    public static void show(FragmentManager fragmentManager) {
        Companion.show(fragmentManager);
    }

    public static void dismiss(FragmentManager fragmentManager) {
        Companion.dismiss(fragmentManager);
    }
    private static final String TAG = Reflection.getOrCreateKotlinClass(EditSaveLoadingDialog.class).getSimpleName();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Turning off cancelable blocks the back key; with the outside-touch setting below, the
        // user has no way to close the dialog directly.
        this.setCancelable(false);
        LoadingDialogBinding binding = LoadingDialogBinding.inflate(this.getLayoutInflater());
        binding.messageText.setText(R.string.dialog_edit_save_loading_msg);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater).\u2026ve_loading_msg)\n        }");
        // The dialog holds only the inflated view, with no title or buttons of its own.
        Dialog dialog = new AlertDialog.Builder(this.getContext()).setView(binding.getRoot()).create();
        dialog.setCanceledOnTouchOutside(false);
        Intrinsics.checkNotNullExpressionValue(dialog, "Builder(context)\n       \u2026side(false)\n            }");
        return dialog;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * ダイアログを表示します.
         * @param fragmentManager FragmentManager
         */
        public final void show(FragmentManager fragmentManager) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            // Checking the tag first keeps a second call from stacking another progress dialog on
            // top of one already shown.
            if (fragmentManager.findFragmentByTag(EditSaveLoadingDialog.TAG) == null) {
                (new EditSaveLoadingDialog()).show(fragmentManager, EditSaveLoadingDialog.TAG);
            }
        }

        public final void dismiss(FragmentManager fragmentManager) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Fragment fragment = fragmentManager.findFragmentByTag(EditSaveLoadingDialog.TAG);
            // When nothing holds the tag, or the tagged fragment is not a DialogFragment, this is
            // null, so calling dismiss with no dialog showing has no effect.
            DialogFragment dialogFragment = fragment instanceof DialogFragment ? (DialogFragment)fragment : null;
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
