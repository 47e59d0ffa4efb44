/*
 * Describes a marker icon: a drawable resource id resolved per context, and an anchor that may be
 * null.
 */
package app.map.marker;

import android.content.Context;
import app.traffic.model.MapTypes;

public interface MarkerIcon {

    int getIconResId(Context context);

	MapTypes.Anchor getAnchor();
}
