package app.cyvarex;

import biz.sysazo.fleet.app.cyvarex.ui.activity.CyvaRexActivity;

/**
 * Receives the CyvaRexActivity whose members are to be filled in.
 */
public interface CyvaRexInjector {

    void inject(final CyvaRexActivity activity);
}
