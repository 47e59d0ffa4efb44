/*
 * Narrows a generic VertexBuffer to the GLES3-backed Gl3VertexBuffer, or throws
 * IllegalStateException naming the object when it is another implementation.
 */
package app.gl;

import kotlin.jvm.internal.Intrinsics;

public abstract class Gl3Kt {
    public static final Gl3VertexBuffer asGl3Type(VertexBuffer $this$asGl3Type) {
        Intrinsics.checkNotNullParameter($this$asGl3Type, "$this$asGl3Type");
        // A null receiver never gets this far, because checkNotNullParameter throws first.
        if (!($this$asGl3Type instanceof Gl3VertexBuffer)) {
            throw new IllegalStateException($this$asGl3Type + " is not GLES3 type.");
        } else {
            return (Gl3VertexBuffer) $this$asGl3Type;
        }
    }
}
