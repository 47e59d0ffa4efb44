/*
 * Wraps one traffic fine-data record as a native location segment; the record's road class decides
 * which group the segment joins.
 */
package map.traffic.overlay;

import android.content.Context;

import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficFineData;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

import app.traffic.model.MapTypes;

public class TrafficSegment extends NTNvLocationSegment {
	
	private NTTrafficFineData trafficInfo;
		
	
	public TrafficSegment(final Context context, final NTTrafficFineData trafficInfo) {
		super();
		
		this.trafficInfo = trafficInfo;
		final float density = context.getResources().getDisplayMetrics().density;
		// The reduction distance scales with screen density, so a density of 2.0 gives 6.0.
		setManhattanReduction(density * 3.0F);
		setTolerance(1800);
		setReductZoomLevel(13.0F);
	}
	
	MapTypes.RoadClass getRoadType() {
		// Without a record there is no class, and the segment is filed under a null key.
		if (trafficInfo == null) {
			return null;
		}
		
		return trafficInfo.getDetailRoadType();
	}
	
}
