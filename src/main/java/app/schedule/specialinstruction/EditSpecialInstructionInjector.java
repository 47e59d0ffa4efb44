package app.schedule.specialinstruction;

/**
 * Contract through which the component fills in an EditSpecialInstructionFragment's injected
 * members.
 */
public interface EditSpecialInstructionInjector {

    void inject(EditSpecialInstructionFragment fragment);
}
