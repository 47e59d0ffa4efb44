/*
 * Confirmation dialog for a RouteSearchValue. On Yes it pauses any running guidance in the host
 * activity's session, then passes the value to the host through ValueChangeListener. show stores
 * the value in the arguments and adds the dialog unless one with the same tag already exists.
 * onAttach checks that the host implements ValueChangeListener, because the positive button calls
 * it.
 */
package app.routesearch.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.routemap3.ValueChangeListener;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.TwdBaseActivity;
import biz.sysazo.fleet.value.RouteSearchValue;

import navigation2.RouteGuidanceController;

/**
 * 経路案内するかの確認ダイアログ.
 */
public class RouteSearchNavigationDialog extends DialogFragment {

    /** このDialogFragmentのTAG. */
    private static final String TAG = "a5.f";

    /**
     * Set in onAttach from the host activity; onClick relies on it being non-null.
     */
    private ValueChangeListener listener;

    // ポジティブボタン押下
    private DialogInterface.OnClickListener createPositiveClickListener() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getDialog() == null) {
                    return;
                }

                // Read back under the same key that show wrote. A missing value makes the click a
                // no-op.
                RouteSearchValue routeSearchValue = getArguments().getParcelable(RouteSearchValue.class.getSimpleName());
                if (routeSearchValue == null) {
                    return;
                }

                TwdBaseActivity activity;
                try {
                    // A host that is not a TwdBaseActivity ends the click here, so the value is
                    // never passed on.
                    activity = (TwdBaseActivity) getActivity();
                } catch (ClassCastException e) {
                    // エラー処理なし
                    return;
                }
                // A null activity or session skips the pause but still forwards the value.
                RouteGuidanceController userSession = activity == null ? null : activity.getUserSession();
                if (userSession != null) {
                    userSession.pauseGuidance();
                }
                listener.onValueChanged(routeSearchValue);
            }
        };
    }

    /**
     * DialogFragment の表示.
     * @param fm フラグメントマネージャ
     * @param routeSearchValue 経路探索のパラメーター
     * @param addToBackStack 表示処理を即時実行するか
     * @return true:成功 false:失敗
     */
    public static boolean show(FragmentManager fm, RouteSearchValue routeSearchValue, boolean addToBackStack) {
        if (fm == null || routeSearchValue == null) {
            return false;
        } else if (fm.findFragmentByTag(TAG) != null) {
            return true;
        }

        Bundle args = new Bundle();
        args.putParcelable(RouteSearchValue.class.getSimpleName(), routeSearchValue);

        RouteSearchNavigationDialog f = new RouteSearchNavigationDialog();
        f.setArguments(args);
        f.show(fm.beginTransaction(), TAG);
        if (addToBackStack) {
            fm.executePendingTransactions();
        }
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time with a descriptive ClassCastException when the host does not
            // implement the listener, instead of failing later on click.
            listener = (ValueChangeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnRouteSearchInteractionListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.common_warning)
                .setMessage(R.string.dialog_route_search_navigation_msg)
                .setPositiveButton(R.string.common_yes, createPositiveClickListener())
                .setNegativeButton(R.string.common_no, null)
                .create();

        // Touches outside the dialog do not close it; only Yes, No or the back key can.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
