/*
 * Converts the texture enums into the integer values that Texture2D passes to glTexParameteri, and
 * narrows a generic Texture to the GLES3 Texture2D implementation. Each public converter delegates
 * to a private switch that lists exactly two enum constants.
 */
package app.gl;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class GlTextureKt {
    public static final int filterToGl(@NotNull TextureFilter $this$filterToGl) {
        return filterConstant($this$filterToGl);
    }

    public static final int wrapToGl(@NotNull TextureWrap $this$wrapToGl) {
        return wrapConstant($this$wrapToGl);
    }

    /**
     * Throws IllegalStateException naming the texture when it is any other Texture implementation;
     * UnlitTextureMaterial relies on this when it stores its texture.
     */
    @NotNull
    public static final Texture2D asGl3Type(@NotNull Texture $this$asGl3Type) {
        Intrinsics.checkNotNullParameter($this$asGl3Type, "$this$asGl3Type");
        if (!($this$asGl3Type instanceof Texture2D)) {
            throw new IllegalStateException($this$asGl3Type + " is not GLES3 type.");
        } else {
            return (Texture2D) $this$asGl3Type;
        }
    }

    private static final int filterConstant(TextureFilter $this$filterConstant) {
        switch ($this$filterConstant) {
            case LINEAR:
                return 9729;
            case NEAREST:
                return 9728;
            // Reached only by an enum constant not listed above, which then throws instead of
            // returning an arbitrary value.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private static final int wrapConstant(TextureWrap $this$wrapConstant) {
        switch ($this$wrapConstant) {
            case REPEAT:
                return 10497;
            case CLAMP_TO_EDGE:
                return 33071;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
