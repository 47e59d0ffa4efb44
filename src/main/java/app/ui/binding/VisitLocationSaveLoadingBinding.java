/*
 * Binds the dialog_visit_location_save_loading layout: a progress bar and a message text in a
 * ConstraintLayout. It can wrap an existing view through bind or create one through two inflate
 * overloads. The shorter overload delegates to the longer one, which then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import biz.sysazo.fleet.R;

public final class VisitLocationSaveLoadingBinding implements androidx.viewbinding.ViewBinding {
    public final TextView message;
    public final ProgressBar progressBar;
    private final ConstraintLayout root;

    private VisitLocationSaveLoadingBinding(ConstraintLayout constraintLayout, ProgressBar progressBar, TextView textView) {
        this.root = constraintLayout;
        this.progressBar = progressBar;
        this.message = textView;
    }

    public static VisitLocationSaveLoadingBinding bind(View view) {
        int id = R.id.progress_save_visit_location;
        ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (progressBar != null) {
            id = R.id.progress_save_visit_location_message;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                return new VisitLocationSaveLoadingBinding((ConstraintLayout) view, progressBar, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent and false, so the view is inflated without parent layout params and is
     * not added anywhere. The caller places the returned root itself.
     */
    public static VisitLocationSaveLoadingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup may be null only when attachToParent is false; otherwise addView on null throws
     * NullPointerException. Adding the view after inflation, rather than letting the inflater
     * attach it, keeps the inflated root as the view passed to bind instead of the parent.
     */
    public static VisitLocationSaveLoadingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_visit_location_save_loading, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
