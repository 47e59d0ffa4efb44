/*
 * Maps a matter detail card whose root LinearLayout holds a detail button, a menu grid, texts for
 * the place name, address and visit accuracy, a TelvaNia status area, a time section, ixroVik
 * count and detail views, and a schedule list bar. bind checks ten ids in sequence and nests a
 * MatterTimeBinding for the time section, so this binding owns a child binding rather than a raw
 * view. The root is exposed twice, through getRoot and through the public content field, and both
 * point to the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import biz.sysazo.fleet.R;

public final class MatterDetailBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Same object as root; bind passes the cast root for both constructor arguments.
     */
    public final LinearLayout content;
    public final Button detailButton;
    public final GridLayout menuGrid;
    public final TextView mergedCountText;
    public final LinearLayout mergedDetailView;
    public final TextView placeAddressText;
    public final TextView placeText;
    private final LinearLayout root;
    public final View scheduleListBar;
    public final RelativeLayout statusLayout;
    public final TextView statusText;
    /**
     * A nested binding, not a view; the views of the time section are reached through this object.
     */
    public final MatterTimeBinding timeContainer;
    public final TextView visitAccuracyText;

    private MatterDetailBinding(LinearLayout root, LinearLayout content, Button detailButton, GridLayout menuGrid, TextView placeAddressText, TextView placeText, TextView visitAccuracyText, RelativeLayout statusLayout, TextView statusText, MatterTimeBinding timeContainer, TextView mergedCountText, LinearLayout mergedDetailView, View scheduleListBar) {
        this.root = root;
        this.content = content;
        this.detailButton = detailButton;
        this.menuGrid = menuGrid;
        this.placeAddressText = placeAddressText;
        this.placeText = placeText;
        this.visitAccuracyText = visitAccuracyText;
        this.statusLayout = statusLayout;
        this.statusText = statusText;
        this.timeContainer = timeContainer;
        this.mergedCountText = mergedCountText;
        this.mergedDetailView = mergedDetailView;
        this.scheduleListBar = scheduleListBar;
    }

    /**
     * Unlike most bindings here, the root is cast before any lookup, so a root that is not a
     * LinearLayout throws ClassCastException at once, even when every child is present.
     */
    public static MatterDetailBinding bind(View view) {
        LinearLayout linearLayout = (LinearLayout) view;
        // Each id is assigned right before its lookup so the final exception can name whichever
        // lookup failed. The order runs from the detail button to the schedule list bar, and a
        // failure at any step skips all later ones.
        int id = R.id.MatterDetailButton;
        Button detailButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (detailButton != null) {
            id = R.id.MatterMenuGridLayout;
            GridLayout menuGrid = (GridLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (menuGrid != null) {
                id = R.id.MatterPlaceAddressTextView;
                TextView placeAddressText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (placeAddressText != null) {
                    id = R.id.MatterPlaceTextView;
                    TextView placeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (placeText != null) {
                        id = R.id.MatterPlaceVisitAccuracyView;
                        TextView visitAccuracyText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (visitAccuracyText != null) {
                            id = R.id.TelvaNiaLayout;
                            RelativeLayout statusLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (statusLayout != null) {
                                id = R.id.TelvaNiaTextView;
                                TextView statusText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (statusText != null) {
                                    id = R.id.matter_time_containter;
                                    View timeContainerView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (timeContainerView != null) {
                                        // The time container is bound as soon as it is found,
                                        // before the remaining three lookups. It is therefore
                                        // built even when a later view such as the schedule list
                                        // bar turns out to be missing and the whole bind fails.
                                        MatterTimeBinding bind = MatterTimeBinding.bind(timeContainerView);
                                        id = R.id.ixroVikCountText;
                                        TextView mergedCountText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (mergedCountText != null) {
                                            id = R.id.ixroVikDetailView;
                                            LinearLayout mergedDetailView = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (mergedDetailView != null) {
                                                id = R.id.schedule_list_bar;
                                                // The list bar is kept as a plain View, so no cast
                                                // constrains its type.
                                                View listBarView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (listBarView != null) {
                                                    // Argument order differs from field declaration
                                                    // order, but the constructor assigns each value by
                                                    // parameter name. The linearLayout repeated in the
                                                    // first two slots becomes both root and content.
                                                    return new MatterDetailBinding(linearLayout, linearLayout, detailButton, menuGrid, placeAddressText, placeText, visitAccuracyText, statusLayout, statusText, bind, mergedCountText, mergedDetailView, listBarView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the ixroVik count text is missing, id was last set to its id and the
        // message carries that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.root;
    }
}
