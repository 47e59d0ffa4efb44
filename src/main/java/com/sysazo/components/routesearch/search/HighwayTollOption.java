/*
 * Enum with a single constant, HIGHWAY_TOLL_SAVING, and no fields or methods.
 */
package com.sysazo.components.routesearch.search;

public enum HighwayTollOption {
    /**
     * 高速料金節約.
     */
    HIGHWAY_TOLL_SAVING,

    ;
}
