/*
 * Shows a non-cancelable spinner ProgressDialog with a saving message, opened and closed through
 * static helpers that forward to Companion. Companion finds the single instance by a tag made from
 * the class's Kotlin simple name. A dialog is added only when no fragment holds that tag.
 */
package dialog3;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import kotlin.jvm.internal.Reflection;

public final class MatterSaveLoadingDialogFragment extends DialogFragment {

    public static final Companion Companion = new Companion();

    /** Kotlin callers reach the Companion's members through these (Kotlin reads Companion as the class). */
    public static void show(FragmentManager fragmentManager) {
        Companion.show(fragmentManager);
    }

    public static void dismiss(FragmentManager fragmentManager) {
        Companion.dismiss(fragmentManager);
    }

    /**
     * Reflection's simple name gives "MatterSaveLoadingDialogFragment"; show and dismiss both rely
     * on this tag to find the instance.
     */
    private static final String TAG = Reflection.getOrCreateKotlinClass(MatterSaveLoadingDialogFragment.class).getSimpleName();

    public static final String getDialogTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Blocks back-key cancellation; with outside touches also ignored, only dismiss closes the
        // dialog.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // 0 is ProgressDialog.STYLE_SPINNER.
        progressDialog.setProgressStyle(0);
        progressDialog.setProgressDrawable(requireContext().getDrawable(R.drawable.progress_medium));
        progressDialog.setMessage(getString(R.string.dialog_edit_save_loading_msg));
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Anything under the tag that is not a DialogFragment is treated as absent; with no match
         * the call does nothing.
         */
        public final void dismiss(FragmentManager fragmentManager) {
            Fragment findTag = fragmentManager.findFragmentByTag(MatterSaveLoadingDialogFragment.getDialogTag());
            if (!(findTag instanceof DialogFragment)) {
                findTag = null;
            }
            DialogFragment dialogFragment = (DialogFragment) findTag;
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }

        public final void show(FragmentManager fragmentManager) {
            // Only one instance is shown at a time
            if (fragmentManager.findFragmentByTag(MatterSaveLoadingDialogFragment.getDialogTag()) != null) {
                return;
            }
            MatterSaveLoadingDialogFragment saveLoadingDialogFragment = new MatterSaveLoadingDialogFragment();
            String dialogTag = MatterSaveLoadingDialogFragment.getDialogTag();
            // This overload of DialogFragment.show builds and commits its own transaction.
            saveLoadingDialogFragment.show(fragmentManager, dialogTag);
        }
    }
}
