/*
 * Wraps the handle of an unlit textured material and passes each setter and draw to an ndk helper
 * along with that handle. Colour and matrices go as raw floats, while mesh and texture go as those
 * objects' own handles. No other state is kept and no call order is enforced.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import app.geo.FloatColor;

import app.screen.Mat4;

public final class NativeGL3UnlitTextureMaterialInstance implements NativeIMaterialInstance {

    /**
     * Set once at construction and passed to every ndk call.
     */
    private final long instance;

    public NativeGL3UnlitTextureMaterialInstance(long instance) {
        this.instance = instance;
    }

    @Override
    public long getInstance() {
        return instance;
    }

    public final void setColor(FloatColor color) {
        // Unpacks the colour into four floats in red, green, blue, alpha order, so a null colour
        // throws before anything is sent.
        ndkSetColor(getInstance(),
                color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
    }

    @Override
    public void setMatrix(Mat4 model, Mat4 view, Mat4 projection) {
        // Matrix arrays are passed in model, view, projection order.
        ndkSetMatrix(getInstance(),
                model.getValues(), view.getValues(), projection.getValues());
    }

    @Override
    public void setMesh(NativeIMesh mesh) {
        ndkSetMesh(getInstance(), mesh.getInstance());
    }

    public final void setTexture(NativeITexture2D texture) {
        ndkSetTexture(getInstance(), texture.getInstance());
    }

    @Override
    public void draw() {
        ndkDraw(getInstance());
    }

    private boolean ndkSetMatrix(long instance, float[] model, float[] view, float[] projection) { return NvStandIn.success(); }

    private boolean ndkSetColor(long instance, float r, float g, float b, float a) { return NvStandIn.success(); }

    private boolean ndkSetTexture(long instance, long texture2DInstance) { return NvStandIn.success(); }

    private boolean ndkSetMesh(long instance, long meshInstance) { return NvStandIn.success(); }

    private boolean ndkDraw(long instance) { return NvStandIn.success(); }
}
