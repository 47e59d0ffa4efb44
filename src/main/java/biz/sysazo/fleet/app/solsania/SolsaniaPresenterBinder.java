/*
 * Sets a SolsaniaFragment's mapOption field to the given navigation listener.
 */
package biz.sysazo.fleet.app.solsania;

import app.navigation2.NavigationListener;

public abstract class SolsaniaPresenterBinder {

    public static void bindPresenter(SolsaniaFragment fragment, NavigationListener navigationListener) {
        fragment.mapOption = navigationListener;
    }

}
