/*
 * Wraps one guide point record together with its guidance result, adding road alert levels and
 * road IDs to the fields the base class copies. It also exposes several base fields under
 * alternate getter names. Everything is read once in the constructor, so values reflect the record
 * at build time.
 */
package guidance;

import com.sysazo.components.routesearch.guidance.NTGpInfo;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;

import java.util.List;

public final class ExtendedGuidePoint extends GuidePoint {

    private final RoadAlertLevels roadAlertLevels;

    private final RoadIds roadIds;

    public ExtendedGuidePoint(NTGpInfo gpInfo, NTNvGuidanceResult result) {
        super(gpInfo, result);
        // Both extras are built from the same record the base constructor already copied, after
        // super has run.
        this.roadAlertLevels = RoadAlertLevels.create(gpInfo);
        this.roadIds = new RoadIds(gpInfo.getOfficialRoadId(), gpInfo.getPopularRoadId());
    }

    /**
     * @return 停止線情報
     */
    public List getStopLineList() {
        return stopLineList;
    }

    public NTGpInfo.NTSpeedCameraInfo getOrbisInfo() {
        return speedCameraInfo;
    }

    public List<NTGpInfo.NTStopLineInfo> getStopLineInfos() {
        // Unchecked cast of the same list getStopLineList returns; element types are only checked
        // when an element is read at a use site.
        return (List<NTGpInfo.NTStopLineInfo>) stopLineList;
    }

    public app.navigation.RoadType getRoadType() {
        return inRoadCategory;
    }

    public int getType() {
        return guidePointType;
    }

    public String getName() {
        // intersectionName is always built by the base constructor with empty strings for missing
        // parts, so this returns "" rather than null.
        return intersectionName.getName();
    }

    public String getSubName() {
        return intersectionName.getNumbering();
    }

    public int getIndex() {
        return guidePointIndex;
    }
}
