package app.modifymap.di;

import app.inject2.Preconditions2;

import viewmodelkeys.ViewModelKeyHolder;

/**
 * A resolver for obtaining the target class name at runtime.
 */
public abstract class ModifyMapViewModelResolver implements ViewModelKeyHolder {

    public static String getViewModelClass() {
        // Same name as ModifyMapViewModelName, failing fast if it is ever null.
        return (String) Preconditions2.checkNotNullReturn(ModifyMapViewModelName.getClassName());
    }
}
