package camera.quirks;

import impl.Quirk;

public class DisabledQuirk implements Quirk {
    /**
     * Always false, so QuirkList never adds this quirk.
     */
    static boolean isDisabled() {
        return false;
    }
}
