package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;

/**
 * Binds an office's name, type and time texts plus two buttons inside a button layout.
 */
public final class OfficeBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout buttonLayout;
    public final TextView nameText;
    public final Button navigationButton;
    public final Button routeSearchButton;
    private final LinearLayout root;
    public final TextView timeText;
    public final TextView typeText;

    /**
     * Arguments follow lookup order. Three are TextViews and two are Buttons, so swapping
     * same-typed arguments compiles silently but binds the wrong view.
     */
    private OfficeBinding(LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, Button button, Button button2, TextView textView2, TextView textView3) {
        this.root = linearLayout;
        this.buttonLayout = linearLayout2;
        this.nameText = textView;
        this.navigationButton = button;
        this.routeSearchButton = button2;
        this.timeText = textView2;
        this.typeText = textView3;
    }

    /**
     * Looks up six children in order. The first null stops the chain, and the exception names that
     * ID. The root is cast to LinearLayout only after all six are found.
     */
    public static OfficeBinding bind(View view) {
        int id = R.id.OfficeButtonLayout;
        LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = R.id.OfficeNameTextView;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.OfficeNavigationButton;
                Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (button != null) {
                    id = R.id.OfficeRouteSearchButton;
                    Button button2 = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (button2 != null) {
                        id = R.id.OfficeTimeTextView;
                        TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            id = R.id.OfficeTypeTextView;
                            TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (textView3 != null) {
                                return new OfficeBinding((LinearLayout) view, linearLayout, textView, button, button2, textView2, textView3);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.root;
    }
}
