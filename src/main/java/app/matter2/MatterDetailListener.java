/*
 * Callback contract through which a MatterDetailFragment is handed to the implementer.
 */
package app.matter2;

import biz.sysazo.fleet.app.planning.MatterDetailFragment;

public interface MatterDetailListener {
    void onMatterDetailBound(MatterDetailFragment matterDetailFragment);
}
