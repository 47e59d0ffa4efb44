/*
 * Shows a one-button alert reporting that schedules could not be loaded, with its title and
 * message taken from string resources. The static show forwards to the Companion. The Companion
 * adds a new dialog in its own transaction only when no fragment holds this class's tag, so
 * repeated calls while the alert is visible still show it once.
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

public final class ScheduleLoadErrorDialog extends DialogFragment {
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers reach the Companion's members through these (Kotlin reads Companion as the class). */
    public static void show(FragmentManager fm) {
        Companion.show(fm);
    }
    /**
     * The simple class name is the fragment tag, used both for the duplicate check and for adding
     * the dialog.
     */
    private static final String TAG = Reflection.getOrCreateKotlinClass(ScheduleLoadErrorDialog.class).getSimpleName();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // OK has a null listener, so pressing it only dismisses the alert.
        Dialog dialog = new AlertDialog.Builder(getActivity()).setIcon(null).setTitle(R.string.dialog_matter_memo_delete_schedule_load_error_title).setMessage(R.string.dialog_matter_memo_delete_schedule_load_error_msg).setPositiveButton(R.string.common_ok, null).create();
        Intrinsics.checkNotNullExpressionValue(dialog, "Builder(activity)\n      \u2026ll)\n            .create()");
        return dialog;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * ダイアログを表示します.
         * @param fm FragmentManager
         */
        public final void show(FragmentManager fm) {
            Intrinsics.checkNotNullParameter(fm, "fm");
            if (fm.findFragmentByTag(ScheduleLoadErrorDialog.TAG) == null) {
                new ScheduleLoadErrorDialog().show(fm.beginTransaction(), ScheduleLoadErrorDialog.TAG);
            }
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
