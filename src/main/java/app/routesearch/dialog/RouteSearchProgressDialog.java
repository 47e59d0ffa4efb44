/*
 * Non-cancelable spinner dialog that runs a route search while it is shown. show, through
 * Companion, stores the RouteSearchValue in the arguments and adds the dialog unless one with the
 * same tag exists; onCreate reads the value back. Each onResume while the dialog is showing builds
 * an NTCarSection and starts a search with a RouteSearchCallback, which later dismisses this
 * dialog. onPause cancels searches, dismisses the dialog, and pops the back stack when a
 * RouteResultFragment is in the container.
 */
package app.routesearch.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dialog5.ConnectErrorDialog;
import app.log.Logger;
import app.navigation2.NavigationListener;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.TwdBaseActivity;
import biz.sysazo.fleet.app.routemap.ui.fragment.RouteResultFragment;
import biz.sysazo.fleet.value.RouteSearchValue;

import com.sysazo.components.routesearch.search.NTCarSection;
import com.sysazo.libra.core.RouteSimulationManager;

/**
 * 経路探索中に表示させるプログレスダイアログ.
 */
public final class RouteSearchProgressDialog extends DialogFragment {

    public static final Companion Companion = new Companion();

    // 初期化タグ
    private static final String TAG = RouteSearchProgressDialog.class.getName();

    /**
     * Guards startRouteSearch, so building the car section and starting the search happen as one
     * step.
     */
    private final Object lock = new Object();
    /**
     * Taken from the host's user session in onAttach. It stays null if the host is not a
     * TwdBaseActivity.
     */
    private NavigationListener libraController;
    private RouteSearchValue routeSearchValue;

    /**
     * Package-level access for RouteSearchCallback, which needs the result fragment but cannot
     * call the private finder.
     */
    static RouteResultFragment getRouteResultFragment(RouteSearchProgressDialog dialog) {
        return dialog.findRouteResultFragment();
    }

    /**
     * Returns the fragment in twende_fragment_container only when it is a RouteResultFragment. It
     * returns null when there is no manager or the fragment is another type.
     */
    private RouteResultFragment findRouteResultFragment() {
        FragmentManager manager = getFragmentManager();
        if (manager == null)
            return null;
        Fragment fragment = manager.findFragmentById(R.id.twende_fragment_container);
        if (!(fragment instanceof RouteResultFragment))
            return null;
        return (RouteResultFragment) fragment;
    }

    /**
     * DialogFragment の表示.
     * @param fm フラグメントマネージャ
     * @param routeSearchValue 経路探索のパラメーター
     * @param addToBackStack 表示処理を即時実行するか
     * @return true:成功 false:失敗
     */
    public static boolean show(FragmentManager fm, RouteSearchValue routeSearchValue, boolean addToBackStack) {
        return Companion.show(fm, routeSearchValue, addToBackStack);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that is not a TwdBaseActivity raises ClassCastException, and a null activity
            // raises NullPointerException. Both are logged, and attaching continues.
            libraController = ((TwdBaseActivity) activity).getUserSession();
        } catch (ClassCastException e) {
            Logger.logErrorWithThrowable(TAG, "get libra controller error.", e);
        } catch (NullPointerException e) {
            Logger.logErrorWithThrowable(TAG, "get libra controller error.", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key cannot dismiss it. Only the callback, onPause or a failed start in onResume
        // close it.
        setCancelable(false);
        // Requires the arguments set by show; without them getArguments() is null and this line
        // throws.
        routeSearchValue = getArguments().getParcelable(RouteSearchValue.class.getSimpleName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setProgressDrawable(getResources().getDrawable(R.drawable.progress_medium));
        dialog.setMessage(getString(R.string.dialog_route_search_progress_message));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    // 一時停止状態
    @Override
    public void onPause() {
        super.onPause();
        if (getDialog() != null && getDialog().isShowing()) {
            // The predicate accepts every request, so all searches in the route manager are
            // cancelled, not only this dialog's.
            RouteSimulationManager.getInstance().getRouteManager().cancelSearch(request -> true);
            dismiss();
            RouteResultFragment routeResultFragment = findRouteResultFragment();
            if (routeResultFragment != null) {
                // Pops the back stack only when a RouteResultFragment occupies the container;
                // otherwise the stack is left as is.
                getFragmentManager().popBackStack();
            }
        }
    }

    // 再開状態
    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null && getDialog().isShowing()) {
            // Starting here means each resume while the dialog is showing issues a new request,
            // which pairs with the cancel in onPause.
            if (!startRouteSearch()) {
                dismiss();
                // 経路探索を開始できない場合は接続エラーダイアログ表示
                ConnectErrorDialog.show(getFragmentManager(), isResumed());
            }
        }
    }

    /**
     * Returns false when there is no RouteSearchValue or it builds no car section, and no search
     * is started. The caller then shows a connection error.
     */
    private boolean startRouteSearch() {
        synchronized (lock) {
            NTCarSection carSection = null;
            if (routeSearchValue != null) {
                carSection = routeSearchValue.buildCarSection();
            }
            if (carSection == null) {
                return false;
            }
            RouteSearchCallback callback;
            callback = new RouteSearchCallback(carSection, this);
            RouteSimulationManager.getInstance().getRouteManager().startSearch(callback);
            return true;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns false for a null manager or value. An existing instance with this tag returns
         * true without adding another.
         */
        public boolean show(FragmentManager fm, RouteSearchValue routeSearchValue, boolean addToBackStack) {
            if (fm != null && routeSearchValue != null) {
                if (fm.findFragmentByTag(TAG) != null) {
                    return true;
                } else {
                    Bundle args = new Bundle();
                    args.putParcelable(RouteSearchValue.class.getSimpleName(), routeSearchValue);
                    RouteSearchProgressDialog f = new RouteSearchProgressDialog();
                    f.setArguments(args);
                    f.show(fm.beginTransaction(), TAG);
                    // True makes the pending show transaction run before this method returns.
                    if (addToBackStack) {
                        fm.executePendingTransactions();
                    }

                    return true;
                }
            } else {
                return false;
            }
        }
    }

}
