/*
 * Converts the app's BlendFactor and Capability enums into the integer GL constants that
 * glBlendFunc and glEnable take. The public methods delegate to private switches, which throw
 * NoWhenBranchMatchedException for an unmapped constant.
 */
package app.gl;

import kotlin.NoWhenBranchMatchedException;

public abstract class GlEnums {
    public static final int toGlBlendFactor(BlendFactor $this$toGlBlendFactor) {
        return blendFactorToGl($this$toGlBlendFactor);
    }

    public static final int toGlCapability(Capability $this$toGlCapability) {
        return capabilityToGl($this$toGlCapability);
    }

    /**
     * Each blend factor has a fixed GL value. A new BlendFactor constant without a case here makes
     * setBlendFunc throw when it converts that constant.
     */
    private static final int blendFactorToGl(BlendFactor $this$blendFactorToGl) {
        int glValue;
        switch ($this$blendFactorToGl) {
            case ONE:
                glValue = 1;
                break;
            case SRC_ALPHA:
                glValue = 770;
                break;
            case ONE_MINUS_SRC_ALPHA:
                glValue = 771;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return glValue;
    }

    /**
     * BLEND is the only Capability and maps to the value glEnable expects. Any new constant needs
     * its own case, or enable will throw.
     */
    private static final int capabilityToGl(Capability $this$capabilityToGl) {
        int glValue;
        switch ($this$capabilityToGl) {
            case BLEND:
                glValue = 3042;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return glValue;
    }
}
