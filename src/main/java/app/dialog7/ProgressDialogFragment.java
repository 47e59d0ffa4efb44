/*
 * Shows a non-cancelable spinner with a loading message. Companion.show adds it and
 * Companion.dismiss removes it, both by tag on the same FragmentManager.
 */
package app.dialog7;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** プログレスダイアログ。 */
public final class ProgressDialogFragment extends DialogFragment {
    public static final Companion companion = new Companion(null);
    private static final String tag = Reflection.getOrCreateKotlinClass(ProgressDialogFragment.class).getSimpleName();

    public static final String getFragmentTag() {
        return ProgressDialogFragment.tag;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Set before the dialog is built, so neither the back key nor an outside tap can close it.
        // Companion.dismiss is how it gets closed.
        setCancelable(false);
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.progress_medium, null));
        progressDialog.setMessage(getString(R.string.dialog_edit_update_loading_msg));
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) { this(); }

        private Companion() {
        }

        public final void show(FragmentManager fm) {
            Intrinsics.checkNotNullParameter(fm, "fm");
            // Allows one spinner per manager; a call while one is tagged does nothing.
            if (fm.findFragmentByTag(getFragmentTag()) != null) {
                return;
            }
            // The transaction commits later, so a dismiss right after show may not find the tag
            // yet and leave the spinner up.
            new ProgressDialogFragment().show(fm.beginTransaction(), getFragmentTag());
        }

        public final void dismiss(FragmentManager fm) {
            Intrinsics.checkNotNullParameter(fm, "fm");
            // The cast is guarded, so a missing tag, or a non-dialog fragment under it, makes
            // dismiss a no-op.
            Fragment fragment = fm.findFragmentByTag(getFragmentTag());
            DialogFragment dialogFragment = (DialogFragment) (!(fragment instanceof DialogFragment) ? null : fragment);
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }
    }
}
