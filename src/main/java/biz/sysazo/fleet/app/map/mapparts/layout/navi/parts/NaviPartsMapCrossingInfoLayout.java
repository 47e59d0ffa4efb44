/*
 * Shows the intersection name and lane direction for the guide point that
 * DistanceFormatter.findNearbyPoint picks from the guidance list. After binding, the layout counts
 * as shown only when the lane-direction view ends up VISIBLE; in every other case it hides itself.
 * bindMapParts must run after inflation, and it starts the layout hidden.
 */
package biz.sysazo.fleet.app.map.mapparts.layout.navi.parts;

import app.map.parts.NavigationMapPartsView;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import biz.sysazo.fleet.R;

import app.format.DistanceFormatter;
import app.mappart.MapPartsView;
import app.visibility.VisibilityTarget;

import guidance.GuidanceItem;
import guidance.RouteGuidanceList;

public final class NaviPartsMapCrossingInfoLayout extends FrameLayout {

    private boolean shown = false;
    private VisibilityTarget intersectionNameView;
    private VisibilityTarget laneDirectionView;

    public NaviPartsMapCrossingInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onGuideCleared() {
    }

    public boolean isGuideShown() {
        return shown;
    }

    public void bindMapParts(NavigationMapPartsView mapParts) {
        intersectionNameView = (VisibilityTarget) findViewById(R.id.navi_intersection_name);
        laneDirectionView = (VisibilityTarget) findViewById(R.id.navi_lane_direction);

        hideLayout();
    }

    /**
     * Hides the layout when no point is found or the lane view stayed hidden; updateGuide never
     * sets this layout to VISIBLE itself.
     */
    public void updateGuide(RouteGuidanceList guideList) {
        GuidanceItem item = DistanceFormatter.findNearbyPoint(guideList);
        if (!updateGuidePoint(item)) {
            hideLayout();
        }
    }

    private boolean isLaneDirectionVisible() {
        return laneDirectionView.getVisibility() == VISIBLE;
    }

    private void hideLayout() {
        shown = false;
        setVisibility(GONE);
    }

    /**
     * Both views are bound before the check, because the lane view's visibility comes from that
     * binding.
     */
    private boolean updateGuidePoint(GuidanceItem target) {
        if (target == null) {
            return false;
        }
        bindGuidePoint(intersectionNameView, target);
        bindGuidePoint(laneDirectionView, target);
        if (isLaneDirectionVisible()) {
            shown = true;
            return true;
        }
        return false;
    }

    private void bindGuidePoint(VisibilityTarget target, GuidanceItem item) {
        if (target == null) {
            return;
        }
        target.setCallback(item);
    }
}
