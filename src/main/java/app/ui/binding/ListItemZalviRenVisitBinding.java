/*
 * Binds a search result row whose FrameLayout root holds two required TextViews, address and name.
 * inflate builds the row detached, adds it to parent only when asked, and delegates to bind. bind
 * looks the children up in that order and throws a NullPointerException naming the first absent
 * id, so a returned binding always has both fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;

public final class ListItemZalviRenVisitBinding implements androidx.viewbinding.ViewBinding {
    private final FrameLayout rootView;

    public final TextView addressText;

    public final TextView nameText;

    private ListItemZalviRenVisitBinding(FrameLayout rootView,
                                           TextView addressText, TextView nameText) {
        this.rootView = rootView;
        this.addressText = addressText;
        this.nameText = nameText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ListItemZalviRenVisitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach set to false, inflate returns the row itself; parent only supplies layout
        // params unless attachToParent adds the row below.
        View root = inflater.inflate(R.layout.list_item_spot_result_visit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemZalviRenVisitBinding bind(View rootView) {
        int id;
        // Left by break with id naming the first missing view.
        missingId: {
            // Address is looked up before name, so a layout lacking both reports the address id.
            id = R.id.spot_search_result_list_item_spot_address;
            TextView addressText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }

            id = R.id.spot_search_result_list_item_spot_name;
            TextView nameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed; a root that is not a FrameLayout
            // raises ClassCastException here.
            return new ListItemZalviRenVisitBinding((FrameLayout) rootView, addressText, nameText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
