package com.sysazo.components.navi.navigation;

import com.sysazo.components.routesearch.search.NTWalkSection;
import com.sysazo.components.routesearch.search.NTRouteSection;

/**
 * The route section of the walk mode: a fresh {@link NTWalkSection} until one is set.
 */
class WalkSection implements SectionSelector.SectionHandler {

    private NTRouteSection section = new NTWalkSection();

    @Override
    public void update(NTRouteSection section, int pinDestinationIndex) {
        this.section = section;
    }

    @Override
    public NTRouteSection getSection() {
        return section;
    }
}
