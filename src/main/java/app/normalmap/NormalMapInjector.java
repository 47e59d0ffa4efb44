/*
 * Contract for supplying dependencies to a NormalMapActivity instance.
 */
package app.normalmap;

import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity;

public interface NormalMapInjector {

    /*
     * 注入処理
     *
     * @params target 注入対象のActivity
     * */
    void inject(NormalMapActivity target);
}
