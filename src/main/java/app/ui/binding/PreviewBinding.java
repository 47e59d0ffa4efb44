/*
 * Wraps a layout whose root is itself a CameraX PreviewView, so no child lookup is needed.
 */
package app.ui.binding;

import android.view.View;

import androidx.camera.view.PreviewView;

public final class PreviewBinding implements androidx.viewbinding.ViewBinding {
    public final PreviewView preview;
    private final PreviewView root;

    private PreviewBinding(PreviewView previewView, PreviewView previewView2) {
        this.root = previewView;
        this.preview = previewView2;
    }

    /**
     * root and preview receive the same object. A null view throws NullPointerException with the
     * message rootView, and a non-null view of another type throws ClassCastException.
     */
    public static PreviewBinding bind(View view) {
        if (view != null) {
            PreviewView previewView = (PreviewView) view;
            return new PreviewBinding(previewView, previewView);
        }
        throw new NullPointerException("rootView");
    }

    @Override // androidx.viewbinding.ViewBinding
    public PreviewView getRoot() {
        return this.root;
    }
}
