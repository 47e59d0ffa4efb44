/*
 * Supplies the register-visit view model name to Dagger after passing it through Dagger's non-null
 * check for provided values.
 */
package app.obvinor;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class RegisterVisitSequenceViewModelResolver implements Factory {
    public static String provide() {
        return Preconditions.checkNotNullFromProvides(RegisterVisitSequenceViewModelName.get());
    }
}
