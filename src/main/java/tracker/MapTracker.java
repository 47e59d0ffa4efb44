package tracker;

import app.map.render.RenderContext;
import layer.BaseLayer;

/**
 * The map view's last layer, drawn above all others; it draws nothing of its own.
 */
public class MapTracker extends BaseLayer {

    public MapTracker(RenderContext renderContext) {
        super(renderContext);
    }
}
