/*
 * Supplies the EditSpecialInstructionViewModel class name as a view model key string;
 * checkNotNullFromProvides throws if the name is null.
 */
package app.schedule.specialinstruction;

public abstract class EditSpecialInstructionViewModelKey implements javax.inject.Provider {
    public static String viewModelKey () {
        return dagger.internal.Preconditions.checkNotNullFromProvides(EditSpecialInstructionViewModelName.className());
    }
}
