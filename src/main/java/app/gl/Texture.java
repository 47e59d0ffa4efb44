/*
 * Describes a 2D texture with a fixed allocated size, a loaded size for the region most recently
 * uploaded, its wrap and filter settings, and a native handle. upload replaces pixel data from a
 * bitmap through a graphic context and reports whether the bitmap fit. TextureOptions is an
 * immutable value type whose equality and hash cover all four settings; its no-argument
 * constructor gives clamp-to-edge wrapping and nearest filtering on both axes.
 */
package app.gl;

import android.graphics.Bitmap;

import com.sysazo.components.map3.render.ndk.mapengine.NativeITexture2D;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Texture {

    /**
     * Allocated width; in Texture2D it stays the width of the bitmap the texture was created from.
     */
    int getTexWidth();


    int getTexHeight();

    TextureOptions getOptions();

    /**
     * Size of the last upload; in Texture2D it starts equal to the allocated size and shrinks
     * after a smaller bitmap is uploaded.
     */
    int getLoadedWidth();

    int getLoadedHeight();

    boolean upload(GraphicContext graphicContext, Bitmap bitmap);

    NativeITexture2D getNative();

    /**
     * Holds wrap modes per axis (S and T) and the minification and magnification filters, which
     * Texture2D turns into GL parameters at creation.
     */
    final class TextureOptions {
        private final TextureWrap wrapS;
        private final TextureWrap wrapT;
        private final TextureFilter minFilter;
        private final TextureFilter magFilter;

        public TextureWrap getWrapS() {
            return this.wrapS;
        }

        public TextureWrap getWrapT() {
            return this.wrapT;
        }

        public TextureFilter getMinFilter() {
            return this.minFilter;
        }

        public TextureFilter getMagFilter() {
            return this.magFilter;
        }

        public TextureOptions(@NotNull
                              TextureWrap wrapS,
                              @NotNull
                              TextureWrap wrapT,
                              @NotNull
                              TextureFilter minFilter,
                              @NotNull
                              TextureFilter magFilter) {
            Intrinsics.checkNotNullParameter(wrapS, "wrapS");
            Intrinsics.checkNotNullParameter(wrapT, "wrapT");
            Intrinsics.checkNotNullParameter(minFilter, "minFilter");
            Intrinsics.checkNotNullParameter(magFilter, "magFilter");
            this.wrapS = wrapS;
            this.wrapT = wrapT;
            this.minFilter = minFilter;
            this.magFilter = magFilter;
        }

        // Each set bit in mask replaces the matching argument with its default.
        public TextureOptions(TextureWrap wrapS, TextureWrap wrapT, TextureFilter minFilter, TextureFilter magFilter, int mask, DefaultConstructorMarker marker) {
            // Example: mask 5 sets bits 1 and 4, so wrapS becomes CLAMP_TO_EDGE and minFilter
            // becomes NEAREST, while wrapT and magFilter come from the arguments and must be
            // non-null for the constructor above.
            this((mask & 1) != 0 ? TextureWrap.CLAMP_TO_EDGE : wrapS,
                    (mask & 2) != 0 ? TextureWrap.CLAMP_TO_EDGE : wrapT,
                    (mask & 4) != 0 ? TextureFilter.NEAREST : minFilter,
                    (mask & 8) != 0 ? TextureFilter.NEAREST : magFilter);
        }

        /**
         * Mask 15 sets all four bits, so every null argument is replaced, giving CLAMP_TO_EDGE,
         * CLAMP_TO_EDGE, NEAREST, NEAREST.
         */
        public TextureOptions() {
            this((TextureWrap)null, (TextureWrap)null, (TextureFilter)null, (TextureFilter)null, 15, (DefaultConstructorMarker)null);
        }

        /**
         * Checks identity first, then compares field by field; any other type, including null, is
         * unequal.
         */
        @Override
        public boolean equals(@Nullable
                               Object subject) {
            if (this != subject) {
                if (subject instanceof TextureOptions) {
                    TextureOptions other = (TextureOptions) subject;
                    if (Intrinsics.areEqual(this.wrapS, other.wrapS) && Intrinsics.areEqual(this.wrapT, other.wrapT) && Intrinsics.areEqual(this.minFilter, other.minFilter) && Intrinsics.areEqual(this.magFilter, other.magFilter)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @NotNull
        @Override
        public String toString() {
            return "TextureOptions(wrapS=" + this.wrapS + ", wrapT=" + this.wrapT + ", minFilter=" + this.minFilter + ", magFilter=" + this.magFilter + ")";
        }

        /**
         * Combines the fields as ((wrapS*31 + wrapT)*31 + minFilter)*31 + magFilter using each
         * field's hash, with 0 for a null field, so it covers the same fields that equals
         * compares.
         */
        @Override
        public int hashCode() {
            TextureWrap wrapValue = this.wrapS;
            int sum = (wrapValue != null ? wrapValue.hashCode() : 0) * 31;
            wrapValue = this.wrapT;
            int product = ((wrapValue != null ? wrapValue.hashCode() : 0) + sum) * 31;
            TextureFilter filterValue = this.minFilter;
            sum = (filterValue != null ? filterValue.hashCode() : 0) + product;
            product = sum * 31;
            filterValue = this.magFilter;
            return product + (filterValue != null ? filterValue.hashCode() : 0);
        }
    }
}
