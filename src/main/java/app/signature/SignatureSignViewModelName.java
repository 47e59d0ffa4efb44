package app.signature;

/**
 * Provide a way to get fully-qualified view-model classname
 */
public abstract class SignatureSignViewModelName {
    /**
     * Fully-qualified class name used as this view model's key.
     */
    public static String getViewModelName() {
        return "biz.sysazo.fleet.app.schedule.signagure.SignatureSignViewModel";
    }
}
