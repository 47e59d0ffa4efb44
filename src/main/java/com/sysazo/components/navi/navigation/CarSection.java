package com.sysazo.components.navi.navigation;

import com.sysazo.components.routesearch.search.NTCarSection;
import com.sysazo.components.routesearch.search.NTRouteSection;

/**
 * The route section of the car mode: a fresh {@link NTCarSection} until one is set.
 */
class CarSection implements SectionSelector.SectionHandler {

    private NTRouteSection section = new NTCarSection();

    @Override
    public void update(NTRouteSection section, int pinDestinationIndex) {
        this.section = section;
    }

    @Override
    public NTRouteSection getSection() {
        return section;
    }
}
