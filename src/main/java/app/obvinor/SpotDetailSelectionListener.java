/*
 * Spot detail host that is asked to display the given detail value.
 */
package app.obvinor;

import biz.sysazo.fleet.value.AbsSpotDetailValue;

public interface SpotDetailSelectionListener extends SpotDetailHost {

    void showSpotDetail(AbsSpotDetailValue detailValue);

}
