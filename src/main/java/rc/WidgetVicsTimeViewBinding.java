/*
 * Finds the update-time text view of widget_vics_time_view and holds it together with the root
 * view, either after inflating the layout into a parent or by searching a view tree that already
 * exists.
 */
package rc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import biz.sysazo.fleet.R;

/** Binds widget_vics_time_view.xml: the views its users look up, by id. */
public final class WidgetVicsTimeViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView updateTimeText;

    private WidgetVicsTimeViewBinding(@NonNull View rootView, @NonNull TextView updateTimeText) {
        this.rootView = rootView;
        this.updateTimeText = updateTimeText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** The layout is a merge: its views go straight into parent, which becomes the root. */
    @NonNull
    public static WidgetVicsTimeViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parameter is annotated non-null, but Java callers can still pass null; this check
        // fails at once with a message naming the argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent and no attach flag, inflate adds the layout's views to parent, so
        // bind searches parent.
        inflater.inflate(R.layout.widget_vics_time_view, parent);
        return bind(parent);
    }

    @NonNull
    public static WidgetVicsTimeViewBinding bind(@NonNull View rootView) {
        int id;
        // If the view is missing, the labelled block skips the constructor and goes to the shared
        // error path, with id still holding the id it looked for.
        missingId: {
            id = R.id.update_time_text;
            TextView updateTimeText = ViewBindings.findChildViewById(rootView, id);
            if (updateTimeText == null) {
                break missingId;
            }

            return new WidgetVicsTimeViewBinding(rootView, updateTimeText);
        }
        // getResourceName turns the numeric id into the resource's full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
