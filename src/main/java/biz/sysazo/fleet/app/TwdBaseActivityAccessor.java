/*
 * Lets other code assign the package-private navigation field of a TwdBaseActivity.
 */
package biz.sysazo.fleet.app;

import app.navigation2.NavigationListener;

public abstract class TwdBaseActivityAccessor {
    public static void setNavigation(TwdBaseActivity self, NavigationListener nav) {
        self.navigation = nav;
    }
}
