/*
 * Binds a history row of the spot search list: a ConstraintLayout root with a required ImageView,
 * a subtitle TextView and a title TextView. inflate creates the view tree detached from parent,
 * attaches it only when attachToParent is true, and always finishes through bind. An instance
 * therefore exists only when all three children were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import biz.sysazo.fleet.R;

public final class ListItemPeltaRiaHistoryBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView imageView;

    public final TextView subTitleText;

    public final TextView titleText;

    private ListItemPeltaRiaHistoryBinding(ConstraintLayout rootView,
                                             ImageView imageView,
                                             TextView subTitleText,
                                             TextView titleText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.subTitleText = subTitleText;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListItemPeltaRiaHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the row layout params from parent without
        // adding it; the caller's flag decides attachment below.
        View root = inflater.inflate(R.layout.list_item_spot_search_history_content, parent, false);
        if (attachToParent) {
            // The row is added before bind runs, so if bind then throws, the row remains in
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run image, subtitle, title, and the first null result ends the block with its id
     * reported. The title uses the same id that ListItemPeltaRiaEmptyBinding requires.
     */
    public static ListItemPeltaRiaHistoryBinding bind(View rootView) {
        int id;
        // Left by break with id naming the first missing view.
        missingId: {
            id = R.id.spot_search_list_item_image;
            ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.spot_search_list_item_sub_title;
            TextView subTitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subTitleText == null) {
                break missingId;
            }

            id = R.id.spot_search_list_item_title;
            TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast last, so a root that is not a ConstraintLayout gives
            // ClassCastException rather than the missing-view error.
            return new ListItemPeltaRiaHistoryBinding((ConstraintLayout) rootView, imageView,
                    subTitleText, titleText);
        }
        // For example, if the subtitle and the title are both absent, the message names
        // spot_search_list_item_sub_title, the earlier lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
