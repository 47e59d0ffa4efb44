/*
 * Shows and hides a non-cancellable loading spinner kept under a fixed tag. showLoading adds it at
 * most once per FragmentManager, and dismissLoading removes it by the same tag string, so the two
 * literals must match.
 */
package app.workhistory.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

/**
 * WebViewLoading画面の表示非表示をするFragment
 */
public class WorkHistoryWebViewLoadingDialogFragment extends DialogFragment {

    public static boolean showLoading(FragmentManager fm, boolean executePending) {
        if (fm == null) {
            return false;
        }
        final String fragmentTag = "WorkHistoryWebViewLoadingDialogFragment";

        final var fragment = fm.findFragmentByTag(fragmentTag);
        if (fragment != null) {
            return true;
        }

        final Bundle args = new Bundle();

        final var dialogFragment = new WorkHistoryWebViewLoadingDialogFragment();
        dialogFragment.setArguments(args);
        dialogFragment.show(fm, fragmentTag);

        if (executePending) {
            fm.executePendingTransactions();
        }
        return true;
    }

    /**
     * Returns true whenever the manager is non-null, whether or not a dialog was found. A dialog
     * that is not resumed is removed with dismissAllowingStateLoss, so removal after the state is
     * saved does not throw.
     */
    public static boolean dismissLoading(FragmentManager fm ) {
        if (fm == null) {
            return false;
        }
        final var dialog = (WorkHistoryWebViewLoadingDialogFragment) fm.findFragmentByTag("WorkHistoryWebViewLoadingDialogFragment");
        if ( dialog != null ) {
            if (dialog.isResumed()) {
                dialog.dismiss();
            } else {
                dialog.dismissAllowingStateLoss();
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back press and outside touch cannot close the spinner; only dismissLoading removes it.
        setCancelable( false );
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        var dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.terms_loading));
        return dialog;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            var transaction = manager.beginTransaction();
            transaction.commitAllowingStateLoss();
        }
    }

}
