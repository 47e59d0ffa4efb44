/*
 * Binds the account screen's phone-number row. inject looks up that row and sends debounced clicks
 * to handlePhoneNumberSettingViewClick. reset is empty because no view is kept in a field.
 */
package biz.sysazo.fleet.app.setting;

import android.view.View;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class AccountFragment$$ViewInjector<T extends biz.sysazo.fleet.app.setting.AccountFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at injection if the id is missing from the layout, and names the
    // handler method in its error.
    view = finder.findRequiredView(source, R.id.account_tel_to_phone_number_view, "method 'handlePhoneNumberSettingViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.handlePhoneNumberSettingViewClick();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
