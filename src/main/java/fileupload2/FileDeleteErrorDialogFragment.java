/*
 * Error dialog for a failed file delete. Companion.show stores the text as the "errorMessage"
 * argument unless a fragment with the same tag exists, and onCreateDialog shows it under a fixed
 * title with an OK button that only closes.
 */
package fileupload2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class FileDeleteErrorDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = Reflection.getOrCreateKotlinClass(FileDeleteErrorDialogFragment.class).getSimpleName();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String errorMessage = "";
        Bundle arguments = getArguments();
        // Without a bundle or key the message is empty, leaving only the title.
        if (arguments != null) {
            errorMessage = arguments.getString("errorMessage");
            if (errorMessage == null) {
                errorMessage = "";
            }
        }

        // A null listener means OK just dismisses; outside-touch behaviour is left at the dialog
        // default.
        AlertDialog create = new AlertDialog.Builder(getActivity()).setTitle(R.string.dialog_file_upload_delete_error_title).setMessage(errorMessage).setPositiveButton(R.string.common_ok, null).create();
        Intrinsics.checkNotNullExpressionValue(create, "Builder(activity)\n      \u2026ll)\n            .create()");
        return create;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private Companion() {
        }

        public final void show(FragmentManager fm, String errorMessage) {
            Intrinsics.checkNotNullParameter(fm, "fm");
            Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
            // Only one error dialog is shown at a time; a second error that arrives while one is
            // visible is dropped, message included.
            if (fm.findFragmentByTag(getTag()) != null) {
                return;
            }
            FileDeleteErrorDialogFragment dialog = new FileDeleteErrorDialogFragment();
            dialog.setArguments(BundleKt.bundleOf(TuplesKt.to("errorMessage", errorMessage)));
            // Showing with a new transaction commits it, so the dialog appears once the fragment
            // manager runs that commit.
            dialog.show(fm.beginTransaction(), getTag());
        }

        public static final String getTag() {
            return FileDeleteErrorDialogFragment.TAG;
        }
    }

}
