/*
 * Shows a non-cancelable progress dialog while the terms load. The static helpers find the
 * fragment by its tag, so showing is skipped while a fragment with that tag is present, and any
 * caller holding the manager can dismiss it.
 */
package terms.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

/**
 * 利用規約の読み込みダイアログ表示用Fragment
 */
public class TermsLoadingDialogFragment extends DialogFragment {

    /**
     * Returns false only for a null manager, and true whether or not a dialog was found to
     * dismiss.
     */
    public static boolean dismissTermsLoadingDialog(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }

        DialogFragment dialogFragment = (TermsLoadingDialogFragment) fragmentManager.findFragmentByTag("TermsLoadingDialogFragment");
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        return true;
    }

    public static boolean showTermsLoadingDialog(FragmentManager fragmentManager, boolean committed) {
        if (fragmentManager == null) {
            return false;
        }

        if (fragmentManager.findFragmentByTag("TermsLoadingDialogFragment") != null) {
            return true;
        }

        TermsLoadingDialogFragment dialogFragment = new TermsLoadingDialogFragment();
        dialogFragment.show(fragmentManager.beginTransaction(), "TermsLoadingDialogFragment");
        // show commits asynchronously; when committed is true the pending transaction runs now, so
        // the dialog is attached and findable by tag before this returns.
        if (committed) {
            fragmentManager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot close it, so dismissTermsLoadingDialog is the
        // way to close it.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.terms_loading));
        return progressDialog;
    }
}
