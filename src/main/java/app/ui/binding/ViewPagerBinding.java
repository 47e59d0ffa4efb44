/*
 * Binds a layout whose root is itself a ViewPager2, exposing that same view as both the root and
 * viewPager.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

public final class ViewPagerBinding implements ViewBinding {
  private final ViewPager2 rootView;

  public final ViewPager2 viewPager;

  private ViewPagerBinding(ViewPager2 rootView, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  public ViewPager2 getRoot() {
    return rootView;
  }

  public static ViewPagerBinding bind(View rootView) {
    // No child lookup runs, so a null root is rejected here; a root that is not a ViewPager2
    // throws ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ViewPager2 viewPager = (ViewPager2) rootView;

    return new ViewPagerBinding((ViewPager2) rootView, viewPager);
  }
}
