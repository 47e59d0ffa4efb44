/*
 * Maps each PrimitiveType to an integer id from 0 to 6 and narrows a generic Mesh to GlMeshImpl.
 * Any other Mesh implementation, including null, is rejected with IllegalStateException.
 * GlMeshImpl computes its primitive id once through getPrimitiveId.
 */
package app.gl;

public abstract class Gl3MeshConversions {
    public static final int getPrimitiveId(PrimitiveType receiver) {
        return primitiveIdOf(receiver);
    }

    public static final GlMeshImpl asGl3Mesh(Mesh receiver) {
        GlMeshImpl glMeshImpl = receiver instanceof GlMeshImpl ? (GlMeshImpl) receiver : null;

        if (glMeshImpl == null) throw new IllegalStateException(receiver + " is not GLES3 type.");

        return glMeshImpl;
    }

    private static final int primitiveIdOf(PrimitiveType receiver) {
        switch (receiver) {
            case POINTS:
                return 0;
            case LINES:
                return 1;
            case LINE_LOOP:
                return 2;
            case LINE_STRIP:
                return 3;
            case TRIANGLES:
                return 4;
            case TRIANGLE_STRIP:
                return 5;
            case TRIANGLE_FAN:
                return 6;
        }

        // Reached for any PrimitiveType constant without a case above. A null receiver fails
        // earlier, with NullPointerException from the switch.
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
