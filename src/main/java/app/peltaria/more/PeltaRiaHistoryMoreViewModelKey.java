/*
 * Supplies the ViewModel class name as a key string, throwing if it is null.
 */
package app.peltaria.more;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PeltaRiaHistoryMoreViewModelKey implements Factory {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(ViewModelClassNames.getViewModelClassName());
    }
}
