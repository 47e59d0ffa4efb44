package app.dialog4;

import dagger.internal.Factory;

/**
 * getText casts the looked-up value to String, so a non-String result throws.
 */
public abstract class TextProvider implements Factory {
    public static String getText() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(TyphoonMapViewModelClassNames.getViewModelClassName());
    }
}
