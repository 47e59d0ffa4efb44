/*
 * Shows an error message that includes a status name passed in the arguments, with a single OK
 * button. The static show method forwards to the shared Launcher. The Launcher builds a new
 * instance, stores the name under the "statusName" key, and shows it under getDialogTag.
 * onCreateDialog reads the name through a lazy value that looks it up in the arguments on first
 * use. Each show call adds a new instance and does not look for one already under the tag.
 */
package app.dialog5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class WorkEndNavigationErrorDialog extends DialogFragment {
    /**
     * The single Launcher, created in the static initializer; the static show forwards to it.
     */
    public static final Launcher launcher;
    /**
     * The tag is the class's simple name, so every instance shares it.
     */
    private static final String TAG = Reflection.getOrCreateKotlinClass(WorkEndNavigationErrorDialog.class).getSimpleName();
    /**
     * Filled on the first getValue, and whatever is read then, including null, is kept for the
     * life of the instance.
     */
    private final Lazy statusName;

    public WorkEndNavigationErrorDialog() {
        // 引数のステータス名を初回参照時に取得する
        final class StatusNameProvider extends Lambda implements Function0 {
            StatusNameProvider() {
                super(0);
            }

            @Override
            public final String invoke() {
                BaseBundle arguments = WorkEndNavigationErrorDialog.this.getArguments();
                // Null when the fragment has no arguments or the arguments have no "statusName"
                // entry.
                return arguments != null ? arguments.getString("statusName") : null;
            }
        }
        this.statusName = LazyKt.lazy(new StatusNameProvider());
    }

    public static final String getDialogTag() {
        return TAG;
    }

    private final String getStatusName() {
        return (String)this.statusName.getValue();
    }

    public static final void show(FragmentManager manager, String statusName, boolean executeImmediately) {
        launcher.show(manager, statusName, executeImmediately);
    }

    public static final class Launcher {
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        private Launcher() {  }

        public final void show(FragmentManager manager, String statusName, boolean executeImmediately) {
            // A null statusName throws right away, while a null manager just returns without
            // showing anything.
            Intrinsics.checkNotNullParameter(statusName, "statusName");
            if (manager == null) {
                return;
            }
            WorkEndNavigationErrorDialog viewDialog = new WorkEndNavigationErrorDialog();
            Bundle bundle = new Bundle();
            bundle.putString("statusName", statusName);
            viewDialog.setArguments(bundle);
            // show(manager, tag) commits the add asynchronously; executeImmediately makes it run
            // before this returns.
            viewDialog.show(manager, WorkEndNavigationErrorDialog.getDialogTag());
            if (executeImmediately) {
                manager.executePendingTransactions();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // The status name fills the placeholder in the message string; a null name is formatted as
        // the text "null".
        String string = getString(R.string.dialog_work_end_navigation_error_message, this.getStatusName());
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.dialo\u2026rror_message, statusName)");
        AlertDialog alertDialog = new AlertDialog.Builder(requireContext())
                .setMessage(string)
                .setPositiveButton(R.string.common_ok, null)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        Intrinsics.checkNotNullExpressionValue(alertDialog, "Builder(requireContext()\u2026edOnTouchOutside(false) }");
        return alertDialog;
    }

    static {
        // Runs once when the class loads, so launcher is ready before any static show call.
        launcher = new Launcher((DefaultConstructorMarker)null);
    }
}
