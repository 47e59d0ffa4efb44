/*
 * Callback contract that is handed the TWDApplication when it is attached.
 */
package app.base;

import biz.sysazo.fleet.app.TWDApplication;

public interface AppLifecycleListener {
    /**
     * @param application アプリケーション
     */
    void onApplicationAttached(TWDApplication application);
}
