/*
 * Binds two required LinearLayouts, a container and a gate container, from a spot-detail view
 * whose root keeps the plain View type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import biz.sysazo.fleet.R;

public final class SpotDetailContainerBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout container;
    public final LinearLayout gateContainer;
    private final View root;

    private SpotDetailContainerBinding(View root, LinearLayout container, LinearLayout gateContainer) {
        this.root = root;
        this.container = container;
        this.gateContainer = gateContainer;
    }

    /**
     * The root is stored uncast, so any root type is accepted and failure is limited to a missing
     * or mistyped child. When both children are absent, the message names the container, because
     * its lookup runs first.
     */
    public static SpotDetailContainerBinding bind(View view) {
        int id = R.id.spot_detail_container;
        LinearLayout container = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (container != null) {
            id = R.id.spot_detail_gate_container;
            LinearLayout gateContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (gateContainer != null) {
                return new SpotDetailContainerBinding(view, container, gateContainer);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
