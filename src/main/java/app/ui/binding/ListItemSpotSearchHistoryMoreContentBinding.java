/*
 * Wraps a FrameLayout root whose one required child is bound in turn as a
 * ListItemPeltaRiaHistoryBinding and exposed as container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import biz.sysazo.fleet.R;

public final class ListItemSpotSearchHistoryMoreContentBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ListItemPeltaRiaHistoryBinding container;

    private ListItemSpotSearchHistoryMoreContentBinding(@NonNull FrameLayout rootView,
            @NonNull ListItemPeltaRiaHistoryBinding container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemSpotSearchHistoryMoreContentBinding bind(@NonNull View view) {
        int id;
        // The labeled block exits early when the child is absent, leaving its id in id so the
        // message below names it; otherwise the child is bound and the wrapper is returned.
        missingId: {
            id = R.id.spot_search_more_content_container;
            View container = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (container == null) {
                break missingId;
            }
            ListItemPeltaRiaHistoryBinding containerBinding = ListItemPeltaRiaHistoryBinding.bind(container);

            return new ListItemSpotSearchHistoryMoreContentBinding((FrameLayout) view, containerBinding);
        }
        // Turns the numeric id into its resource name for the exception text; the root must also
        // be a FrameLayout or the cast above fails.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
