/*
 * A map label placed at a caller-given location for a defined regulation item, drawn as a
 * density-scaled pin and reporting clicks to an optional listener. It starts INVISIBLE, so
 * LabelLayer draws it only while it sits on the displayed floor. Its render, release and unload
 * overrides only delegate to MapLabel.
 */
package app.map.label;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationData;

import app.gl.GraphicContext;
import app.graphics.bitmap.BitmapHelper;
import app.map.render.RenderContext;
import app.traffic.model.MapTypes.Visibility;

public class DefinedRegulationLabel extends MapLabel {

    private final String regulationId;

    private RegulationClickListener clickListener;
    private final NTDefinedRegulationData regulationData;

    /**
     * setLocation and setVisibility both fire notifyStatusChanged, but no change listener is
     * attached until LabelLayer.addLabel runs, so these calls request no redraw.
     */
    public DefinedRegulationLabel(Context context, String regulationId, NTGeoLocation location, NTDefinedRegulationData regulationData) {
        super(context);
        this.regulationId = regulationId;
        this.regulationData = regulationData;
        setLocation(location);
        setVisibility(Visibility.INVISIBLE);
    }

    public NTDefinedRegulationData getRegulationData() {
        return regulationData;
    }

    public NTGeoLocation getAnchorLocation() {
        return getLocation();
    }

    public void setClickListener(RegulationClickListener listener) {
        clickListener = listener;
    }


    public interface RegulationClickListener {
        void onClickRegulationLabel(DefinedRegulationLabel mapLabel);
    }

    @Override
    Bitmap createBitmap() {
        // MapLabel calls this only when no resource id or bitmap is set; it recycles the result
        // right after making the texture, so a new pin is built on each call.
        return BitmapHelper.createPinBitmap(context.getResources().getDisplayMetrics().density);
    }

    @Override
    synchronized void release(GraphicContext gc) {
        super.release(gc);
    }

    /**
     * Reached from the sprite's onRelease callback; with no listener set, the click is dropped.
     */
    @Override
    void onClick() {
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
