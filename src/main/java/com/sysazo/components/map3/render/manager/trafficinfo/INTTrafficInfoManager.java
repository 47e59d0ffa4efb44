package com.sysazo.components.map3.render.manager.trafficinfo;

import com.sysazo.components.common.location.NTGeoLocation;

import app.map.label.TrafficRegulationLabel;
import app.traffic.CongestionSegment;
import app.traffic.model.MapTypes.RoadRestrictionType;

import java.util.Map;

/**
 * What the traffic helpers ask of the traffic info manager: a redraw, a new result date, a tapped
 * congestion segment or regulation label, and the regulation icons.
 */
public interface INTTrafficInfoManager {

    void requestInvalidate();

    void requestUpdateResultDate();

    void onCongestionSegmentClick(CongestionSegment congestionSegment, NTGeoLocation tapPointLocation);

    void onRegulationLabelClick(TrafficRegulationLabel label);

    /** The icon of each regulation type, as the condition sets them. */
    Map<RoadRestrictionType, Integer> getRegulationIconMap();
}
