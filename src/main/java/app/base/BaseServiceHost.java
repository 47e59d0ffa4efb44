/*
 * Abstract type with no members that joins SyneLioInjector with Hilt's ServiceComponent.
 */
package app.base;

import app.synelio.SyneLioInjector;

public abstract class BaseServiceHost implements
        SyneLioInjector,
        dagger.hilt.android.components.ServiceComponent,
        dagger.hilt.internal.GeneratedComponent {
}
