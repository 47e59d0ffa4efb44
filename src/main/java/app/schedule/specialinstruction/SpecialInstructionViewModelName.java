/*
 * Holds the fully qualified SpecialInstructionViewModel class name used as its view model key.
 */
package app.schedule.specialinstruction;

public abstract class SpecialInstructionViewModelName {
    public static String className () {
        return "biz.sysazo.fleet.app.schedule.spinstruction.SpecialInstructionViewModel";
    }
}
