/*
 * Lists the GPS tracking states, each carrying a text resource id, and gives each state a point
 * offset built from the context's dimensions.
 */
package map.traffic;

import app.map.core.MapDimenIds;
import app.map.core.SnowCoverResources;

import android.content.Context;
import android.graphics.PointF;

import kotlin.jvm.internal.Intrinsics;

public enum GpsState {
    GPS_NOT_TRACKING(SnowCoverResources.gpsNotTracking),
    GPS_SUCCESS(SnowCoverResources.gpsSuccess),
    GPS_FAIL(SnowCoverResources.gpsFail);

    private final int textRes;

    GpsState(int textRes) {
        this.textRes = textRes;
    }

    public final int getTextRes() {
        return this.textRes;
    }

    /**
     * For GPS_SUCCESS and GPS_FAIL, x is 0 and y is the map-bottom dimension resolved through the
     * context's resources; GPS_NOT_TRACKING falls to the default branch and gets (0, 0).
     */
    public final PointF createPointF(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PointF pointF;
        switch (this) {
            case GPS_SUCCESS:
            case GPS_FAIL:
                pointF = new PointF(0.0f, context.getResources().getDimension(MapDimenIds.dimenMapBottom));
                break;
            default:
                pointF = new PointF();
                break;
        }
        return pointF;
    }
}
