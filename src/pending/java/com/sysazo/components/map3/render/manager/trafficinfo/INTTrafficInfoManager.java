package com.sysazo.components.map3.render.manager.trafficinfo;

import com.sysazo.components.common.location.NTGeoLocation;
import app.traffic.CongestionSegment;

/**
 * What the traffic helpers ask of the traffic info manager: a redraw, a new result date, and a tapped congestion segment.
 */
public interface INTTrafficInfoManager {

    void requestInvalidate();

    void requestUpdateResultDate();

    void onCongestionSegmentClick(CongestionSegment congestionSegment, NTGeoLocation tapPointLocation);
}
