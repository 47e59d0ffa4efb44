package app.inject;

import android.view.View;

import app.inject.component.ViewComponent;

/**
 * withView returns the injector, so calls chain before getComponent.
 */
public interface ViewInjector {
    ViewComponent getComponent();

    ViewInjector withView(View view);
}
