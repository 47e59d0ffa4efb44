package app.normalmap;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class NormalMapSharedViewModelProvider implements Factory {

    // === Static Methods ===


    public static String getSharedViewModel() {
        // This returns a class-name string, not a ViewModel instance.
        String className = NormalMapSharedViewModelNames.getViewModelClassName();
        // The name passes through checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(className);
    }

 }
