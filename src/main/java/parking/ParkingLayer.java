package parking;

import android.content.Context;

import app.map.render.RenderContext;
import layer.BaseLayer;

/**
 * The map view's parking layer; it draws nothing of its own.
 */
public class ParkingLayer extends BaseLayer {

    public ParkingLayer(Context context, RenderContext renderContext) {
        super(renderContext);
    }
}
