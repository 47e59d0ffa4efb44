/*
 * Debug hook called after GL calls. checkGlError$default picks a default tag and label according
 * to a bitmask and passes them to debugCheck, which checks only that both are non-null.
 */
package app.gl;

import kotlin.jvm.internal.Intrinsics;

public abstract class GlDebugUtil {
    public static final void debugCheck(String tag, String label) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(label, "label");
    }

    // Default-argument variant: bit 1 uses the default tag, bit 2 the default label.
    public static void checkGlError$default(String tag, String label, int msg, Object ignored) {
        // Every caller here passes 3, so both defaults apply: tag "NTGLDebugUtil" and label
        // "checkGLError".
        if ((msg & 1) != 0) {
            tag = "NTGLDebugUtil";
        }

        if ((msg & 2) != 0) {
            label = "checkGLError";
        }

        debugCheck(tag, label);
    }
}
