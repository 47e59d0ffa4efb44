package biz.sysazo.fleet.app.spotdetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the five view fields of a SAPADetailFragment from the given source and makes the error
 * container a debounced tap target that calls the fragment's retry handler. reset nulls those five
 * fields.
 */
public class SAPADetailFragment$$ViewInjector<T extends SAPADetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Each field is looked up as a required view and cast to its declared type, so a missing id or
    // a wrong view type fails here with the field named.
    target.mSpotNameText = finder.castView((View) finder.findRequiredView(source, R.id.spot_name_text, "field 'mSpotNameText'"), R.id.spot_name_text, "field 'mSpotNameText'");
    target.mDetailScroller = finder.castView((View) finder.findRequiredView(source, R.id.sapa_detail_scroller, "field 'mDetailScroller'"), R.id.sapa_detail_scroller, "field 'mDetailScroller'");
    target.mDetailContainer = finder.castView((View) finder.findRequiredView(source, R.id.sapa_detail_container, "field 'mDetailContainer'"), R.id.sapa_detail_container, "field 'mDetailContainer'");
    target.mDetailLoadingContainer = finder.castView((View) finder.findRequiredView(source, R.id.sapa_detail_loading_container, "field 'mDetailLoadingContainer'"), R.id.sapa_detail_loading_container, "field 'mDetailLoadingContainer'");
    View view;
    // The error container is found once and used both for the field and for the click listener,
    // which is why the description names the field and the method together.
    view = finder.findRequiredView(source, R.id.sapa_detail_error_container, "field 'mDetailErrorContainer' and method 'handleDetailLoadErrorClickEvent'");
    target.mDetailErrorContainer = finder.castView(view, R.id.sapa_detail_error_container, "field 'mDetailErrorContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          // Debounced, so repeated taps on the error panel produce at most one retry call per
          // burst.
          target.handleDetailLoadErrorClickEvent();
        }
      });
  }

  /**
   * No parent reset is called because this injector implements ButterKnife.Injector directly. The
   * listener remains on the view.
   */
  @Override public void reset(T target) {
    target.mSpotNameText = null;
    target.mDetailScroller = null;
    target.mDetailContainer = null;
    target.mDetailLoadingContainer = null;
    target.mDetailErrorContainer = null;
  }
}
