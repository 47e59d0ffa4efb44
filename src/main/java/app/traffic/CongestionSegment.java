/*
 * Wraps one traffic congestion record as a drawable location segment, exposing its road class and
 * jam level for indexing and passing taps on to a registered listener.
 */
package app.traffic;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionData;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

import app.traffic.model.MapTypes;

public class CongestionSegment extends NTNvLocationSegment {

    private ClickListener clickListener;

    private NTTrafficCongestionData trafficData;

    public CongestionSegment(Context context, NTTrafficCongestionData traffic) {
        trafficData = traffic;
        // The Manhattan reduction is 3 density-independent pixels turned into physical pixels,
        // e.g. 9.0 on a density 3.0 screen.
        setManhattanReduction(3.0f * context.getResources().getDisplayMetrics().density);
        setTolerance(1800);
        setReductZoomLevel(13.0f);
    }

    public NTTrafficCongestionData getTrafficData() {
        return trafficData;
    }

    /**
     * Returns null when the segment was built without traffic data.
     */
    MapTypes.RoadClass getRoadType() {
        return trafficData == null ? null : trafficData.getDetailRoadType();
    }

    MapTypes.TrafficLevel getJamType() {
        return trafficData == null ? null : trafficData.getJamType();
    }

    /**
     * SegmentGroup.hitTest uses this to map the native handle returned by its hit test back to
     * this Java object.
     */
    boolean matchesNative(long nativeID) {
        return getNative() == nativeID;
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    /**
     * setClickListener must have been called first; the listener receives this segment and the
     * tapped location.
     */
    void onClickCongestionSegment(NTGeoLocation location) {
        clickListener.onClickCongestionSegment(this, location);
    }

    public interface ClickListener {
        void onClickCongestionSegment(CongestionSegment segment, NTGeoLocation location);
    }
}
