/*
 * Lists the statuses from the app data store, sorted by display order. When one is picked, it
 * writes that status's id into the target address and opens DateTimeConditionDialogFragment for
 * the target. The static show method copies the store's list and the target into the arguments,
 * and onCreate restores and sorts them. The adapter in onCreateDialog shows that same sorted list,
 * so a click index maps straight into telvaNiaValues. The target's code picks the title: "modify"
 * gives the edit title, anything else the add title.
 */
package app.workhistory.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.workhistory.dialog.DateTimeConditionDialogFragment;
import biz.sysazo.fleet.value.DetailedAddressValue;
import biz.sysazo.fleet.value.TelvaNiaValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 商談ステータス履歴ダイアログ
 */
public class TelvaNiaHistoryDialogFragment extends androidx.fragment.app.DialogFragment {

    private static final String TAG = "i7.b";

    private ArrayList telvaNiaValues;
    private DetailedAddressValue telvaNiaTarget;

    public static boolean showTelvaNiaHistory(
            FragmentManager fm, DetailedAddressValue itemAddressTarget, boolean allowStateLoss) {
        // A null manager, or a missing or empty list, returns false with nothing shown; an
        // existing dialog with this tag returns true.
        if (fm == null) {
            return false;
        }
        if (fm.findFragmentByTag(TAG) != null) {
            return true;
        }

        ArrayList telvaNiaList = AppDataStore.getInstance().getTelvaNiaList();

        if (telvaNiaList == null || telvaNiaList.isEmpty()) {
            return false;
        }

        Bundle args = new Bundle();
        TelvaNiaHistoryDialogFragment f = new TelvaNiaHistoryDialogFragment();
        args.putParcelable(DetailedAddressValue.class.getSimpleName(), itemAddressTarget);
        args.putParcelableArrayList(TelvaNiaValue.class.getSimpleName(), telvaNiaList);
        f.setArguments(args);
        f.show(fm.beginTransaction(), TAG);
        if (allowStateLoss) {
            fm.executePendingTransactions();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        telvaNiaTarget = args.getParcelable(DetailedAddressValue.class.getSimpleName());
        telvaNiaValues = args.getParcelableArrayList(TelvaNiaValue.class.getSimpleName());
        // Sorts ascending by getDispOrder in place. Collections.sort is stable, so equal orders
        // keep their stored order. Example: orders 3, 1, 2 become 1, 2, 3. The sort runs again on
        // every onCreate.
        Collections.sort(telvaNiaValues, new Comparator<TelvaNiaValue>() {
            @Override
            public int compare(TelvaNiaValue lhs, TelvaNiaValue rhs) {
                int lhsOrder = lhs.getDispOrder();
                int rhsOrder = rhs.getDispOrder();
                if (lhsOrder > rhsOrder) {
                    return 1;
                } else if (lhsOrder == rhsOrder) {
                    return 0;
                }
                return -1;
            }
        });
    }

    private DialogInterface.OnClickListener createItemClickListener() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getActivity() == null) {
                    return;
                }

                // which indexes the sorted list that the adapter also displays, so it points at
                // the tapped entry.
                TelvaNiaValue selectedTelvaNia = (TelvaNiaValue) telvaNiaValues.get(which);
                // This mutates the target object held by this fragment, and that same object is
                // then passed on.
                telvaNiaTarget.setStreet(selectedTelvaNia.getId());

                // The title uses the same code rule as onCreateDialog.
                DateTimeConditionDialogFragment.showDialog(
                        getFragmentManager(),
                        telvaNiaTarget,
                        "modify".equals(telvaNiaTarget.getCode()) ? R.string.dialog_modify_matter_status_history_title : R.string.dialog_modify_matter_status_history_add_title,
                        isResumed());
            }
        };
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        androidx.fragment.app.FragmentActivity context = getActivity();

        // ArrayAdapter draws each item through its toString into the given layout.
        ArrayAdapter<TelvaNiaValue> adapter = new ArrayAdapter<TelvaNiaValue>(context,
                R.layout.list_item_matter_status, telvaNiaValues);

        int titleId = "modify".equals(telvaNiaTarget.getCode()) ?
                R.string.dialog_modify_matter_status_history_title : R.string.dialog_modify_matter_status_history_add_title;
        Dialog dialog = new AlertDialog.Builder(context)
                .setIcon(null)
                .setTitle(titleId)
                .setAdapter(adapter, createItemClickListener())
                .setNegativeButton(R.string.common_cancel, null)
                .create();
        // A touch outside does not dismiss; only an item, Cancel or back closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
