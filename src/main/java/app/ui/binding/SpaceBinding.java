/*
 * Wraps a layout consisting of a single Space view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SpaceBinding implements ViewBinding {
    @NonNull
    private final Space root;

    private SpaceBinding(@NonNull Space root) {
        this.root = root;
    }

    @Override
    @NonNull
    public Space getRoot() {
        return root;
    }

    @NonNull
    public static SpaceBinding bind(@NonNull View rootView) {
        // The explicit check throws a NullPointerException with message rootView before the cast;
        // a non-null view that is not a Space fails at the cast instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new SpaceBinding((Space) rootView);
    }
}
