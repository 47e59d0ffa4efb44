package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import biz.sysazo.fleet.R;

public final class MatterDetailBinding implements androidx.viewbinding.ViewBinding {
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
     * This is a nested binding for the time container, not a view. Its own children are resolved
     * by MatterTimeBinding.bind.
     */
    public final MatterTimeBinding timeContainer;
    public final TextView visitAccuracyText;

    /**
     * bind passes the same LinearLayout as the first two arguments, so root and content always
     * refer to one view.
     */
    private MatterDetailBinding(LinearLayout linearLayout, LinearLayout linearLayout2, Button button, GridLayout gridLayout, TextView textView, TextView textView2, TextView textView3, RelativeLayout relativeLayout, TextView textView4, MatterTimeBinding matterTimeBinding, TextView textView5, LinearLayout linearLayout3, View view) {
        this.root = linearLayout;
        this.content = linearLayout2;
        this.detailButton = button;
        this.menuGrid = gridLayout;
        this.placeAddressText = textView;
        this.placeText = textView2;
        this.visitAccuracyText = textView3;
        this.statusLayout = relativeLayout;
        this.statusText = textView4;
        this.timeContainer = matterTimeBinding;
        this.mergedCountText = textView5;
        this.mergedDetailView = linearLayout3;
        this.scheduleListBar = view;
    }

    /**
     * Unlike the other bindings here, this one casts the root before any lookup. A wrong root type
     * therefore fails with ClassCastException before any child is checked.
     */
    public static MatterDetailBinding bind(View view) {
        LinearLayout linearLayout = (LinearLayout) view;
        int id = R.id.MatterDetailButton;
        Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.MatterMenuGridLayout;
            GridLayout gridLayout = (GridLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (gridLayout != null) {
                id = R.id.MatterPlaceAddressTextView;
                TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = R.id.MatterPlaceTextView;
                    TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        id = R.id.MatterPlaceVisitAccuracyView;
                        TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (textView3 != null) {
                            id = R.id.TelvaNiaLayout;
                            RelativeLayout relativeLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (relativeLayout != null) {
                                id = R.id.TelvaNiaTextView;
                                TextView textView4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (textView4 != null) {
                                    id = R.id.matter_time_containter;
                                    // The container is found as a plain View and then bound as a
                                    // nested layout. If a view inside it is missing,
                                    // MatterTimeBinding.bind throws on its own, naming an ID from
                                    // the nested layout rather than one of this layout's.
                                    View timeContainerView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (timeContainerView != null) {
                                        MatterTimeBinding bind = MatterTimeBinding.bind(timeContainerView);
                                        id = R.id.ixroVikCountText;
                                        TextView textView5 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (textView5 != null) {
                                            id = R.id.ixroVikDetailView;
                                            LinearLayout linearLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (linearLayout2 != null) {
                                                // Fetched as a plain View with no cast, so the bar
                                                // may be any view type.
                                                id = R.id.schedule_list_bar;
                                                View listBarView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (listBarView != null) {
                                                    // linearLayout appears twice: once as root and once
                                                    // as content.
                                                    return new MatterDetailBinding(linearLayout, linearLayout, button, gridLayout, textView, textView2, textView3, relativeLayout, textView4, bind, textView5, linearLayout2, listBarView);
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
        // id holds the last ID tried, which is the one whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.root;
    }
}
