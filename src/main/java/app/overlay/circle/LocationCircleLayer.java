/*
 * Map layer that draws one geographic circle through a LocationCircleRenderer. Center and radius
 * come from setters, while the style is read from the render context's layer manager on every
 * frame. Nothing is drawn until the manager reports enabled and supplies a style, and until both
 * center and radius have moved off their sentinel values. onUnload drops the renderer's graphics
 * objects so they are rebuilt on the next draw, and hitTest never reports a hit.
 */
package app.overlay.circle;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;

import app.map.render.MapState;
import app.map.render.RenderContext;

import app.gl.GraphicContext;

import app.input.TouchEvent;

import layer.BaseLayer;

import control.LayerManager;

import app.geo.LocationBuilder;
import app.geo.StrokeStyle;

/**
 * 円を表示するレイヤークラスです。
 */
public class LocationCircleLayer extends BaseLayer {

    private final LayerManager locationSource;
    private NTGeoLocation center = new NTGeoLocation(LocationBuilder.NO_LOCATION);
    private LocationCircleRenderer circle;
    /**
     * Float.MIN_VALUE, the smallest positive float, marks a radius that has not been set;
     * drawLayer tests for exactly this value.
     */
    private float radius = Float.MIN_VALUE;

    public LocationCircleLayer(Context context, RenderContext renderContext) {
        super(renderContext);
        locationSource = renderContext.getLayerManager();
        circle = new LocationCircleRenderer(context);
    }

    @Override
    protected void drawLayer(GraphicContext graphics, RenderContext renderContext) {

        if (!locationSource.isEnabled()) {
            return;
        } // if

        StrokeStyle style = locationSource.getStyle();
        if (null == style) {
            return;
        } // if

        if (center.equals(LocationBuilder.NO_LOCATION) || radius == Float.MIN_VALUE) {
            return;
        }

        // Center, radius and style are pushed to the renderer on every frame, so applyStyle marks
        // the vertex colors for re-upload on each draw.
        circle.setCenter(center);
        circle.setRadius(radius);

        circle.applyStyle(style);

        MapState mapState = renderContext.getMapState();

        // The renderer's draw sets the same perspective projection again, and the call after draw
        // repeats it.
        mapState.setProjectionPerspective();
        circle.draw(graphics, mapState);
        mapState.setProjectionPerspective();
    }

    @Override
    public void onDestroy() {
        // NOP
    }

    @Override
    protected boolean hitTest(TouchEvent event) {
        return false;
    }

    @Override
    public void onUnload() {
        circle.reset();
    }

    @Override
    public void prepareDraw(GraphicContext graphics) {
        // NOP
    }

    /**
     * 半径を設定する。
     *
     * @param radius 半径
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }


    /**
     * 円の中心を設定する。
     *
     * @param location 地点
     */
    public void setCenter(NTGeoLocation location) {
        this.center.set(location);
    }

}
