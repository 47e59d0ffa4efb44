/*
 * Turn-by-turn guidance overlay with three parts looked up in setPartsData, which must run before
 * the other methods because they dereference the fields it assigns. markScrolled feeds the
 * guidance list to each part, makes all three visible directly, then calls setScrollStatus with
 * the negated follow-mode flag. setScrollStatus acts only on the container holding the turn
 * guidance list, hiding it while scrolling is enabled and showing it again after a scroll. The
 * route info and footer are left visible in both cases.
 */
package biz.sysazo.fleet.app.map.mapparts.layout.map.parts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.map.mapparts.layout.navi.parts.NaviPartsCommonRouteInfoLayout;
import biz.sysazo.fleet.app.map.mapparts.layout.navi.parts.NaviPartsMapScrollFooterLayout;
import biz.sysazo.fleet.app.map.mapparts.layout.navi.parts.NaviPartsTurnGuidanceListLayout;

import app.mappart.MapPartsView;

import app.map.parts.NavigationMapPartsView;

import guidance.RouteGuidanceList;

/**
 * ターン案内モードのナビ案内レイアウト
 */
public class MapPartsTurnModeLayout extends MapPartsView {

    // ターン案内複数地点
    private NaviPartsTurnGuidanceListLayout turnGuidanceList;

    // 経路情報レイアウト
    private NaviPartsCommonRouteInfoLayout commonRouteInfo;

    // マップ移動時のフッターレイアウト
    private NaviPartsMapScrollFooterLayout mapScrollFooter;

    public MapPartsTurnModeLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void show() {
        // Clears guidance state only; visibility is left unchanged.
        turnGuidanceList.clearGuidance();
        commonRouteInfo.release();
        mapScrollFooter.onGuideCleared();
    }

    @Override
    public void setPartsData(final NavigationMapPartsView parts) {
        super.setPartsData(parts);

        turnGuidanceList = findViewById(R.id.navi_parts_turn_target_guide_point_list);
        turnGuidanceList.onMapPartsReady(parts);
        turnGuidanceList.setVisibility(View.GONE);

        commonRouteInfo = findViewById(R.id.navi_parts_common_route_info);
        commonRouteInfo.bind(parts);
        commonRouteInfo.setVisibility(GONE);

        mapScrollFooter = findViewById(R.id.navi_parts_common_map_scroll);
        mapScrollFooter.bindMapParts(parts);
        mapScrollFooter.setVisibility(GONE);
    }

    @Override
    public void markScrolled(final RouteGuidanceList guidances) {
        super.markScrolled(guidances);

        turnGuidanceList.bindGuidance(guidances);
        // Made visible in every case; whether it actually appears depends on its parent container,
        // which setScrollStatus toggles next.
        turnGuidanceList.setVisibility(View.VISIBLE);

        commonRouteInfo.updateRouteInfo(guidances);
        commonRouteInfo.setVisibility(View.VISIBLE);

        mapScrollFooter.updateGuide(guidances);
        mapScrollFooter.setVisibility(View.VISIBLE);

        final boolean enableScroll = !partsData.getMapManager().hasFollowMode();
        setScrollStatus(enableScroll);
    }

    @Override
    public void setScrollStatus(final boolean scroll) {
        if (scroll) {
            // The parent container is hidden rather than the list, so any sibling views inside it
            // go with it; getParent returns null while the view is detached, hence the check.
            final View targetGuidePoints = (View) turnGuidanceList.getParent();
            if (targetGuidePoints != null && targetGuidePoints.getVisibility() == VISIBLE) {
                hideView(targetGuidePoints);
            }
        } else {
            final View targetGuidePoints = (View) turnGuidanceList.getParent();
            // The container is shown again only when scrolled is set; otherwise it keeps its
            // current visibility.
            if (scrolled) {
                if (targetGuidePoints != null && targetGuidePoints.getVisibility() != VISIBLE) {
                    showView(targetGuidePoints);
                }
            }
        }
    }
}
