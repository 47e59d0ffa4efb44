/*
 * Offers five sort orders for a matter list, marks the one in use, and on a tap tells the list
 * fragment found under PlanningActivity.planningListFragmentTag to re-sort by the chosen order.
 * showSortSelection stores the matter type and the current sort code as strings in the arguments,
 * and onCreate reads them back. onCreateDialog builds the labelled rows, whose positions also
 * serve as sort codes in the click listener. One listener handles both the rows and the Cancel
 * button.
 */
package app.dialog6;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.planning.PlanningActivity;
import app.matter2.MatterListFragment;
import app.matter3.AddMatterType;
import app.matter3.MatterSortOrder;

public class SortSelectionDialogFragment extends DialogFragment {
    private static final String ARGS_MATTER_TYPE = "matter_type";
    private static final String ARGS_MATTER_SORT_TYPE = "matter_sort_type";

    private String matterType;
    private String matterSortType;

    private DialogInterface.OnClickListener createSortClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A click that arrives after the dialog is gone is ignored.
                if (getDialog() == null) {
                    return;
                } else if (which == Dialog.BUTTON_NEGATIVE) {
                    // Cancel goes to onCancel and leaves the order unchanged.
                    onCancel(dialog);
                } else {
                    // 項目の位置をソート順のコードとして扱う
                    MatterSortOrder matterSortOrder = MatterSortOrder.fromCode(String.valueOf(which));

                    // The list fragment is looked up by tag on each tap and cast directly, so it
                    // must be registered under that tag at that moment.
                    MatterListFragment matterListFragment = (MatterListFragment) getFragmentManager().findFragmentByTag(PlanningActivity.planningListFragmentTag);
                    matterListFragment.changeSortOrder(matterSortOrder);
                }
            }
        };
    }

    private int getSortTitleRes(String matterType) {
        // Only the unfinished past-matter type labels the default row as matter order; other types
        // label it as matter code.
        if (AddMatterType.fromCode(matterType) == AddMatterType.NOT_FINISHED_PAST_MATTER) {
            return R.string.sort_type_matter_order;
        } else {
            return R.string.sort_type_matter_code;
        }
    }

    private String getSelectingSuffix(MatterSortOrder sortOrder) {
        // A row gets a space and the selecting label when its order equals the order for the
        // stored code; every other row gets an empty suffix.
        return sortOrder == MatterSortOrder.fromCode(matterSortType) ? " " + getString(R.string.sort_type_selecting) : "";
    }

    public static boolean showSortSelection(FragmentManager manager, boolean executePendingTransactions, String matterType, String matterSortType) {
        if (manager == null) {
            return false;
        }

        String tag = SortSelectionDialogFragment.class.getSimpleName();
        if (manager.findFragmentByTag(tag) != null) {
            return true;
        }

        Bundle args = new Bundle();
        // String.valueOf turns a null into the text "null", so the stored strings are never null.
        args.putString(ARGS_MATTER_TYPE, String.valueOf(matterType));
        args.putString(ARGS_MATTER_SORT_TYPE, String.valueOf(matterSortType));

        DialogFragment dialogFragment = new SortSelectionDialogFragment();
        dialogFragment.setArguments(args);
        dialogFragment.show(manager.beginTransaction(), tag);
        if (executePendingTransactions) {
            manager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        matterType = args.getString(ARGS_MATTER_TYPE);
        matterSortType = args.getString(ARGS_MATTER_SORT_TYPE);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Five rows in fixed positions 0 to 4, each label followed by its suffix from
        // getSelectingSuffix.
        final CharSequence[] items = {
                getString(getSortTitleRes(matterType)) + getSelectingSuffix(MatterSortOrder.DEFAULT),
                getString(R.string.sort_type_matter_register) + getSelectingSuffix(MatterSortOrder.REGISTER_DATE_TIME),
                getString(R.string.sort_type_matter_name) + getSelectingSuffix(MatterSortOrder.MATTER_NAME),
                getString(R.string.sort_type_matter_prefer_time) + getSelectingSuffix(MatterSortOrder.MATTER_PREFER_TIME),
                getString(R.string.sort_type_visit_distance) + getSelectingSuffix(MatterSortOrder.VISIT_DISTANCE),
        };
        DialogInterface.OnClickListener sortClickListener = createSortClickListener();
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_sort_matter_title)
                .setItems(items, sortClickListener)
                .setNegativeButton(R.string.common_cancel, sortClickListener)
                .setCancelable(false)
                .create();
        // Touching outside does not dismiss the list.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
