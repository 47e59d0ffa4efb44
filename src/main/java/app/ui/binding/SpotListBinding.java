/*
 * Binds a spot result list in a ConstraintLayout: a RecyclerView for results and a text view for
 * the empty state. This class only finds and holds the two views; it does not switch between them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import biz.sysazo.fleet.R;

public final class SpotListBinding implements androidx.viewbinding.ViewBinding {
    public final TextView emptyText;
    public final RecyclerView resultRecycler;
    private final ConstraintLayout root;

    private SpotListBinding(ConstraintLayout constraintLayout, TextView textView, RecyclerView recyclerView) {
        this.root = constraintLayout;
        this.emptyText = textView;
        this.resultRecycler = recyclerView;
    }

    /**
     * The empty text is looked up before the recycler, so a layout missing both reports the empty
     * text id. A root that is not a ConstraintLayout throws ClassCastException only after both
     * lookups succeed.
     */
    public static SpotListBinding bind(View view) {
        int id = R.id.spot_list_empty;
        TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.spot_result_recycler;
            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                return new SpotListBinding((ConstraintLayout) view, textView, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
