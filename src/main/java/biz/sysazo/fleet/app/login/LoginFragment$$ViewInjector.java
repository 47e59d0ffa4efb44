/*
 * Binds the six login form fields and wires their listeners to the fragment's handler methods. For
 * each view it finds the required view, casts it into the field, and attaches a listener to the
 * same view. The company and user fields forward only the action id, and the password field
 * forwards the `TextView` itself. The checkbox forwards its checked state, and the login button
 * goes through a debouncing click listener. `reset` nulls the fields but leaves the listeners
 * attached to the views.
 */
package biz.sysazo.fleet.app.login;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginFragment$$ViewInjector<T extends LoginFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the handler, so a missing id reports what depended
    // on it.
    view = finder.findRequiredView(source, R.id.edit_company, "field 'mEditCompany' and method 'handleCompanyIdEditAction'");
    target.mEditCompany = finder.castView(view, R.id.edit_company, "field 'mEditCompany'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // The handler's boolean is returned to the `TextView`; returning false leaves the editor
          // action unconsumed, so the platform's default handling still applies.
          return target.handleCompanyIdEditAction(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_user, "field 'mEditUser' and method 'handleUserIdEditAction'");
    target.mEditUser = finder.castView(view, R.id.edit_user, "field 'mEditUser'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.handleUserIdEditAction(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassword' and method 'handlePassWordEditAction'");
    target.mEditPassword = finder.castView(view, R.id.edit_password, "field 'mEditPassword'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // Unlike the two fields above, this handler receives the `TextView` itself, which it
          // uses for the window token when hiding the keyboard.
          return target.handlePassWordEditAction(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.checkbox_password, "field 'mCheckboxPassword' and method 'handlePassWordCheckChanged'");
    target.mCheckboxPassword = finder.castView(view, R.id.checkbox_password, "field 'mCheckboxPassword'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // Forwards only the new checked state; the `CompoundButton` argument is dropped.
          target.handlePassWordCheckChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.button_login, "field 'mButtonLogin' and method 'handleLoginButtonClicked'");
    target.mButtonLogin = finder.castView(view, R.id.button_login, "field 'mButtonLogin'");
    // `DebouncingOnClickListener` suppresses rapid repeat clicks before `doClick` runs, so a
    // double tap dispatches the login handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // `castParam` converts the clicked view to `Button` and reports the handler and
          // parameter position if that cast fails.
          target.handleLoginButtonClicked(
            finder.<Button>castParam(p0, "doClick", 0, "handleLoginButtonClicked", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.app_version, "field 'mAppVersion'");
    target.mAppVersion = finder.castView(view, R.id.app_version, "field 'mAppVersion'");
  }

  /**
   * Only the field references are cleared; the listeners set in `inject` remain on the views.
   */
  @Override public void reset(T target) {
    target.mEditCompany = null;
    target.mEditUser = null;
    target.mEditPassword = null;
    target.mCheckboxPassword = null;
    target.mButtonLogin = null;
    target.mAppVersion = null;
  }
}
