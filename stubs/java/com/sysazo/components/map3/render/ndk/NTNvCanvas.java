/*
 * Stand-in for the native map engine's canvas (NvRenderer), which is not available here: it keeps
 * a handle and the Java canvases set on it; the engine never calls back, so nothing is drawn.
 */
package com.sysazo.components.map3.render.ndk;

public class NTNvCanvas {

    /** Draws the engine's texts. */
    public interface INTNvTextCanvas {
        boolean drawText(String content, float posX, float posY, int rotate);

        boolean drawCityText(String cityName, float x, float y, int cityNameAngle, float cityNamePowerRatio,
                             boolean isAvailableCluster);

        boolean setFontPaint(long annotationPaintId, long materialPaintId);
    }

    /** Draws the engine's symbols. */
    public interface INTNvSymbolCanvas {
        boolean drawSymbol(int drawAnchor, int drawSymbol, float x, float y, float width, float height);
    }

    /** Draws the engine's one-way arrows. */
    public interface INTNvOneWayCanvas {
        boolean drawOneWay(int drawAnchor, int drawSymbol, float x, float y, float width, float height, int angle);
    }

    private long instance = NvStandIn.handle();
    private INTNvTextCanvas textCanvas;
    private INTNvSymbolCanvas symbolCanvas;
    private INTNvOneWayCanvas oneWayCanvas;

    public long getNative() {
        return instance;
    }

    public void setTextCanvas(INTNvTextCanvas canvas) {
        textCanvas = canvas;
    }

    public void setSymbolCanvas(INTNvSymbolCanvas canvas) {
        symbolCanvas = canvas;
    }

    public void setOneWayCanvas(INTNvOneWayCanvas canvas) {
        oneWayCanvas = canvas;
    }

    public void destroy() {
        instance = 0;
        textCanvas = null;
        symbolCanvas = null;
        oneWayCanvas = null;
    }
}
