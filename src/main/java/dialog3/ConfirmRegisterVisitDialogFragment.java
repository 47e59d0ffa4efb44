/*
 * Asks the user to confirm registering a visit and, on yes, opens the delivery count dialog for
 * today. The static show builds the fragment with the visit id in its arguments, and onCreate
 * reads that id back into visitId. onCreateDialog attaches the listener from
 * createPositiveListener to the yes button. That listener formats the current date and hands it to
 * DeliveryCountDialogFragment together with visitId, while the no button only closes the dialog.
 */
package dialog3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.util2.DateFormatUtils;

import biz.sysazo.fleet.R;

import java.util.ArrayList;
import java.util.List;

public class ConfirmRegisterVisitDialogFragment extends DialogFragment {

    private static final String TAG = "w6.r";

    private String visitId;

    private DialogInterface.OnClickListener createPositiveListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Does nothing if the fragment has no dialog when the click arrives.
                if (getDialog() == null) {
                    return;
                }
                // 当日の日付リストで取得
                String todayDate = DateFormatUtils.formatNow("yyyyMMdd");
                // A one-element list holding today's yyyyMMdd string, which is also passed on its
                // own as the current date.
                List<String> targetDates = new ArrayList<>();
                targetDates.add(todayDate);
                DeliveryCountDialogFragment.showDeliveryCountDialog(
                        getFragmentManager(), targetDates, todayDate, visitId, isResumed());
            }
        };
    }

    /**
     * Returns false when the manager is null or the visit id is empty, and true when a TAG
     * instance already exists or a new one is queued; executePending runs the transaction at once
     * so the fragment can be found as soon as this returns.
     */
    public static boolean show(FragmentManager fragmentManager, String visitId, boolean executePending) {
        if (fragmentManager == null || TextUtils.isEmpty(visitId)) {
            return false;
        }
        Fragment existing = fragmentManager.findFragmentByTag(TAG);
        if (existing != null) {
            return true;
        }

        Bundle arguments = new Bundle();
        arguments.putString("visit_id", visitId);
        ConfirmRegisterVisitDialogFragment fragment = new ConfirmRegisterVisitDialogFragment();
        fragment.setArguments(arguments);
        fragment.show(fragmentManager.beginTransaction(), TAG);
        if (executePending) {
            fragmentManager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Assumes arguments were set, as show does.
        this.visitId = arguments.getString("visit_id");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon((Drawable) null)
                .setTitle(R.string.dialog_register_matter_title)
                .setMessage(R.string.dialog_register_matter_message)
                .setPositiveButton(R.string.common_yes, createPositiveListener())
                .setNegativeButton(R.string.common_no, null)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
