/*
 * Confirmation dialog for downloading a file, which reports the choice through the fragment result
 * API instead of a view model. Companion.show passes an id and a name as arguments and does
 * nothing while a dialog with the same tag exists. OK publishes both under the request key
 * "NewFileDownloadConfirmDialogFragment_request", so a listener on that key in the same fragment
 * manager receives them, and Cancel sends nothing.
 */
package fileupload2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class FileDownloadConfirmDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = Reflection.getOrCreateKotlinClass(FileDownloadConfirmDialogFragment.class).getSimpleName();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        long fileId = 0;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getLong returns 0 for a missing key, and a missing bundle also leaves 0, so a dialog
            // without arguments reports id 0.
            fileId = arguments.getLong("fileId");
        }
        String fileName = "";
        Bundle arguments2 = getArguments();
        if (arguments2 != null) {
            fileName = arguments2.getString("fileName");
            if (fileName == null) {
                fileName = "";
            }
        }
        final long selectedFileId = fileId;
        // Final copies so the button lambda can capture them.
        final String selectedFileName = fileName;

        AlertDialog create = new AlertDialog.Builder(getActivity()).setTitle(fileName).setMessage(R.string.dialog_file_upload_download_msg).setPositiveButton(R.string.common_ok, (dialog, which) -> {
            FileDownloadConfirmDialogFragment.onDownloadConfirmed(FileDownloadConfirmDialogFragment.this, selectedFileId, selectedFileName, dialog, which);
        }).setNegativeButton(R.string.common_cancel, null).create();
        // Outside touches do not dismiss it; any dismissal other than OK sends no result.
        create.setCanceledOnTouchOutside(false);
        Dialog dialog = create;
        Intrinsics.checkNotNullExpressionValue(dialog, "Builder(activity)\n      \u2026side(false)\n            }");
        return dialog;
    }

    /**
     * Static helper for the OK lambda; the dialog and button index are unused.
     */
    private static final void onDownloadConfirmed(FileDownloadConfirmDialogFragment fileDownloadConfirmDialogFragment, long fileId, String fileName, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(fileDownloadConfirmDialogFragment, "this$0");
        Intrinsics.checkNotNullParameter(fileName, "$fileName");
        // For example, show(fm, 42, "a.pdf") followed by OK sends a bundle with fileUploadIdResult
        // 42 and fileNameResult "a.pdf".
        FragmentKt.setFragmentResult(fileDownloadConfirmDialogFragment, "NewFileDownloadConfirmDialogFragment_request", BundleKt.bundleOf(TuplesKt.to("fileUploadIdResult", fileId), TuplesKt.to("fileNameResult", fileName)));
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private Companion() {
        }

        public final void show(FragmentManager fm, long fileId, String fileName) {
            Intrinsics.checkNotNullParameter(fm, "fm");
            Intrinsics.checkNotNullParameter(fileName, "fileName");
            // A second request while the dialog exists is ignored, so the dialog keeps its
            // original id and name.
            if (fm.findFragmentByTag(getTag()) != null) {
                return;
            }
            FileDownloadConfirmDialogFragment dialog = new FileDownloadConfirmDialogFragment();
            dialog.setArguments(BundleKt.bundleOf(TuplesKt.to("fileId", fileId), TuplesKt.to("fileName", fileName)));
            dialog.show(fm.beginTransaction(), getTag());
        }

        public static final String getTag() {
            return FileDownloadConfirmDialogFragment.TAG;
        }
    }
}
