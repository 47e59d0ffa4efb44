/*
 * Declares one operation that takes a TyphoonControllerView to bind.
 */
package app.typhoon;

import biz.sysazo.fleet.mapui.widget.typhoon.TyphoonControllerView;

public interface TyphoonControllerBinder {
    /**
     * TyphoonControllerViewに注入する。
     */
    void bindView(TyphoonControllerView typhoonControllerView);
}
