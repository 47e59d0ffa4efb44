/*
 * Drives the highway guidance overlay of the map: setPartsData looks up six child parts and two
 * optional Space views, and each guidance update decides which of three guide panels is shown and
 * which one gets the spacers. setPartsData must run first, because show, markScrolled and
 * setScrollStatus dereference the fields it assigns and would throw NullPointerException before
 * it. markScrolled pushes the same RouteGuidanceList into every part and picks one panel. It then
 * calls setScrollStatus with the negated follow-mode flag of the map manager, which either swaps
 * the guide parts for the scroll footer or restores them after a scroll.
 */
package biz.sysazo.fleet.app.map.mapparts.layout.map.parts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Space;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.map.mapparts.layout.navi.parts.NaviPartsCommonRouteInfoLayout;
import biz.sysazo.fleet.app.map.mapparts.layout.navi.parts.NaviPartsExtendedLayout;
import biz.sysazo.fleet.app.map.mapparts.layout.navi.parts.NaviPartsHighwayAccessGuidePointLayout;
import biz.sysazo.fleet.app.map.mapparts.layout.navi.parts.NaviPartsHighwayGuidanceListLayout;
import biz.sysazo.fleet.app.map.mapparts.layout.navi.parts.NaviPartsMapAccessGuidePointLayout;
import biz.sysazo.fleet.app.map.mapparts.layout.navi.parts.NaviPartsMapScrollFooterLayout;

import app.mappart.MapPartsView;

import app.map.parts.NavigationMapPartsView;

import guidance.RouteGuidanceList;

/**
 * 高速道路でのガイド時の実装
 */
public class MapPartsHighwayModeLayout extends MapPartsView {

    // 複数ガイド地点リストレイアウト
    private NaviPartsHighwayGuidanceListLayout highwayGuidanceList;

    // マップのアクセスガイドポイントレイアウト
    private NaviPartsMapAccessGuidePointLayout mapAccessGuidePoint;

    /**
     * Approach guide for a highway access point; it is only chosen when the map access guide is
     * not active, since markScrolled checks that one first.
     */
    private NaviPartsHighwayAccessGuidePointLayout highwayAccessGuidePoint;

    // 拡張情報レイアウト
    private NaviPartsExtendedLayout extendedLayout;

    // 経路情報レイアウト
    private NaviPartsCommonRouteInfoLayout commonRouteInfo;

    // マップ移動時のフッターレイアウト
    private NaviPartsMapScrollFooterLayout mapScrollFooter;

    /**
     * Optional spacers that stay null when the layout lacks them, so every use checks for null;
     * the guide panel chosen by markScrolled receives them through setGuideSpaces.
     */
    private Space guideSpaceLeft;
    private Space guideSpaceRight;

    /**
     * Two-argument constructor used when the view is inflated from XML; children are not looked up
     * here, so setPartsData has to follow.
     */
    public MapPartsHighwayModeLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void show() {
        // Clears the guide state of the parts without changing any visibility.
        highwayGuidanceList.reset();
        highwayAccessGuidePoint.release();
        extendedLayout.release();
        commonRouteInfo.release();
        mapScrollFooter.onGuideCleared();
    }

    @Override
    public void setPartsData(final NavigationMapPartsView parts) {
        super.setPartsData(parts);

        // The spacers start GONE and only setScrollStatus(false) shows them again, and only after
        // a scroll.
        guideSpaceLeft = findViewById(R.id.navi_parts_highway_guide_space_left);
        if (guideSpaceLeft != null) {
            guideSpaceLeft.setVisibility(GONE);
        }

        guideSpaceRight = findViewById(R.id.navi_parts_highway_guide_space_right);
        if (guideSpaceRight != null) {
            guideSpaceRight.setVisibility(GONE);
        }

        // Each part is bound to the same parts view and starts GONE; these lookups have no null
        // check, so the inflated layout must define every one of these ids.
        highwayGuidanceList = findViewById(R.id.navi_parts_highway_guide_list_container);
        highwayGuidanceList.setup(parts);
        highwayGuidanceList.setVisibility(GONE);

        mapAccessGuidePoint = findViewById(R.id.navi_parts_map_access_target_guide_point);
        mapAccessGuidePoint.bindMapParts(parts);
        mapAccessGuidePoint.setVisibility(GONE);

        highwayAccessGuidePoint = findViewById(R.id.navi_parts_highway_access_target_guide_point);
        highwayAccessGuidePoint.bindMapState(parts);
        highwayAccessGuidePoint.setVisibility(GONE);

        extendedLayout = findViewById(R.id.navi_parts_extended);
        extendedLayout.bind(parts);
        extendedLayout.setVisibility(GONE);

        commonRouteInfo = findViewById(R.id.navi_parts_common_route_info);
        commonRouteInfo.bind(parts);
        commonRouteInfo.setVisibility(GONE);

        mapScrollFooter = findViewById(R.id.navi_parts_common_map_scroll);
        mapScrollFooter.bindMapParts(parts);
        mapScrollFooter.setVisibility(GONE);
    }

    @Override
    public void markScrolled(final RouteGuidanceList guidances) {
        // partsData and scrolled used below are fields inherited from the base class.
        super.markScrolled(guidances);
        // Every part gets the new guidance before any visibility decision, so the checks below run
        // on updated parts.
        highwayGuidanceList.setRouteGuide(guidances);
        mapAccessGuidePoint.updateGuide(guidances);
        highwayAccessGuidePoint.updateFromRoute(guidances);
        extendedLayout.updateSigns(guidances);
        commonRouteInfo.updateRouteInfo(guidances);
        mapScrollFooter.updateGuide(guidances);

        // Exactly one panel gets the spacers and is shown, and the other two get null spacers and
        // are hidden; for example, with the map access guide off and the highway access guide
        // showing, the second branch runs and the list is hidden.
        if (mapAccessGuidePoint.isGuideShown()) {
            // マップアクセス地点接近ガイド
            highwayGuidanceList.setGuideSpaces(null, null);
            hideView(highwayGuidanceList);
            highwayAccessGuidePoint.setGuideSpaces(null, null);
            hideView(highwayAccessGuidePoint);
            mapAccessGuidePoint.setGuideSpaces(guideSpaceLeft, guideSpaceRight);
            showView(mapAccessGuidePoint);

        } else if (highwayAccessGuidePoint.isShowing()) {
            // 高速アクセス地点接近ガイド
            highwayGuidanceList.setGuideSpaces(null, null);
            hideView(highwayGuidanceList);
            mapAccessGuidePoint.setGuideSpaces(null, null);
            hideView(mapAccessGuidePoint);
            highwayAccessGuidePoint.setGuideSpaces(guideSpaceLeft, guideSpaceRight);
            showView(highwayAccessGuidePoint);

        } else {
            // 通常の複数地点ガイド
            mapAccessGuidePoint.setGuideSpaces(null, null);
            hideView(mapAccessGuidePoint);
            highwayAccessGuidePoint.setGuideSpaces(null, null);
            hideView(highwayAccessGuidePoint);
            highwayGuidanceList.setGuideSpaces(guideSpaceLeft, guideSpaceRight);
            showView(highwayGuidanceList);
        }
        // Follow mode on gives false, which restores guide parts after a scroll; follow mode off
        // gives true, which hides the panel just shown and shows the footer instead.
        final boolean enableScroll = !partsData.getMapManager().hasFollowMode();
        setScrollStatus(enableScroll);
    }

    @Override
    public void setScrollStatus(final boolean scroll) {
        // Scroll state: every visible guide part, spacer and the route info are hidden and the
        // footer shown, each call guarded so it runs only on a real change.
        if (scroll) {
            if (highwayGuidanceList.getVisibility() == VISIBLE) {
                hideView(highwayGuidanceList);
            }
            if (mapAccessGuidePoint.getVisibility() == VISIBLE) {
                hideView(mapAccessGuidePoint);
            }
            if (highwayAccessGuidePoint.getVisibility() == VISIBLE) {
                hideView(highwayAccessGuidePoint);
            }
            if (extendedLayout.getVisibility() == VISIBLE) {
                hideView(extendedLayout);
            }
            if (guideSpaceLeft != null && guideSpaceLeft.getVisibility() == VISIBLE) {
                hideView(guideSpaceLeft);
            }
            if (guideSpaceRight != null && guideSpaceRight.getVisibility() == VISIBLE) {
                hideView(guideSpaceRight);
            }
            if (commonRouteInfo.getVisibility() == VISIBLE) {
                hideView(commonRouteInfo);
            }
            if (mapScrollFooter.getVisibility() != VISIBLE) {
                showView(mapScrollFooter);
            }
        } else {
            // One panel is restored only when scrolled is set, with the same priority as
            // markScrolled; its slide-in runs before showView and only if it was not already
            // visible.
            if (scrolled && mapAccessGuidePoint.isGuideShown()) {
                if (mapAccessGuidePoint.getVisibility() != VISIBLE) {
                    slideInFromTop(mapAccessGuidePoint);
                    showView(mapAccessGuidePoint);
                }
            } else if (scrolled && highwayAccessGuidePoint.isShowing()) {
                if (highwayAccessGuidePoint.getVisibility() != VISIBLE) {
                    slideInFromTop(highwayAccessGuidePoint);
                    showView(highwayAccessGuidePoint);
                }
            } else if (scrolled && highwayGuidanceList.getVisibility() != VISIBLE) {
                slideInFromTop(highwayGuidanceList);
                showView(highwayGuidanceList);
            }
            // The extended layout comes back whether or not scrolled is set, unlike the panels,
            // spacers and route info.
            if (extendedLayout.getVisibility() != VISIBLE) {
                showView(extendedLayout);
            }
            if (scrolled) {
                if (guideSpaceLeft != null && guideSpaceLeft.getVisibility() != VISIBLE) {
                    showView(guideSpaceLeft);
                }
            }
            if (scrolled) {
                if (guideSpaceRight != null && guideSpaceRight.getVisibility() != VISIBLE) {
                    showView(guideSpaceRight);
                }
            }
            if (scrolled && commonRouteInfo.getVisibility() != VISIBLE) {
                slideInFromBottom(commonRouteInfo);
                showView(commonRouteInfo);
            }
            // The footer is hidden on every return from scroll state.
            if (mapScrollFooter.getVisibility() == VISIBLE) {
                hideView(mapScrollFooter);
            }
        }
    }

}
