/*
 * Shows route-wide guidance over the map through four child widgets and a road-type button. bind
 * finds the widgets by id, keeps the map parts view and wires the button, which reloads the map
 * and logs an analytics event. Each updateRouteInfo call then picks one guidance point from the
 * list and feeds it to every widget that was found.
 */
package biz.sysazo.fleet.app.map.mapparts.layout.navi.parts;

import app.map.parts.NavigationMapPartsView;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.DateToGoalView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.DistanceToGoalSplitView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.GoalPointImageView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.GoalPointNameView;
import app.util2.AnalyticsLogger;
import app.visibility.VisibilityTarget;
import app.mappart.MapPartsView;
import guidance.GuidanceItem;
import guidance.RouteGuidanceList;

/**
 * 経路共通の案内情報を表示するためのView.
 */
public final class NaviPartsCommonRouteInfoLayout extends RelativeLayout {
    private NavigationMapPartsView mapState;
    /**
     * These widget fields stay null until bind runs. applyGuideInfo skips nulls, so an update
     * before bind, or with an id absent from the layout, leaves that widget untouched instead of
     * failing.
     */
    private DateToGoalView dateToGoal;
    private DistanceToGoalSplitView distanceToGoal;
    private GoalPointImageView goalPointImage;
    private GoalPointNameView goalPointName;
    private ImageButton changeRoadTypeButton;

    public NaviPartsCommonRouteInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NaviPartsCommonRouteInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // タッチ事象が背景のマップに流れないようにしておく
        setClickable(true);
        // Long presses are claimed as well, so they do not reach the map underneath either.
        setLongClickable(true);
    }

    public void release() {
    }

    /**
     * Viewのバインド.
     * 
     * @param mapPartsView 地図パーツView
     */
    public void bind(NavigationMapPartsView mapPartsView) {
        // Kept for the button handler, which only exists after this call, so mapState is always
        // set by the time a click arrives.
        mapState = mapPartsView;

        dateToGoal = (DateToGoalView)findViewById(R.id.navi_date_to_goal);
        distanceToGoal = (DistanceToGoalSplitView)findViewById(R.id.navi_distance_to_goal);
        goalPointImage = (GoalPointImageView)findViewById(R.id.navi_goal_point_image);
        goalPointName = (GoalPointNameView)findViewById(R.id.navi_goal_spot);

        // Unlike the widgets, this button is used at once, so the layout must contain
        // change_road_type_btn or bind fails with a null dereference.
        changeRoadTypeButton = (ImageButton)findViewById(R.id.change_road_type_btn);
        // 経路種別ボタン
        changeRoadTypeButton.setOnClickListener(view -> onChangeRoadTypeClick(view));
    }

    /**
     * 経路案内情報の更新.
     * 
     * @param list 案内リスト
     */
    public void updateRouteInfo(RouteGuidanceList list) {
        final GuidanceItem item = selectGuideInfo(list);
        // With no point selected, the widgets keep whatever they showed after the previous update.
        if (item == null) {
            return;
        }
        applyGuideInfo(dateToGoal, item);
        applyGuideInfo(distanceToGoal, item);
        applyGuideInfo(goalPointImage, item);
        applyGuideInfo(goalPointName, item);
    }

    /**
     * 表示する案内地点を選択する.
     * 
     * @param list 案内リスト
     * @return 案内地点
     */
    private GuidanceItem selectGuideInfo(final RouteGuidanceList list) {
        // Market type one only ever uses mode 1 points. Other markets prefer mode 2. For example,
        // if getNextGuidePoint(2) returns null, the mode 1 point is used, and that may still be
        // null, which the caller handles.
        if (AppDataStore.getInstance().isMarketTypeOne()) {
            return list.getNextGuidePoint(1);
        }
        // モード2の地点がなければモード1の地点を使う
        GuidanceItem item = list.getNextGuidePoint(2);
        if (null != item) {
            return item;
        }
        return list.getNextGuidePoint(1);
    }

    /**
     * 経路種別を変更する.
     * 
     * @param view ボタンview
     */
    private void onChangeRoadTypeClick(View view) {
        // The map is reloaded through the map state controller first, then the click is recorded
        // under a string-resource event name.
        mapState.getMapStateController().loadMap();
        // イベントロギング
        AnalyticsLogger.logEvent(getContext(),
                getContext().getResources().getString(R.string.firebase_analytics_navigation_change_road_Type));
    }

    /**
     * 地点に対応する案内をwidgetにフィードする.
     * 
     * @param widget widget
     * @param point 案内地点
     */
    private void applyGuideInfo(VisibilityTarget widget, GuidanceItem point) {
        if (null == widget) {
            return;
        }
        widget.setCallback(point);
    }

}
