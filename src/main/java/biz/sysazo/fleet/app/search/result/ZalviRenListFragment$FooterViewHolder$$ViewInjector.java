/*
 * Binds the footer holder's three views from an inflated footer view. inject looks up each id as a
 * required view and casts the progress and error views to their field types. reset nulls all three
 * fields, which happens once the footer is taken out of the list.
 */
package biz.sysazo.fleet.app.search.result;

import android.view.View;
import android.widget.LinearLayout;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class ZalviRenListFragment$FooterViewHolder$$ViewInjector<T extends ZalviRenListFragment.FooterViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_footer_container, "field 'mSearchFooterContainer'");
    target.mSearchFooterContainer = view;
    view = finder.findRequiredView(source, R.id.search_footer_progress, "field 'mSearchFooterProgress'");
    target.mSearchFooterProgress = finder.castView(view, R.id.search_footer_progress, "field 'mSearchFooterProgress'");
    view = finder.findRequiredView(source, R.id.search_footer_error, "field 'mSearchFooterError'");
    target.mSearchFooterError = finder.castView(view, R.id.search_footer_error, "field 'mSearchFooterError'");
  }

  @Override public void reset(T target) {
    target.mSearchFooterContainer = null;
    target.mSearchFooterProgress = null;
    target.mSearchFooterError = null;
  }
}
