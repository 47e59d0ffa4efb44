/*
 * Shows a one-button alert saying that deleting a schedule could not be saved, with its title and
 * message taken from string resources. Callers use the static show, which forwards to the
 * Companion. The Companion adds a new dialog only when the fragment manager holds no fragment
 * under this class's tag, so repeated calls while the alert is up leave a single copy.
 */
package dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class DeleteScheduleSaveErrorDialog extends DialogFragment {
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers reach the Companion's members through these (Kotlin reads Companion as the class). */
    public static void show(FragmentManager fm) {
        Companion.show(fm);
    }
    /**
     * The class's simple name serves as the fragment tag, both for the duplicate check and when
     * adding the dialog.
     */
    private static final String TAG = Reflection.getOrCreateKotlinClass(DeleteScheduleSaveErrorDialog.class).getSimpleName();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No icon is set, and the OK button has a null listener, so pressing it just dismisses the
        // alert.
        Dialog dialog = new AlertDialog.Builder(getActivity()).setIcon(null).setTitle(R.string.dialog_save_error_delete_schedule_title).setMessage(R.string.dialog_save_error_delete_schedule_msg).setPositiveButton(R.string.common_ok, null).create();
        Intrinsics.checkNotNullExpressionValue(dialog, "Builder(activity)\n      \u2026ll)\n            .create()");
        return dialog;
    }

    /**  スケジュール削除失敗ダイアログ.*/
    public static final class Companion {
        private Companion() {
        }

        /**
         * ダイアログを表示します.
         * @param fm FragmentManager
         */
        public final void show(FragmentManager fm) {
            Intrinsics.checkNotNullParameter(fm, "fm");
            if (fm.findFragmentByTag(DeleteScheduleSaveErrorDialog.TAG) == null) {
                // DialogFragment.show with a fresh transaction commits that transaction itself, so
                // no separate commit follows.
                new DeleteScheduleSaveErrorDialog().show(fm.beginTransaction(), DeleteScheduleSaveErrorDialog.TAG);
            }
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
