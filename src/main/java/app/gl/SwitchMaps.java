/*
 * Tables from enum ordinal to a 1-based switch case number for Capability and BlendFactor, filled
 * once in the static initializer.
 */
package app.gl;

public abstract class SwitchMaps {
    // Switch indices for Capability
    public static final int[] $EnumSwitchMapping$0 = new int[Capability.values().length];

    // Switch indices for BlendFactor
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Each array is sized to its enum, and any entry not set here stays 0.
        $EnumSwitchMapping$0[Capability.BLEND.ordinal()] = 1;
        $EnumSwitchMapping$1 = new int[BlendFactor.values().length];
        $EnumSwitchMapping$1[BlendFactor.ONE.ordinal()] = 1;
        $EnumSwitchMapping$1[BlendFactor.SRC_ALPHA.ordinal()] = 2;
        $EnumSwitchMapping$1[BlendFactor.ONE_MINUS_SRC_ALPHA.ordinal()] = 3;
    }
}
