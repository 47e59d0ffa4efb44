/*
 * Shows guidance for an upcoming highway point: direction, distance, intersection name, facility,
 * tollgate and district info, plus one signboard image. It also resizes two spacer views outside
 * itself as the signboard area is toggled. bindMapState must run first: it finds the children,
 * wires the toggle and hides the layout. setGuideSpaces then registers the spacers. Each
 * updateFromRoute call either hides the layout or fills it and marks it shown. State shared across
 * calls includes the user's toggle (guideVisible) and the last loaded image ids, which skip
 * redundant bitmap lookups.
 */
package biz.sysazo.fleet.app.map.mapparts.layout.navi.parts;

import app.map.parts.NavigationMapPartsView;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.DirectionImageView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.DistanceToNextPointView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.DistrictNameView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.InterSectionNameView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.IntersectionSignboardImageView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.RoadSignboardImageView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.SapaFacilityLayout;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.TollgateInfoView;

import app.res.ResourceIds;

import app.navigation.RoadType;

import guidance.ExtendedGuidePoint;
import guidance.GuidanceItem;
import guidance.RouteGuidanceList;

import app.mappart.MapPartsView;

import app.visibility.VisibilityTarget;

/**
 * ハイウェイ入口案内を表示するViewのLayout.
 */
public class NaviPartsHighwayAccessGuidePointLayout extends LinearLayout {
    private ImageView signboardArrow;
    private Space guideSpaceBottom;
    private Space guideSpaceTop;
    private DirectionImageView directionImage;
    private DistanceToNextPointView distanceToNextPoint;
    private InterSectionNameView intersectionName;
    private SapaFacilityLayout sapaFacility;
    private TollgateInfoView tollgateInfo;
    private DistrictNameView districtName;
    private View signboardContainer;
    private RoadSignboardImageView roadSignboardImage;
    private IntersectionSignboardImageView intersectionSignboardImage;
    /**
     * The id whose bitmap is currently in the matching signboard view. -1 means none is loaded, or
     * the last lookup gave no bitmap, so the next update tries again.
     */
    private int roadSignboardResId = -1;
    private int intersectionSignboardResId = -1;
    /**
     * 案内表示時の余剰スペースの高さ.
     */
    private int expandedSpaceHeight;
    /**
     * 案内非表示時の余剰スペースの高さ.
     */
    private int collapsedSpaceHeight;
    /**
     * スイッチボタンの高さ.
     */
    private int switchButtonHeight;

    /**
     * Set only by updateFromRoute and hide; isShowing reports it.
     */
    private boolean shown = false;
    /**
     * The user's toggle for the signboard area, kept across updates and reset to true on each
     * bindMapState.
     */
    private boolean guideVisible = true;

    public NaviPartsHighwayAccessGuidePointLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NaviPartsHighwayAccessGuidePointLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 属性値の取得
        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, ResourceIds.attrSet128);
        // Attribute indices 0 and 1 of ResourceIds.attrSet128 give the expanded and collapsed
        // heights. A missing attribute yields 0.
        expandedSpaceHeight = typedArray.getDimensionPixelSize(0, 0);
        collapsedSpaceHeight = typedArray.getDimensionPixelSize(1, 0);
        typedArray.recycle();
        switchButtonHeight = (int) getResources().getDimension(R.dimen.navi_parts_highway_guide_switch_background_button_height);
    }

    public void release() {
    }

    public boolean isShowing() {
        return shown;
    }

    /**
     * 地図状態のバインド.
     * 
     * @param mapPartsView 地図状態
     */
    public void bindMapState(NavigationMapPartsView mapPartsView) {
        directionImage = (DirectionImageView)findViewById(R.id.navi_direction_image);
        distanceToNextPoint = (DistanceToNextPointView)findViewById(R.id.navi_distance_to_next_point);
        intersectionName = (InterSectionNameView)findViewById(R.id.navi_intersection_name);
        sapaFacility = (SapaFacilityLayout)findViewById(R.id.navi_sapa_facility);
        tollgateInfo = (TollgateInfoView)findViewById(R.id.navi_tollgate_info);
        districtName = (DistrictNameView)findViewById(R.id.navi_district_name);
        signboardContainer = findViewById(R.id.navi_signboard_container);
        roadSignboardImage = (RoadSignboardImageView)findViewById(R.id.navi_road_signboard_image);
        // Clearing the cached ids makes the first update after a rebind always load both bitmaps.
        roadSignboardResId = -1;
        intersectionSignboardImage = (IntersectionSignboardImageView)findViewById(R.id.navi_intersection_signboard_image);
        intersectionSignboardResId = -1;
        signboardArrow = (ImageView)findViewById(R.id.navi_signboard_arrow);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 道路案内部分の表示を変更する
                guideVisible = !guideVisible;
                signboardContainer.setVisibility(guideVisible ? View.VISIBLE : View.GONE);
                // Example: with guideVisible true, a click flips it to false, hides the container,
                // swaps the arrow drawable and sets the spacers to collapsedSpaceHeight. A second
                // click restores all of these.
                signboardArrow.setImageResource(guideVisible ? 2131231383 : 2131231384);
                // 余剰スペースの高さを変更する
                setGuideSpaceHeight(guideVisible ? expandedSpaceHeight : collapsedSpaceHeight);
            }
        };
        signboardContainer.setOnClickListener(clickListener);
        // タッチ領域のViewにも同じリスナーを登録する
        findViewById(R.id.navi_signboard_touch_action).setOnClickListener(clickListener);
        guideVisible = true;
        // The layout stays hidden until an update finds a highway access point.
        hide();
    }

    /**
     * 案内の表示に合わせて高さを変えるスペースViewの登録.
     * 
     * @param top スペースView
     * @param bottom スペースView
     */
    public void setGuideSpaces(Space top, Space bottom) {
        guideSpaceTop = top;
        guideSpaceBottom = bottom;
        // Needs bindMapState first, since isSignboardShown reads signboardContainer. If the
        // container's parent is visible but the toggle is off, the collapsed height is used.
        setGuideSpaceHeight(isSignboardShown() ? expandedSpaceHeight : collapsedSpaceHeight);
    }

    /**
     * スペースのheightを設定する.
     * 
     * @param height スペースの高さ
     */
    private void setGuideSpaceHeight(int height) {
        if (guideSpaceTop != null) {
            // Changing the height field alone does nothing on screen; requestLayout makes the new
            // height take effect.
            guideSpaceTop.getLayoutParams().height = height;
            guideSpaceTop.requestLayout();
        }
        if (guideSpaceBottom != null) {
            // Example: with expanded 100 and a button height of 40, the top spacer gets 100 and
            // the bottom spacer 140.
            guideSpaceBottom.getLayoutParams().height = height + switchButtonHeight;
            guideSpaceBottom.requestLayout();
        }
    }

    /**
     * 経路案内情報をフィードする.
     * 
     * @param list 案内リスト
     */
    public void updateFromRoute(final RouteGuidanceList list) {
        // The item at the TARGET display mode index may be null; isHighwayAccessPoint treats null
        // as not a highway point.
        final int index = list.indexOf(RouteGuidanceList.DisplayMode.TARGET);
        final GuidanceItem item = list.getGuidePoint(index);
        if (!isHighwayAccessPoint(item)) {
            hide();
            return;
        }
        applyInfo(directionImage, item);
        applyInfo(distanceToNextPoint, item);
        applyInfo(intersectionName, item);
        applyInfo(sapaFacility, item);
        applyInfo(tollgateInfo, item);
        applyInfo(districtName, item);
        // 画像IDが前回と異なるときだけ画像を更新する。画像が取れなければIDを-1に戻す

        final ExtendedGuidePoint guidePoint = item.getGuidePoint();
        int intersectionSignboardImageId = guidePoint.getGuideImageId();
        // Example: if id 5 was loaded last time and 5 comes again, the lookup is skipped. If the
        // first lookup for 5 returned null, the cache holds -1, so 5 is tried again.
        if (intersectionSignboardResId != intersectionSignboardImageId) {
            Bitmap bitmap = list.getBitmap(intersectionSignboardImageId);
            intersectionSignboardImage.setBitmap(bitmap);
            applyInfo(intersectionSignboardImage, item);
            intersectionSignboardResId = bitmap == null ? -1 : intersectionSignboardImageId;
        }
        int roadSignboardImageId = guidePoint.getSignboardImageId();
        if (roadSignboardResId != roadSignboardImageId) {
            Bitmap bitmap = list.getBitmap(roadSignboardImageId);
            roadSignboardImage.setBitmap(bitmap);
            applyInfo(roadSignboardImage, item);
            roadSignboardResId = bitmap == null ? -1 : roadSignboardImageId;
        }

        // The toggle state is reapplied on every update, so it survives changes of guidance point.
        signboardContainer.setVisibility(guideVisible ? View.VISIBLE : View.GONE);

        // 道路画像と交差点画像が両方ともなければ表示を隠す
        final ImageView intersection = intersectionSignboardImage;
        final ImageView road = roadSignboardImage;
        // Each view is judged by whether it currently holds a drawable. With neither, the whole
        // signboard area is hidden. With both, the intersection image wins and the road image is
        // hidden.
        if (intersection.getDrawable() == null && road.getDrawable() == null) {
            ((View) (signboardContainer.getParent())).setVisibility(View.GONE);
        } else {
            ((View) (signboardContainer.getParent())).setVisibility(View.VISIBLE);
            if (intersection.getDrawable() != null) {
                intersection.setVisibility(View.VISIBLE);
                road.setVisibility(View.GONE);
            } else {
                road.setVisibility(View.VISIBLE);
                intersection.setVisibility(View.GONE);
            }
        }
        shown = true;
    }

    /**
     * 非表示.
     */
    private void hide() {
        shown = false;
        // This hides the layout itself, not just the signboard area.
        setVisibility(View.GONE);
    }

    /**
     * 案内情報をattacheされているViewに対してセットする.
     * 
     * @param viewTarget 案内情報が欲しいView
     * @param point 案内地点
     */
    private void applyInfo(VisibilityTarget viewTarget, GuidanceItem point) {
        if (null == viewTarget) {
            return;
        }
        viewTarget.setCallback(point);
    }

    /**
     * ハイウェイの入口の案内地点かを判定する.
     * 
     * @param item 案内地点
     * @return true : ハイウェイ入口
     */
    private boolean isHighwayAccessPoint(final GuidanceItem item) {
        if (item == null) {
            return false;
        }
        int distanceToDestination = item.getDistanceFromCurrentLocation();
        // A point qualifies only when its entry road category is HIGHWAY and its distance is at
        // most 700. For example, 700 qualifies and 701 hides the layout.
        return item.getGuidePoint().getInRoadCategory() == RoadType.HIGHWAY
                && distanceToDestination <= 700;
    }

    /**
     * 道路案内の表示状態.
     * 
     * @return 道路案内の表示状態
     */
    private boolean isSignboardShown() {
        // Both the signboard area's parent and the user toggle must be on.
        return ((View) (signboardContainer.getParent())).getVisibility() == View.VISIBLE && guideVisible;
    }

}
