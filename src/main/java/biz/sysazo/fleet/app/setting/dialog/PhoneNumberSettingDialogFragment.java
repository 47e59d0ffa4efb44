/*
 * Lets the user edit the current user's phone number in an AlertDialog. showDialog puts the number
 * from AppDataStore into the arguments, and onCreateDialog fills the edit field from them and
 * opens the keyboard. OK accepts an empty value or one Linkify recognises as a phone number and
 * passes it to the store, while Cancel or back sets cancelled. Unless cancelled, onDestroyView
 * copies the entered text into the host activity's phone-number label, then hides the keyboard and
 * clears the injected field.
 */
package biz.sysazo.fleet.app.setting.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.WorkerValue;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import app.log.Logger;

public class PhoneNumberSettingDialogFragment extends DialogFragment {

    @InjectView(R.id.dialog_phone_number_edit) EditText mPhoneNumberEdit;
    /**
     * Set by onCancel and the cancel button, then read in onDestroyView to skip updating the
     * activity's label.
     */
    private boolean cancelled = false;

    public PhoneNumberSettingDialogFragment() {
        // Empty constructor required for DialogFragment
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();

        // Arguments must be set before the dialog is created, as showDialog does; without them
        // this call returns null and the next line fails.
        final Bundle args = getArguments();
        // The empty default also covers a stored null, so a user without a number opens an empty
        // field.
        final String phoneNumber = args.getString("phoneNumber", "");

        final LayoutInflater inflater = LayoutInflater.from(activity);
        // No parent is given because the AlertDialog provides the container once the view is set
        // on it.
        final View view = inflater.inflate(R.layout.dialog_phone_number_edit, null);
        ButterKnife.inject(this, view);
        mPhoneNumberEdit.setText(phoneNumber);
        // Puts the cursor after the existing number.
        mPhoneNumberEdit.setSelection(phoneNumber.length());

        final Dialog dialog = new AlertDialog.Builder(activity).setIcon(null)
                .setTitle(R.string.account_tel_to_phone_number_title)
                .setView(view)
                .create();
        // Only touches outside the dialog are ignored; the back key still cancels and reaches
        // onCancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        cancelled = true;
    }

    @Override
    public void onDestroyView() {
        // Runs after OK or any other dismissal that did not cancel, such as the OK handler's
        // dismiss.
        if (!cancelled) {
            try {
                final String phoneNumber = mPhoneNumberEdit.getText().toString();
                final Activity activity = getActivity();
                // The label is looked up in the host activity's layout; if the activity or the
                // label is absent, the resulting NullPointerException is logged and the label
                // stays unchanged.
                final TextView textView = ButterKnife.findById(activity,
                        R.id.account_tel_to_phone_number_text);
                // An empty number is shown as the "unregistered" string instead of blank text.
                textView.setText(phoneNumber.length() == 0
                        ? getString(R.string.common_unregistered) : phoneNumber);
            } catch (final NullPointerException e) {
                Logger.logErrorWithThrowable("PhoneNumberSettingDialogFragment", "onDestroyView", e);
            }
        }
        // Must run before ButterKnife.reset, because it reads mPhoneNumberEdit, which reset sets
        // to null.
        hideSoftInput();
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    /**
     * Returns false when there is no manager or no current user, and true when the dialog was
     * shown now or is already showing under the tag; execPending runs the transaction at once so
     * the fragment can be found immediately.
     */
    public static boolean showDialog(FragmentManager fm, boolean execPending) {
        final String tag = "PhoneNumberSettingDialogFragment";
        if (fm == null) {
            return false;
        }
        // An existing dialog with this tag prevents a second copy from being stacked.
        if (fm.findFragmentByTag(tag) != null) {
            return true;
        }

        final WorkerValue worker = AppDataStore.getInstance().getCurrentUser();
        if (worker == null) {
            return false;
        }

        final Bundle args = new Bundle();
        args.putString("phoneNumber", worker.getPhoneNumber());
        final PhoneNumberSettingDialogFragment dialog = new PhoneNumberSettingDialogFragment();
        dialog.setArguments(args);

        final FragmentTransaction ft = fm.beginTransaction();
        dialog.show(ft, tag);
        if (execPending) {
            fm.executePendingTransactions();
        }
        return true;
    }

    /**
     * Clicks that arrive after the dialog is gone are ignored; cancelled is set here because
     * dismiss does not call onCancel.
     */
    @OnClick(R.id.dialog_phone_number_cancel) void handleCancelClickEvent() {
        if (getDialog() == null) {
            return;
        }
        cancelled = true;
        dismiss();
    }

    /**
     * Clicks after the dialog is gone are ignored, as for cancel.
     */
    @OnClick(R.id.dialog_phone_number_ok) void handlePhoneNumberSettingClickEvent() {
        if (getDialog() == null) {
            return;
        }
        final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();
        final String phoneNumber = mPhoneNumberEdit.getText().toString();
        // An empty value is accepted; otherwise it must be recognised as a phone number.
        if (phoneNumber.length() == 0 || Linkify.addLinks(
                spannableFactory.newSpannable(phoneNumber), Linkify.PHONE_NUMBERS)) {
            final AppDataStore store = AppDataStore.getInstance();
            // The stored value changes only when the number passes validation.
            store.setCurrentUserName(phoneNumber);
            dismiss();
        } else {
            // The dialog stays open with an error on the field, so the user can correct the
            // number.
            mPhoneNumberEdit.setError(getString(R.string.dialog_phone_number_edit_error_message));
        }
    }

    /**
     * Hides the keyboard only if it is attached to the edit field; a missing activity or field
     * gives a NullPointerException that is logged.
     */
    private void hideSoftInput() {
        try {
            final Activity activity = getActivity();
            final InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive(mPhoneNumberEdit)) {
                imm.hideSoftInputFromWindow(mPhoneNumberEdit.getWindowToken(), 0);
            }
        } catch (final NullPointerException e) {
            Logger.logErrorWithThrowable("PhoneNumberSettingDialogFragment", "hideSoftInputFromWindow", e);
        }
    }
}
