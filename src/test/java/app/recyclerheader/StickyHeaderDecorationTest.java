/*
 * Lays out a RecyclerView of ten 50 px rows in a 200 by 300 box. Every third row's view type
 * equals the header layout id. A StickyHeaderDecoration is built with that layout id, a factory
 * that counts inflations, and a binder that records the positions it is given. onDrawOver is then
 * called twice on a bitmap canvas. The test expects one inflation in total, one bind per draw, and
 * position 0 as the first bound row.
 */
package app.recyclerheader;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import biz.sysazo.fleet.R;
import kotlin.Unit;

/** The pinned header of a list is inflated once and shows the model of the first visible row. */
@RunWith(RobolectricTestRunner.class)
public class StickyHeaderDecorationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void headerIsInflatedOnceAndBoundToTheFirstVisibleRow() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(context);
                // Each row is 50 px tall, so the 300 px list shows rows 0 to 5.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 10;
            }

            @Override
            public int getItemViewType(int position) {
                // Positions 0, 3, 6 and 9 get the header layout id as their view type. Every other
                // position gets 0.
                return position % 3 == 0 ? R.layout.list_item_spot_search_more_matter_date : 0;
            }
        });
        // Exact measure and layout create the visible rows as children before onDrawOver reads
        // them.
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 300);

        // A one-element array lets the lambda increment the count.
        final int[] inflated = {0};
        final List<Integer> boundPositions = new ArrayList<>();
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(
                R.layout.list_item_spot_search_more_matter_date,
                () -> {
                    inflated[0]++;
                    return app.ui.binding.PeltaRiaDateItemBinding.inflate(android.view.LayoutInflater.from(context));
                },
                (binding, position) -> {
                    // The position arrives as an Object and is unboxed here.
                    boundPositions.add((Integer) position);
                    // The binder is a Kotlin function returning Unit, so the lambda must return
                    // Unit.INSTANCE.
                    return Unit.INSTANCE;
                });
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888));
        decoration.onDrawOver(canvas, list, new RecyclerView.State());
        // The second draw must reuse the inflated header and only bind it again.
        decoration.onDrawOver(canvas, list, new RecyclerView.State());

        assertEquals(1, inflated[0]);
        assertEquals(2, boundPositions.size());
        // Row 0 is the first visible row and is itself a header row.
        assertEquals(0, (int) boundPositions.get(0));
    }
}
