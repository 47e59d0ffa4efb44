/*
 * A map label for one traffic regulation item, placed at that item's location. It starts
 * INVISIBLE, so LabelLayer draws it only while it is on the displayed floor. It draws a pin scaled
 * to the screen density and passes clicks to an optional listener. getAnchorLocation returns a new
 * NTGeoLocation built from the label's location, and the render, release and unload overrides only
 * delegate to MapLabel.
 */
package app.map.label;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData;

import app.gl.GraphicContext;
import app.graphics.bitmap.BitmapHelper;
import app.map.render.RenderContext;
import app.traffic.model.MapTypes.Visibility;

public class TrafficRegulationLabel extends MapLabel {

    private final String regulationId;

    private TrafficRegulationClickListener clickListener;
    private final NTTrafficRegulationData trafficRegulationData;

    public TrafficRegulationLabel(Context context, String regulationId, NTTrafficRegulationData data) {
        super(context);
        this.regulationId = regulationId;
        this.trafficRegulationData = data;
        // The location is read from the data object, so data must not be null.
        setLocation(data.getLocation());
        setVisibility(Visibility.INVISIBLE);
    }

    public NTGeoLocation getAnchorLocation() {
        return getLocation();
    }

    public NTTrafficRegulationData getTrafficRegulationData() {
        return trafficRegulationData;
    }

    public void setClickListener(TrafficRegulationClickListener listener) {
        clickListener = listener;
    }


    public interface TrafficRegulationClickListener {
        void onClickRegulationLabel(TrafficRegulationLabel mapLabel);
    }

    @Override
    Bitmap createBitmap() {
        // MapLabel calls this only when no resource id or bitmap is set, and recycles the result
        // after making the texture.
        return BitmapHelper.createPinBitmap(context.getResources().getDisplayMetrics().density);
    }

    @Override
    synchronized void release(GraphicContext gc) {
        super.release(gc);
    }


    @Override
    void onClick() {
        // Called from the sprite's release callback; with no listener set, the click is dropped.
        if (null != clickListener) {
            clickListener.onClickRegulationLabel(this);
        }
    }

    @Override
    void unloadRenderer() {
        super.unloadRenderer();
    }

    @Override
    boolean render(GraphicContext gc, RenderContext context) {
        return super.render(gc, context);
    }
}
