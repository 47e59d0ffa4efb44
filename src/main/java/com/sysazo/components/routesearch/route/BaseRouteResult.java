/*
 * Abstract route result base that passes 0L to the NTNvRouteResult constructor.
 */
package com.sysazo.components.routesearch.route;

/** ベースとなる経路検索結果 */
public abstract class BaseRouteResult extends NTNvRouteResult {

    protected BaseRouteResult() {
        super(0L);
    }

}
