/*
 * A map label for one SoldaVo data item, placed at that item's location. It starts INVISIBLE, so
 * LabelLayer draws it only on the displayed floor. It shows a density-scaled pin and passes clicks
 * to an optional listener, and its other overrides only delegate to MapLabel.
 */
package app.map.label;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.map3.render.manager.soldavo.NTSoldaVoData;

import app.gl.GraphicContext;
import app.graphics.bitmap.BitmapHelper;
import app.map.render.RenderContext;
import app.traffic.model.MapTypes.Visibility;

public class SoldaVoLabel extends MapLabel {

    private final String regulationId;
    private SoldaVoClickListener clickListener;
    private final NTSoldaVoData soldaVoData;

    public SoldaVoLabel(Context context, String regulationId, NTSoldaVoData soldaVoData) {
        super(context);
        this.regulationId = regulationId;
        this.soldaVoData = soldaVoData;
        // The location comes from the data object itself, so soldaVoData must not be null.
        setLocation(soldaVoData.getLocation());
        setVisibility(Visibility.INVISIBLE);
    }

    public NTSoldaVoData getSoldaVoData() {
        return soldaVoData;
    }

    public void setClickListener(SoldaVoClickListener listener) {
        clickListener = listener;
    }


    public interface SoldaVoClickListener {
        void onSoldaVoLabelClick(SoldaVoLabel mapLabel);
    }

    @Override
    Bitmap createBitmap() {
        // This is called only when no resource id or bitmap is set. MapLabel recycles the result
        // after making the texture, so a fresh pin is built each time.
        return BitmapHelper.createPinBitmap(context.getResources().getDisplayMetrics().density);
    }

    @Override
    synchronized void release(GraphicContext gc) {
        super.release(gc);
    }


    @Override
    void onClick() {
        // With no listener set, the click is ignored.
        if (null != clickListener) {
            clickListener.onSoldaVoLabelClick(this);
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
