package app.dialog7;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import pq.d0_2;
import pq.j_2;
import pq.r_2;

/** プログレスダイアログ。 */
public final class ProgressDialogFragment extends DialogFragment {
    public static final Companion companion = new Companion(null);
    private static final String tag = d0_2.b(ProgressDialogFragment.class).a();

    public static final String getFragmentTag() {
        return ProgressDialogFragment.tag;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Set on the fragment so back presses cannot close it; only Companion.dismiss or another
        // dismiss call closes it.
        setCancelable(false);
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.progress_medium, null));
        progressDialog.setMessage(getString(R.string.dialog_edit_update_loading_msg));
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    public static final class Companion {
        public Companion(j_2 defaultConstructorMarker) { this(); }

        private Companion() {
        }

        /**
         * At most one progress dialog per manager; a show while one is registered under the tag is
         * ignored.
         */
        public final void show(FragmentManager fm) {
            r_2.g(fm, "fm");
            if (fm.l0(getFragmentTag()) != null) {
                return;
            }
            new ProgressDialogFragment().show(fm.q(), getFragmentTag());
        }

        /**
         * Does nothing when no DialogFragment is found under the tag, so it can be called whether
         * or not the dialog is showing.
         */
        public final void dismiss(FragmentManager fm) {
            r_2.g(fm, "fm");
            Fragment fragment = fm.l0(getFragmentTag());
            // A non-DialogFragment under the same tag is treated as absent.
            DialogFragment dialogFragment = (DialogFragment) (!(fragment instanceof DialogFragment) ? null : fragment);
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }
    }
}
