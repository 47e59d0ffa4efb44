/*
 * Supplies a Hilt service component once a Service is bound through withService.
 */
package app.inject;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;

public interface ServiceInjector {
    ServiceComponent getComponent();

    ServiceInjector withService(Service service);
}
