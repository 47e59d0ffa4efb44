/*
 * Stand-in for the native map engine (NvShared/NvRenderer), which is not available here: it
 * keeps a handle and the values set on it, and draws nothing.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

import app.gl.PrimitiveType;
import app.gl.Texture;

/**
 * Each create or wrap call ignores any arguments and returns a new object carrying a fresh handle
 * from NativeHandles; destroy, unload and refresh have empty bodies.
 */
public final class NativeGL3Context implements NativeGraphicContext {
    private final long instance = NativeHandles.next();

    @Override
    public long getInstance() {
        return instance;
    }

    public void destroy() {
    }

    public void unload() {
    }

    public void refresh() {
    }

    public NativeGL3Mesh createMesh(int offset, int length, PrimitiveType primitiveType, NativeIVertexBuffer vertexBuffer) {
        return new NativeGL3Mesh(NativeHandles.next());
    }

    public NativeGL3Texture2D wrapTexture2D(int textureId, int width, int height, Texture.TextureOptions options) {
        return new NativeGL3Texture2D(NativeHandles.next());
    }

    public NativeGL3UnlitColorMaterialInstance createUnlitColorMaterialInstance() {
        return new NativeGL3UnlitColorMaterialInstance();
    }

    public NativeGL3UnlitTextureMaterialInstance createUnlitTextureMaterialInstance() {
        return new NativeGL3UnlitTextureMaterialInstance(NativeHandles.next());
    }

    public NativeGL3GradationTextureMaterialInstance createGradationTextureMaterialInstance() {
        return new NativeGL3GradationTextureMaterialInstance();
    }

    public void destroyMaterialInstance(NativeIMaterialInstance materialInstance) {
    }

    public void destroyTexture(NativeITexture2D texture) {
    }

    public void destroyMesh(NativeIMesh mesh) {
    }

    public void destroyVertexBuffer(NativeIVertexBuffer vertexBuffer) {
    }
}
