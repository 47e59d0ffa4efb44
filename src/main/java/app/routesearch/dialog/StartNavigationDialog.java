/*
 * Confirms the start of navigation. show stores a RouteSearchValue and an optional RoutePreference
 * in the arguments and adds the dialog once per tag. The positive button builds a
 * NavigationMapActivity search intent from those values and starts it. Cancel and the back key
 * only close the dialog; touches outside do not.
 */
package app.routesearch.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.log.Logger;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.value.RouteSearchValue;

import com.sysazo.components.routesearch.search.RoutePreference;

/**
 * 経路案内開始確認ダイアログ.
 */
public class StartNavigationDialog extends DialogFragment {

    /** このDialogFragmentのTAG. */
    private static final String TAG = "a5.g";

    // ポジティブボタン押下
    private DialogInterface.OnClickListener createPositiveClickListener() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ignores a click that arrives after the dialog is gone.
                if (getDialog() == null) {
                    return;
                }

                // A NullPointerException while reading the arguments or building the intent, such
                // as from null arguments, is logged, and the navigation screen is not opened.
                try {
                    FragmentActivity activity = getActivity();
                    Bundle args = getArguments();
                    RouteSearchValue routeSearchValue = args.getParcelable(RouteSearchValue.class.getSimpleName());
                    // Uses the same key that show wrote. The preference is null when show was
                    // given null.
                    RoutePreference routePreference = (RoutePreference) args.getSerializable("ntCarRouteSearchPriority");
                    // 経路案内画面に遷移
                    startActivity(NavigationMapActivity.createSearchIntent(activity, routeSearchValue, routePreference));
                } catch (NullPointerException e) {
                    Logger.logErrorWithThrowable(TAG, "start navigation error.", e);
                }
            }
        };
    }

    /**
     * DialogFragment の表示.
     * @param fm フラグメントマネージャ
     * @param routeSearchValue 経路探索のパラメーター
     * @param routePreference 経路探索条件
     * @param addToBackStack 表示処理を即時実行するか
     * @return true:成功 false:失敗
     */
    public static boolean show(FragmentManager fm, RouteSearchValue routeSearchValue, RoutePreference routePreference, boolean addToBackStack) {
        if (fm == null || routeSearchValue == null) {
            return false;
        } else if (fm.findFragmentByTag(TAG) != null) {
            return true;
        }

        Bundle args = new Bundle();
        args.putParcelable(RouteSearchValue.class.getSimpleName(), routeSearchValue);
        // putSerializable accepts null, so a null preference is stored as is and read back as
        // null.
        args.putSerializable("ntCarRouteSearchPriority", routePreference);

        StartNavigationDialog f = new StartNavigationDialog();
        f.setArguments(args);
        f.show(fm.beginTransaction(), TAG);
        // When true, executePendingTransactions puts the dialog in the manager before show
        // returns, so an immediate second call finds the tag.
        if (addToBackStack) {
            fm.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_start_navigation_warning_title)
                .setMessage(R.string.dialog_start_navigation_warning_message)
                .setPositiveButton(R.string.dialog_start_navigation_warning_positive, createPositiveClickListener())
                .setNegativeButton(R.string.common_cancel, null)
                .create();

        // Outside touches are ignored, so the user must choose with a button or the back key.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
