/*
 * Shows and hides an options menu over the navigation map and turns its choices into calls on
 * controllers taken from the map fragment. showLayout first resolves and caches four controllers
 * through the map fragment's presenter, then sets pause/resume visibility and the checked mode
 * from their state, and only then shows the fragment. Each mode choice or button tap acts on those
 * controllers and hides the menu again. Every hide or show is reported to the host activity
 * through the listener interface, and onDestroyView clears the cached controllers and bound views.
 */
package biz.sysazo.fleet.app.navigationmap.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.navigationmap.ui.fragment.NavigationMenuFragment.OnNavigationMenuFragmentInteractionListener;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.sysazo.components.map3.util.MapScaleUtils;

import app.util2.AnalyticsLogger;
import app.geo.CameraPositionOptions;
import app.geo.Padding;
import location.NTGeoLocationMappersKt;
import app.log.Logger;
import map.MapController;
import app.mapcommon.MapFeatureHost;
import map2.LifecycleMapFragment;
import app.map.layer2.MapFragmentParts;
import app.map.layer2.NavMapParts;
import app.map.layer2.RouteGuidanceLayer;
import navigation.dialogs.RerouteConfirmDialog;
import navigation.dialogs.RerouteMapSelectDialog;
import navigation.dialogs.RerouteSelectDialog;
import navigation.dialogs.RerouteUserConfirmDialog;
import app.route.model.RouteSpot;

import java.util.ArrayList;
import java.util.List;

/**
 * ナビ(TBT)画面のオプションメニューを制御するフラグメントクラス.
 */
public class NavigationMenuFragment extends Fragment {

    /**
     * Host activity, set in onAttach; onHiddenChanged forwards each visibility change to it.
     */
    private OnNavigationMenuFragmentInteractionListener listener;

    /**
     * Holds the three mode radio buttons; showLayout enables, disables and checks them through
     * this group.
     */
    @InjectView(R.id.navigation_menu_mode_group)
    RadioGroup mNavigationPartsRadioGroup;

    @InjectView(R.id.navigation_menu_pause_btn)
    Button mPauseButton;

    @InjectView(R.id.navigation_menu_resume_btn)
    Button mResumeButton;

    /**
     * The four controller fields are filled together by resolveControllers and nulled together in
     * onDestroyView; the click handler uses them without null checks, relying on showLayout having
     * resolved them first.
     */
    private MapController modeListener;
    private MapFragmentParts modeState;
    private RouteGuidanceLayer session;
    private NavMapParts mapController;

    /**
     * 地図フラグメントから各コントローラを取得する.
     *
     * @return 取得済み、または取得できた場合は{@code true}
     */
    private boolean resolveControllers() {
        // Cached case: all four already set means no lookup; if any one is null, all four are
        // fetched again.
        if (this.session != null && this.modeState != null && this.modeListener != null && this.mapController != null) {
            return true;
        }
        // Finds the map fragment by the tag string from resources; a missing fragment or one of
        // another class yields false and leaves the fields as they were.
        Fragment fragment = getFragmentManager().findFragmentByTag(getString(R.string.map_fragment_tag));
        if (fragment != null && fragment instanceof LifecycleMapFragment) {
            MapFeatureHost presenter = ((LifecycleMapFragment) fragment).getPresenter();
            if (presenter == null) {
                return false;
            }
            // The presenter's values are stored without null checks, so true is returned even if
            // one is null; the next call then repeats the lookup.
            this.session = presenter.getRuleModule();
            this.modeState = presenter.getMapModule();
            this.modeListener = presenter.getMapController();
            this.mapController = presenter.getGuidanceModule();
            return true;
        }
        return false;
    }

    /**
     * フラグメントを非表示にする.
     */
    public void hideLayout() {
        // Commits a hide of this fragment; when resumed, pending transactions run at once so
        // isHidden and onHiddenChanged update before returning, otherwise the commit stays queued.
        // Failures are logged, not rethrown.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(this).commit();

        if (isResumed()) {
            try {
                fragmentManager.executePendingTransactions();
            } catch (Exception e) {
                Logger.logInfoWithThrowable("NavigationMenuFragment", "hideNavigationMenuLayout", e);
            }
        }
    }

    /**
     * フラグメントを表示する.
     */
    public void showLayout() {
        // Without controllers the menu is not shown at all, since everything set below is read
        // from them.
        if (!resolveControllers()) {
            return;
        }

        // 状態に応じて中断ボタンと再開ボタンを切り替える。
        if (this.session.isRouteLoaded()) {
            this.mPauseButton.setVisibility(View.GONE);
            this.mResumeButton.setVisibility(View.VISIBLE);
        } else {
            this.mPauseButton.setVisibility(View.VISIBLE);
            this.mResumeButton.setVisibility(View.GONE);
        }

        // While scroll status is on the user cannot pick a mode: all three options are disabled
        // and turn mode is checked.
        if (this.modeState.isScrollStatusOn()) {
            ButterKnife.findById(this.mNavigationPartsRadioGroup, R.id.navigation_menu_map_mode).setEnabled(false);
            ButterKnife.findById(this.mNavigationPartsRadioGroup, R.id.navigation_menu_list_mode).setEnabled(false);
            ButterKnife.findById(this.mNavigationPartsRadioGroup, R.id.navigation_menu_turn_mode).setEnabled(false);
            // When the menu is still hidden here, as after onActivityCreated or hideLayout, this
            // programmatic check reaches handleNavigationModeCheckedChanged, which returns early,
            // so no mode change is sent.
            this.mNavigationPartsRadioGroup.check(R.id.navigation_menu_turn_mode);
        } else {
            ButterKnife.findById(this.mNavigationPartsRadioGroup, R.id.navigation_menu_map_mode).setEnabled(true);
            ButterKnife.findById(this.mNavigationPartsRadioGroup, R.id.navigation_menu_list_mode).setEnabled(true);
            ButterKnife.findById(this.mNavigationPartsRadioGroup, R.id.navigation_menu_turn_mode).setEnabled(true);

            // 現在表示しているモードのラジオボタンをチェック状態にする。
            MapFragmentParts.MapPartsType mode = this.modeState.getMapPartsType2();
            // Map and highway share one option; e.g. a HIGHWAY_MODE state leaves the map radio
            // checked.
            switch (mode) {
                case MAP_MODE:
                case HIGHWAY_MODE:
                    this.mNavigationPartsRadioGroup.check(R.id.navigation_menu_map_mode);
                    break;
                case LIST_MODE:
                    this.mNavigationPartsRadioGroup.check(R.id.navigation_menu_list_mode);
                    break;
                case TBT_MODE:
                    this.mNavigationPartsRadioGroup.check(R.id.navigation_menu_turn_mode);
                    break;
            }
        }

        // Show is committed only after buttons and radios are set, so the menu appears with
        // current state; pending transactions run at once regardless of resumed state, with
        // failures logged.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(this).commit();

        try {
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
            Logger.logInfoWithThrowable("NavigationMenuFragment", "showNavigationMenuLayout", e);
        }
    }

    @OnCheckedChanged({
            R.id.navigation_menu_map_mode,
            R.id.navigation_menu_list_mode,
            R.id.navigation_menu_turn_mode
    })
    void handleNavigationModeCheckedChanged(RadioButton view, boolean b) {
        // Skips events from programmatic checks made by showLayout before the menu is shown.
        if (isHidden()) {
            return;
        }
        // A radio group fires once for the option being unchecked and once for the one being
        // checked; only the latter is acted on.
        if (!b) {
            return;
        }
        MapFragmentParts.MapPartsType mode;
        // Maps the option id to a mode and logs an analytics event; an unknown id returns without
        // hiding the menu.
        switch (view.getId()) {
            case R.id.navigation_menu_map_mode:
                mode = MapFragmentParts.MapPartsType.MAP_MODE;
                AnalyticsLogger.logEvent(getContext(), getString(R.string.firebase_analytics_navigation_map_mode));
                break;
            case R.id.navigation_menu_list_mode:
                mode = MapFragmentParts.MapPartsType.LIST_MODE;
                AnalyticsLogger.logEvent(getContext(), getString(R.string.firebase_analytics_navigation_list_mode));
                break;
            case R.id.navigation_menu_turn_mode:
                mode = MapFragmentParts.MapPartsType.TBT_MODE;
                AnalyticsLogger.logEvent(getContext(), getString(R.string.firebase_analytics_navigation_tbt_mode));
                break;
            default:
                return;
        }
        // Unlike the other controller uses, modeListener is null-checked here, so the menu still
        // hides if it was never resolved.
        if (this.modeListener != null) {
            this.modeListener.addMapListener(mode);
        }
        hideLayout();
    }

    /**
     * ナビゲーション機能の各種ボタンをクリックするイベントを受け取り、本体で処理する。
     *
     * @param view 押下されたView情報
     */
    @OnClick({
            R.id.navigation_menu_reroute_btn,
            R.id.navigation_menu_pause_btn,
            R.id.navigation_menu_resume_btn,
            R.id.navigation_menu_stop_btn,
            R.id.navigation_menu_overall_btn
    })
    void handleNavigationOperationButtonClick(Button view) {
        // Every case ends with break, never return, so hideLayout below runs after any tap,
        // including taps that do nothing because a state check fails.
        switch (view.getId()) {
            // 全体ボタン
            case R.id.navigation_menu_overall_btn: {
                // The overall view acts only while isSimulating is true; otherwise the tap just
                // hides the menu.
                if (!this.session.isSimulating()) {
                    break;
                }
                // Points for the bounding region: next intersection, each route section with a
                // valid coordinate, then the current intersection; null spots and invalid
                // coordinates are skipped.
                List updateList = new ArrayList<>();
                RouteSpot nextSpot = this.session.getNextIntersection();
                if (nextSpot != null) {
                    updateList.add(NTGeoLocationMappersKt.toNTGeoLocation(nextSpot.getCoordinate()));
                }
                for (RouteSpot spot : (List<RouteSpot>) this.session.getRouteSections()) {
                    if (spot.getCoordinate().isValid()) {
                        updateList.add(NTGeoLocationMappersKt.toNTGeoLocation(spot.getCoordinate()));
                    }
                }
                RouteSpot currentSpot = this.session.getCurrentIntersection();
                if (currentSpot != null) {
                    updateList.add(NTGeoLocationMappersKt.toNTGeoLocation(currentSpot.getCoordinate()));
                }
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int footerHeight = getResources().getDimensionPixelSize(R.dimen.common_footer_height);
                // Insets scale with screen density; e.g. density 2.0 gives left 46 px and top 54
                // px, and bottom is the footer height plus 46 px. The left value is passed again
                // as the third argument.
                int left = (int) (23 * metrics.density);
                int top = (int) (27 * metrics.density);
                int bottom = footerHeight + left;
                CameraPositionOptions cameraPositionOptions = CameraPositionOptions.builder()
                        .padding(new Padding(left, top, left, bottom))
                        .build();
                // The region covering all collected points is handed with the padding to
                // mapController.startNavigation.
                com.sysazo.components.common.location.GeoRegion bounds = MapScaleUtils.getBoundingRegion(updateList);
                this.mapController.startNavigation(bounds, cameraPositionOptions);
                AnalyticsLogger.logEvent(getContext(), getString(R.string.firebase_analytics_navigation_show_overall));
                break;
            }

            // 中断ボタン
            case R.id.navigation_menu_pause_btn: {
                // Pause acts only when isRouteLoaded is false, the state in which showLayout
                // displays the pause button.
                if (this.session.isRouteLoaded()) {
                    break;
                }
                this.session.pauseGuidance();
                AnalyticsLogger.logEvent(getContext(), getString(R.string.firebase_analytics_navigation_pause));
                break;
            }

            // 再開ボタン
            case R.id.navigation_menu_resume_btn: {
                // Resume acts only when isRouteLoaded is true, matching when showLayout displays
                // the resume button.
                if (this.session.isRouteLoaded()) {
                    this.session.clearRoute();
                    AnalyticsLogger.logEvent(getContext(), getString(R.string.firebase_analytics_navigation_resume));
                }
                break;
            }

            // 終了(停止)ボタン
            case R.id.navigation_menu_stop_btn: {
                // Stop acts only while isSimulating is true; otherwise the tap just hides the
                // menu.
                if (this.session.isSimulating()) {
                    this.session.resumeGuidance();
                    AnalyticsLogger.logEvent(getContext(), getString(R.string.firebase_analytics_navigation_stop));
                }
                break;
            }

            // 再経路探索ボタン
            case R.id.navigation_menu_reroute_btn: {
                // 再探索できない場合はトーストを表示する。
                if (this.session.isOffRoute()) {
                    // Off route: a toast is shown and no dialog is opened.
                    Toast.makeText(getContext(), R.string.toast_designated_route_error_reroute, Toast.LENGTH_LONG).show();
                    break;
                }

                // 地図の表示状態に応じて表示する再探索ダイアログを切り替える。
                if (this.mapController.hasFollowMode()
                        || this.modeState.getMapPartsType2() == MapFragmentParts.MapPartsType.TBT_MODE
                        || this.modeState.isScrollStatusOn()) {
                    // Order matters in both branches: a market-type-one session with isDriving
                    // true gets a confirm dialog first, then an available route result picks a
                    // select dialog, and otherwise the confirm dialog is the fallback.
                    if (AppDataStore.getInstance().isMarketTypeOne() && this.session.isDriving()) {
                        RerouteUserConfirmDialog.showIfAbsent(getFragmentManager(), isResumed());
                        break;
                    }
                    if (this.session.hasRouteResult()) {
                        RerouteSelectDialog.showIfAbsent(getFragmentManager(), isResumed());
                        break;
                    }

                    RerouteUserConfirmDialog.showIfAbsent(getFragmentManager(), isResumed());

                } else {
                    // Same order as above, but this branch uses the confirm and map select dialogs
                    // instead of the user confirm and plain select dialogs.
                    if (AppDataStore.getInstance().isMarketTypeOne() && this.session.isDriving()) {
                        RerouteConfirmDialog.showIfAbsent(getFragmentManager(), isResumed());
                        break;
                    }
                    if (this.session.hasRouteResult()) {
                        RerouteMapSelectDialog.showIfAbsent(getFragmentManager(), isResumed());
                        break;
                    }

                    RerouteConfirmDialog.showIfAbsent(getFragmentManager(), isResumed());
                }
                break;
            }
        }
        hideLayout();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Hides the menu right after creation so it starts hidden until showLayout runs; the
        // fragment is not resumed yet, so the hide commit is left queued.
        super.onActivityCreated(savedInstanceState);
        hideLayout();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host activity lacking the interface fails here with a message naming it, instead
            // of later in onHiddenChanged.
            this.listener = (OnNavigationMenuFragmentInteractionListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement OnNavigationMenuFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container; the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_navigation_menu, container, false);
        // inject fills the three view fields and wires the listeners, so it must run before
        // showLayout touches them.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // reset nulls the view fields; the controllers are cleared too, so a recreated view
        // re-resolves them from the map fragment.
        ButterKnife.reset(this);
        this.session = null;
        this.modeState = null;
        this.modeListener = null;
        this.mapController = null;
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Invoked when a hide or show transaction of this fragment executes, including the initial
        // hide.
        this.listener.onMenuHiddenChanged(hidden);
    }

    /**
     * Contract the host activity must implement; it is checked in onAttach.
     */
    public interface OnNavigationMenuFragmentInteractionListener {
        void onMenuHiddenChanged(boolean hidden);
    }
}
