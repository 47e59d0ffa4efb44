package com.sysazo.components.map3.render.manager.palette.type;

import android.graphics.Bitmap;

import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import com.sysazo.components.map3.render.ndk.palette.NTNvConcatImage;

import app.gl.GraphicContext;
import app.overlay.Symbol;

/**
 * A loaded palette of one region, whether the server said it may be outdated, and the icon and
 * mark textures made from its images once a graphics context is at hand.
 */
public class NTPaletteInfo {

    private final INTNvPalette palette;
    private final boolean isPossiblyOutdated;
    private Symbol icon;
    private Symbol mark;

    public NTPaletteInfo(INTNvPalette palette, boolean isPossiblyOutdated) {
        this.palette = palette;
        this.isPossiblyOutdated = isPossiblyOutdated;
    }

    public INTNvPalette getPalette() {
        return palette;
    }

    public boolean getIsPossiblyOutdated() {
        return isPossiblyOutdated;
    }

    public Symbol getIcon() {
        return icon;
    }

    public Symbol getMark() {
        return mark;
    }

    /** Makes the textures if they are not there yet; true when they were made now. */
    public boolean createTextureIfNeeded(GraphicContext g) {
        if (icon != null && mark != null) {
            return false;
        }
        Bitmap iconBitmap = bitmapOf(palette.getSymbolImage());
        Bitmap markBitmap = bitmapOf(palette.getMarkImage());
        if (iconBitmap == null || markBitmap == null) {
            return false;
        }
        icon = new Symbol(g, iconBitmap, iconBitmap.getWidth(), iconBitmap.getHeight(), iconBitmap.getWidth(), iconBitmap.getHeight());
        mark = new Symbol(g, markBitmap, markBitmap.getWidth(), markBitmap.getHeight(), markBitmap.getWidth(), markBitmap.getHeight());
        return true;
    }

    private static Bitmap bitmapOf(NTNvConcatImage image) {
        return image == null ? null : image.getBitmap();
    }

    /** Forgets the textures, which the caller has handed on for disposal; the palette stays. */
    public void clearTexture() {
        icon = null;
        mark = null;
    }

    public void destroy() {
        clearTexture();
        palette.destroy();
    }
}
