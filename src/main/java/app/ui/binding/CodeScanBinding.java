/*
 * Holds typed references to the views of a code-scan screen whose root is a RelativeLayout: a
 * fragment container, a list button and an image view. The static bind method looks each child up
 * by id in a fixed order and constructs the object only once all three are found, while getRoot
 * hands back the root as a RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentContainerView;

import biz.sysazo.fleet.R;

public final class CodeScanBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView imageView;
    /**
     * Despite its name this is the FragmentContainerView found under the preview id, not a camera
     * preview widget.
     */
    public final FragmentContainerView previewView;
    public final Button scanListButton;
    private final RelativeLayout root;

    private CodeScanBinding(RelativeLayout relativeLayout, FragmentContainerView fragmentContainerView, Button button, ImageView imageView) {
        this.root = relativeLayout;
        this.previewView = fragmentContainerView;
        this.scanListButton = button;
        this.imageView = imageView;
    }

    /**
     * Each lookup sets id before searching, so when one returns null the exception names that id.
     * For example, a layout lacking the list button fails with the list button's resource name,
     * and the image view is never searched. A found view of another type, or a root that is not a
     * RelativeLayout, throws ClassCastException instead.
     */
    public static CodeScanBinding bind(View view) {
        int id = R.id.codeScanCorePreviewView;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (fragmentContainerView != null) {
            id = R.id.codeScanListButton;
            Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (button != null) {
                id = R.id.imageView;
                ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    return new CodeScanBinding((RelativeLayout) view, fragmentContainerView, button, imageView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.root;
    }
}
