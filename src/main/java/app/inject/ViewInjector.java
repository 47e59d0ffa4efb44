/*
 * Supplies a Hilt view component once a View is bound through withView.
 */
package app.inject;

import android.view.View;

import dagger.hilt.android.components.ViewComponent;

public interface ViewInjector {
    ViewComponent getComponent();

    ViewInjector withView(View view);
}
