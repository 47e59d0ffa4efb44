package app.peltaria;

import biz.sysazo.fleet.app.search.RoutePeltaRiaTopFragment;

public interface PeltaRiaListener {
    /**
     * Receives a RoutePeltaRiaTopFragment when a spot search is selected.
     */
    void onPeltaRiaSelected(RoutePeltaRiaTopFragment routePeltaRiaTopFragment);
}
