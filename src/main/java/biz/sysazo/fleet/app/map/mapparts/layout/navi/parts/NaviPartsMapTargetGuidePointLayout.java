/*
 * Shows the current TARGET guide point with direction, distance, signal, intersection name and
 * lanes, plus a row for the following target point. Unlike the access layout, it has no
 * signboards, no collapse toggle and no self-hiding; it colors its own background by distance and
 * gives both Spaces the same expanded height. Callers run bindMapParts after inflation, then
 * setGuideSpaces, then updateGuide on each guidance change.
 */
package biz.sysazo.fleet.app.map.mapparts.layout.navi.parts;

import app.map.parts.NavigationMapPartsView;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.DirectionImageView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.DistanceToNextPointView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.InterSectionNameView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.LaneDirectionLayout;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.SignalImageView;

import app.format.DistanceFormatter;
import app.log.Logger;
import app.mappart.MapPartsView;
import app.res.ResourceIds;
import app.visibility.VisibilityTarget;

import guidance.GuidanceItem;
import guidance.RouteGuidanceList;

public final class NaviPartsMapTargetGuidePointLayout extends LinearLayout {

    /**
     * Read from styled attribute index 0, with 0 when absent; it is the only height this layout
     * applies to its Spaces.
     */
    private int expandedSpaceHeight;
    private int localBackgroundColor;
    private int nearBackgroundColor;
    private int soonBackgroundColor;

    private DirectionImageView directionImage;
    private DistanceToNextPointView distanceToNextPoint;
    private SignalImageView signalImage;
    private InterSectionNameView intersectionName;
    private LaneDirectionLayout laneDirection;
    private DirectionImageView directionAfterNextImage;
    private TextView distanceToAfterNextPoint;

    private Space guideSpaceFirst;
    private Space guideSpaceSecond;
    private NavigationMapPartsView mapParts;

    public NaviPartsMapTargetGuidePointLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NaviPartsMapTargetGuidePointLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Being clickable and long-clickable, this view handles touches on the panel itself
        // instead of letting them pass to views behind it.
        setClickable(true);
        setLongClickable(true);

        localBackgroundColor = ContextCompat.getColor(context,
                R.color.navi_parts_target_guide_point_local_background);
        nearBackgroundColor = ContextCompat.getColor(context,
                R.color.navi_parts_target_guide_point_near_background);
        soonBackgroundColor = ContextCompat.getColor(context,
                R.color.navi_parts_target_guide_point_soon_background);

        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.targetGuidePointLayout);
        expandedSpaceHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    public void onGuideCleared() {
    }

    /**
     * Needs the children already inflated, since every view is found by id.
     */
    public void bindMapParts(NavigationMapPartsView mapParts) {
        this.mapParts = mapParts;

        directionImage = (DirectionImageView) findViewById(R.id.navi_direction_image);
        distanceToNextPoint = (DistanceToNextPointView) findViewById(R.id.navi_distance_to_next_point);
        signalImage = (SignalImageView) findViewById(R.id.navi_signal_image);
        intersectionName = (InterSectionNameView) findViewById(R.id.navi_intersection_name);
        laneDirection = (LaneDirectionLayout) findViewById(R.id.navi_lane_direction);

        directionAfterNextImage = (DirectionImageView) findViewById(R.id.navi_direction_after_next_image);
        distanceToAfterNextPoint = (TextView) findViewById(R.id.navi_distance_to_after_next_point);
    }

    /**
     * Either Space may be null; both non-null Spaces take expandedSpaceHeight at once.
     */
    public void setGuideSpaces(Space spaceFirst, Space spaceSecond) {
        guideSpaceFirst = spaceFirst;
        guideSpaceSecond = spaceSecond;
        setGuideSpaceHeight(expandedSpaceHeight);
    }

    /**
     * Unlike the access layout, the second Space gets no extra button height, so both end up
     * equal.
     */
    private void setGuideSpaceHeight(int height) {
        if (guideSpaceFirst != null) {
            guideSpaceFirst.getLayoutParams().height = height;
            guideSpaceFirst.requestLayout();
        }
        if (guideSpaceSecond != null) {
            guideSpaceSecond.getLayoutParams().height = height;
            guideSpaceSecond.requestLayout();
        }
    }

    /**
     * The target comes from the first TARGET search and is then used directly, including for the
     * distance color below.
     */
    public void updateGuide(RouteGuidanceList guideList) {
        int targetIndex = guideList.indexOf(RouteGuidanceList.DisplayMode.TARGET);
        GuidanceItem target = guideList.getGuidePoint(targetIndex);

        // Uses targetIndex as the start point of a second TARGET search; a negative result hides
        // every child of the after-next row.
        int afterNextTargetIndex = guideList.indexOfAt(RouteGuidanceList.DisplayMode.TARGET, targetIndex);
        if (afterNextTargetIndex >= 0) {
            GuidanceItem afterNextTarget = guideList.getGuidePoint(afterNextTargetIndex);
            ViewGroup parent = (ViewGroup) directionAfterNextImage.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                parent.getChildAt(i).setVisibility(VISIBLE);
            }
            bindGuidePoint(directionAfterNextImage, afterNextTarget);
            distanceToAfterNextPoint.setText(getAfterNextDistanceString(target, afterNextTarget));
        } else {
            ViewGroup parent = (ViewGroup) directionAfterNextImage.getParent();
            int size = parent.getChildCount();
            for (int i = 0; i < size; i++) {
                View child = parent.getChildAt(i);
                child.setVisibility(GONE);
            }
        }

        // The current target is bound on every update, after the after-next row has been handled.
        bindGuidePoint(directionImage, target);
        bindGuidePoint(distanceToNextPoint, target);
        bindGuidePoint(signalImage, target);
        bindGuidePoint(intersectionName, target);
        bindGuidePoint(laneDirection, target);

        // The closer the guide point, the stronger the background color
        int distance = target.getDistanceFromCurrentLocation();
        if (distance <= 330) {
            setBackgroundColor(soonBackgroundColor);
        } else if (distance <= 580) {
            setBackgroundColor(nearBackgroundColor);
        } else {
            setBackgroundColor(localBackgroundColor);
        }
    }

    private void bindGuidePoint(VisibilityTarget target, GuidanceItem item) {
        if (target == null) {
            return;
        }
        target.setCallback(item);
    }

    /**
     * Returns the gap between the two points, for example 750 − 300 = 450, formatted short; a
     * negative gap or any exception yields the unknown string, and the exception is logged.
     */
    private String getAfterNextDistanceString(GuidanceItem target, GuidanceItem afterNextTarget) {
        Context context = getContext();
        try {
            int baseDistance = target.getDistanceFromCurrentLocation();
            int distance = afterNextTarget.getDistanceFromCurrentLocation() - baseDistance;
            if (distance < 0) {
                return context.getString(R.string.navi_unknown);
            }
            return DistanceFormatter.formatDistanceShort(distance, false);
        } catch (Exception e) {
            Logger.logErrorWithThrowable("NaviPartsMapTargetGuidePointLayout",
                    "getAfterNextTargetGuidePointDistanceString", e);
            return context.getString(R.string.navi_unknown);
        }
    }
}
