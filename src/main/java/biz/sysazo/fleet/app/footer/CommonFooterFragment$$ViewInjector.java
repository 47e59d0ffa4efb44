package biz.sysazo.fleet.app.footer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds each view field to its id in the inflated layout and wires the status layout's click
 * handler.
 */
public class CommonFooterFragment$$ViewInjector<T extends biz.sysazo.fleet.app.footer.CommonFooterFragment> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks the id, so every bound view must exist in
    // fragment_common_footer.
    target.mCommonFooterLayout = finder.castView((View) finder.findRequiredView(source, R.id.common_footer_layout, "field 'mCommonFooterLayout'"), R.id.common_footer_layout, "field 'mCommonFooterLayout'");
    target.mLeftImageButton = finder.castView((View) finder.findRequiredView(source, R.id.CommonFooterLeftButton, "field 'mLeftImageButton'"), R.id.CommonFooterLeftButton, "field 'mLeftImageButton'");
    view = finder.findRequiredView(source, R.id.CommonFooterWorkerStatusLayout, "field 'mWorkerStatusLayout' and method 'handleWorkerStatusLayoutClickEvent'");
    target.mWorkerStatusLayout = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    // This adds to the clickable toggling in the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleWorkerStatusLayoutClickEvent(clicked);
      }
    });
    target.mStatusTextView = finder.castView((View) finder.findRequiredView(source, R.id.CommonFooterWorkerStatusText, "field 'mStatusTextView'"), R.id.CommonFooterWorkerStatusText, "field 'mStatusTextView'");
    target.mCommonFooterWorkerStatusLoading = finder.findRequiredView(source, R.id.CommonFooterWorkerStatusLoadingLayout, "field 'mCommonFooterWorkerStatusLoading'");
    target.mRightImageButton = finder.castView((View) finder.findRequiredView(source, R.id.CommonFooterRightButton, "field 'mRightImageButton'"), R.id.CommonFooterRightButton, "field 'mRightImageButton'");
    target.mCommonNotificationLayout = finder.castView((View) finder.findRequiredView(source, R.id.CommonNotificationLayout, "field 'mCommonNotificationLayout'"), R.id.CommonNotificationLayout, "field 'mCommonNotificationLayout'");
    target.mCommonNotificationTextView = finder.castView((View) finder.findRequiredView(source, R.id.CommonNotificationText, "field 'mCommonNotificationTextView'"), R.id.CommonNotificationText, "field 'mCommonNotificationTextView'");
    target.mCommonNotificationCloseBtn = finder.castView((View) finder.findRequiredView(source, R.id.CommonNotificationCloseBtn, "field 'mCommonNotificationCloseBtn'"), R.id.CommonNotificationCloseBtn, "field 'mCommonNotificationCloseBtn'");
    target.mCommonTemperatureAlertLayout = finder.castView((View) finder.findRequiredView(source, R.id.CommonTemperatureAlertLayout, "field 'mCommonTemperatureAlertLayout'"), R.id.CommonTemperatureAlertLayout, "field 'mCommonTemperatureAlertLayout'");
    target.mCommonTemperatureAlertCloseBtn = finder.castView((View) finder.findRequiredView(source, R.id.CommonTemperatureAlertCloseBtn, "field 'mCommonTemperatureAlertCloseBtn'"), R.id.CommonTemperatureAlertCloseBtn, "field 'mCommonTemperatureAlertCloseBtn'");
    target.mCommonTemperatureAlertText = finder.castView((View) finder.findRequiredView(source, R.id.CommonTemperatureAlertText, "field 'mCommonTemperatureAlertText'"), R.id.CommonTemperatureAlertText, "field 'mCommonTemperatureAlertText'");
  }

  /**
   * Nulls every bound field. Afterwards, the fragment's set*Hidden and set*Item methods return
   * false instead of touching views.
   */
  public void reset(final T target) {
    target.mCommonFooterLayout = null;
    target.mLeftImageButton = null;
    target.mWorkerStatusLayout = null;
    target.mStatusTextView = null;
    target.mCommonFooterWorkerStatusLoading = null;
    target.mRightImageButton = null;
    target.mCommonNotificationLayout = null;
    target.mCommonNotificationTextView = null;
    target.mCommonNotificationCloseBtn = null;
    target.mCommonTemperatureAlertLayout = null;
    target.mCommonTemperatureAlertCloseBtn = null;
    target.mCommonTemperatureAlertText = null;
  }
}
