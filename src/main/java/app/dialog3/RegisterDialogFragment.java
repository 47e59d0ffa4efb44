/*
 * Asks whether to register a scanned value and reports the answer through a fragment result on a
 * key chosen by the caller. Companion.show stores the CodeScanCustomFieldResultUiModel under
 * "UiModel" and the key under "Request". onCreateDialog builds the alert from the model. The
 * result bundle sets "SelectRegister" to true for Register and to false for any cancellation.
 * Injection happens during attach through BaseHiltDialogFragment.
 */
package app.dialog3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import app.codescan4.CodeScanCustomFieldResultUiModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

public final class RegisterDialogFragment extends BaseHiltDialogFragment {

	/**
	 * Reads the "Request" argument on first use only, so the arguments must be set before any
	 * result is sent.
	 */
	private final Lazy requestKeyLazy = LazyKt.lazy(new RequestKeyProvider());

	public static final Companion Companion = new Companion(null);

	/** Kotlin callers reach Companion.show through this (Kotlin reads Companion as the class). */
	public static void show(FragmentManager fm, CodeScanCustomFieldResultUiModel uiModel, String requestKey) {
		Companion.show(fm, uiModel, requestKey);
	}

	private static final String TAG = Reflection.getOrCreateKotlinClass(RegisterDialogFragment.class).getSimpleName();

	public static final String getDialogTag() {
		return TAG;
	}

	private final String getRequestKey() {
		return (String) this.requestKeyLazy.getValue();
	}

	private static final void onRegisterClicked(RegisterDialogFragment fragment, DialogInterface dialog, int which) {
		String requestKey = fragment.getRequestKey();
		// Register dismisses rather than cancels the dialog, so onCancel does not follow and the
		// listener receives a single true result.
		FragmentKt.setFragmentResult(fragment, requestKey, BundleKt.bundleOf(TuplesKt.to("SelectRegister", Boolean.TRUE)));
	}

	private static final void onCancelClicked(DialogInterface dialog, int which) {
		// cancel() runs onCancel, which sends the false result.
		dialog.cancel();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		String requestKey = this.getRequestKey();
		FragmentKt.setFragmentResult(this, requestKey, BundleKt.bundleOf(TuplesKt.to("SelectRegister", Boolean.FALSE)));
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		CodeScanCustomFieldResultUiModel uiModel = (CodeScanCustomFieldResultUiModel) this.requireArguments().getParcelable("UiModel");

		// A missing model fails with IllegalStateException instead of showing an empty dialog.
		if (uiModel == null) {
			throw new IllegalStateException("Required value was null.".toString());
		} else {
			RegisterDialogFragment fragment = this;
			final DialogInterface.OnClickListener yesListener = (dialogInterface, whichButton) -> {
				onRegisterClicked(fragment, dialogInterface, whichButton);
			};
			final DialogInterface.OnClickListener noListener = (dialogInterface, whichButton) -> {
				onCancelClicked(dialogInterface, whichButton);
			};

			Dialog dialog = (new AlertDialog.Builder(this.getActivity())).setTitle(uiModel.getBarcodeValue()).setMessage(uiModel.buildDisplayText()).setPositiveButton(R.string.common_register, yesListener).setNegativeButton(R.string.common_cancel, noListener).create();
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
	}

	private final class RequestKeyProvider extends Lambda implements Function0 {

		RequestKeyProvider() {
			super(0);
		}

		@Override
		public final String invoke() {
			// A missing "Request" argument throws IllegalStateException the first time a result is
			// sent.
			String requestKey = RegisterDialogFragment.this.requireArguments().getString("Request");
			if (requestKey == null) {
				throw new IllegalStateException("Required value was null.".toString());
			} else {
				return requestKey;
			}
		}
	}

	public static final class Companion {

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {
		}

		public final void show(FragmentManager fm, CodeScanCustomFieldResultUiModel uiModel, String requestKey) {
			// Returns early while a dialog with this tag is present, so repeated calls do not
			// stack prompts.
			if (fm.findFragmentByTag(RegisterDialogFragment.getDialogTag()) != null) {
				return;
			}

			RegisterDialogFragment fragment = new RegisterDialogFragment();
			Bundle args = BundleKt.bundleOf(TuplesKt.to("UiModel", uiModel), TuplesKt.to("Request", requestKey));
			fragment.setArguments(args);
			fragment.show(fm, RegisterDialogFragment.getDialogTag());
		}
	}
}
