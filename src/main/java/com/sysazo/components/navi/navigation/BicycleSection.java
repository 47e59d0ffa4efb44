package com.sysazo.components.navi.navigation;

import com.sysazo.components.routesearch.search.NTBicycleSection;
import com.sysazo.components.routesearch.search.NTRouteSection;

/**
 * The route section of the bicycle mode: a fresh {@link NTBicycleSection} until one is set.
 */
class BicycleSection implements SectionSelector.SectionHandler {

    private NTRouteSection section = new NTBicycleSection();

    @Override
    public void update(NTRouteSection section, int pinDestinationIndex) {
        this.section = section;
    }

    @Override
    public NTRouteSection getSection() {
        return section;
    }
}
