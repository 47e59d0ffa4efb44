/*
 * Lets the user pick an upload source for a matter and reports the choice as a fragment result.
 * Companion.show stores the matter id under a fixed tag. onCreateDialog lists one label per
 * UploadSource constant in declaration order. A tap sends the matter id together with the
 * UploadSource at that index under the request key. Cancel sends no result.
 */
package app.upload.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import app.upload.UploadSource;

import kotlin.TuplesKt;

import java.util.ArrayList;

public final class FileUploadSelectDialog extends DialogFragment {
    public static final Companion Companion = new Companion();

    /** The same factory under the lower-case name the Kotlin callers use. */
    public static final Companion companion = Companion;

    public static final class Companion {
        private Companion() {
        }

        public final void show(FragmentManager fragmentManager, long matterId) {
            // A fixed tag string, not the class name, is used to detect a copy that is already
            // open.
            if (fragmentManager.findFragmentByTag("FileUploadSelectDialogFragment") != null) {
                return;
            }
            FileUploadSelectDialog dialogFragment = new FileUploadSelectDialog();
            dialogFragment.setArguments(BundleKt.bundleOf(TuplesKt.to("MatterId", matterId)));
            dialogFragment.show(fragmentManager, "FileUploadSelectDialogFragment");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the dialog was created without the bundle that show sets.
        long matterId = requireArguments().getLong("MatterId");

        UploadSource[] sources = UploadSource.values();
        // The list order matches UploadSource.values(), which sendResult relies on to map a tapped
        // index back to a constant. For example, which 1 means the second constant.
        ArrayList<String> uploadSelectItems = new ArrayList<>(sources.length);
        for (UploadSource source : sources) {
            uploadSelectItems.add(getString(source.getMessageResId()));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                requireActivity(), R.layout.list_item_matter_status, uploadSelectItems
        );

        return new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_file_upload_title)
                .setAdapter(adapter, (dialog, which) ->
                        sendResult(matterId, which)
                )
                .setNegativeButton(R.string.common_cancel, null)
                .create();
    }

    private void sendResult(long matterId, int which) {
        // Listeners register under "NewFileUploadSelectDialogFragment_request" and read
        // "matterIdResult" and "uploadSourceResult". The enum goes into the bundle as a
        // Serializable.
        FragmentKt.setFragmentResult(
                this,
                "NewFileUploadSelectDialogFragment_request",
                BundleKt.bundleOf(
                        TuplesKt.to("matterIdResult", matterId),
                        TuplesKt.to("uploadSourceResult", UploadSource.values()[which])
                )
        );
    }
}
