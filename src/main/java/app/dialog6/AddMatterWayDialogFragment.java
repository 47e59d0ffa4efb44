/*
 * Offers a list of ways to add matters to a delivery plan. Tapping one replaces the planning
 * screen's fragment container with the matching screen. showDialog packs the delivery value and
 * the plan list into the arguments, and onCreate unpacks them and loads the selectable codes.
 * onCreateDialog shows the labels for those codes, and the click listener maps the tapped position
 * back to a code. The cancelled flag is set by a cancel or by the cancel button, and in
 * onDestroyView it decides whether the activity's worker-status footer is made clickable again.
 */
package app.dialog6;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.planning.CreateAllocationFragment;
import biz.sysazo.fleet.app.planning.DeliveryEditFragment;
import biz.sysazo.fleet.app.planning.PlanningActivity;
import biz.sysazo.fleet.app.planning.codescan.CodeScanRegisterMatterFragment;
import biz.sysazo.fleet.value.DeliveryValue;

import app.matter2.MatterListFragment;
import app.matter3.AddMatterType;

import butterknife.ButterKnife;

import java.util.ArrayList;

public class AddMatterWayDialogFragment extends DialogFragment {
    private static final String TAG = "v4.a";

    private static final String PARAM_DELIVERY_VALUE = "deliveryValue";
    private static final String PARAM_PLANNING_VALUE_LIST = "planningValueList";

    /**
     * Codes from AddMatterType.availableCodes. A tapped list position is used as an index into
     * this list, so it must be in the same order as the labels given to the adapter.
     */
    private ArrayList matterWays;
    private DeliveryValue deliveryValue;
    private ArrayList planningValueList;
    /**
     * Set only through onCancel. Choosing a list item leaves it false, so onDestroyView then
     * leaves the footer as it is.
     */
    private boolean cancelled = false;

    /**
     * Returns false and shows nothing when manager or deliveryValue is null. When findFragmentByTag(TAG) is
     * non-null, no second dialog is created and true is still returned. planningValueList may be
     * null.
     */
    public static boolean showDialog(final FragmentManager manager,
                                     boolean executePendingTransactions, DeliveryValue deliveryValue,
                                     ArrayList planningValueList) {
        if (manager == null) return false;
        if (deliveryValue == null) return false;

        // A fragment already attached under TAG counts as shown, so a second call while one is
        // attached returns early without adding another.
        boolean dialogShowing = manager.findFragmentByTag(TAG) != null;
        if (dialogShowing) return true;

        Bundle arguments = new Bundle();
        arguments.putParcelable(PARAM_DELIVERY_VALUE, deliveryValue);
        arguments.putParcelableArrayList(PARAM_PLANNING_VALUE_LIST, planningValueList);

        AddMatterWayDialogFragment dialogFragment = new AddMatterWayDialogFragment();
        dialogFragment.setArguments(arguments);
        dialogFragment.show(manager.beginTransaction(), TAG);
        // Passing true commits the show at once, so a findFragmentByTag(TAG) right after already
        // sees this dialog.
        if (executePendingTransactions) manager.executePendingTransactions();
        return true;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        cancelled = true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded on every creation, including after recreation, while the delivery value and the
        // plan list come from the kept arguments.
        matterWays = AddMatterType.availableCodes(getContext());
        // getArguments() relies on the instance having been built by showDialog. There
        // deliveryValue is non-null, but planningValueList may be null.
        deliveryValue = getArguments().getParcelable(PARAM_DELIVERY_VALUE);
        planningValueList = getArguments().getParcelableArrayList(PARAM_PLANNING_VALUE_LIST);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Context context = getActivity();
        final ListAdapter adapter = new ArrayAdapter<String>(
                context,
                R.layout.list_item_add_matter_way,
                AddMatterType.availableLabels(getContext())
        );
        final DialogInterface.OnClickListener clickListener = createClickListener();
        final Dialog dialog = new AlertDialog.Builder(context)
                .setIcon(null)
                .setTitle(R.string.dialog_add_matter_way_list_title)
                .setAdapter(adapter, clickListener)
                .setNegativeButton(R.string.common_cancel, clickListener)
                .create();
        // Outside taps no longer cancel the dialog. The back key still does, which reaches
        // onCancel and sets cancelled.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        if (cancelled) {
            // The footer belongs to the activity's layout, so it is found through getActivity()
            // and not through this dialog's view.
            ButterKnife.findById(getActivity(), R.id.CommonFooterWorkerStatusLayout).setClickable(true);
        }
        super.onDestroyView();
    }

    private DialogInterface.OnClickListener createClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                final Dialog thisDialog = getDialog();
                // 何かしら原因で既にダイアログが無い場合は何もしない
                if (thisDialog == null) return;

                // The negative button shares this listener. A button press does not trigger the
                // dialog's cancel callback, so onCancel is called by hand to mark the dialog as
                // cancelled.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    onCancel(dialog);
                    return;
                }

                // For a list item, which is its position. For example, tapping the second row
                // reads matterWays.get(1).
                String code = (String) matterWays.get(which);
                AddMatterType addType = AddMatterType.fromCode(code);
                // Unknown codes return without navigating, and the AlertDialog still closes itself
                // after the item tap.
                if (addType == null) return;

                // Types that this switch does not list do nothing.
                switch (addType) {
                    // Both list cases open MatterListFragment under planningListFragmentTag and differ
                    // only in the type passed. They use shortTitleResId(), while the other cases
                    // use titleResId().
                    case NOT_FINISHED_PAST_MATTER: {
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.twende_fragment_container,
                                        MatterListFragment.newInstance(deliveryValue, planningValueList,
                                                AddMatterType.NOT_FINISHED_PAST_MATTER),
                                        PlanningActivity.planningListFragmentTag)
                                .setBreadCrumbTitle(addType.shortTitleResId())
                                .addToBackStack(DeliveryEditFragment.class.getSimpleName())
                                .commit();
                        break;
                    }
                    case NOT_ASSIGN_MATTER: {
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.twende_fragment_container,
                                        MatterListFragment.newInstance(deliveryValue, planningValueList,
                                                AddMatterType.NOT_ASSIGN_MATTER),
                                        PlanningActivity.planningListFragmentTag)
                                .setBreadCrumbTitle(addType.shortTitleResId())
                                .addToBackStack(DeliveryEditFragment.class.getSimpleName())
                                .commit();
                        break;
                    }
                    // Opens CreateAllocationFragment under createAllocationFragmentTag, with the
                    // full title resource as the breadcrumb.
                    case VISIT: {
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.twende_fragment_container,
                                        CreateAllocationFragment.newInstance(deliveryValue, planningValueList),
                                        PlanningActivity.createAllocationFragmentTag)
                                .setBreadCrumbTitle(addType.titleResId())
                                .addToBackStack(DeliveryEditFragment.class.getSimpleName())
                                .commit();
                        break;
                    }
                    // Opens the code-scan registration screen. Like the other cases, it is pushed
                    // under DeliveryEditFragment's simple name, so going back reverses the replace
                    // and restores the screen it covered.
                    case CODE_SCAN: {
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.twende_fragment_container,
                                        CodeScanRegisterMatterFragment.newInstance(deliveryValue, planningValueList),
                                        PlanningActivity.codeScanFragmentTag)
                                .setBreadCrumbTitle(addType.titleResId())
                                .addToBackStack(DeliveryEditFragment.class.getSimpleName())
                                .commit();
                        break;
                    }
                }

            }
        };
    }

}
