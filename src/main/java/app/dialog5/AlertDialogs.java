/*
 * Shows a confirm dialog through the fragment manager and reports button presses. show packs the
 * texts into the arguments bundle and holds the listener in a plain field. onCreateDialog then
 * rebuilds the buttons from those arguments. When the field is null, as it is on an instance the
 * system recreates, the target fragment serves as listener if it implements ButtonListener.
 */
package app.dialog5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A confirm dialog with a title, a message and one or two buttons; the listener, if any, hears
 * which button was pressed.
 */
public class AlertDialogs extends DialogFragment {

    public interface ButtonListener {
        void onPositive();

        void onNegative();
    }

    /**
     * The full class name as tag lets show detect an alert this class already added and skip
     * adding a second one.
     */
    private static final String TAG = AlertDialogs.class.getName();
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_POSITIVE = "positive";
    private static final String KEY_NEGATIVE = "negative";

    private ButtonListener listener;

    /**
     * A null negative text shows only the positive button. Returns false if the manager is null;
     * an alert already showing is left as it is.
     */
    public static boolean show(FragmentManager manager, Fragment target, String title, String message,
            String positive, String negative, ButtonListener listener, boolean executePendingTransactions) {
        if (manager == null) {
            return false;
        }
        if (manager.findFragmentByTag(TAG) != null) {
            return true;
        }
        AlertDialogs dialog = new AlertDialogs();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_POSITIVE, positive);
        args.putString(KEY_NEGATIVE, negative);
        dialog.setArguments(args);
        dialog.listener = listener;
        // The target is set only when it belongs to the same manager, since androidx refuses a
        // target fragment from a different manager. Otherwise only the listener field reaches the
        // caller.
        if (target != null && target.getFragmentManager() == manager) {
            dialog.setTargetFragment(target, 0);
        }
        dialog.show(manager.beginTransaction(), TAG);
        // Running pending transactions puts the dialog in the manager right away, so an immediate
        // second show call finds the tag.
        if (executePendingTransactions) {
            manager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // A listener passed to show wins over the target fragment.
        if (listener == null && getTargetFragment() instanceof ButtonListener) {
            listener = (ButtonListener) getTargetFragment();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString(KEY_TITLE))
                .setMessage(args.getString(KEY_MESSAGE))
                .setPositiveButton(args.getString(KEY_POSITIVE), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button still closes the dialog when there is no listener; the null
                        // check only skips the callback.
                        if (listener != null) {
                            listener.onPositive();
                        }
                    }
                });
        String negative = args.getString(KEY_NEGATIVE);
        if (negative != null) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onNegative();
                    }
                }
            });
        }
        return builder.create();
    }
}
