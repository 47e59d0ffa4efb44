/*
 * Creates ViewModels by matching the requested class against the ViewModelInitializers given to
 * the constructor and running the matching entry's function with the creation extras.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

/**
 * Simple factory that creates ViewModel using {@link ViewModelInitializer}s.
 */
public final class InitializerViewModelFactory implements ViewModelProvider.Factory {

        // === Fields ===
    private final ViewModelInitializer[] initializers;


    public InitializerViewModelFactory(ViewModelInitializer... initializers) {
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");
        ViewModel viewModel = null;
        // The loop continues past a match, so with duplicate entries for one class the last entry
        // decides the result, even replacing an earlier ViewModel with null.
        for (ViewModelInitializer initializer : initializers) {
            if (Intrinsics.areEqual(initializer.getClazz(), modelClass)) {
                Object created = initializer.getInitializer().apply(extras);

                if (!(created instanceof ViewModel)) {
                    created = null;
                }

                viewModel = (ViewModel) created;
            }
        }

        // Reached when no entry's class exactly equals modelClass (a subclass does not match) or
        // the matching function returned null or a non-ViewModel.
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class " +
                                                       modelClass.getName());
        } else {
            return viewModel;
        }
    }
}
