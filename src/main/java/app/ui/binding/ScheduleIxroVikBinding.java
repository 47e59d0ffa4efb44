/*
 * Binds one ixroVik entry of a schedule: a LinearLayout root with a list item layout and name and
 * description texts. bind finds the description, the list item and the name in that order and
 * throws naming the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;

public final class ScheduleIxroVikBinding implements androidx.viewbinding.ViewBinding {
    public final TextView description;
    /**
     * Looked up as a child by id, while the root comes from the view passed to bind and is
     * returned by getRoot.
     */
    public final LinearLayout listItem;
    public final TextView name;
    private final LinearLayout root;

    private ScheduleIxroVikBinding(LinearLayout root, TextView description, LinearLayout listItem, TextView name) {
        this.root = root;
        this.description = description;
        this.listItem = listItem;
        this.name = name;
    }

    public static ScheduleIxroVikBinding bind(View view) {
        int id = R.id.schedule_merged_matter_description;
        TextView description = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (description != null) {
            id = R.id.schedule_merged_matter_list_item;
            LinearLayout listItem = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (listItem != null) {
                id = R.id.schedule_merged_matter_name;
                TextView name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (name != null) {
                    return new ScheduleIxroVikBinding((LinearLayout) view, description, listItem, name);
                }
            }
        }
        // For example, with the description present but the list item missing, id holds the list
        // item id and the name is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.root;
    }
}
