/*
 * Shows a non-cancelable spinner ProgressDialog with a saving message. Static show and dismiss
 * forward to Companion, which finds the single instance by a tag taken from the class's Kotlin
 * simple name. show adds a dialog only when no fragment has that tag, and dismiss closes whatever
 * DialogFragment holds it.
 */
package dialog3;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import kotlin.jvm.internal.Reflection;

/**
 * Same dialog as MatterSaveLoadingDialogFragment, but it loads the drawable through ResourcesCompat and
 * show returns a boolean.
 */
public final class LegacySaveLoadingDialogFragment extends DialogFragment {

    public static final Companion Companion = new Companion();

    /** Kotlin callers reach the Companion's members through these (Kotlin reads Companion as the class). */
    public static boolean show(FragmentManager fragmentManager) {
        return Companion.show(fragmentManager);
    }

    public static void dismiss(FragmentManager fragmentManager) {
        Companion.dismiss(fragmentManager);
    }

    /**
     * Reflection's simple name gives "LegacySaveLoadingDialogFragment", so the tag matches the
     * class name.
     */
    private static final String TAG = Reflection.getOrCreateKotlinClass(LegacySaveLoadingDialogFragment.class).getSimpleName();

    public static final String getDialogTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With back-key cancel off here and outside touches ignored in onCreateDialog, the dialog
        // closes only through dismiss.
        super.setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // Style 0 is ProgressDialog.STYLE_SPINNER.
        progressDialog.setProgressStyle(0);
        progressDialog.setProgressDrawable(ResourcesCompat.getDrawable(requireContext().getResources(), R.drawable.progress_medium, null));
        progressDialog.setMessage(getString(R.string.dialog_edit_save_loading_msg));
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * A fragment under the tag that is not a DialogFragment counts as absent, and nothing
         * happens when none is found.
         */
        public final void dismiss(FragmentManager fragmentManager) {
            Object accessObject = LegacySaveLoadingDialogFragment.getDialogTag();

            DialogFragment dialogFragment = null;
            Object findTag = fragmentManager.findFragmentByTag((String) accessObject);
            accessObject = findTag instanceof DialogFragment ? findTag : dialogFragment;
            dialogFragment = (DialogFragment) accessObject;
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }

        /**
         * Returns true on both paths; DialogFragment.show commits the new transaction without
         * running it immediately.
         */
        public final boolean show(FragmentManager fragmentManager) {
            Object accessObject = LegacySaveLoadingDialogFragment.getDialogTag();

            // Already shown counts as success
            if (fragmentManager.findFragmentByTag((String) accessObject) != null) {
                return true;
            }
            LegacySaveLoadingDialogFragment obj = new LegacySaveLoadingDialogFragment();
            obj.show(fragmentManager.beginTransaction(), (String) accessObject);
            return true;
        }
    }
}
