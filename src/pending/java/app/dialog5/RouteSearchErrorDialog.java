package app.dialog5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import cq.l_2;
import cq.m_2;
import app.callbacks.a_2;
import pq.d0_2;
import pq.j_2;
import pq.s_2;

/**
 * Dialog showing the route search error message for the given status name.
 */
public final class RouteSearchErrorDialog extends DialogFragment {
    
    public static final Companion companion = new Companion(null);
    
    private static final String tag = d0_2.b(RouteSearchErrorDialog.class)
            .a();
    
    /**
     * Null when no arguments were set or the "statusName" key is missing. Companion.show always
     * sets the key.
     */
    private final l_2 statusName;
    
    public RouteSearchErrorDialog() {
        // 引数のstatusNameを初回参照時に取得する
        final class StatusNameLoader extends s_2 implements a_2 {
            StatusNameLoader() {
                super(0);
            }
            
            @Override
            public final String a() {
                Bundle arguments = RouteSearchErrorDialog.this.getArguments();
                return arguments != null ? arguments.getString("statusName") : null;
            }
        }
        statusName = m_2.b(new StatusNameLoader());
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
        
        /**
         * The marker is ignored. This overload only lets the static field build the companion.
         */
        public Companion(j_2 marker) {
            this();
        }
        
        public final void show(FragmentManager manager, String statusName, boolean executePendingTransactions) {
            // A null manager is ignored silently and nothing is shown.
            if (manager == null) {
                return;
            }
            RouteSearchErrorDialog dialog = new RouteSearchErrorDialog();
            Bundle bundle = new Bundle();
            // This key must match the one read in StatusNameLoader.
            bundle.putString("statusName", statusName);
            dialog.setArguments(bundle);
            dialog.show(manager, RouteSearchErrorDialog.tagName());
            if (executePendingTransactions) {
                manager.h0();
            }
            
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = this.getString(R.string.dialog_work_end_route_search_error_message, this.getStatusName());
        AlertDialog dialog = (new AlertDialog.Builder(this.requireContext())).setMessage(message)
                .setPositiveButton(R.string.common_ok, null).create();
        // Outside taps do not close it, but the back key still can. OK dismisses with no further
        // action.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
