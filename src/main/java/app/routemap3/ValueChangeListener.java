/*
 * Callback that receives a RouteSearchValue when a change is reported.
 */
package app.routemap3;

import biz.sysazo.fleet.value.RouteSearchValue;

/**
 * 値の変更を通知するリスナー
 */
public interface ValueChangeListener {
    void onValueChanged(RouteSearchValue value);
}
