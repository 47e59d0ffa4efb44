/*
 * Supplies a Hilt component for a view that belongs to a fragment, once the View is bound through
 * withView.
 */
package app.inject;

import android.view.View;

import dagger.hilt.android.components.ViewWithFragmentComponent;

public interface ViewWrapperInjector {
    ViewWithFragmentComponent getComponent();

    ViewWrapperInjector withView(View view);
}
