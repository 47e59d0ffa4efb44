/*
 * Binds a LinearLayout root holding one RecyclerView. bind looks the list up by ID below rootView
 * and returns a binding for it, or throws a NullPointerException naming that ID. The root cast
 * follows the successful lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class ZalviRenRecyclerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RecyclerView recycler;

    private ZalviRenRecyclerBinding(
            @NonNull LinearLayout root,
            @NonNull RecyclerView recycler) {
        this.root = root;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ZalviRenRecyclerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.spot_result_recycler;
            // The view at this ID must be a RecyclerView or a subclass; a different widget class
            // fails with ClassCastException, while absence leads to the exception below.
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            return new ZalviRenRecyclerBinding((LinearLayout) rootView, recycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
