/*
 * Binds a spot-detail row laid out as a LinearLayout with a title, a content text and a plain View
 * under the view-line id. The binding comes either from an existing view through bind or from
 * freshly inflated layout through inflate. Because inflate always ends in bind, both paths require
 * the same three children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;

public final class LayoutSpotDetailBinding implements androidx.viewbinding.ViewBinding {
    public final TextView content;
    private final LinearLayout root;
    public final TextView title;
    public final View viewLine;

    private LayoutSpotDetailBinding(LinearLayout root, TextView content, TextView title, View viewLine) {
        this.root = root;
        this.content = content;
        this.title = title;
        this.viewLine = viewLine;
    }

    public static LayoutSpotDetailBinding bind(View view) {
        int id = R.id.spot_detail_content;
        TextView content = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (content != null) {
            id = R.id.spot_detail_title;
            TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (title != null) {
                id = R.id.spot_detail_view_line;
                // The line is kept as a plain View, so any view type under this id is accepted
                // without a cast.
                View lineView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (lineView != null) {
                    return new LayoutSpotDetailBinding((LinearLayout) view, content, title, lineView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with attachToParent false and adds the view afterwards, so the parent still
     * supplies layout params and the inflated view, not the parent, is what bind receives.
     * viewGroup must be non-null whenever attachToParent is true, or addView throws
     * NullPointerException.
     */
    public static LayoutSpotDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.layout_spot_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.root;
    }
}
