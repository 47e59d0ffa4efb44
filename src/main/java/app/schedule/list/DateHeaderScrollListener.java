package app.schedule.list;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import biz.sysazo.fleet.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps a floating date view in line with the schedule header row as the list scrolls.
 */
public final class DateHeaderScrollListener extends RecyclerView.OnScrollListener {
    private final Context context;
    private final View dateLayoutView;

    public DateHeaderScrollListener(Context context, View dateLayoutView) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dateLayoutView, "dateLayoutView");
        this.context = context;
        this.dateLayoutView = dateLayoutView;
    }

    // Pins the date view to the first visible row while that row is a schedule header, hides it otherwise.
    private final void updateHeaderPosition(RecyclerView recyclerView) {
        View view = this.dateLayoutView;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // With no adapter or no items, the date view is reset to the top and shown.
        if ((adapter == null ? 0 : adapter.getItemCount()) == 0) {
            view.setY(0.0f);
            view.setVisibility(View.VISIBLE);
            return;
        }
        View childAt = recyclerView.getChildAt(0);
        // When the first child is not the header layout, the view is made invisible
        // (it keeps its space) and its translation is cleared.
        if (recyclerView.getChildViewHolder(childAt).getItemViewType() != R.layout.list_header_schedule) {
            this.dateLayoutView.setVisibility(View.INVISIBLE);
            this.dateLayoutView.setTranslationY(0.0f);
        } else {
            // Matching the child's y makes the date view move along with the scrolling header.
            this.dateLayoutView.setY(childAt.getY());
            this.dateLayoutView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, dx, dy);
        // Re-evaluated on every scroll event, after the base handling.
        updateHeaderPosition(recyclerView);
    }
}
