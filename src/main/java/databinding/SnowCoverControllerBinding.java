/*
 * Binds the snow cover controller layout: a LinearLayout root holding a refresh button and a
 * message text, each found by id under the root. A missing child stops binding with an exception
 * naming its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import biz.sysazo.fleet.R;

/** Binds snow_cover_controller.xml: the views its users look up, by id. */
public final class SnowCoverControllerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton refreshButton;

    @NonNull
    public final TextView messageText;

    private SnowCoverControllerBinding(@NonNull LinearLayout rootView, @NonNull ImageButton refreshButton, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.refreshButton = refreshButton;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SnowCoverControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SnowCoverControllerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False is always passed to inflate, so the parent only supplies layout params. The
        // addView below does the attaching, and it needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.snow_cover_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SnowCoverControllerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The refresh button is checked before the message text, so if both are missing the
            // error names refresh_button.
            id = R.id.refresh_button;
            ImageButton refreshButton = ViewBindings.findChildViewById(rootView, id);
            if (refreshButton == null) {
                break missingId;
            }

            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // Casting to LinearLayout assumes that is the root element of
            // snow_cover_controller.xml; any other root throws ClassCastException.
            return new SnowCoverControllerBinding((LinearLayout) rootView, refreshButton, messageText);
        }
        // Reached only through break, with id left at the view that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
