/*
 * Gives each VertexDataType ordinal a case number: BYTE through FLOAT get 1 to 6, so a switch over
 * the array picks a branch by type. Any other type's slot stays 0.
 */
package app.gl;

public abstract class DataTypeMaps {
    // Switch indices for VertexDataType
    public static final int[] $SwitchMap$rl$VertexDataType = new int[VertexDataType.values().length];

    static {
        $SwitchMap$rl$VertexDataType[VertexDataType.BYTE.ordinal()] = 1;
        $SwitchMap$rl$VertexDataType[VertexDataType.U_BYTE.ordinal()] = 2;
        $SwitchMap$rl$VertexDataType[VertexDataType.SHORT.ordinal()] = 3;
        $SwitchMap$rl$VertexDataType[VertexDataType.U_SHORT.ordinal()] = 4;
        $SwitchMap$rl$VertexDataType[VertexDataType.INT.ordinal()] = 5;
        $SwitchMap$rl$VertexDataType[VertexDataType.FLOAT.ordinal()] = 6;
    }
}
