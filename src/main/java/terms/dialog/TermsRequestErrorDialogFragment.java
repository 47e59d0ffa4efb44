/*
 * Alerts that fetching the terms failed and offers one OK button. Pressing OK pops the back stack
 * when a TermsWebViewFragment is in the main container, then dismisses the dialog. A static helper
 * skips showing when a fragment with its tag is already found.
 */
package terms.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.terms.TermsWebViewFragment;

/**
 * 利用規約取得が失敗した時の Fragment
 */
public class TermsRequestErrorDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_connect_error_title)
                .setMessage(R.string.dialog_connect_error_msg)
                .setPositiveButton(R.string.common_ok, createOkClickListener())
                .create();
    }

    private DialogInterface.OnClickListener createOkClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without an attached dialog the click does nothing, leaving both the back stack
                // and the dialog untouched.
                if (getDialog() == null) {
                    return;
                }

                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager == null) {
                    return;
                }
                // 利用規約画面のFragmentが残っている場合backstackで戻す
                Fragment fragment = fragmentManager.findFragmentById(R.id.twende_fragment_container);
                // The pop happens only when the container's current fragment is the terms view, so
                // other screens are left in place.
                if (fragment != null && fragment instanceof TermsWebViewFragment) {
                    fragmentManager.popBackStack();
                }

                TermsRequestErrorDialogFragment.this.dismiss();
            }
        };
    }

    /**
     * Returns false only for a null manager; an existing tagged dialog counts as success without
     * adding another.
     */
    public static boolean showTermsRequestErrorDialog(FragmentManager fragmentManager, boolean committed) {
        if (fragmentManager == null) {
            return false;
        }

        if (fragmentManager.findFragmentByTag("TermsRequestErrorDialogFragment") != null) {
            return true;
        }

        TermsRequestErrorDialogFragment dialogFragment = new TermsRequestErrorDialogFragment();
        dialogFragment.show(fragmentManager.beginTransaction(), "TermsRequestErrorDialogFragment");
        // Runs the commit from show at once, so the dialog is findable by tag before this returns.
        if (committed) {
            fragmentManager.executePendingTransactions();
        }
        return true;
    }
}
