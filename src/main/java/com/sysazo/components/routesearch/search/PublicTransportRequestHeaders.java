/*
 * Sets the base header provider to public-transport mode and adds no headers of its own.
 */
package com.sysazo.components.routesearch.search;

class PublicTransportRequestHeaders extends RouteHeaderProvider{
    PublicTransportRequestHeaders() {
        super(TransportMode.PUBLIC_TRANSPORT);
    }
}
