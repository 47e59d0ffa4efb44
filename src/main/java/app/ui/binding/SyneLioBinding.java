/*
 * Binds a ConstraintLayout root and one required text view. bind casts rootView once and stores it
 * as both root and container, so the two fields refer to the same object. It then looks up the
 * text view and throws, naming its ID, if the view is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class SyneLioBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView emergencyText;

    private SyneLioBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout container,
            @NonNull TextView emergencyText) {
        this.root = root;
        this.container = container;
        this.emergencyText = emergencyText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SyneLioBinding bind(@NonNull View rootView) {
        // The cast comes before any lookup, so a root of another type fails with
        // ClassCastException even when the text view is present. A lookup could not return the
        // root, because findChildViewById searches only below it.
        ConstraintLayout container = (ConstraintLayout)rootView;

        int id;
        missingId:
        {
            id = R.id.weather_emergency_text;
            TextView emergencyText = ViewBindings.findChildViewById(rootView, id);
            if (emergencyText == null) {
                break missingId;
            }

            return new SyneLioBinding((ConstraintLayout) rootView, container,
                    emergencyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
