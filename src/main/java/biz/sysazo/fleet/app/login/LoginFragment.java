/*
 * Login form. It prefills the company id from stored recent ids, offers autocomplete for company
 * and user ids, and moves focus from company to user to password to the login button through
 * editor actions. A login tap disables the button and hides the keyboard, then calls `tryLogin`.
 * That method either hands the credentials to the progress dialog or returns false, which opens
 * the failure dialog. The EULA dialog is shown when the activity is created, and `onStart` clears
 * the password unless a login is in progress.
 */
package biz.sysazo.fleet.app.login;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.content.RecentIdStore;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import app.login.EulaDialog;
import app.login.LoginFailedDialog;
import app.login.LoginProgressDialog;

import utils.AppVersionUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LoginFragment extends Fragment {

    @InjectView(R.id.edit_company)
    AutoCompleteTextView mEditCompany;
    @InjectView(R.id.edit_user)
    AutoCompleteTextView mEditUser;
    @InjectView(R.id.edit_password)
    EditText mEditPassword;
    @InjectView(R.id.checkbox_password)
    CheckBox mCheckboxPassword;
    @InjectView(R.id.button_login)
    Button mButtonLogin;
    @InjectView(R.id.app_version)
    TextView mAppVersion;

    @OnCheckedChanged(R.id.checkbox_password)
    void handlePassWordCheckChanged(boolean isShown) {
        if (!isShown) {
            mEditPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            mEditPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        mEditPassword.setSelection(mEditPassword.getText().length());
    }

    @OnEditorAction(R.id.edit_company)
    boolean handleCompanyIdEditAction(int actionId) {
        switch (actionId) {
            default:
                mEditUser.requestFocus();
            case EditorInfo.IME_ACTION_NEXT:
                break;
        }
        return false;
    }

    @OnEditorAction(R.id.edit_user)
    boolean handleUserIdEditAction(int actionId) {
        // With the same fall-through, any action other than `NEXT` makes the checkbox and login
        // button unfocusable, then focuses the password field; `NEXT` is left to default handling.
        // `handlePassWordEditAction` makes the button focusable again.
        switch (actionId) {
            default:
                mCheckboxPassword.setFocusable(false);
                mButtonLogin.setFocusable(false);
                mEditPassword.requestFocus();

            case EditorInfo.IME_ACTION_NEXT:
                break;
        }
        return false;
    }

    @OnEditorAction(R.id.edit_password)
    boolean handlePassWordEditAction(TextView v) {
        hideKeyboard(v.getWindowToken());
        mButtonLogin.setFocusable(true);
        mButtonLogin.requestFocusFromTouch();

        return true;
    }

    @OnClick(R.id.button_login)
    void handleLoginButtonClicked(Button button) {
        // ボタンを無効にし、ソフトウェアキーボードを引っ込める
        button.setClickable(false);
        hideKeyboard(button.getWindowToken());

        if (!tryLogin()) {
            LoginFailedDialog.showLoginFailedDialog(getFragmentManager(), isResumed());
        }
    }

    /**
     * Hides the keyboard only when one of the three text fields is the active input target. It
     * needs an attached activity for `getActivity()`.
     */
    private void hideKeyboard(IBinder windowToken) {
        InputMethodManager imemanager
                = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imemanager == null) {
            return;
        }
        if (imemanager.isActive(mEditCompany)) {
            imemanager.hideSoftInputFromWindow(windowToken, 0);
        } else if (imemanager.isActive(mEditUser)) {
            imemanager.hideSoftInputFromWindow(windowToken, 0);
        } else if (imemanager.isActive(mEditPassword)) {
            imemanager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * If any of the three fields is empty, it returns false and the caller shows the failure
     * dialog; for example, a company and password with a blank user id. Otherwise it passes the
     * three values under fixed keys to `LoginProgressDialog` and returns true.
     */
    private boolean tryLogin() {
        String companyCode = mEditCompany.getText().toString();
        String loginCode = mEditUser.getText().toString();
        String password = mEditPassword.getText().toString();

        if (companyCode.length() == 0 || loginCode.length() == 0 || password.length() == 0) {
            return false;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("companyCode", companyCode);
        map.put("loginCode", loginCode);
        map.put("password", password);
        LoginProgressDialog.showLoginProgressDialog(getFragmentManager(), map, isResumed());
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shown every time the activity is created, before the user can submit the form.
        EulaDialog.showEula(getChildFragmentManager(), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.inject(this, root);

        RecentIdStore idStore = RecentIdStore.getInstance();
        final ArrayList<String> companyIds = idStore.getCompanyIds();
        // The first stored company id is prefilled, with the cursor at its end. With no stored
        // ids, the field stays empty. The user field gets suggestions but no prefill.
        if (companyIds.size() > 0) {
            final String latestCompanyId = companyIds.get(0);
            mEditCompany.setText(latestCompanyId);
            mEditCompany.setSelection(latestCompanyId.length());
        }
        mEditCompany.setAdapter(
                new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_dropdown_item_1line,
                        companyIds));

        final ArrayList<String> userIds = idStore.getUserIds();
        mEditUser.setAdapter(
                new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_dropdown_item_1line,
                        userIds));

        // Shows the installed version name in the login screen's version line.
        mAppVersion.setText(
                getContext().getString(R.string.login_app_version, AppVersionUtils.getVersionName(getContext())));

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // ログイン処理中でなければパスワードをクリアする
        if (mEditPassword != null
                && !LoginProgressDialog.isLoginProgressShowing(getFragmentManager())) {
            mEditPassword.setText("");
        }
    }
}
