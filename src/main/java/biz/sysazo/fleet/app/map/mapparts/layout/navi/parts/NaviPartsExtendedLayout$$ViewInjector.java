/*
 * ButterKnife injector for NaviPartsExtendedLayout. inject looks up the two sign views by id in
 * source, casts them to the field types and assigns them. The quoted field name identifies which
 * id is missing when a required view is absent. reset sets both fields back to null.
 */
package biz.sysazo.fleet.app.map.mapparts.layout.navi.parts;

import android.view.View;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class NaviPartsExtendedLayout$$ViewInjector<T extends NaviPartsExtendedLayout> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mLimitSpeedImageView = finder.castView((View) finder.findRequiredView(source, R.id.navi_parts_limit_speed_image, "field 'mLimitSpeedImageView'"), R.id.navi_parts_limit_speed_image, "field 'mLimitSpeedImageView'");
        target.mEtcSignImageView = finder.castView((View) finder.findRequiredView(source, R.id.navi_parts_etc_sign_image, "field 'mEtcSignImageView'"), R.id.navi_parts_etc_sign_image, "field 'mEtcSignImageView'");
    }

    @Override public void reset(T target) {
        target.mLimitSpeedImageView = null;
        target.mEtcSignImageView = null;
    }
}
