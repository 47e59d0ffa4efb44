/*
 * Shows a modal spinner with a saving message while work runs, and removes it on request. Callers
 * use the static show and dismiss helpers, which look the dialog up in a FragmentManager by one
 * shared tag. Showing therefore skips a second add when a dialog is already found, and dismissal
 * needs no reference to the dialog.
 */
package app.signature;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class LoadingDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Set once in the static block to the class's simple name; used both to add the dialog and to
     * find it again.
     */
    private static final String TAG;

    public static final String getDialogTag() {
        return TAG;
    }

    /** Kotlin callers reach the Companion's members through these (Kotlin reads Companion as the class). */
    public static void showLoadingDialog(FragmentManager fragmentManager) {
        Companion.showLoadingDialog(fragmentManager);
    }

    public static void dismissLoadingDialog(FragmentManager fragmentManager) {
        Companion.dismissLoadingDialog(fragmentManager);
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void showLoadingDialog(FragmentManager fragmentManager) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            // Only adds a dialog when no fragment with the tag is found; a repeated call while one
            // is present does nothing.
            if (fragmentManager.findFragmentByTag(LoadingDialogFragment.getDialogTag()) == null) {
                new LoadingDialogFragment().show(fragmentManager, LoadingDialogFragment.getDialogTag());
            }
        }

        private Companion() {
        }

        public final void dismissLoadingDialog(FragmentManager fragmentManager) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            DialogFragment dialogFragment = null;
            Fragment fragment = fragmentManager.findFragmentByTag(LoadingDialogFragment.getDialogTag());
            // A missing fragment, or one that is not a DialogFragment, leaves nothing to dismiss.
            // dismissNow removes the dialog at once rather than in a later transaction.
            if (fragment instanceof DialogFragment) {
                dialogFragment = (DialogFragment) fragment;
            }
            if (dialogFragment != null) {
                dialogFragment.dismissNow();
            }
        }
    }

    static {
        String tagName = Reflection.getOrCreateKotlinClass(LoadingDialogFragment.class).getSimpleName();
        TAG = tagName;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // 0 is the spinner style: an indeterminate progress indicator with no bar.
        progressDialog.setProgressStyle(0);
        progressDialog.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.progress_medium, null));
        progressDialog.setMessage(getString(R.string.dialog_edit_save_loading_msg));
        // Touches outside the dialog do not close it.
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }
}
