/*
 * Returns the fixed fully qualified class name of the register-visit view model.
 */
package app.obvinor;

public abstract class RegisterVisitSequenceViewModelName {
    public static String get() {
        return "biz.sysazo.fleet.app.spotdetail.RegisterVisitSequenceViewModel";
    }
}
