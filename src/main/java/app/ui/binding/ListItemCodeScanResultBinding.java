/*
 * Looks up the two text views of a scan-result row under a FrameLayout root and wraps them in a
 * holder whose fields are all final. The static bind method is the only way to build it, and
 * getRoot hands back the root that bind received.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import biz.sysazo.fleet.R;

/**
 * Binding for a FrameLayout root with the recognized description and scanned code text views, both
 * required.
 */
public final class ListItemCodeScanResultBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView recognizedDescription;

    @NonNull
    public final TextView scannedCode;

    private ListItemCodeScanResultBinding(@NonNull FrameLayout rootView,
            @NonNull TextView recognizedDescription, @NonNull TextView scannedCode) {
        this.rootView = rootView;
        this.recognizedDescription = recognizedDescription;
        this.scannedCode = scannedCode;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemCodeScanResultBinding bind(@NonNull View view) {
        int id;
        // The labeled block lets either failed lookup jump straight to the shared exception below,
        // while id still holds the ID of the view that was not found.
        missingId: {
            // Checked first, so when both views are missing only this ID is reported.
            id = R.id.list_item_code_scan_result_recognized_description;
            TextView recognizedDescription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (recognizedDescription == null) {
                break missingId;
            }

            id = R.id.list_item_code_scan_result_scanned_code;
            TextView scannedCode = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (scannedCode == null) {
                break missingId;
            }

            // Throws ClassCastException if the root isn't a FrameLayout.
            return new ListItemCodeScanResultBinding((FrameLayout) view, recognizedDescription,
                    scannedCode);
        }
        // getResourceName turns the numeric id into its full resource name for the message, so the
        // error names the layout entry rather than a number.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
