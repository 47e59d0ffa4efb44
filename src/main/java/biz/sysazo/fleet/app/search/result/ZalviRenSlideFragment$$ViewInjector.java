/*
 * Binds the slide fragment's tab strip and pager from its inflated view. inject looks up both ids
 * as required views and casts them to their field types, and reset nulls both fields when the
 * fragment's view is destroyed.
 */
package biz.sysazo.fleet.app.search.result;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.widget.SlidingTabLayout;

import butterknife.ButterKnife;

public class ZalviRenSlideFragment$$ViewInjector<T extends ZalviRenSlideFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'mSlidingTabs'");
    target.mSlidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'mSlidingTabs'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.mSlidingTabs = null;
    target.mViewPager = null;
  }
}
