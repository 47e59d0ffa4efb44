/*
 * Returns TyphoonMapViewModelClassNames.getViewModelClassName(), and Dagger's
 * checkNotNullFromProvides throws if that value is null.
 */
package app.dialog4;

import dagger.internal.Factory;

public abstract class TextProvider implements Factory {
    public static String getText() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(TyphoonMapViewModelClassNames.getViewModelClassName());
    }
}
