package app.normalmap;

import app.inject2.Preconditions2;
import dagger.internal.Factory;

public abstract class NormalMapSharedViewModelProvider implements Factory {

    // === Static Methods ===


    public static String getSharedViewModel() {
        // This returns a class-name string, not a ViewModel instance.
        String className = NormalMapSharedViewModelNames.getViewModelClassName();
        // The name passes through checkNotNullReturn before it is returned.
        return (String) Preconditions2.checkNotNullReturn(className);
    }

 }
