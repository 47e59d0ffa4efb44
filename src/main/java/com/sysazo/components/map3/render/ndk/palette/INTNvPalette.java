package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import java.util.Map;

/**
 * A map palette held by the native renderer: paints by index, the concatenated symbol and mark
 * images, and the native handle the renderers are given.
 */
public interface INTNvPalette {

    NTNvPaletteIconPaint getIconPaint(long index);

    NTNvPaletteMarkPaint getMarkPaint(long index);

    NTNvPalettePolylinePaint getPolylinePaint(long index);

    NTNvPaletteMatPaint getMatPaint(long index);

    NTNvPaletteAnnotationPaint getAnnotationPaint(long index);

    NTNvPaletteAnnotationPaint getAnnotationPaint(long index, float anchor, Typeface typeface);

    NTNvPaletteAnnotationPaint getAnnotationPaint(long index, float anchor, Typeface typeface, float outlineWidth);

    NTNvConcatImage getSymbolImage();

    NTNvConcatImage getMarkImage();

    Map<String, Bitmap> getTextureMap();

    void setMode(int mode);

    boolean updateLayer(int param, float val);

    int getMode();

    int getLayer();

    String getSerial();

    long getNative();

    void destroy();
}
