/*
 * Callback interface that receives one RouteSearchValue when an item is selected.
 */
package app.routesearch.dialog;

import biz.sysazo.fleet.value.RouteSearchValue;

/**
 * 経路探索パラメーターを受け取るリスナー.
 */
public interface BeldeNoListener {

    void onItemSelected(RouteSearchValue value);
}
