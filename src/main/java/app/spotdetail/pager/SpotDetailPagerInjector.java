/*
 * Declares injection of dependencies into a SpotDetailPagerFragment instance.
 */
package app.spotdetail.pager;

import biz.sysazo.fleet.app.spotdetail.pager.SpotDetailPagerFragment;

public interface SpotDetailPagerInjector {
    void injectPager(SpotDetailPagerFragment fragment);
}
