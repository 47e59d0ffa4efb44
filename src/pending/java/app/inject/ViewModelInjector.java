package app.inject;

import androidx.lifecycle.k0_2;

import app.inject.component.ViewModelComponent;
import app.viewmodel.ViewModelHolder;

/**
 * Both with-methods return the injector, so they chain before getComponent.
 */
public interface ViewModelInjector {
    ViewModelComponent getComponent();

    ViewModelInjector withViewModel(ViewModelHolder viewModel);

    ViewModelInjector withLifecycle(k0_2 lifecycle);
}
