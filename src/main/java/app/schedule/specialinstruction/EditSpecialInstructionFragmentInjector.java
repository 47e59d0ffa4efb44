package app.schedule.specialinstruction;

/**
 * Contract through which the component fills in a SpecialInstructionFragment's injected members.
 */
public interface EditSpecialInstructionFragmentInjector {

    void inject(SpecialInstructionFragment fragment);
}
