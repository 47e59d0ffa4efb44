/*
 * Asks the user to confirm a file upload or download and reports an OK click to the host through
 * FileDownloadInteractionListener. The host context must implement that interface, since onAttach
 * casts it. The title comes from a static field set beforehand with setTitle2, and showIfAbsent
 * adds the dialog at most once under a fixed tag.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

public class FileUploadDownloadDialogFragment extends DialogFragment {

    private static final String TAG = "l5.d";
    /**
     * Static, so every instance shares it and it is not kept in the arguments; whatever setTitle2
     * last stored is what onCreateDialog reads.
     */
    private static String title;
    private FileDownloadInteractionListener listener;

    /**
     * Static accessor the anonymous click listener uses to read listener from its enclosing
     * instance.
     */
    static FileDownloadInteractionListener getListener(FileUploadDownloadDialogFragment this2) {
        return this2.listener;
    }

    private DialogInterface.OnClickListener createPositiveListener() {
        return new DialogInterface.OnClickListener() {
            @Override 
            public void onClick(DialogInterface dialog, int which) {
                // The listener is checked for null before onConfirm2 is called. Cancel has no
                // handler and only closes the dialog.
                if (FileUploadDownloadDialogFragment.getListener(FileUploadDownloadDialogFragment.this) != null) {
                    FileUploadDownloadDialogFragment.getListener(FileUploadDownloadDialogFragment.this)
                            .onConfirm2();
                }
            }
        };
    }

    public static void setTitle2(String title2) {
        title = title2;
    }

    /**
     * Returns false only for a null manager. Otherwise it returns true, whether a fragment was
     * already under the tag or a new one was added.
     */
    public static boolean showIfAbsent(FragmentManager manager, boolean instantExecution) {
        if (manager == null) {
            return false;
        }
        if (manager.findFragmentByTag(TAG) != null) {
            return true;
        }
        new FileUploadDownloadDialogFragment().show(manager.beginTransaction(), TAG);
        if (instantExecution) {
            manager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails here at attach time with a
            // ClassCastException naming the context.
            this.listener = (FileDownloadInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFileDownloadDialogFragmentInteractionListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(R.string.dialog_file_upload_download_msg).setPositiveButton(R.string.common_ok, createPositiveListener()).setNegativeButton(R.string.common_cancel, null);
        AlertDialog dialog = builder.create();
        // Outside touches are ignored, so only the buttons or the back key close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public interface FileDownloadInteractionListener {
        void onConfirm2();
    }
}
