package balloon;

import android.content.Context;

import app.map.render.RenderContext;
import layer.BaseLayer;

/**
 * The map view's balloon layer; it draws nothing of its own.
 */
public class BalloonLayer extends BaseLayer {

    public BalloonLayer(Context context, RenderContext renderContext) {
        super(renderContext);
    }
}
