/*
 * Exposes the back-to-spot button of a spot-detail layout, keeping the root as a plain View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import biz.sysazo.fleet.R;

public final class SpotDetailBackButtonBinding implements androidx.viewbinding.ViewBinding {
    public final Button backToSpotButton;
    private final View root;

    private SpotDetailBackButtonBinding(View view, Button button) {
        this.root = view;
        this.backToSpotButton = button;
    }

    /**
     * No cast is applied to the root, so any view type works as the root. Only the button is
     * required, and a non-Button under that id throws ClassCastException.
     */
    public static SpotDetailBackButtonBinding bind(View view) {
        Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.spot_detail_back_to_spot_button);
        if (button != null) {
            return new SpotDetailBackButtonBinding(view, button);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.spot_detail_back_to_spot_button)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
