package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;

/**
 * Binds a description, a name and an inner list item under a LinearLayout root.
 */
public final class ScheduleIxroVikBinding implements androidx.viewbinding.ViewBinding {
    public final TextView description;
    public final LinearLayout listItem;
    public final TextView name;
    private final LinearLayout root;

    private ScheduleIxroVikBinding(LinearLayout linearLayout, TextView textView, LinearLayout linearLayout2, TextView textView2) {
        this.root = linearLayout;
        this.description = textView;
        this.listItem = linearLayout2;
        this.name = textView2;
    }

    /**
     * listItem is found by ID under the root, separately from the root itself. The lookup order is
     * description, list item, name, which decides which missing ID is reported.
     */
    public static ScheduleIxroVikBinding bind(View view) {
        int id = R.id.schedule_merged_matter_description;
        TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.schedule_merged_matter_list_item;
            LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = R.id.schedule_merged_matter_name;
                TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    // The root cast fails with ClassCastException if the root is not a
                    // LinearLayout.
                    return new ScheduleIxroVikBinding((LinearLayout) view, textView, linearLayout, textView2);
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
