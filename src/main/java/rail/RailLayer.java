package rail;

import android.content.Context;

import app.map.render.RenderContext;
import layer.BaseLayer;

/**
 * The map view's rail layer; it draws nothing of its own.
 */
public class RailLayer extends BaseLayer {

    public RailLayer(Context context, RenderContext renderContext) {
        super(renderContext);
    }
}
