/*
 * Spot detail host that is told to go to, view or detach a given detail value.
 */
package app.obvinor;

import biz.sysazo.fleet.value.AbsSpotDetailValue;

public interface SpotDetailActionListener extends SpotDetailHost {

    void onSpotDetailGo(AbsSpotDetailValue detailValue);

    void onSpotDetailView(AbsSpotDetailValue detailValue);

    void onSpotDetailDetach(AbsSpotDetailValue detailValue);

}
