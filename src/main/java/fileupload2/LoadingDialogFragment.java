/*
 * Dialog that shows a loading message and is managed by tag through its Companion. show adds it
 * only when no fragment with the tag exists, and dismiss closes whatever DialogFragment carries
 * the tag. Repeated show calls and a dismiss with nothing shown do nothing.
 */
package fileupload2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.ui.binding.LoadingDialogBinding;

import biz.sysazo.fleet.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class LoadingDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = Reflection.getOrCreateKotlinClass(LoadingDialogFragment.class).getSimpleName();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The inflated binding supplies the whole dialog view, replacing the standard AlertDialog
        // content; it has no buttons.
        LoadingDialogBinding inflate = LoadingDialogBinding.inflate(getLayoutInflater());
        inflate.messageText.setText(getString(R.string.dialog_file_upload_delete_loading_msg));
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater).\u2026te_loading_msg)\n        }");
        AlertDialog create = new AlertDialog.Builder(getContext()).setView(inflate.getRoot()).create();
        // Outside touches do not close it, and it has no buttons, so Companion.dismiss is what
        // closes it in code.
        create.setCanceledOnTouchOutside(false);
        Dialog dialog = create;
        Intrinsics.checkNotNullExpressionValue(dialog, "Builder(context)\n       \u2026side(false)\n            }");
        return dialog;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private Companion() {
        }

        public final void show(FragmentManager fm) {
            Intrinsics.checkNotNullParameter(fm, "fm");
            if (fm.findFragmentByTag(getTag()) == null) {
                (new LoadingDialogFragment()).show(fm.beginTransaction(), getTag());
            }
        }

        public final void dismiss(FragmentManager fragmentManager) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            // show commits its transaction asynchronously, so a dismiss issued before that
            // transaction runs finds no fragment and does nothing.
            androidx.fragment.app.Fragment fragment = fragmentManager.findFragmentByTag(getTag());
            // A fragment with the same tag that is not a DialogFragment is ignored.
            DialogFragment dialogFragment = (DialogFragment)(fragment instanceof DialogFragment ? fragment : null);
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }

        public static final String getTag() {
            return LoadingDialogFragment.TAG;
        }
    }
}
