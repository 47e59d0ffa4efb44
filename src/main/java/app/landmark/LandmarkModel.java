/*
 * Holds one landmark's placement and its GLB model bytes, wrapped in a native model created at
 * construction. The placement covers location, bounding rect, rotation, scale, and appear and
 * emphasize zoom levels. render draws the model at its ground position, sized from the map's mesh
 * scale and zoom. calcScreenRect computes a zoom factor, stores it in zoomLevel and returns the
 * placement rect enlarged by it. renderTilted sizes the model from that stored zoomLevel and adds
 * tilt while the map tilt is under 45, so calcScreenRect must run before renderTilted, as
 * LandmarkLayer does.
 */
package app.landmark;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.parse.NTLandmarkPlacementParseData;
import com.sysazo.components.map3.render.ndk.gl.landmark.NTNvGlb;
import com.sysazo.components.map3.render.ndk.tile.NTNvTile;

import app.gl.GraphicContext;
import app.map.render.MapState;

public class LandmarkModel {

    private NTGeoLocation location;
    private NTGeoRect rect;
    private float rotation;
    private float scale;
    private float appear;
    private float emphasize;
    private byte[] glbData;
    private String format;
    private float zoomLevel;
    private NTNvGlb glb;

    public LandmarkModel(NTLandmarkPlacementParseData placement, byte[] glbData) {
        this.location = placement.getGeoLocation();
        this.rect = placement.getLocationRect();
        this.rotation = placement.getRotation();
        this.scale = placement.getScale();
        this.appear = placement.getAppear();
        this.emphasize = placement.getEmphasize();
        this.format = "glb";
        this.glbData = glbData;
        // Stays 0 until calcScreenRect runs, so an earlier renderTilted draws at size 0.
        this.zoomLevel = 0.0F;
        this.glb = new NTNvGlb(this.glbData);
    }

    // Divides by the factor of the given mesh scale; other mesh scales leave the value unchanged.
    private static float scaleForZoom(int meshZoom, float scale) {
        // For example, meshZoom 0 with scale 800 returns 800 / 400 = 2, and meshZoom 4 returns 800
        // unchanged.
        switch(meshZoom) {
            case -4:
                scale /= 36000.0F;
                break;
            case -3:
                scale /= 12000.0F;
                break;
            case -2:
                scale /= 4000.0F;
                break;
            case -1:
                scale /= 2000.0F;
                break;
            case 0:
                scale /= 400.0F;
                break;
            case 1:
                scale /= 66.666664F;
                break;
            case 2:
                scale /= 16.666666F;
                break;
            case 3:
                scale /= 5.0F;
        }

        return scale;
    }

    public void destroy() {
        if (this.glb != null) {
            this.glb.destroy();
        }

    }

    public void dispose(GraphicContext gl) {
        if (this.glb != null) {
            this.glb.dispose(gl);
        }

    }

    public void render(GraphicContext gl, MapState state) {
        if (this.glb == null) {
            // Rebuilds the native model from the kept bytes when glb is null.
            this.glb = new NTNvGlb(this.glbData);
        }

        PointF pos = state.worldToGround(this.location);
        // Mesh scale picks the divisor and mesh zoom is divided by it. For example, mesh scale 0
        // and mesh zoom 2 give 2 / 400 = 0.005, which times a placement scale of 3 is 0.015.
        float size = this.scale * scaleForZoom(state.getMeshScale(), state.getMeshZoom());
        // Subtracting the map direction keeps the model's world heading fixed as the map rotates.
        float angleXY = this.rotation - state.getDirection();
        this.glb.render(gl, state, pos, size, angleXY, 0.0F);
    }

    public void renderTilted(GraphicContext gl, MapState state) {
        PointF pos = state.worldToGround(this.location);
        float size = this.scale * this.zoomLevel;
        float angleXY = this.rotation - state.getDirection();
        float tiltBase = 45.0F;
        // A map tilt below 45 adds the difference, so tilt 30 gives the model 15. At 45 or more
        // the model gets no extra tilt.
        if (tiltBase > state.getTilt()) {
            this.glb.render(gl, state, pos, size, angleXY, tiltBase - state.getTilt());
        } else {
            this.glb.render(gl, state, pos, size, angleXY, 0.0F);
        }

    }

    public RectF calcScreenRect(MapState state) {
        float zoom = NTNvTile.calcZoom(4, this.emphasize, state.getTileSize());
        this.zoomLevel = zoom;
        // Evaluates as (1 / scaleForZoom result) * zoomLevel - 1. For example, a result of 0.5
        // with zoomLevel 1 gives 2 * 1 - 1 = 1.
        float scale = 1.0F / scaleForZoom(state.getMeshScale(), state.getMeshZoom()) * this.zoomLevel - 1.0F;
        // Each side moves out by half the extent times scale. Scale 1 doubles the width, scale 0
        // keeps it, and a negative scale shrinks it.
        float easing = this.rect.getDelataLon() / 2 * scale;
        float easing2 = this.rect.getDeltaLan() / 2 * scale;
        RectF rect = new RectF(this.rect.mMinLocation.x - easing, this.rect.mMinLocation.y - easing2, this.rect.mMaxLocation.x + easing, this.rect.mMaxLocation.y + easing2);
        return rect;
    }

    public boolean isAppearedAt(float zoom) {
        // Inclusive: a model with appear 14 counts as appeared at zoom 14.
        return this.appear <= zoom;
    }

    public boolean isVisibleAt(float zoom) {
        // Same as emphasize >= zoom, but also true when either value is NaN.
        return !(this.emphasize < zoom);
    }

    public void setAmbientLight(float ambient) {
        // Relies on glb being set, which the constructor does before any add.
        this.glb.setAmbient(ambient);
    }

    public void setAlpha(float alpha) {
        this.glb.setAlpha(alpha);
    }
}
