/*
 * Implements Texture on one GLES texture object. Companion.create generates the texture and fills
 * it from a bitmap, wraps its id in a native texture with the same size and options, and builds
 * the instance. upload later overwrites pixels in place from offset (0, 0) and tracks the size it
 * covered. All GL calls act on the context that is current on the calling thread.
 */
package app.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Context;
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Texture2D;

import javax.microedition.khronos.opengles.GL10;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class Texture2D implements Texture {
    public static final Companion Companion = new Companion();

    /**
     * GL name returned by glGenTextures; the native texture wraps the same id, so both refer to
     * one GL object.
     */
    private final int textureId;

    private final NativeGL3Texture2D nativeTexture;

    private final int texWidth;


    private final int texHeight;

    private final Texture.TextureOptions options;

    @Override
    public TextureOptions getOptions() {
        return this.options;
    }

    private int loadedHeight;
    private int loadedWidth;

    @Override
    public int getLoadedWidth() {
        return this.loadedWidth;
    }

    @Override
    public int getLoadedHeight() {
        return this.loadedHeight;
    }

    /**
     * Private, so instances come only from Companion.create. The loaded size starts at the full
     * allocated size.
     */
    private Texture2D(int textureId,
                      NativeGL3Texture2D nativeTexture,
                      int width,
                      int height,
                      TextureOptions options) {
        this.textureId = textureId;
        this.nativeTexture = nativeTexture;
        this.texWidth = width;
        this.texHeight = height;
        this.options = options;
        this.loadedWidth = this.getTexWidth();
        this.loadedHeight = this.getTexHeight();
    }

    @Override
    public boolean upload(@NotNull GraphicContext graphicContext, @NotNull Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(graphicContext, "graphicContext");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");

        // Rejects a bitmap that is wider or taller than the allocation, since a sub-image update
        // cannot grow the storage; for example, a 256x256 texture refuses a 300x100 bitmap and
        // returns false with no GL call.
        if (getTexWidth() < bitmap.getWidth() || getTexHeight() < bitmap.getHeight()) {
            return false;
        }

        // Binds to unit 0 so that the sub-image call below targets this texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);

        GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, bitmap);

        // Unbinds so that later GL calls on this unit do not modify this texture.
        GLES20.glBindTexture(GL10.GL_TEXTURE_2D, 0);

        // Records the covered region: after a 128x64 upload into a 256x256 texture, the loaded
        // size is 128x64 while the tex size stays 256x256.
        loadedWidth = bitmap.getWidth();
        loadedHeight = bitmap.getHeight();

        GlDebugUtil.checkGlError$default(null, null, 3, null);
        return true;
    }

    @Override
    public NativeGL3Texture2D getNative() {
        return this.nativeTexture;
    }

    @Override
    public int getTexWidth() {
        return this.texWidth;
    }

    @Override
    public int getTexHeight() {
        return this.texHeight;
    }

    public static final class Companion {
        /**
         * The GL texture is created and filled before its id is wrapped. The sizes passed to the
         * native wrapper and to the constructor come from the same bitmap as the allocation, so
         * they match the storage.
         */
        public final Texture2D create(@NotNull NativeGL3Context nativeGL3Context, @NotNull
        Bitmap bitmap, @NotNull
                                              TextureOptions textureOptions) {
            Intrinsics.checkNotNullParameter(nativeGL3Context, "nativeGL3Context");
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            Intrinsics.checkNotNullParameter(textureOptions, "textureOptions");

            int textureId = uploadTexture(bitmap, textureOptions);

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            final NativeGL3Texture2D nativeTexture = nativeGL3Context.wrapTexture2D(textureId, width, height, textureOptions);

            return new Texture2D(textureId, nativeTexture, width, height, textureOptions);
        }

        private Companion() {
        }

        /**
         * Generates one texture name, sets the wrap and filter parameters while the texture is
         * bound to unit 0, allocates storage sized to the bitmap with texImage2D, then unbinds and
         * returns the name.
         */
        private int uploadTexture(Bitmap bitmap, TextureOptions textureOptions) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            int textureId = textures[0];

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GlTextureKt.wrapToGl(textureOptions.getWrapS()));
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GlTextureKt.wrapToGl(textureOptions.getWrapT()));
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GlTextureKt.filterToGl(textureOptions.getMinFilter()));
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GlTextureKt.filterToGl(textureOptions.getMagFilter()));

            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, bitmap);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

            GlDebugUtil.checkGlError$default(null, null, 3, null);

            return textureId;
        }
    }
}
