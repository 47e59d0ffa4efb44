/*
 * View holders for the office picker list, one kind for section headers and one for office rows,
 * each wrapping its view binding. The header holder writes the title into its text view. The item
 * holder writes the office name and sets a click listener that calls the item's onClick with name
 * and id. The base constructor is private, so only these nested holders extend it.
 */
package planning.office;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PlanningOfficeHeaderBinding;
import app.ui.binding.PlanningOfficeItemBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class OfficeViewHolder extends RecyclerView.ViewHolder {
    /**
     * Root view of the binding, which is also passed to RecyclerView.ViewHolder as itemView.
     */
    private final ViewGroup container;

    private OfficeViewHolder(ViewGroup container) {
        super(container);
        this.container = container;
    }

    public static final class HeaderViewHolder extends OfficeViewHolder {
        private final PlanningOfficeHeaderBinding binding;

        public HeaderViewHolder(PlanningOfficeHeaderBinding binding) {
            // The root must be taken from the binding before the super call, so a static helper
            // supplies it and the binding field is set afterwards.
            super(rootOf(binding), null);
            this.binding = binding;
        }

        private static final FrameLayout rootOf(PlanningOfficeHeaderBinding binding) {
            Intrinsics.checkNotNullParameter(binding, "binding");
            FrameLayout root = binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
            return root;
        }

        public final void bind(OfficeListItem.HeaderItem header) {
            Intrinsics.checkNotNullParameter(header, "header");
            this.binding.name.setText(header.getTitle());
        }
    }

    public /* synthetic */ OfficeViewHolder(ViewGroup container, DefaultConstructorMarker defaultConstructorMarker) {
        this(container);
    }

    public static final class ItemViewHolder extends OfficeViewHolder {
        private final PlanningOfficeItemBinding binding;

        public ItemViewHolder(PlanningOfficeItemBinding binding) {
            // Same pattern as the header holder, with a LinearLayout root instead of a
            // FrameLayout.
            super(rootOf(binding), null);
            this.binding = binding;
        }

        private static final LinearLayout rootOf(PlanningOfficeItemBinding binding) {
            Intrinsics.checkNotNullParameter(binding, "binding");
            LinearLayout root = binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
            return root;
        }

        public final void bind(OfficeListItem.OfficeItem body) {
            Intrinsics.checkNotNullParameter(body, "body");
            this.binding.nameText.setText(body.getOfficeName());
            // Each bind replaces the listener, so a recycled holder always calls the most recently
            // bound item's callback.
            this.binding.nameText.setOnClickListener((view) -> {
                Intrinsics.checkNotNullParameter(body, "$body");
                // Passes name then id, the order OfficeItem's callback expects.
                body.getOnClick().invoke(body.getOfficeName(), body.getOfficeId());
            });
        }
    }
}
