/*
 * Header provider bound to the walk transport mode; all header logic is inherited.
 */
package com.sysazo.components.routesearch.search;

class WalkHeaderProvider extends RouteHeaderProvider {

    WalkHeaderProvider() {
        super(TransportMode.WALK);
    }

}
