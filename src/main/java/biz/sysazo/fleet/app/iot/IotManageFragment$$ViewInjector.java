/*
 * Binds IotManageFragment's viewPager field to the R.id.viewPager view of its layout, and clears
 * that field on reset.
 */
package biz.sysazo.fleet.app.iot;

import android.view.View;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class IotManageFragment$$ViewInjector<T extends IotManageFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    }

    @Override public void reset(T target) {
        target.viewPager = null;
    }
}
