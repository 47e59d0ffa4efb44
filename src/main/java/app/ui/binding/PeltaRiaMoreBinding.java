/*
 * Wraps a LinearLayout whose single required child is a RecyclerView, exposing it through list and
 * the root through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import biz.sysazo.fleet.R;

public final class PeltaRiaMoreBinding implements androidx.viewbinding.ViewBinding {
    public final RecyclerView list;
    private final LinearLayout root;

    private PeltaRiaMoreBinding(LinearLayout linearLayout, RecyclerView recyclerView) {
        this.root = linearLayout;
        this.list = recyclerView;
    }

    public static PeltaRiaMoreBinding bind(View view) {
        // With only one lookup there is no id variable. The same constant is repeated in the error
        // message below, so both places must change together.
        RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.spot_search_more_list);
        if (recyclerView != null) {
            return new PeltaRiaMoreBinding((LinearLayout) view, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.spot_search_more_list)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.root;
    }
}
