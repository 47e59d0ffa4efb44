/*
 * Shows an error alert with a message passed through the arguments and a single OK button.
 * Companion.show stores the message and adds the fragment unless one is already registered under
 * TAG. onCreateDialog reads the message back and uses a built-in default when none was stored.
 */
package dialog3;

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

/**
 * エラーダイアログ表示.
 */
public final class ErrorDialogFragment extends DialogFragment {

    /**
     * The class's simple name, used as the tag so that show can detect an existing instance.
     */
    private static final String TAG = Reflection.getOrCreateKotlinClass(ErrorDialogFragment.class).getSimpleName();
    public static final Companion Companion = new Companion(null);

    /** The same companion under the lower-case name the Kotlin callers use (a static show would clash with DialogFragment.show). */
    public static final Companion companion = Companion;

    public static final String getDialogTag() {
        return TAG;
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final void show(FragmentManager fragmentManager, String str) {
            if (fragmentManager.findFragmentByTag(ErrorDialogFragment.getDialogTag()) == null) {
                ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
                errorDialogFragment.setArguments(BundleKt.bundleOf(TuplesKt.to("message", str)));
                // Uses the manager overload of show, which commits the transaction itself; nothing
                // is added while a TAG fragment exists, so a second message is dropped.
                errorDialogFragment.show(fragmentManager, ErrorDialogFragment.getDialogTag());
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        String str;
        Bundle arguments = getArguments();
        // A null argument bundle or a null message both fall back to the default text.
        if (arguments == null || (str = arguments.getString("message")) == null) {
            str = "案件登録に失敗しました。";
        }
        AlertDialog create = new AlertDialog.Builder(getContext()).setTitle(getString(R.string.dialog_common_processing_error_title)).setMessage(str).setPositiveButton(R.string.common_ok, (DialogInterface.OnClickListener) null).create();
        return create;
    }
}
