/*
 * Abstract base for one label part: it holds visibility, priority, anchor, offset, scale and
 * margin, which subclasses read inside drawLabel, and it requires subclasses to free their GL
 * resources in release.
 */
package lettering;

import android.graphics.RectF;

import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfoModifier;

import app.gl.GraphicContext;
import app.map.render.RenderContext;
import app.screen.Point2;
import app.traffic.model.MapTypes;

public abstract class LetteringItem {

    private boolean visible = true;
    private int priority = 0;
    private MapTypes.Anchor alignment = MapTypes.Anchor.CENTER;
    /**
     * Null until setOffset is called; IconLettering reads its x and y while drawing, so it must be
     * set before the first draw.
     */
    private Point2 offset;
    /**
     * Defaults to 0, so a label whose scale is never set is drawn at zero size by IconLettering.
     */
    private float scale;
    private float margin;

    protected abstract void drawLabel(GraphicContext gl, RenderContext renderContext, NTMapSpotLetteringStyleInfoModifier modifier);
    protected abstract void release(GraphicContext gl);

    protected float getMargin() {
        return margin;
    }

    /**
     * The base returns null, so callers must handle a missing box.
     */
    protected RectF getBounds() {
        return null;
    }

    protected void setMargin(float margin) {
        this.margin = margin;
    }

    public MapTypes.Anchor getAlignment() {
        return alignment;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setAlignment(MapTypes.Anchor alignment) {
        this.alignment = alignment;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    protected void setOffset(Point2 offset) {
        this.offset = offset;
    }

    protected void setScale(float scale) {
        this.scale = scale;
    }

    protected Point2 getOffset() {
        return offset;
    }

    protected float getScale() {
        return scale;
    }
}
