/*
 * Shows an error alert about a visit name. Its single OK button opens VisitNameInputDialogFragment
 * with the same visit name, address and coordinates, which are carried in the fragment arguments.
 * showErrorDialog writes the message to a static field and to the arguments, and the dialog text
 * is read from the arguments.
 */
package dialog3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

public class VisitNameErrorDialogFragment extends DialogFragment {

    /**
     * Fragment tag, assigned in the static block; used to detect a dialog already shown.
     */
    private static final String TAG;

    private String visitName;
    private String address;
    private int latitude;
    private int longitude;

    // Shared by all instances; set on each show call
    private static String message;

    /**
     * The listener checks for a dialog before opening the input dialog with the stored name,
     * address and coordinates.
     */
    private DialogInterface.OnClickListener createNeutralClickListener() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getDialog() == null) return;

                    VisitNameInputDialogFragment.show(getFragmentManager(),visitName,address,latitude,longitude,false);
            }
        };
    }

    /**
     * Returns false for a null manager or an empty name or address. Otherwise it returns true,
     * including when a dialog with TAG already exists and none is added.
     */
    public static boolean showErrorDialog(FragmentManager fragmentManager, String vistName, String address, int latitude, int longitude, boolean executePending, String message) {
        // Set even when this returns false or keeps an existing dialog. Each dialog shows the
        // message kept in its own arguments.
        VisitNameErrorDialogFragment.message = message;
        if (fragmentManager == null || TextUtils.isEmpty(vistName) || TextUtils.isEmpty(address)) {
            return false;
        }

        if (fragmentManager.findFragmentByTag(TAG) != null) return true;

        Bundle args = new Bundle();
        args.putString("visit_name",vistName);
        args.putString("address",address);
        args.putInt("lat",latitude);
        args.putInt("lon",longitude);
        args.putString("message",message);

        VisitNameErrorDialogFragment dialog = new VisitNameErrorDialogFragment();
        dialog.setArguments(args);
        dialog.show(fragmentManager.beginTransaction(), TAG);

        if (executePending) {
            // Runs the add now so a following lookup by TAG finds the dialog.
            fragmentManager.executePendingTransactions();
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle args = getArguments();
        // Arguments are read without a null check, so the fragment must be created through
        // showErrorDialog.
        visitName = args.getString("visit_name");
        address = args.getString("address");
        latitude = args.getInt("lat");
        longitude = args.getInt("lon");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.error)
                .setMessage(getArguments().getString("message"))
                .setNeutralButton(R.string.common_ok, createNeutralClickListener())
                .create();
        // Outside touches do not close the alert; the OK button does.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    static {
        TAG = "w6.z";
    }


}
