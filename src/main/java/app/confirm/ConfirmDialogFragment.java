/*
 * Shows a reusable confirmation dialog whose title, message, two optional buttons and two optional
 * result keys travel in the fragment arguments. Callers go through showDialog or companion.show,
 * which pack the six strings into a Bundle and add the fragment under one class-wide tag. onCreate
 * unpacks them into fields, and onCreateDialog builds an AlertDialog from those fields. A button
 * click reports back only through the Fragment Result API, posting an empty Bundle under the
 * matching request key, so callers listen with setFragmentResultListener on that key.
 */
package app.confirm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentKt;

/**
 * 確認ダイアログ.
 */
public final class ConfirmDialogFragment extends DialogFragment {

    /**
     * Shared instance through which static callers reach show; its constructor is private, so this
     * is the only one.
     */
    public static final Companion companion = new Companion();
    /**
     * The fully qualified class name serves as the fragment tag, so every dialog of this class
     * shares it and the duplicate check in show finds any of them.
     */
    private static final String TAG = ConfirmDialogFragment.class.getName();
    private String title;
    private String message;
    private String positiveButtonTitle;
    private String negativeButtonTitle;
    private String positiveRequestKey;
    private String negativeRequestKey;

    public static final String getDialogTag() {
        return TAG;
    }

    /**
     * Posts an empty result Bundle under positiveRequestKey to whoever listens on that key. With a
     * null key the click sends nothing, and the AlertDialog still closes itself.
     */
    private static final void onPositiveClicked(ConfirmDialogFragment thiz, DialogInterface dialog, int which) {
        String action = thiz.positiveRequestKey;
        if (action != null) {
            FragmentKt.setFragmentResult(thiz, action, BundleKt.bundleOf());
        }
    }

    /**
     * Mirror of onPositiveClicked for the negative button and negativeRequestKey.
     */
    private static final void onNegativeClicked(ConfirmDialogFragment thiz, DialogInterface dialog, int which) {
        String action = thiz.negativeRequestKey;
        if (action != null) {
            FragmentKt.setFragmentResult(thiz, action, BundleKt.bundleOf());
        }
    }

    public static final void showDialog(FragmentManager fragmentManager, String title, String message,
            String positiveButtonTitle, String positiveRequestKey, String negativeButtonTitle,
            String negativeRequestKey, boolean immediatelyExecute) {
        companion.show(fragmentManager, title, message, positiveButtonTitle, positiveRequestKey, negativeButtonTitle, negativeRequestKey, immediatelyExecute);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments Bundle outlives recreation, so the fields are refilled from it each time.
        // These keys must match the ones Companion.show writes; with no arguments every field
        // stays null, giving an untitled dialog with no buttons.
        Bundle arg = getArguments();
        if (arg != null) {
            title = arg.getString("title");
            message = arg.getString("message");
            positiveButtonTitle = arg.getString("positiveButtonTitle");
            negativeButtonTitle = arg.getString("negativeButtonTitle");
            positiveRequestKey = arg.getString("positiveButtonRequestBundleKey");
            negativeRequestKey = arg.getString("negativeButtonRequestBundleKey");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        String positiveTitle = positiveButtonTitle;
        // A null title leaves that button out entirely, so a caller can show a one-button or
        // buttonless dialog.
        if (positiveTitle != null) {
            dialogBuilder.setPositiveButton(positiveTitle, (dialogInterface, i) ->
                onPositiveClicked(this, dialogInterface, i)
            );
        }
        String negativeTitle = negativeButtonTitle;
        if (negativeTitle != null) {
            dialogBuilder.setNegativeButton(negativeTitle, (dialogInterface, i) ->
                onNegativeClicked(this, dialogInterface, i)
            );
        }
        AlertDialog result = dialogBuilder.create();
        // Touching outside does not close it, but the back key still can. Such a cancel posts no
        // result, since only the button handlers call setFragmentResult.
        result.setCanceledOnTouchOutside(false);
        return result;
    }

    /**
     * companionオブジェクト.
     */
    public static final class Companion {

        private Companion() {
        }

        public final void show(FragmentManager fragmentManager, String title, String message, String positiveButtonTitle, String positiveRequestKey, String negativeButtonTitle, String negativeRequestKey, boolean immediatelyExecute) {
            // A null manager is ignored silently; the caller gets no sign the dialog was skipped.
            if (fragmentManager == null) {
                return;
            }
            // A dialog still showing under this tag is not added a second time; one already
            // dismissed, whose removal has not run yet, does not count.
            DialogFragment shown = (DialogFragment) fragmentManager.findFragmentByTag(ConfirmDialogFragment.getDialogTag());
            if (shown != null && shown.getDialog() != null && shown.getDialog().isShowing()) {
                return;
            }
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", message);
            args.putString("positiveButtonTitle", positiveButtonTitle);
            args.putString("negativeButtonTitle", negativeButtonTitle);
            args.putString("positiveButtonRequestBundleKey", positiveRequestKey);
            args.putString("negativeButtonRequestBundleKey", negativeRequestKey);
            ConfirmDialogFragment dialog = new ConfirmDialogFragment();
            dialog.setArguments(args);
            dialog.show(fragmentManager.beginTransaction(), ConfirmDialogFragment.getDialogTag());
            // executePendingTransactions is called only when the caller asks for it, right after show.
            if (immediatelyExecute) {
                fragmentManager.executePendingTransactions();
            }
        }
    }
}
