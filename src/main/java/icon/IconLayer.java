package icon;

import android.content.Context;

import app.map.render.RenderContext;
import layer.BaseLayer;

/**
 * The map view's icon layer; it draws nothing of its own.
 */
public class IconLayer extends BaseLayer {

    public IconLayer(Context context, RenderContext renderContext) {
        super(renderContext);
    }
}
