/*
 * Binds the typhoon controller layout: a LinearLayout root with a start button and a label text,
 * each looked up by id and exposed as a field. bind throws rather than return a partial binding,
 * so every binding it makes holds both views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import biz.sysazo.fleet.R;

/** Binds typhoon_controller.xml: the views its users look up, by id. */
public final class TyphoonControllerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button startButton;

    @NonNull
    public final TextView labelTextView;

    private TyphoonControllerBinding(@NonNull LinearLayout rootView, @NonNull Button startButton, @NonNull TextView labelTextView) {
        this.rootView = rootView;
        this.startButton = startButton;
        this.labelTextView = labelTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TyphoonControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TyphoonControllerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added only when asked. This keeps the parent's
        // layout params while leaving the attaching to the caller's choice.
        View root = inflater.inflate(R.layout.typhoon_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TyphoonControllerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // start_button is looked up before label_text_view, so a layout missing both reports
            // start_button.
            id = R.id.start_button;
            Button startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }

            id = R.id.label_text_view;
            TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
            if (labelTextView == null) {
                break missingId;
            }

            // The root must be a LinearLayout in typhoon_controller.xml, or the cast throws.
            return new TyphoonControllerBinding((LinearLayout) rootView, startButton, labelTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException whose message carries the full
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
