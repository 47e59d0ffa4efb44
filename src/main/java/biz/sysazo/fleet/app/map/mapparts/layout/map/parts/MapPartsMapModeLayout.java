/*
 * Drives the ordinary map-mode guidance overlay: setPartsData looks up six child parts and one
 * optional right-side Space view, and it must run before any other method because they dereference
 * the fields it assigns. markScrolled feeds the guidance list to every part, then
 * arrangeGuidePoints chooses between the access guide point and the target guide point and gives
 * the chosen one the right spacer. It ends by calling setScrollStatus with the negated follow-mode
 * flag. setScrollStatus(true) swaps all guide parts for the scroll footer, and
 * setScrollStatus(false) restores them after a scroll.
 */
package biz.sysazo.fleet.app.map.mapparts.layout.map.parts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Space;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.map.mapparts.layout.navi.parts.NaviPartsCommonRouteInfoLayout;
import biz.sysazo.fleet.app.map.mapparts.layout.navi.parts.NaviPartsExtendedLayout;
import biz.sysazo.fleet.app.map.mapparts.layout.navi.parts.NaviPartsMapAccessGuidePointLayout;
import biz.sysazo.fleet.app.map.mapparts.layout.navi.parts.NaviPartsMapCrossingInfoLayout;
import biz.sysazo.fleet.app.map.mapparts.layout.navi.parts.NaviPartsMapScrollFooterLayout;
import biz.sysazo.fleet.app.map.mapparts.layout.navi.parts.NaviPartsMapTargetGuidePointLayout;

import app.mappart.MapPartsView;

import app.map.parts.NavigationMapPartsView;

import guidance.RouteGuidanceList;

/**
 * マップレイアウト
 */
public final class MapPartsMapModeLayout extends MapPartsView {

    // ガイド地点レイアウト
    private NaviPartsMapTargetGuidePointLayout targetGuidePoint;
    // アクセスガイド地点レイアウト
    private NaviPartsMapAccessGuidePointLayout mapAccessGuidePoint;

    // 交差点情報レイアウト
    private NaviPartsMapCrossingInfoLayout crossingInfo;

    // 拡張情報レイアウト
    private NaviPartsExtendedLayout extendedLayout;

    // 経路情報レイアウト
    private NaviPartsCommonRouteInfoLayout commonRouteInfo;

    /**
     * Footer that setScrollStatus(true) shows in place of all guide parts and
     * setScrollStatus(false) hides again.
     */
    private NaviPartsMapScrollFooterLayout mapScrollFooter;

    // ガイド表示用領域
    private Space guideSpaceRight;

    public MapPartsMapModeLayout(final Context context, final AttributeSet attr) {
        super(context, attr);
    }

    /**
     * When the access guide is active it replaces the target guide point and also hides the
     * crossing info; otherwise the target point is shown and crossingInfo keeps its visibility.
     * Only the chosen panel gets guideSpaceRight, and the left spacer passed is null in every call
     * in this class.
     */
    private void arrangeGuidePoints() {
        if (mapAccessGuidePoint.isGuideShown()) {
            targetGuidePoint.setGuideSpaces(null, null);
            hideView(targetGuidePoint);
            mapAccessGuidePoint.setGuideSpaces(null, guideSpaceRight);
            showView(mapAccessGuidePoint);
            hideView(crossingInfo);
        } else {
            mapAccessGuidePoint.setGuideSpaces(null, null);
            hideView(mapAccessGuidePoint);
            targetGuidePoint.setGuideSpaces(null, guideSpaceRight);
            showView(targetGuidePoint);
        }
        // Follow mode on gives false, restoring guide parts after a scroll; follow mode off gives
        // true, which at once hides the panel just shown and shows the footer.
        final boolean enableScroll = !partsData.getMapManager().hasFollowMode();
        setScrollStatus(enableScroll);
    }

    @Override
    public void show() {
        // Clears the guide state of every part without changing visibility.
        targetGuidePoint.onGuideCleared();
        mapAccessGuidePoint.onGuideCleared();
        crossingInfo.onGuideCleared();
        extendedLayout.release();
        commonRouteInfo.release();
        mapScrollFooter.onGuideCleared();
    }

    @Override
    public void setPartsData(final NavigationMapPartsView parts) {
        super.setPartsData(parts);

        // The spacer may be missing and is null-checked, but the other lookups are used directly,
        // so the layout must define each of those ids.
        guideSpaceRight = findViewById(R.id.navi_parts_map_guide_space_right);
        if (guideSpaceRight != null) {
            guideSpaceRight.setVisibility(GONE);
        }

        targetGuidePoint = findViewById(R.id.navi_parts_map_target_guide_point);
        targetGuidePoint.bindMapParts(parts);
        targetGuidePoint.setVisibility(GONE);

        mapAccessGuidePoint = findViewById(R.id.navi_parts_map_access_target_guide_point);
        mapAccessGuidePoint.bindMapParts(parts);
        mapAccessGuidePoint.setVisibility(GONE);

        crossingInfo = findViewById(R.id.navi_parts_map_crossing_info);
        crossingInfo.bindMapParts(parts);
        crossingInfo.setVisibility(GONE);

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
    public boolean isExpanded() {
        // The layout counts as expanded exactly while the access guide point reports its guide
        // visible.
        return mapAccessGuidePoint.isGuideVisible();
    }

    @Override
    public void markScrolled(final RouteGuidanceList guidances) {
        // All parts are updated before arrangeGuidePoints, so its isGuideShown check reads the new
        // guidance.
        super.markScrolled(guidances);
        targetGuidePoint.updateGuide(guidances);
        mapAccessGuidePoint.updateGuide(guidances);
        crossingInfo.updateGuide(guidances);
        extendedLayout.updateSigns(guidances);
        commonRouteInfo.updateRouteInfo(guidances);
        mapScrollFooter.updateGuide(guidances);
        arrangeGuidePoints();
    }

    @Override
    public void setScrollStatus(final boolean scroll) {
        if (scroll) {
            if (targetGuidePoint.getVisibility() == VISIBLE) {
                hideView(targetGuidePoint);
            }
            if (mapAccessGuidePoint.getVisibility() == VISIBLE) {
                hideView(mapAccessGuidePoint);
            }
            if (crossingInfo.getVisibility() == VISIBLE) {
                hideView(crossingInfo);
            }
            if (extendedLayout.getVisibility() == VISIBLE) {
                hideView(extendedLayout);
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
            // Parts come back only when scrolled is set; the access guide wins and keeps both the
            // target point and crossing info hidden, otherwise the target point slides in from the
            // top and the crossing info slides in from the right only if it reports a guide shown.
            if (scrolled && mapAccessGuidePoint.isGuideShown()) {
                if (mapAccessGuidePoint.getVisibility() != VISIBLE) {
                    slideInFromTop(mapAccessGuidePoint);
                    showView(mapAccessGuidePoint);
                }
            } else {
                if (scrolled && targetGuidePoint.getVisibility() != VISIBLE) {
                    slideInFromTop(targetGuidePoint);
                    showView(targetGuidePoint);
                }
                if (scrolled && crossingInfo.isGuideShown() && crossingInfo.getVisibility() != VISIBLE) {
                    slideInFromRight(crossingInfo);
                    showView(crossingInfo);
                }
            }
            // The extended layout is shown whether or not scrolled is set.
            if (extendedLayout.getVisibility() != VISIBLE) {
                showView(extendedLayout);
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
