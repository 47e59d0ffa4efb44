/*
 * Location segment built from a named multi-line GeoJSON feature and drawn by SegmentOverlay. Both
 * location setters pass the data to the parent segment and keep their own copy in locations:
 * geographic lists as given, integer pairs converted to NTGeoLocation.
 */
package app.route.segment;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonMultiLineFeature;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RouteSegment extends NTNvLocationSegment {

	private List locations;
	private String name;

	public RouteSegment(String name) {
		this(name, null);
	}

	public RouteSegment(String name, NTGeoJsonMultiLineFeature multiLineFeature) {
		this.name = name;
		if (multiLineFeature != null) {
			// set location list.
			List locationsList = multiLineFeature.getMultiLineStringGeometry().getLocationsList();
			// setLocationList runs once per line and each call replaces locations, so the field
			// ends up with the last line's points.
			for (Iterator iterator = locationsList.iterator(); iterator.hasNext();) {
				setLocationList((List)iterator.next());
			}
		}
		// set tolerance.
		setTolerance(1800);
		// set reduct zoom level.
		setReductZoomLevel(13.0f);
	}

	@Override
	public void setLocationIntegerList(List locationIntegerList) {
		super.setLocationIntegerList(locationIntegerList);
		locations = new ArrayList();
		NTGeoLocation loc;
		// Each inner list is an integer pair; element 1 becomes the first constructor argument and
		// element 0 the second.
		for (Iterator iterator = locationIntegerList.iterator(); iterator.hasNext(); locations.add(loc)) {
            List integerList = (List)iterator.next();
            loc = new NTGeoLocation(((Integer) integerList.get(1)).intValue(), ((Integer) integerList.get(0)).intValue());
        }
	}

	@Override
	public void setLocationList(List locationList) {
		super.setLocationList(locationList);
		locations = locationList;
	}

}
