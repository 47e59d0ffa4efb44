/*
 * Binds a schedule delivery entry: a FrameLayout root with a ConstraintLayout container, a
 * barrier, order, progress and status texts, a status container, and detail and map buttons. bind
 * looks up nine children in order and constructs the binding only when every one is present.
 * Holders of this object can therefore use all the fields without null checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import biz.sysazo.fleet.R;

public final class ScheduleDeliveryBinding implements androidx.viewbinding.ViewBinding {
    /**
     * A ConstraintLayout helper view, required like the others, so removing it from the layout
     * makes bind throw.
     */
    public final Barrier barrier;
    public final ConstraintLayout container;
    /**
     * Found under the detail_text id but cast to AppCompatButton, so the layout element there must
     * be an AppCompatButton or a subclass.
     */
    public final AppCompatButton detailButton;
    public final AppCompatButton mapButton;
    public final AppCompatTextView orderText;
    /**
     * A plain TextView, unlike the AppCompatTextView fields around it, so any TextView under this
     * id is accepted.
     */
    public final TextView progressColumn;
    public final AppCompatTextView progressText;
    private final FrameLayout root;
    public final FrameLayout statusContainer;
    public final AppCompatTextView statusText;

    private ScheduleDeliveryBinding(FrameLayout root, Barrier barrier, ConstraintLayout container, AppCompatButton detailButton, AppCompatButton mapButton, AppCompatTextView orderText, TextView progressColumn, AppCompatTextView progressText, FrameLayout statusContainer, AppCompatTextView statusText) {
        this.root = root;
        this.barrier = barrier;
        this.container = container;
        this.detailButton = detailButton;
        this.mapButton = mapButton;
        this.orderText = orderText;
        this.progressColumn = progressColumn;
        this.progressText = progressText;
        this.statusContainer = statusContainer;
        this.statusText = statusText;
    }

    /**
     * The checks run in this order: barrier, container, detail, map, order text, progress column,
     * progress text, status container, status text. For example, if the layout lacks the progress
     * text, id holds that id when the chain unwinds and the message names it, while the status
     * lookups never run.
     */
    public static ScheduleDeliveryBinding bind(View view) {
        int id = R.id.schedule_delivery_barrier;
        Barrier barrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (barrier != null) {
            id = R.id.schedule_delivery_container;
            ConstraintLayout container = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (container != null) {
                id = R.id.schedule_delivery_detail_text;
                AppCompatButton detailButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (detailButton != null) {
                    id = R.id.schedule_delivery_map;
                    AppCompatButton mapButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (mapButton != null) {
                        id = R.id.schedule_delivery_order_text;
                        AppCompatTextView orderText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (orderText != null) {
                            id = R.id.schedule_delivery_progress_column;
                            TextView progressColumn = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (progressColumn != null) {
                                id = R.id.schedule_delivery_progress_text;
                                AppCompatTextView progressText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (progressText != null) {
                                    id = R.id.schedule_delivery_status_container;
                                    FrameLayout statusContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (statusContainer != null) {
                                        id = R.id.schedule_delivery_status_text;
                                        AppCompatTextView statusText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (statusText != null) {
                                            // The root is cast to FrameLayout only here, after all
                                            // nine children were found.
                                            return new ScheduleDeliveryBinding((FrameLayout) view, barrier, container, detailButton, mapButton, orderText, progressColumn, progressText, statusContainer, statusText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the last assigned int id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.root;
    }
}
