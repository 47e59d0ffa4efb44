/*
 * Binds a ConstraintLayout root to three required children: a content LinearLayout, a header
 * LinearLayout and a ScrollView. bind looks them up in a fixed order and stops at the first one
 * missing, throwing a NullPointerException whose message carries that view's resource name. The
 * instance is built only when all three are found, so every public field of a returned binding is
 * non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import biz.sysazo.fleet.R;

public final class FragmentMapSpotDetailContentBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout container;

    public final LinearLayout headerContainer;

    public final ScrollView scrollView;

    private FragmentMapSpotDetailContentBinding(ConstraintLayout rootView,
                                        LinearLayout container,
                                        LinearLayout headerContainer,
                                        ScrollView scrollView) {
        this.rootView = rootView;
        this.container = container;
        this.headerContainer = headerContainer;
        this.scrollView = scrollView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentMapSpotDetailContentBinding bind(View rootView) {
        int id;
        // Left by break with id naming the first missing view.
        missingId: {
            // Lookups run container, header, then scroll view; if the container and the scroll
            // view are both absent, only spot_detail_container is reported because it is checked
            // first.
            id = R.id.spot_detail_container;
            LinearLayout container = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.spot_detail_header_container;
            LinearLayout headerContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.spot_detail_scroll;
            ScrollView scrollView = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The root is cast only after all children are found, so a root that is not a
            // ConstraintLayout raises ClassCastException here rather than the missing-view error.
            return new FragmentMapSpotDetailContentBinding((ConstraintLayout) rootView, container,
                    headerContainer, scrollView);
        }
        // Converts the id of the failed lookup into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
