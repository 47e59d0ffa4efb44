/*
 * Shows and removes a single non-cancellable "connecting" progress dialog, found by a fixed
 * fragment tag. Companion.show does nothing if a fragment with that tag exists; otherwise it adds
 * one with showNow, so the transaction commits at once and a later lookup sees it.
 * Companion.dismiss finds the dialog by the same tag and removes it with dismissNow. The static
 * show and dismiss only forward to the Companion.
 */
package app.dialog3;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public final class ConnectingDialogFragment extends DialogFragment {

	public static final Companion Companion = new Companion(null);

	/** Kotlin callers reach the Companion's members through these (Kotlin reads Companion as the class). */
	public static void show(FragmentManager fragmentManager) {
		Companion.show(fragmentManager);
	}

	public static void dismiss(FragmentManager fragmentManager) {
		Companion.dismiss(fragmentManager);
	}

	/**
	 * The class's simple name, used as the tag that both show and dismiss look up.
	 */
	private static final String TAG = Reflection.getOrCreateKotlinClass(ConnectingDialogFragment.class).getSimpleName();

	public static final String getDialogTag() {
		return TAG;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Back press and outside touch are both blocked, so only Companion.dismiss removes the
		// dialog.
		this.setCancelable(false);
		ProgressDialog dialog = new ProgressDialog(this.getActivity());
		dialog.setProgressStyle(0);
		dialog.setProgressDrawable(ResourcesCompat.getDrawable(this.getResources(), R.drawable.progress_medium, null));
		dialog.setMessage(this.getString(R.string.dialog_connecting_progress_msg));
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public static final class Companion {

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {
		}

		public final void dismiss(FragmentManager fragmentManager) {
			Fragment fragment = fragmentManager.findFragmentByTag(ConnectingDialogFragment.getDialogTag());
			Object candidate = fragment;
			// No fragment under the tag, or one that is not a DialogFragment, leaves nothing to
			// dismiss.
			if (!(fragment instanceof DialogFragment)) {
				candidate = null;
			}

			DialogFragment dialogFragment = (DialogFragment) candidate;
			if (dialogFragment != null) {
				dialogFragment.dismissNow();
			}

		}

		public final void show(FragmentManager fragmentManager) {
			if (fragmentManager.findFragmentByTag(ConnectingDialogFragment.getDialogTag()) != null) {
				return;
			}

			DialogFragment fragment = new ConnectingDialogFragment();
			fragment.showNow(fragmentManager, ConnectingDialogFragment.getDialogTag());
		}
	}
}
