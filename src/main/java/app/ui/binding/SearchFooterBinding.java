/*
 * Inflates and binds a list footer whose RelativeLayout root holds required error and progress
 * LinearLayouts. The root is exposed twice, as rootView through getRoot() and as the public layout
 * field, and both point to the same object. inflate creates the footer detached, adds it to parent
 * only when asked, and returns through bind. bind throws a NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import biz.sysazo.fleet.R;

public final class SearchFooterBinding implements androidx.viewbinding.ViewBinding {
    private final RelativeLayout rootView;

    /**
     * Same object as getRoot(), because bind assigns the cast root to both.
     */
    public final RelativeLayout layout;

    public final LinearLayout errorContainer;

    public final LinearLayout progressContainer;

    private SearchFooterBinding(RelativeLayout rootView, RelativeLayout layout,
                                LinearLayout errorContainer,
                                LinearLayout progressContainer) {
        this.rootView = rootView;
        this.layout = layout;
        this.errorContainer = errorContainer;
        this.progressContainer = progressContainer;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static SearchFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach set to false, inflate returns the footer itself, and parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.list_footer_spot_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchFooterBinding bind(View rootView) {
        int id;
        // Left by break with id naming the first missing view.
        missingId: {
            // The root is cast before any lookup, so a root of the wrong type fails with
            // ClassCastException before a missing child can be reported.
            RelativeLayout layout = (RelativeLayout) rootView;
            // Error is checked before progress, so with both absent the message names
            // search_footer_error.
            id = R.id.search_footer_error;
            LinearLayout errorContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (errorContainer == null) {
                break missingId;
            }

            id = R.id.search_footer_progress;
            LinearLayout progressContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            return new SearchFooterBinding((RelativeLayout) rootView, layout, errorContainer,
                    progressContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
