/*
 * Holds the fully qualified EditSpecialInstructionViewModel class name used as its view model key.
 */
package app.schedule.specialinstruction;

public abstract class EditSpecialInstructionViewModelName {
    public static String className () {
        return "biz.sysazo.fleet.app.schedule.spinstruction.EditSpecialInstructionViewModel";
    }
}
