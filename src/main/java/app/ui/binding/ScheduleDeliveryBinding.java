package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import biz.sysazo.fleet.R;

/**
 * Holds typed references to the views of one schedule delivery layout. Every field is set once in
 * bind and never reassigned.
 */
public final class ScheduleDeliveryBinding implements androidx.viewbinding.ViewBinding {
    public final Barrier barrier;
    public final ConstraintLayout container;
    public final AppCompatButton detailButton;
    public final AppCompatButton mapButton;
    public final AppCompatTextView orderText;
    public final TextView progressColumn;
    public final AppCompatTextView progressText;
    private final FrameLayout root;
    public final FrameLayout statusContainer;
    public final AppCompatTextView statusText;

    /**
     * Arguments follow lookup order, not field order. Several share a type, so swapping two would
     * still compile but bind the wrong view.
     */
    private ScheduleDeliveryBinding(FrameLayout frameLayout, Barrier barrier, ConstraintLayout constraintLayout, AppCompatButton appCompatButton, AppCompatButton appCompatButton2, AppCompatTextView appCompatTextView, TextView textView, AppCompatTextView appCompatTextView2, FrameLayout frameLayout2, AppCompatTextView appCompatTextView3) {
        this.root = frameLayout;
        this.barrier = barrier;
        this.container = constraintLayout;
        this.detailButton = appCompatButton;
        this.mapButton = appCompatButton2;
        this.orderText = appCompatTextView;
        this.progressColumn = textView;
        this.progressText = appCompatTextView2;
        this.statusContainer = frameLayout2;
        this.statusText = appCompatTextView3;
    }

    /**
     * Looks up nine children in a fixed order and stops at the first null result. The root is cast
     * to FrameLayout only after all of them are found, so a root of another type fails with
     * ClassCastException instead of the missing-view error.
     */
    public static ScheduleDeliveryBinding bind(View view) {
        // id is reassigned before each lookup so that, on failure, it still holds the ID that was
        // not found.
        int id = R.id.schedule_delivery_barrier;
        Barrier barrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (barrier != null) {
            id = R.id.schedule_delivery_container;
            ConstraintLayout constraintLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (constraintLayout != null) {
                id = R.id.schedule_delivery_detail_text;
                AppCompatButton appCompatButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (appCompatButton != null) {
                    id = R.id.schedule_delivery_map;
                    AppCompatButton appCompatButton2 = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (appCompatButton2 != null) {
                        id = R.id.schedule_delivery_order_text;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (appCompatTextView != null) {
                            id = R.id.schedule_delivery_progress_column;
                            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (textView != null) {
                                id = R.id.schedule_delivery_progress_text;
                                AppCompatTextView appCompatTextView2 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (appCompatTextView2 != null) {
                                    id = R.id.schedule_delivery_status_container;
                                    FrameLayout frameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (frameLayout != null) {
                                        id = R.id.schedule_delivery_status_text;
                                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (appCompatTextView3 != null) {
                                            return new ScheduleDeliveryBinding((FrameLayout) view, barrier, constraintLayout, appCompatButton, appCompatButton2, appCompatTextView, textView, appCompatTextView2, frameLayout, appCompatTextView3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. The message names just the first missing view, even if
        // later ones are absent too.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.root;
    }
}
