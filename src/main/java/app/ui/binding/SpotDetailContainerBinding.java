package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import biz.sysazo.fleet.R;

/**
 * The root stays an uncast View. Only the two LinearLayout children are type-checked.
 */
public final class SpotDetailContainerBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout container;
    public final LinearLayout gateContainer;
    private final View root;

    private SpotDetailContainerBinding(View view, LinearLayout linearLayout, LinearLayout linearLayout2) {
        this.root = view;
        this.container = linearLayout;
        this.gateContainer = linearLayout2;
    }

    /**
     * The outer container is checked first, then the gate container. id names whichever lookup
     * returned null first.
     */
    public static SpotDetailContainerBinding bind(View view) {
        int id = R.id.spot_detail_container;
        LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = R.id.spot_detail_gate_container;
            LinearLayout linearLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (linearLayout2 != null) {
                return new SpotDetailContainerBinding(view, linearLayout, linearLayout2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
