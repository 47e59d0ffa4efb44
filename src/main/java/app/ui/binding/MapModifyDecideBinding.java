/*
 * Binds a ConstraintLayout root that holds one required decide button, and fails with that
 * button's resource name if the layout lacks it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import biz.sysazo.fleet.R;

public final class MapModifyDecideBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button decideButton;

    private MapModifyDecideBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button decideButton) {
        this.rootView = rootView;
        this.decideButton = decideButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapModifyDecideBinding bind(@NonNull View view) {
        int id;
        // With only one lookup, the break path always reports map_modify_to_decide; the root is
        // cast to ConstraintLayout only after the button is found.
        missingId: {
            id = R.id.map_modify_to_decide;
            Button decideButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (decideButton == null) {
                break missingId;
            }

            return new MapModifyDecideBinding((ConstraintLayout) view, decideButton);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
