/*
 * Represents one mesh cluster's route segment and keeps its own list of geographic points, so a
 * touch location can be matched to the closest point on it. Whichever of the two location setters
 * runs last decides that list.
 */
package map.overlay.meshcluster;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterData;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

import java.util.ArrayList;
import java.util.List;

public class ClusterSegment extends NTNvLocationSegment {

    private NTMeshClusterData clusterData;
    private List locations;

    public ClusterSegment(NTMeshClusterData clusterData) {
        this.clusterData = clusterData;
        setTolerance(1800);
        setReductZoomLevel(13.0f);
    }

    public NTGeoLocation nearestPointTo(NTGeoLocation location) {
        return NTLocationUtil.calcNearestLocation(location, locations);
    }

    public NTMeshClusterData getClusterData() {
        return clusterData;
    }

    @Override
    public void setLocationIntegerList(List coordinates) {
        super.setLocationIntegerList(coordinates);
        locations = new ArrayList();
        for (List coordinate : (List<List>) coordinates) {
            // Each coordinate is an integer pair with longitude at index 0 and latitude at index
            // 1, so [lon, lat] is swapped into NTGeoLocation(lat, lon).
            locations.add(new NTGeoLocation(((Integer) coordinate.get(1)).intValue(), ((Integer) coordinate.get(0)).intValue()));
        }
    }

    @Override
    public void setLocationList(List locationList) {
        super.setLocationList(locationList);
        // The caller's list is kept by reference, so later changes to it show up in
        // nearestPointTo.
        locations = locationList;
    }
}
