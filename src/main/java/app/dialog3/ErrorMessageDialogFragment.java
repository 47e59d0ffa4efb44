/*
 * Shows a connection-error alert with an OK button that only closes it. Companion.show stores the
 * message under "errorMessage" and does nothing if a fragment with the same tag is present.
 * onCreateDialog uses that message, or the R.string.dialog_connect_error_msg text when the message
 * is absent or null.
 */
package app.dialog3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import kotlin.TuplesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public final class ErrorMessageDialogFragment extends DialogFragment {

	public static final Companion Companion = new Companion(null);

	private static final String TAG = Reflection.getOrCreateKotlinClass(ErrorMessageDialogFragment.class).getSimpleName();

	public static final String getDialogTag() {
		return TAG;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Uses getArguments rather than requireArguments, so a fragment created without arguments
		// still gets the fallback text.
		Bundle arguments = this.getArguments();
		String message = null;
		if (arguments != null) {
			message = arguments.getString("errorMessage");
		}

		AlertDialog.Builder builder = (new AlertDialog.Builder(this.requireContext())).setTitle(R.string.dialog_connect_error_title);
		if (message != null) {
			builder = builder.setMessage(message);
		} else {
			builder = builder.setMessage(R.string.dialog_connect_error_msg);
		}

		// A null listener still closes the dialog on OK, because AlertDialog buttons dismiss by
		// default.
		Dialog dialog = builder.setPositiveButton(R.string.common_ok, null).create();
		return dialog;
	}

	public static final class Companion {

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {
		}

		public final void show(FragmentManager fragmentManager, String message) {
			if (fragmentManager.findFragmentByTag(ErrorMessageDialogFragment.getDialogTag()) != null) {
				return;
			}

			ErrorMessageDialogFragment fragment = new ErrorMessageDialogFragment();

			Bundle args = BundleKt.bundleOf(TuplesKt.to("errorMessage", message));
			fragment.setArguments(args);
			fragment.show(fragmentManager, ErrorMessageDialogFragment.getDialogTag());
		}
	}
}
