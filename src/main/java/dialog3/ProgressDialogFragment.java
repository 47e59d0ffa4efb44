/*
 * Shows and hides a spinner progress dialog by fragment tag. Companion.show adds a new instance
 * only if none is registered under TAG. Companion.dismiss finds that instance and dismisses it, so
 * the two calls can bracket work without holding a reference to the fragment.
 */
package dialog3;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources.Theme;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

/**
 * 処理中状態を示すダイアログ表示.
 */
public final class ProgressDialogFragment extends DialogFragment {

    private static final String TAG = Reflection.getOrCreateKotlinClass(ProgressDialogFragment.class).getSimpleName();
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers reach the Companion's members through these (Kotlin reads Companion as the class). */
    public static boolean show(FragmentManager fragmentManager) {
        return Companion.show(fragmentManager);
    }

    public static void dismiss(FragmentManager fragmentManager) {
        Companion.dismiss(fragmentManager);
    }

    public static final String getDialogTag() {
        return TAG;
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final void dismiss(FragmentManager fragmentManager) {
            Fragment fragment = fragmentManager.findFragmentByTag(ProgressDialogFragment.getDialogTag());
            if (fragment != null) {
                // A fragment under TAG that is not a DialogFragment is left alone; only a
                // DialogFragment is dismissed.
                if (!(fragment instanceof DialogFragment)) {
                    fragment = null;
                }
                DialogFragment fragmentDialogFragment = (DialogFragment) fragment;
                if (fragmentDialogFragment != null) {
                    fragmentDialogFragment.dismiss();
                }
            }
        }

        public final boolean show(FragmentManager fragmentManager) {
            // Returns true both when an instance already exists and after queuing a new one; the
            // transaction is committed asynchronously, so a lookup right after this may not find
            // the fragment yet.
            if (fragmentManager.findFragmentByTag(ProgressDialogFragment.getDialogTag()) != null) {
                return true;
            }
            new ProgressDialogFragment().show(fragmentManager.beginTransaction(), ProgressDialogFragment.getDialogTag());
            return true;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // Style 0 is ProgressDialog.STYLE_SPINNER, the same style that SaveLoadingDialogFragment
        // names explicitly.
        progressDialog.setProgressStyle(0);
        progressDialog.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.progress_medium, (Theme) null));
        // Only outside touches are blocked; setCancelable is not called, so the dialog fragment's
        // default cancelable state applies.
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }
}
