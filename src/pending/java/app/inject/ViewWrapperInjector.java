package app.inject;

import android.view.View;

import app.inject.component.ViewWrapperComponent;

/**
 * withView returns the injector, so calls chain before getComponent.
 */
public interface ViewWrapperInjector {
    ViewWrapperComponent getComponent();

    ViewWrapperInjector withView(View view);
}
