/*
 * Inflates and binds a list row whose LinearLayout root holds one required title TextView. inflate
 * always inflates without attaching, adds the view to parent itself when asked, and passes the
 * root to bind. bind either returns a filled binding or throws a NullPointerException naming the
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;

public final class ListItemPeltaRiaEmptyBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;

    public final TextView titleText;

    private ListItemPeltaRiaEmptyBinding(LinearLayout rootView,
                                           TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListItemPeltaRiaEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach set to false, inflate returns the row itself rather than parent, and parent
        // is used only to supply layout params.
        View root = inflater.inflate(R.layout.list_item_spot_search_empty_container, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemPeltaRiaEmptyBinding bind(View rootView) {
        int id;
        // Left by break with id naming the missing view.
        missingId: {
            id = R.id.spot_search_list_item_title;
            TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException.
            return new ListItemPeltaRiaEmptyBinding((LinearLayout) rootView, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
