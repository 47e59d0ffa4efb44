/*
 * Abstract type with no members that joins Hilt's ViewModelComponent with its view-model factories
 * entry point.
 */
package app.base;

public abstract class BaseListScreen implements
        dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
