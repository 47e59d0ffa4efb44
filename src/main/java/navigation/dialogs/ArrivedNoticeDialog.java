/*
 * Builds the arrival dialog from the matter id in its arguments: it loads the matter, lists the
 * status names and sends the picked status through TelvaNiaSendManager. With sequence guidance on,
 * nextMatter walks the matter's delivery for the following matter not at END_WORK, and a positive
 * button opens spot navigation to it.
 */
package navigation.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import app.core.TelvaNiaSendManager;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.DeliveryValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.TelvaNiaValue;

/**
 * On arrival at a matter: the driver picks the matter's new status from the company's status
 * list; with sequence guidance on, guidance on to the run's next matter not yet ended is offered
 * as well.
 */
public final class ArrivedNoticeDialog extends DialogFragment {
    private static final String TAG = "ArrivedNoticeDialog";
    private static final String MATTER_ID = "matterId";

    /** Shows the dialog for the matter arrived at, once. */
    public static void show(FragmentManager manager, long matterId, boolean executePendingTransactions) {
        // The tag check keeps one dialog at a time; executePendingTransactions makes the new
        // dialog findable by tag at once, so an immediate second call is skipped too.
        if (manager == null || manager.findFragmentByTag(TAG) != null) {
            return;
        }
        ArrivedNoticeDialog dialog = new ArrivedNoticeDialog();
        Bundle args = new Bundle();
        // Stored as text because loadMatterById takes the id as a string.
        args.putString(MATTER_ID, Long.toString(matterId));
        dialog.setArguments(args);
        dialog.show(manager, TAG);
        if (executePendingTransactions) {
            manager.executePendingTransactions();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MatterValue matter;
        // try-with-resources closes the cursor once its first row has been read.
        try (MatterValue.MatterCursor cursor = ScheduleStore.getInstance().loadMatterById(requireArguments().getString(MATTER_ID))) {
            matter = cursor.peek();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // If the matter is no longer found, only a plain arrival message with an OK button is
        // shown.
        if (matter == null) {
            return builder.setMessage(R.string.navigation_arrived_notice).setPositiveButton(R.string.common_ok, null).create();
        }
        List<TelvaNiaValue> statuses = AppDataStore.getInstance().getTelvaNiaList();
        // names keeps the order of statuses, so the tapped index which picks the matching status.
        CharSequence[] names = statuses.stream().map(TelvaNiaValue::getName).toArray(CharSequence[]::new);
        builder.setTitle(getString(R.string.navigation_arrived_status_title, matter.getName()))
                .setItems(names, (dialog, which) -> TelvaNiaSendManager.getInstance(requireContext()).sendStatusUpdate(
                        statuses.get(which), matter, false, TelvaNiaSendManager.SendTrigger.navigation.name()))
                .setNegativeButton(R.string.common_cancel, null);
        MatterValue next = AppDataStore.getInstance().getNaviSetting().getSequenceEnabled() ? nextMatter(matter) : null;
        if (next != null) {
            builder.setPositiveButton(getString(R.string.navigation_arrived_next_matter, next.getName()),
                    (dialog, which) -> startActivity(NavigationMapActivity.createSpotIntent(requireContext(), next, true)));
        }
        return builder.create();
    }

    /** The first matter after the given one in its run whose status has not ended the work. */
    private static MatterValue nextMatter(MatterValue matter) {
        DeliveryValue delivery;
        try (DeliveryValue.DeliveryCursor cursor = ScheduleStore.getInstance()
                .loadDeliveryByOrder(matter.getDeliveryDateString(), String.valueOf(matter.getDeliveryOrder()))) {
            delivery = cursor.peek();
        }
        if (delivery == null) {
            return null;
        }
        boolean after = false;
        // after is set only after the check, so the current matter, found by id string, is never
        // returned. With A, B, C, current A and B ended: A sets after, B is skipped, C is
        // returned. Gives null if the current matter is last or absent.
        for (MatterValue candidate : delivery.getPrimaryMatters()) {
            if (after && AppDataStore.getInstance().getTelvaNiaOrDefault(candidate.getTelvaNiaIdString()).getStatusType()
                    != TelvaNiaValue.TelvaNiaType.END_WORK) {
                return candidate;
            }
            after |= matter.getMatterIdString().equals(candidate.getMatterIdString());
        }
        return null;
    }
}
