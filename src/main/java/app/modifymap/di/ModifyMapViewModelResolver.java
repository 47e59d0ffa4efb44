package app.modifymap.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

/**
 * A resolver for obtaining the target class name at runtime.
 */
public abstract class ModifyMapViewModelResolver implements Factory {

    public static String getViewModelClass() {
        // Same name as ModifyMapViewModelName, failing fast if it is ever null.
        return Preconditions.checkNotNullFromProvides(ModifyMapViewModelName.getClassName());
    }
}
