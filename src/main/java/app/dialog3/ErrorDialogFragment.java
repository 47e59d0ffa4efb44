/*
 * Shows an error alert whose text comes from the "message" argument set by Companion.show.
 * Pressing OK closes the dialog and pops the host activity's fragment back stack. A second show
 * while a fragment with the same tag is present is ignored.
 */
package app.dialog3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import kotlin.TuplesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public final class ErrorDialogFragment extends DialogFragment {

	public static final Companion Companion = new Companion(null);

	private static final String TAG = Reflection.getOrCreateKotlinClass(ErrorDialogFragment.class).getSimpleName();

	public static final String getDialogTag() {
		return TAG;
	}

	private static final void onOkClicked(ErrorDialogFragment fragment, DialogInterface dialog, int which) {
		// Pops the top back-stack entry of the activity's support fragment manager; the dialog
		// itself closes through the button's default dismissal.
		fragment.requireActivity().getSupportFragmentManager().popBackStack();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// requireArguments throws if no bundle was set; a missing or null "message" falls back to
		// an empty string.
		String value = this.requireArguments().getString("message");
		Object message = value;
		if (value == null) {
			message = "";
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext());
		builder.setTitle(R.string.error);
		builder.setMessage((CharSequence) message);
		ErrorDialogFragment fragment = this;
		final DialogInterface.OnClickListener okListener = (dialogInterface, whichButton) -> {
			onOkClicked(fragment, dialogInterface, whichButton);
		};
		builder.setPositiveButton(R.string.common_ok, okListener);
		Dialog dialog = builder.create();
		return dialog;
	}

	public static final class Companion {

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {
		}

		public final void show(FragmentManager fragmentManager, String message) {
			if (fragmentManager.findFragmentByTag(ErrorDialogFragment.getDialogTag()) != null) {
				return;
			}

			ErrorDialogFragment fragment = new ErrorDialogFragment();

			Bundle args = BundleKt.bundleOf(TuplesKt.to("message", message));
			fragment.setArguments(args);
			// show commits asynchronously, so the tag check above only catches a dialog whose
			// transaction has already run.
			fragment.show(fragmentManager, ErrorDialogFragment.getDialogTag());
		}
	}
}
