/*
 * Shows the current TARGET guide point with its road signboard, intersection signboard and an
 * embedded intersection map, plus the guide point after it. Callers run bindMapParts once the
 * children are inflated (it looks up the children, moves the intersection-map view in here and
 * hides the guide), may then pass the two Space views to setGuideSpaces, and call updateGuide
 * whenever the guidance list changes. updateGuide sets the background color and each image's
 * visibility from road type and distance, and hides the whole layout when none of the three images
 * stays visible. The expanded flag is shared by the click listener, updateGuide and the Space
 * sizing.
 */
package biz.sysazo.fleet.app.map.mapparts.layout.navi.parts;

import app.map.parts.NavigationMapPartsView;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.DirectionImageView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.DistanceToNextPointView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.InterSectionNameView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.IntersectionSignboardImageView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.LaneDirectionLayout;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.RoadSignboardImageView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.SignalImageView;

import app.core.NavigationPrefs;
import app.format.DistanceFormatter;
import app.geo.LocationFix;
import app.log.Logger;
import app.mappart.MapPartsView;
import app.navigation.RoadType;
import app.res.ResourceIds;
import app.visibility.VisibilityTarget;

import guidance.GuidanceItem;
import guidance.RouteGuidanceList;

public class NaviPartsMapAccessGuidePointLayout extends LinearLayout {

    /**
     * Set true by updateGuide once at least one image is visible; hideGuide clears it.
     */
    private boolean guideShown = false;
    private View signboardBackground;
    private DirectionImageView directionImage;
    private DistanceToNextPointView distanceToNextPoint;
    private SignalImageView signalImage;
    private InterSectionNameView intersectionName;
    private LaneDirectionLayout laneDirection;

    private DirectionImageView directionAfterNextImage;
    private TextView distanceToAfterNextPoint;

    private View signboardContainer;
    private RoadSignboardImageView roadSignboardImage;
    private IntersectionSignboardImageView intersectionSignboardImage;
    private FrameLayout intersectionMap;
    private View intersectionMapView;
    private ImageView signboardArrow;

    /**
     * Must be set before attachIntersectionMapView and updateIntersectionMap run, because both
     * read it.
     */
    private NavigationMapPartsView mapParts;
    private Space guideSpaceFirst;
    private Space guideSpaceSecond;

    /**
     * Image id last loaded into the road signboard, or -1 when none loaded, so an unchanged id
     * skips fetching the bitmap again.
     */
    private int roadImageCode = -1;
    private int intersectionImageCode = -1;

    /**
     * The Space height used while the signboard is expanded; collapsedSpaceHeight is used
     * otherwise.
     */
    private int expandedSpaceHeight;
    private int collapsedSpaceHeight;
    /**
     * Whether the user has the signboard expanded; it starts true and the click listener flips it.
     */
    private boolean expanded = true;
    /**
     * Added to the second Space's height only, on top of the expanded or collapsed height.
     */
    private int switchButtonHeight;

    private int localBackgroundColor;
    private int nearBackgroundColor;
    private int soonBackgroundColor;

    public NaviPartsMapAccessGuidePointLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the expanded and collapsed Space heights from styled attribute indexes 0 and 1 (0 when
     * absent) and recycles the array, which must not be used after that.
     */
    public NaviPartsMapAccessGuidePointLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.accessGuidePointLayout);
        expandedSpaceHeight = a.getDimensionPixelSize(0, 0);
        collapsedSpaceHeight = a.getDimensionPixelSize(1, 0);
        a.recycle();
        localBackgroundColor = ContextCompat.getColor(context,
                R.color.navi_parts_target_guide_point_local_background);
        nearBackgroundColor = ContextCompat.getColor(context,
                R.color.navi_parts_target_guide_point_near_background);
        soonBackgroundColor = ContextCompat.getColor(context,
                R.color.navi_parts_target_guide_point_soon_background);
        switchButtonHeight = (int) getResources().getDimension(
                R.dimen.navi_parts_highway_guide_switch_background_button_height);
    }

    public void onGuideCleared() {
    }

    public boolean isGuideShown() {
        return guideShown;
    }

    /**
     * Stores mapParts first because attachIntersectionMapView, called further down, reads it.
     */
    public void bindMapParts(NavigationMapPartsView mapParts) {
        this.mapParts = mapParts;

        signboardBackground = findViewById(R.id.navi_signboard_background);
        directionImage = (DirectionImageView) findViewById(R.id.navi_direction_image);
        distanceToNextPoint = (DistanceToNextPointView) findViewById(R.id.navi_distance_to_next_point);
        signalImage = (SignalImageView) findViewById(R.id.navi_signal_image);
        intersectionName = (InterSectionNameView) findViewById(R.id.navi_intersection_name);
        laneDirection = (LaneDirectionLayout) findViewById(R.id.navi_lane_direction);

        directionAfterNextImage = (DirectionImageView) findViewById(R.id.navi_direction_after_next_image);
        distanceToAfterNextPoint = (TextView) findViewById(R.id.navi_distance_to_after_next_point);

        signboardContainer = findViewById(R.id.navi_signboard_container);
        roadSignboardImage = (RoadSignboardImageView) findViewById(R.id.navi_road_signboard_image);
        // Reset so the first updateGuide after binding reloads the signboard bitmap, even if its
        // id equals the one last shown.
        roadImageCode = -1;
        intersectionSignboardImage = (IntersectionSignboardImageView) findViewById(R.id.navi_intersection_signboard_image);
        intersectionImageCode = -1;
        intersectionMap = (FrameLayout) findViewById(R.id.navi_intersection_map);
        attachIntersectionMapView();
        signboardArrow = (ImageView) findViewById(R.id.navi_signboard_arrow);

        // Toggles the signboard between expanded and collapsed
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expanded = !expanded;
                signboardContainer.setVisibility(expanded ? VISIBLE : GONE);
                // Swaps the arrow between two image resources to match the new state.
                signboardArrow.setImageResource(expanded ? 2131231383 : 2131231384);
                int height = expanded ? expandedSpaceHeight : collapsedSpaceHeight;
                setGuideSpaceHeight(height);
            }
        };
        signboardContainer.setOnClickListener(listener);
        findViewById(R.id.navi_signboard_touch_action).setOnClickListener(listener);
        // Each bind starts expanded, whatever state an earlier bind left behind.
        expanded = true;

        // Starts hidden; only updateGuide can mark the guide as shown.
        hideGuide();
    }

    /**
     * True only when the guide is marked shown and this layout, the container's parent and the
     * container itself are all VISIBLE.
     */
    public boolean isGuideVisible() {
        if (!guideShown) {
            return false;
        }
        if (getVisibility() != VISIBLE) {
            return false;
        }
        if (((View) signboardContainer.getParent()).getVisibility() != VISIBLE) {
            return false;
        }
        return signboardContainer.getVisibility() == VISIBLE;
    }

    /**
     * Uses the expanded flag rather than the container's own visibility, so a collapsed signboard
     * counts as not shown even when its parent is visible.
     */
    private boolean isSignboardShown() {
        return ((View) signboardContainer.getParent()).getVisibility() == VISIBLE
                && expanded;
    }

    private void hideGuide() {
        guideShown = false;
        setVisibility(GONE);
    }

    /**
     * Either Space may be null and is then skipped. With the signboard shown, an expanded height
     * of 200 px and a button height of 48 px, the first Space becomes 200 px and the second 248
     * px.
     */
    public void setGuideSpaces(Space spaceFirst, Space spaceSecond) {
        guideSpaceFirst = spaceFirst;
        guideSpaceSecond = spaceSecond;
        int height = isSignboardShown() ? expandedSpaceHeight : collapsedSpaceHeight;
        setGuideSpaceHeight(height);
    }

    /**
     * Writes straight into the existing layout params, so each Space must already have params, and
     * requests a new layout pass so the height takes effect.
     */
    private void setGuideSpaceHeight(int height) {
        if (guideSpaceFirst != null) {
            guideSpaceFirst.getLayoutParams().height = height;
            guideSpaceFirst.requestLayout();
        }
        if (guideSpaceSecond != null) {
            guideSpaceSecond.getLayoutParams().height = height + switchButtonHeight;
            guideSpaceSecond.requestLayout();
        }
    }

    /**
     * A null TARGET item hides the guide and skips every other step.
     */
    public void updateGuide(RouteGuidanceList guideList) {
        int targetIndex = guideList.indexOf(RouteGuidanceList.DisplayMode.TARGET);
        GuidanceItem target = guideList.getGuidePoint(targetIndex);
        if (target == null) {
            hideGuide();
            return;
        }
        // These four updates must run before the check below, because that check reads the
        // visibility they set.
        updateSignboardBackground(target);
        updateRoadSignboard(guideList, target);
        updateIntersectionSignboard(guideList, target);
        updateIntersectionMap(target);
        if (roadSignboardImage.getVisibility() == GONE
                && intersectionSignboardImage.getVisibility() == GONE
                && intersectionMap.getVisibility() == GONE) {
            hideGuide();
            return;
        }
        guideShown = true;
        // The container keeps the user's collapsed state while its parent is made visible.
        signboardContainer.setVisibility(expanded ? VISIBLE : GONE);
        ((View) signboardContainer.getParent()).setVisibility(VISIBLE);

        // Uses targetIndex as the start point of a second TARGET search; a negative result means
        // there is no following point.
        int index = guideList.indexOfAt(RouteGuidanceList.DisplayMode.TARGET, targetIndex);
        if (index >= 0) {
            GuidanceItem afterNextItem = guideList.getGuidePoint(index);
            ViewGroup afterNextParent = (ViewGroup) directionAfterNextImage.getParent();
            // Every child of the after-next row is shown or hidden together, so the arrow and its
            // distance label never appear alone.
            for (int i = 0; i < afterNextParent.getChildCount(); i++) {
                afterNextParent.getChildAt(i).setVisibility(VISIBLE);
            }
            bindGuidePoint(directionAfterNextImage, afterNextItem);
            distanceToAfterNextPoint.setText(getAfterNextDistanceString(target, afterNextItem));
        } else {
            ViewGroup parent = (ViewGroup) directionAfterNextImage.getParent();
            final int size = parent.getChildCount();
            for (int i = 0; i < size; i++) {
                View child = parent.getChildAt(i);
                child.setVisibility(GONE);
            }
        }

        // The current target is bound to the main widgets on every update, whether or not a
        // following point exists.
        bindGuidePoint(directionImage, target);
        bindGuidePoint(distanceToNextPoint, target);
        bindGuidePoint(signalImage, target);
        bindGuidePoint(intersectionName, target);
        bindGuidePoint(laneDirection, target);
    }

    /**
     * Skips views whose id the inflated layout lacks, which findViewById returns as null.
     */
    private void bindGuidePoint(VisibilityTarget target, GuidanceItem item) {
        if (target == null) {
            return;
        }
        target.setCallback(item);
    }

    /**
     * Gives the distance between the two points, not from the vehicle: a target 300 m away and a
     * next point 750 m away give 450, formatted short. A negative gap, or any exception, is logged
     * where caught and yields the unknown string.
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
            Logger.logErrorWithThrowable("NaviPartsMapAccessGuidePointLayout", "getAfterNextTargetGuidePointDistanceString", e);
            return context.getString(R.string.navi_unknown);
        }
    }

    /**
     * A null item or a distance over 580 gives the local color, 331 to 580 gives near, and 330 or
     * less gives soon; for example, 400 gives near.
     */
    private void updateSignboardBackground(GuidanceItem item) {
        if (item == null) {
            signboardBackground.setBackgroundColor(localBackgroundColor);
            return;
        }
        // The closer the guide point, the stronger the background color
        int distance = item.getDistanceFromCurrentLocation();
        if (distance <= 330) {
            signboardBackground.setBackgroundColor(soonBackgroundColor);
        } else if (distance <= 580) {
            signboardBackground.setBackgroundColor(nearBackgroundColor);
        } else {
            signboardBackground.setBackgroundColor(localBackgroundColor);
        }
    }

    /**
     * The bitmap is fetched only when the image id changes. A failed fetch stores -1, so a later
     * call with the same id tries again.
     */
    private void updateRoadSignboard(RouteGuidanceList guide, GuidanceItem item) {
        if (item == null) {
            roadSignboardImage.setVisibility(GONE);
            return;
        }
        int code = item.getGuidePoint().getSignboardImageId();
        if (roadImageCode != code) {
            Bitmap bitmap = guide.getBitmap(code);
            roadSignboardImage.setBitmap(bitmap);
            bindGuidePoint(roadSignboardImage, item);

            roadImageCode = bitmap == null ? -1 : code;
        }

        // Without a drawable nothing can be shown, whatever the distance.
        if (roadSignboardImage.getDrawable() == null) {
            roadSignboardImage.setVisibility(GONE);
            return;
        }

        int distance = item.getDistanceFromCurrentLocation();
        // Shown only on LOCAL roads within 580 of the current location: 500 on a LOCAL road shows
        // it, 600 hides it.
        if (item.getGuidePoint().getRoadType() == RoadType.LOCAL
                && distance <= 580) {
            roadSignboardImage.setVisibility(VISIBLE);
        } else {
            roadSignboardImage.setVisibility(GONE);
        }
    }

    /**
     * Follows the same reload and caching rule as the road signboard, but keyed by the guide image
     * id and stored in intersectionImageCode.
     */
    private void updateIntersectionSignboard(RouteGuidanceList guide, GuidanceItem item) {
        if (item == null) {
            intersectionSignboardImage.setVisibility(GONE);
            return;
        }
        int code = item.getGuidePoint().getGuideImageId();
        if (intersectionImageCode != code) {
            Bitmap bitmap = guide.getBitmap(code);
            intersectionSignboardImage.setBitmap(bitmap);
            bindGuidePoint(intersectionSignboardImage, item);

            intersectionImageCode = bitmap == null ? -1 : code;
        }

        if (intersectionSignboardImage.getDrawable() == null) {
            intersectionSignboardImage.setVisibility(GONE);
            return;
        }

        int distance = item.getDistanceFromCurrentLocation();
        // The limit here is 330, tighter than the road signboard's 580, so between 331 and 580
        // only the road signboard can appear.
        if (item.getGuidePoint().getRoadType() == RoadType.LOCAL
                && distance <= 330) {
            intersectionSignboardImage.setVisibility(VISIBLE);
        } else {
            intersectionSignboardImage.setVisibility(GONE);
        }
    }

    private void updateIntersectionMap(GuidanceItem item) {
        // While the crossing auto-zoom preference is on, the embedded map stays hidden for every
        // item.
        if (NavigationPrefs.getInstance(mapParts.getContext()).getCrossingAutoZoomable()) {
            intersectionMap.setVisibility(GONE);
            return;
        }
        if (item == null) {
            intersectionMap.setVisibility(GONE);
            return;
        }
        int distance = item.getDistanceFromCurrentLocation();
        // On a LOCAL road within 330, builds a fix at the guide point's location and hands it to
        // the intersection map manager's moveTo before showing the map.
        if (item.getGuidePoint().getRoadType() == RoadType.LOCAL
                && distance <= 330) {
            LocationFix location = LocationFix.builder().build();
            location.setLocation(item.getGuidePoint().getLocation());
            location.setSpeed(item.getGuidePoint().getAngleIn());
            mapParts.getIntersectionMapManager().moveTo(location);
            intersectionMap.setVisibility(VISIBLE);
        } else {
            intersectionMap.setVisibility(GONE);
        }
    }

    /**
     * An Android view can have only one parent, so the shared map view is detached from any
     * earlier parent first; otherwise addView would throw.
     */
    private void attachIntersectionMapView() {
        intersectionMapView = mapParts.getIntersectionMapManager().getView();
        ViewGroup parent = (ViewGroup) intersectionMapView.getParent();
        if (parent != null) {
            parent.removeView(intersectionMapView);
        }
        intersectionMap.addView(intersectionMapView);
    }
}
