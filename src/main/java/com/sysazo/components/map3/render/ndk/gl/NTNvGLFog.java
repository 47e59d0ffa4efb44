/*
 * Static helpers that control fog on a graphics context. Each public method turns the context into
 * its native instance handle, and the camera into its native handle where one is given, then
 * passes them to the matching private ndk call and discards its boolean result. SetColor, Enable,
 * Update and Disable keep no Java state, so any needed order among them is handled on the native
 * side.
 */
package com.sysazo.components.map3.render.ndk.gl;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.gl.GraphicContext;

public class NTNvGLFog {

    private static boolean ndkSetColor(long glContextInstance, float red, float green, float blue) { return NvStandIn.success(); }

    private static boolean ndkEnable(long glContextInstance, long cameraInstance) { return NvStandIn.success(); }

    private static boolean ndkDisable(long glContextInstance) { return NvStandIn.success(); }

    private static boolean ndkUpdate(long glContextInstance, long cameraInstance) { return NvStandIn.success(); }

    /**
     * フォグの色を設定します。
     * @param red   : R
     * @param green : G
     * @param blue  : B
     */
    public static void SetColor(GraphicContext context, float red, float green, float blue) {
        // The colour components are passed on as floats exactly as given, with no clamping or
        // conversion here.
        ndkSetColor(context.getNative().getInstance(), red, green, blue);
    }

    /**
     * フォグをかけます。
     */
    public static void Enable(GraphicContext context, NTNvProjectionCamera camera) {
        ndkEnable(context.getNative().getInstance(), camera.getNative());
    }

    /**
     * フォグを解除します。
     */
    public static void Disable(GraphicContext context) {
        ndkDisable(context.getNative().getInstance());
    }

    /**
     * フォグをかけたときの影響にカメラ情報を投入します。
     */
    public static void Update(GraphicContext context, NTNvProjectionCamera camera) {
        ndkUpdate(context.getNative().getInstance(), camera.getNative());
    }
}
