/*
 * Hands the activity its RalsaVanCarTypeSync by writing the package-private field that
 * handleIntent uses.
 */
package biz.sysazo.fleet.app.navigationmap.ui.activity;

import app.ralsavan.RalsaVanCarTypeSync;

public abstract class NavigationMapActivityInjector {
    public static void injectNavigationInjector(NavigationMapActivity activity,
                                                RalsaVanCarTypeSync carTypeSync) {
        activity.navigationInjector = carTypeSync;
    }
}
