/*
 * Supplies the SpecialInstructionViewModel class name as a view model key string;
 * checkNotNullFromProvides throws if the name is null.
 */
package app.schedule.specialinstruction;

public abstract class SpecialInstructionViewModelKey implements javax.inject.Provider {
    public static String viewModelKey () {
        return dagger.internal.Preconditions.checkNotNullFromProvides(SpecialInstructionViewModelName.className());
    }
}
