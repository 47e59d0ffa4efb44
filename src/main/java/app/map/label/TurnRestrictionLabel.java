/*
 * A map label anchored at the icon coordinate of turn restriction in-link data, which reports
 * clicks to an optional listener.
 */
package app.map.label;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.map3.render.manager.turnrestriction.data.NTTurnRestrictionInLinkData;

public class TurnRestrictionLabel extends MapLabel {

    private final String id;

    private TurnRestrictionClickListener clickListener;
    private final NTTurnRestrictionInLinkData turnRestrictionData;

    public TurnRestrictionLabel(Context context, String id, NTTurnRestrictionInLinkData data) {
        super(context);
        this.id = id;
        this.turnRestrictionData = data;
        // Visibility is left at the default VISIBLE, so LabelLayer draws this label on any floor,
        // unlike the regulation labels.
        setLocation(data.getIconCoord());

    }

    public void setClickListener(TurnRestrictionClickListener listener) {
        clickListener = listener;
    }


    public interface TurnRestrictionClickListener {
        void onTurnRestrictionLabelClick(TurnRestrictionLabel mapLabel);
    }

    @Override
    Bitmap createBitmap() {
        // MapLabel calls this only when no resource id or bitmap has been set.
        return null;
    }

    @Override
    void onClick() {
        if (clickListener != null) {
            clickListener.onTurnRestrictionLabelClick(this);
        }
    }
}
