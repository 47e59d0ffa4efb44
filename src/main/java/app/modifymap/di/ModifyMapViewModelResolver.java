package app.modifymap.di;

import app.inject2.Preconditions2;

import dagger.internal.Factory;

/**
 * A resolver for obtaining the target class name at runtime.
 */
public abstract class ModifyMapViewModelResolver implements Factory {

    public static String getViewModelClass() {
        // Same name as ModifyMapViewModelName, failing fast if it is ever null.
        return (String) Preconditions2.checkNotNullReturn(ModifyMapViewModelName.getClassName());
    }
}
