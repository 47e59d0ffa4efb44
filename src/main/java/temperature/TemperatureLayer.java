package temperature;

import android.content.Context;

import app.map.render.RenderContext;
import layer.BaseLayer;

/**
 * The map view's city temperature layer; it draws nothing of its own.
 */
public class TemperatureLayer extends BaseLayer {

    public TemperatureLayer(Context context, RenderContext renderContext) {
        super(renderContext);
    }
}
