/*
 * Shows a charge breakdown dialog built from a list of BeldeNoDetailItem passed in the fragment
 * arguments under "etc_detail". The static show, or Companion.show, stores the list and adds the
 * fragment only when none with the same tag exists. onCreateDialog fills a RecyclerView through a
 * Groupie adapter. The summary section from buildSummary comes first, with two totals. Then
 * toCellItems adds one section per item, each holding a divider, a title row and one EtcDetailRow
 * per EtcDetailItem.
 */
package app.routesearch.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.route.summary.EtcDetailItem;
import app.route.summary.BeldeNoDetailItem;
import app.beldeno.EtcDetailRow;
import app.beldeno.BeldeNoDividerRow;
import app.beldeno.BeldeNoTitleRow;
import app.beldeno.BeldeNoTotalRow;

import biz.sysazo.fleet.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

import com.xwray.groupie.Section;

import app.text.TextResource;

public final class ChargeDetailDialogFragment extends DialogFragment {

    public static final Companion Companion = new Companion();

    /**
     * The tag is the class's simple name from Kotlin reflection. Companion.show uses it to detect
     * an instance that is already shown.
     */
    private static final String TAG = Reflection.getOrCreateKotlinClass(ChargeDetailDialogFragment.class).getSimpleName();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.dialog_route_result_charge, null);
        Bundle args = this.getArguments();
        // Missing arguments, a missing list, or a layout without the list view leave the list
        // unpopulated. The dialog still shows its title and close button.
        if (args != null) {
            List<BeldeNoDetailItem> detailItems = args.getParcelableArrayList("etc_detail");
            if (detailItems != null) {
                RecyclerView list = view.findViewById(R.id.route_result_charge_dialog_list);
                if (list != null) {
                    list.setLayoutManager(new LinearLayoutManager(this.requireContext()));
                    com.xwray.groupie.GroupAdapter adapter = new com.xwray.groupie.GroupieAdapter();
                    // The summary section is added before the per-item sections, so the totals
                    // appear at the top of the list.
                    adapter.add(buildSummary(detailItems));
                    adapter.addAll(toCellItems(detailItems));
                    list.setAdapter(adapter);
                }
            }
        }

        // The close button has no listener; AlertDialog dismisses itself when any of its buttons
        // is pressed.
        AlertDialog alert = new AlertDialog.Builder(this.requireContext())
                .setTitle(R.string.route_result_charge_detail)
                .setView(view)
                .setPositiveButton(R.string.close, null)
                .create();
        return alert;
    }

    private List<Section> toCellItems(List<BeldeNoDetailItem> items) {
        // collectionSizeOrDefault returns the list size, or 10 for an Iterable that is not a
        // Collection. It only presizes the result list.
        List<Section> cells = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));

        for (BeldeNoDetailItem item : items) {
            Section cell = new Section();
            cell.add(new BeldeNoDividerRow());
            cell.add(new BeldeNoTitleRow(TextResource.Companion.fromString(item.getName())));
            Iterable<EtcDetailItem> etcDetails = item.getEtcDetails();
            Collection<EtcDetailRow> rows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(etcDetails, 10));
            for (EtcDetailItem etcDetail : etcDetails) {
                rows.add(new EtcDetailRow(etcDetail));
            }
            cell.addAll(rows);
            cells.add(cell);
        }

        return cells;
    }

    /**
     * Builds one section with two total rows: first the sum of getTsujouCharge over all items,
     * then the sum of getCharge. For items (1000, 700) and (800, 560), the rows show 1800 and
     * 1260. An empty list gives 0 for both.
     */
    private Section buildSummary(List<BeldeNoDetailItem> items) {
        Section cell = new Section();

        int sum = 0;

        Iterator<BeldeNoDetailItem> iterator = items.iterator();

        while (iterator.hasNext()) {
            BeldeNoDetailItem item = iterator.next();
            sum += item.getTsujouCharge();
        }

        cell.add(new BeldeNoTotalRow(TextResource.Companion.fromResource(R.string.route_result_sum_regular), sum));
        // Reset before the second pass so the second total does not carry over the first.
        sum = 0;
        iterator = items.iterator();

        while (iterator.hasNext()) {
            BeldeNoDetailItem item = iterator.next();
            sum += item.getCharge();
        }

        cell.add(new BeldeNoTotalRow(TextResource.Companion.fromResource(R.string.route_result_sum_etc), sum));
        return cell;
    }

    public static final class Companion {
        private Companion() {
        }

        public void show(FragmentManager fm, ArrayList<BeldeNoDetailItem> chargeDetailItem) {
            // While a dialog with this tag is already in the manager, the call does nothing, so
            // repeated taps never stack dialogs.
            if (fm.findFragmentByTag(ChargeDetailDialogFragment.TAG) == null) {
                ChargeDetailDialogFragment f = new ChargeDetailDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("etc_detail", chargeDetailItem);
                f.setArguments(bundle);
                f.show(fm, ChargeDetailDialogFragment.TAG);
            }
        }
    }

    /**
     * Static entry point for Java callers, with the same behaviour as Companion.show.
     */
    public static void show(FragmentManager fm, ArrayList<BeldeNoDetailItem> chargeDetailItem) {
        Companion.show(fm, chargeDetailItem);
    }
}
