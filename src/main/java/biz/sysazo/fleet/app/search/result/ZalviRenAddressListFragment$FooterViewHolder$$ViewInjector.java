/*
 * Binds the footer holder's three views by id from a source: the container, the progress row and
 * the error row. Each view is required and is stored in a holder field. reset nulls all three, and
 * the fragment calls it once paging ends and the footer leaves the list.
 */
package biz.sysazo.fleet.app.search.result;

import android.view.View;
import android.widget.LinearLayout;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class ZalviRenAddressListFragment$FooterViewHolder$$ViewInjector<T extends ZalviRenAddressListFragment.FooterViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The container is declared as a plain View, so it is stored without the castView step that
    // the two rows go through.
    target.mSearchFooterContainer = (View) finder.findRequiredView(source, R.id.search_footer_container, "field 'mSearchFooterContainer'");
    target.mSearchFooterProgress = finder.castView((View) finder.findRequiredView(source, R.id.search_footer_progress, "field 'mSearchFooterProgress'"), R.id.search_footer_progress, "field 'mSearchFooterProgress'");
    target.mSearchFooterError = finder.castView((View) finder.findRequiredView(source, R.id.search_footer_error, "field 'mSearchFooterError'"), R.id.search_footer_error, "field 'mSearchFooterError'");
  }

  @Override public void reset(T target) {
    target.mSearchFooterContainer = null;
    target.mSearchFooterProgress = null;
    target.mSearchFooterError = null;
  }
}
