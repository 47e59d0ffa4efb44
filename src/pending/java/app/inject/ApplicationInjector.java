package app.inject;

import app.inject.component.ApplicationComponent;

/**
 * Takes no with-argument; it only exposes the component.
 */
public interface ApplicationInjector {
    ApplicationComponent getComponent();
}
