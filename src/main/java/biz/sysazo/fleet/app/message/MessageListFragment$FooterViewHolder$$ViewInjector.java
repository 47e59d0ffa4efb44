/*
 * Binds the four footer views of a MessageListFragment.FooterViewHolder by resource id, and
 * findRequiredView fails if one is missing. reset clears them again. The holder's constructor runs
 * this binding through ButterKnife.inject.
 */
package biz.sysazo.fleet.app.message;

import android.view.View;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class MessageListFragment$FooterViewHolder$$ViewInjector<T extends MessageListFragment.FooterViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mFooterContentView = finder.findRequiredView(source, R.id.MessageListFooterContentLayout, "field 'mFooterContentView'");
    target.mRequestLayout = finder.findRequiredView(source, R.id.MessageListRequestLayout, "field 'mRequestLayout'");
    target.mLoadingLayout = finder.findRequiredView(source, R.id.MessageListLoadingLayout, "field 'mLoadingLayout'");
    target.mLoadingErrorLayout = finder.findRequiredView(source, R.id.MessageListLoadingErrorLayout, "field 'mLoadingErrorLayout'");
  }

  /**
   * Nulls every bound view so the holder keeps no references to the old footer layout.
   */
  @Override public void reset(T target) {
    target.mFooterContentView = null;
    target.mRequestLayout = null;
    target.mLoadingLayout = null;
    target.mLoadingErrorLayout = null;
  }
}
