/*
 * A location segment that carries traffic regulation data. Its constructor sets the Manhattan
 * reduction from screen density, plus fixed tolerance and reduct zoom values, and getRoadType
 * supplies the key SegmentIndex groups it by.
 */
package maprender.traffic;

import android.content.Context;

import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

import app.traffic.model.MapTypes.RoadGrade;

public class TrafficSegment extends NTNvLocationSegment {
    private NTTrafficRegulationData regulationData;

    public TrafficSegment(Context context, NTTrafficRegulationData nTTrafficRegulationData) {
        this.regulationData = nTTrafficRegulationData;
        // Scales with display density: at density 2.0 the value is 6.0.
        setManhattanReduction(context.getResources().getDisplayMetrics().density * 3.0f);
        setTolerance(1800);
        setReductZoomLevel(13.0f);
    }

    RoadGrade getRoadType() {
        NTTrafficRegulationData nTTrafficRegulationData = this.regulationData;
        // Without regulation data the road type is null, so SegmentIndex files the segment under
        // the null key.
        if (nTTrafficRegulationData == null) {
            return null;
        }
        return nTTrafficRegulationData.getRoadType();
    }
}
