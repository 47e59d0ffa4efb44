/*
 * Exposes the application-wide Hilt singleton component to callers.
 */
package app.inject;

import dagger.hilt.components.SingletonComponent;

public interface ApplicationInjector {
    SingletonComponent getComponent();
}
