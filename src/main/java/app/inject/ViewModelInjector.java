/*
 * Supplies a Hilt view-model component once a ViewModelLifecycle and a SavedStateHandle are bound.
 * Each with-method returns a ViewModelInjector, so the binding calls can be chained before
 * getComponent.
 */
package app.inject;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.ViewModelLifecycle;

public interface ViewModelInjector {
    ViewModelComponent getComponent();

    ViewModelInjector withViewModel(ViewModelLifecycle viewModel);

    ViewModelInjector withLifecycle(SavedStateHandle lifecycle);
}
