/*
 * Checks the spot search list adapter under Robolectric, each time over a single status section.
 * The bind helper creates and binds the view holder for a position, so each test can count and
 * read the rows of that section. One test follows the status section from loading to error and
 * checks that the retry row reaches the listener. The other checks that sections are found by
 * exact class and that positions past the end give nothing.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import biz.sysazo.fleet.R;

/** The spot search top list: sections of rows, a status section that loads and retries. */
@RunWith(RobolectricTestRunner.class)
public class PeltaRiaListAdapterTest {
    /**
     * The Robolectric application context serves both as the adapters' and views' context and as
     * the source of the expected string resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The holder is created for the view type that the position reports, then bound, and the row
     * container is returned; rebinding after a state change gives new rows to inspect.
     */
    private LinearLayout bind(PeltaRiaListAdapter adapter, int section) {
        FrameLayout parent = new FrameLayout(context);
        PeltaRiaListAdapter.PeltaRiaViewHolder holder =
                adapter.onCreateViewHolder(parent, adapter.getItemViewType(section));
        adapter.onBindViewHolder(holder, section);
        return holder.itemView.findViewById(R.id.spot_search_list_item_container);
    }

    @Test
    public void statusSectionShowsTitleThenLoadingAndSwitchesToARetryRow() {
        PeltaRiaStatusAdapter status = new PeltaRiaStatusAdapter(context);
        PeltaRiaListAdapter adapter = new PeltaRiaListAdapter(context,
                new ArrayList<BaseListAdapter>(Collections.singletonList(status)));
        // one section and the trailing space row
        assertEquals(2, adapter.getItemCount());
        // Position 1, just past the only section, reports view type 1.
        assertEquals(1, adapter.getItemViewType(1));

        LinearLayout rows = bind(adapter, 0);
        // title, divider, loading row
        assertEquals(3, rows.getChildCount());
        // Child 0 is the title row, and the status section expects it to show the visit title.
        TextView title = rows.getChildAt(0).findViewById(R.id.spot_search_list_item_title);
        assertEquals(context.getString(R.string.spot_search_list_item_title_visit), title.getText().toString());

        // The one-element array lets the lambda record the click, since a captured local must stay
        // effectively final.
        final boolean[] retried = {false};
        status.setListener(() -> retried[0] = true);
        // State 2 is the error state; the section is bound again because the earlier container
        // still holds the loading row, and child 2 is now the retry row.
        status.setState(2);
        LinearLayout retryRows = bind(adapter, 0);
        retryRows.getChildAt(2).performClick();
        assertTrue(retried[0]);
        // states other than loading (1) and error (2) are ignored
        status.setState(5);
        // The ignored state 5 leaves the last accepted value, 2, in place.
        assertEquals(2, status.getState());
    }

    @Test
    public void findsSectionsByExactClassAndIgnoresPositionsPastTheEnd() {
        PeltaRiaStatusAdapter status = new PeltaRiaStatusAdapter(context);
        PeltaRiaListAdapter adapter = new PeltaRiaListAdapter(context,
                new ArrayList<BaseListAdapter>(Collections.singletonList(status)));
        // The status section is found by its own class, but not by its superclass BaseListAdapter,
        // so the match is on the exact class.
        assertSame(status, adapter.findFirstOfType(PeltaRiaStatusAdapter.class));
        assertNull(adapter.findFirstOfType(BaseListAdapter.class));
        // Position 1 lies past the one section, so getItem returns null and does not throw.
        assertNull(adapter.getItem(1));
        // A second status adapter that was never added has no index.
        assertEquals(RecyclerView.NO_POSITION, adapter.indexOf(new PeltaRiaStatusAdapter(context)));
    }
}
