/*
 * Shows a route search error message built from a status name passed in the fragment arguments.
 * Companion.show puts the name in a Bundle under "statusName" before adding the dialog. The
 * constructor sets up a lazy loader that reads the name back the first time onCreateDialog needs
 * it. Because the value sits in the arguments, it can still be read when the framework recreates
 * the fragment.
 */
package app.dialog5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

/**
 * Dialog showing the route search error message for the given status name.
 */
public final class RouteSearchErrorDialog extends DialogFragment {
    
    public static final Companion companion = new Companion(null);
    
    private static final String tag = Reflection.getOrCreateKotlinClass(RouteSearchErrorDialog.class)
            .getSimpleName();
    
    /**
     * Computed once per instance; it holds null when the arguments are missing or lack the key.
     */
    private final Lazy statusName;
    
    public RouteSearchErrorDialog() {
        // 引数のstatusNameを初回参照時に取得する
        final class StatusNameLoader extends Lambda implements Function0 {
            StatusNameLoader() {
                super(0);
            }
            
            @Override
            public final String invoke() {
                Bundle arguments = RouteSearchErrorDialog.this.getArguments();
                // The key must match the one Companion.show writes, or the name comes back null.
                return arguments != null ? arguments.getString("statusName") : null;
            }
        }
        // Deferred because the arguments are not set yet in the constructor; show calls
        // setArguments only after construction.
        statusName = LazyKt.lazy(new StatusNameLoader());
    }
    
    public static final String tagName() {
        return tag;
    }
    
    private final String getStatusName() {
        return (String) statusName.getValue();
    }
    
    public static final class Companion {
        
        private Companion() {
        }
        
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        
        public final void show(FragmentManager manager, String statusName, boolean executePendingTransactions) {
            if (manager == null) {
                return;
            }
            RouteSearchErrorDialog dialog = new RouteSearchErrorDialog();
            Bundle bundle = new Bundle();
            // A null statusName is stored as-is, and onCreateDialog then formats the message with
            // a null argument.
            bundle.putString("statusName", statusName);
            dialog.setArguments(bundle);
            // No tag check is made, so each call adds another instance.
            dialog.show(manager, RouteSearchErrorDialog.tagName());
            if (executePendingTransactions) {
                manager.executePendingTransactions();
            }
            
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The status name fills the format argument of the string resource; this first call to
        // getStatusName triggers the lazy load.
        String message = this.getString(R.string.dialog_work_end_route_search_error_message, this.getStatusName());
        AlertDialog dialog = (new AlertDialog.Builder(this.requireContext())).setMessage(message)
                .setPositiveButton(R.string.common_ok, null).create();
        // An outside touch does not dismiss the dialog; OK closes it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
