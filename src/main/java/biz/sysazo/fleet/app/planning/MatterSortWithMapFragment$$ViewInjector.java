/*
 * Binds three views from a source view hierarchy into MatterSortWithMapFragment fields and sends
 * clicks on the sort button to the fragment's matterOptimallySortBtnClick; reset later drops the
 * same three fields.
 */
package biz.sysazo.fleet.app.planning;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.view.planning.DynamicListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MatterSortWithMapFragment$$ViewInjector<T extends biz.sysazo.fleet.app.planning.MatterSortWithMapFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field, and for the button also the method, that the lookup
    // serves; ButterKnife puts it in the error it raises when the required view is not found.
    view = finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, android.R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.matter_optimally_sort_btn, "field 'mMatterOptimallySortBtn' and method 'matterOptimallySortBtnClick'");
    target.mMatterOptimallySortBtn = finder.castView(view, R.id.matter_optimally_sort_btn, "field 'mMatterOptimallySortBtn'");
    // The click listener goes on the button view just looked up, and its debouncing drops a rapid
    // repeat click so the sort is not started twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.matterOptimallySortBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.matter_optimizing_sort_text, "field 'mMatterOptimizingSortText'");
    target.mMatterOptimizingSortText = finder.castView(view, R.id.matter_optimizing_sort_text, "field 'mMatterOptimizingSortText'");
  }

  /**
   * Nulls every bound field so the fragment stops holding views of a destroyed layout.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.mMatterOptimallySortBtn = null;
    target.mMatterOptimizingSortText = null;
  }
}
