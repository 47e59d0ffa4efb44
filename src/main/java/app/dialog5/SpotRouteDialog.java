/*
 * Shows a list dialog for a spot and, when the user taps a row, opens the route map for that spot
 * with the stop type that matches the row. showDialog stores the spot in the fragment arguments,
 * and onCreate reads it back into spotValue. The item listener given to the builder in
 * onCreateDialog then uses spotValue to build the RouteMapActivity intent. Because a fixed
 * fragment tag is checked first, a call made while an instance is already in the FragmentManager
 * adds no second copy.
 */
package app.dialog5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.routemap.ui.activity.RouteMapActivity;
import biz.sysazo.fleet.value.AbsSpotDetailValue;

import app.routemap2.StopType;

/**
 * スポットの案内設定ダイアログ
 */
public class SpotRouteDialog extends DialogFragment {

    /**
     * The same tag is used both to look up an existing instance and to add a new one.
     */
    private static final String TAG = "u2.v";
    /**
     * Filled from the arguments in onCreate; while it is null, taps are ignored.
     */
    private AbsSpotDetailValue spotValue;

    private DialogInterface.OnClickListener createItemClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int pos) {
                // Taps that arrive after the dialog is gone, or when no spot was restored, are
                // dropped so no intent is built.
                if (null == getDialog() || null == spotValue) {
                    return;
                }
                final FragmentActivity activity = getActivity();
                if (null == activity) {
                    return;
                }

                // 項目のポジションから値を生成
                final StopType stopType = StopType.values()[pos];
                // The tap position is used as an index into StopType.values(), so the items array
                // and the enum must list entries in the same order: row 0 gives the first
                // constant, row 1 the second.
                final Intent intent = RouteMapActivity.createIntentFromSpot(activity, spotValue, stopType);
                startActivity(intent);
            }
        };
    }

    /**
     * 経由地設定ダイアログの生成
     *
     * @param fm                 FragmentManager
     * @param spot               設定をするスポット
     * @param executeImmediately 保留中のトランザクションをすぐに実行するかどうか
     * @return ダイアログが表示中、または生成・表示した場合はtrue
     */
    public static boolean showDialog(final FragmentManager fm, final AbsSpotDetailValue spot, final boolean executeImmediately) {
        // Returns false and shows nothing when either argument is null.
        if (fm == null || spot == null) {
            return false;
        }
        // An instance already under TAG counts as success and is left as it is.
        if (null != fm.findFragmentByTag(TAG)) {
            return true;
        }

        // 引数の設定
        final Bundle args = new Bundle();
        // The key is the class's simple name, the same key onCreate reads with.
        args.putParcelable(AbsSpotDetailValue.class.getSimpleName(), spot);

        // ダイアログの生成・表示
        final SpotRouteDialog dialog = new SpotRouteDialog();
        dialog.setArguments(args);
        dialog.show(fm.beginTransaction(), TAG);
        // Without this flag the add is committed later, so a lookup by TAG made right after this
        // call may not find it yet.
        if (executeImmediately) {
            fm.executePendingTransactions();
        }

        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Runs again on each re-creation, so spotValue is restored from the same arguments.
        spotValue = args.getParcelable(AbsSpotDetailValue.class.getSimpleName());
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_route_set_select_title)
                .setItems(R.array.go_simulate_dialog_items, createItemClickListener())
                .setNegativeButton(R.string.common_cancel, null)
                .create();
        // Touches outside the dialog do not close it; the cancel button still does.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
