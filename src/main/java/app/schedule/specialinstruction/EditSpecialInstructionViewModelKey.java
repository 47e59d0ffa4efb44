package app.schedule.specialinstruction;

public abstract class EditSpecialInstructionViewModelKey implements javax.inject.Provider {
    public static String viewModelKey () {
        // The result of dagger.internal.Preconditions.checkNotNullFromProvides is cast to String; any other type throws ClassCastException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(EditSpecialInstructionViewModelName.className());
    }
}
