/*
 * Binds the phone-number edit field and connects the cancel and OK buttons to the fragment's
 * handlers. inject requires all three views, and reset clears only the field.
 */
package biz.sysazo.fleet.app.setting.dialog;

import android.view.View;
import android.widget.EditText;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PhoneNumberSettingDialogFragment$$ViewInjector<T extends biz.sysazo.fleet.app.setting.dialog.PhoneNumberSettingDialogFragment> implements ButterKnife.Injector<T> {
  /**
   * The click handlers capture target, so they call the fragment that was injected, not the view
   * passed to doClick.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_phone_number_edit, "field 'mPhoneNumberEdit'");
    target.mPhoneNumberEdit = finder.castView(view, R.id.dialog_phone_number_edit, "field 'mPhoneNumberEdit'");
    view = finder.findRequiredView(source, R.id.dialog_phone_number_cancel, "method 'handleCancelClickEvent'");
    // ButterKnife's debouncing listener drops a click that arrives right after another one, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.handleCancelClickEvent();
        }
      });
    view = finder.findRequiredView(source, R.id.dialog_phone_number_ok, "method 'handlePhoneNumberSettingClickEvent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.handlePhoneNumberSettingClickEvent();
        }
      });
  }

  /**
   * The click listeners stay on the views and only the field is cleared, so the handlers check
   * getDialog before they act.
   */
  @Override public void reset(T target) {
    target.mPhoneNumberEdit = null;
  }
}
