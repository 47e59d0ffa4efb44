/*
 * Shows a dialog whose whole content is the root of an inflated VisitLocationSaveLoadingBinding,
 * and offers static helpers to show or dismiss it. Both helpers look the fragment up by one tag,
 * the class's simple name, so they always find the same instance in a given FragmentManager.
 * Showing through the companion checks that tag first, so repeated show calls add no second copy
 * while one is present.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.binding.VisitLocationSaveLoadingBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class MessageDialogFragment extends HiltGenericBaseFragment {
    public static final Companion companion = new Companion(null);

    public static final String getDialogTag() {
        return dialogTag;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // The binding is inflated with this fragment's own layout inflater, and only its root view
        // is passed to the dialog.
        VisitLocationSaveLoadingBinding inflate = VisitLocationSaveLoadingBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        AlertDialog create = new AlertDialog.Builder(getContext())
                .setView(inflate.getRoot())
                .create();
        // Only touches outside the dialog are disabled as a way to close it.
        create.setCanceledOnTouchOutside(false);
        Intrinsics.checkNotNullExpressionValue(create, "Builder(context)\n       …side(false)\n            }");
        return create;
    }

    /**
     * Resolves to the simple class name and is used as the tag for both adding and looking up the
     * dialog.
     */
    private static final String dialogTag = Reflection.getOrCreateKotlinClass(MessageDialogFragment.class).getSimpleName();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void showIfNotShown(FragmentManager fragmentManager) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            // showNow commits synchronously, so a call made right after this one already finds the
            // tag and adds nothing.
            if (fragmentManager.findFragmentByTag(MessageDialogFragment.getDialogTag()) == null) {
                new MessageDialogFragment().showNow(fragmentManager, MessageDialogFragment.getDialogTag());
            }
        }

        public final void dismissIfShown(FragmentManager fragmentManager) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Fragment findFragmentByTag = fragmentManager.findFragmentByTag(MessageDialogFragment.getDialogTag());
            // A fragment under this tag that is not a DialogFragment is treated as absent, and
            // nothing is dismissed.
            DialogFragment dialogFragment = (DialogFragment) (!(findFragmentByTag instanceof DialogFragment) ? null : findFragmentByTag);
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }
    }
}
