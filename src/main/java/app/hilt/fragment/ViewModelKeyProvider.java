/*
 * Exposes that ViewModel class name as a key, failing with Dagger's null-provides error if it were
 * null.
 */
package app.hilt.fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ViewModelKeyProvider implements Factory {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(SyneLioViewModelNames.getViewModelClassName());
    }
}
