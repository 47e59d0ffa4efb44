/*
 * Shows a vertical list of the route guidance items that pass SelectableFilter, in reverse order.
 * It colours the current guide point's row by its distance and keeps that row scrolled to the
 * bottom of the list while auto-scroll is on. setup must run first, since setRouteGuide,
 * setGuideSpaces and the switch button use the child views and listeners it looks up. A touch on
 * the list pauses auto-scroll, a Handler task resumes it after a delay, and the first dispatchDraw
 * makes the initial snap without animation. The ic-out panel shows a type-4 guide point found by
 * walking up from the selected row, and two external Space views are resized to match what is
 * shown.
 */
package biz.sysazo.fleet.app.map.mapparts.layout.navi.parts;

import app.map.parts.NavigationMapPartsView;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Space;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.DirectionImageView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.DistanceToNextPointView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.DistrictNameView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.InterSectionNameView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.LaneDirectionLayout;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.MinuteTimeToNextPointView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.SapaFacilityLayout;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.TollgateInfoView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.TrafficInfoView;

import com.sysazo.components.routesearch.search.VehicleType;

import guidance.GuidanceItem;
import guidance.RouteGuidanceList;
import app.mappart.MapPartsView;
import app.navigation.RoadType;
import app.res.ResourceIds;
import app.visibility.VisibilityTarget;

import java.util.List;

/**
 * ナビゲーション案内一覧レイアウト
 */
public class NaviPartsHighwayGuidanceListLayout extends LinearLayout {

    /** 自動スクロールする間隔 */
    private int mResumeAutoScrollDelay = 5000;

    /** 自動スクロールする時の速さ */
    private int mScrollDuration = 2500;

    /**
     * Read in setup and handed to each row's SapaFacilityLayout when its ViewHolder is created, so
     * it must be set before the first row is inflated.
     */
    private VehicleType mCarType;

    /**
     * Keeps only items whose guide point reports isTarget(); the adapter shows just this filtered
     * list.
     */
    private static class SelectableFilter implements RouteGuidanceList.Filter {

        @Override
        public boolean accept(GuidanceItem item) {
            return item.getGuidePoint().isTarget();
        }

    }

    private ListView mListView;

    /**
     * Built by the first setRouteGuide after setup; later calls only notify it, so it keeps the
     * list filtered on that first call.
     */
    private HighwayGuidanceAdapter mAdapter = null;

    private InterSectionNameView mInSectionNameView;

    private DistanceToNextPointView mDistanceToNextPointView;

    /**
     * False while the user touches the list and until mResumeAutoScrollTask runs;
     * setSelectPosition does nothing while it is false.
     */
    private boolean mAutoScrollEnabled = true;

    /**
     * Lets dispatchDraw attempt the initial snap only once per setup.
     */
    private boolean mIsInitialScrollDone = false;

    /**
     * Guide point index of the current item, set by setRouteGuide; it is compared with
     * getGuidePoint().getIndex(), not with list positions.
     */
    private int mCurrentIndex = 0;

    /**
     * Adapter position last scrolled to, or -1 for none; setSelectPosition uses the difference
     * from it to size a smooth scroll.
     */
    private int mSelectedPosition = -1;

    private ImageView mButtonImage;

    private View mIcOutContainer;

    // 誘導一覧とコントロールボタンを含むViewのVisibilityからスペースの高さを切り替えるための設定
    private Space mUpperSpace;

    /**
     * Gets the same height as the upper space plus the switch button height, see
     * setGuideSpaceHeight.
     */
    private Space mUnderSpace;

    // 誘導一覧開いたときのスペース高さ
    private int mExpandedSpaceHeight;

    // 誘導一覧閉じたときののスペース高さ
    private int mCollapsedSpaceHeight;

    // 誘導一覧ボタン高さ
    private int mSwitchButton;

    public NaviPartsHighwayGuidanceListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NaviPartsHighwayGuidanceListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);

        // Values are read by index: 3 is the resume delay, 0 the scroll duration, 1 the expanded
        // height and 2 the collapsed height. Missing values fall back to 5000 ms, 2500 ms, 0 px
        // and 0 px.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.highwayGuidanceListAttrs);
        mResumeAutoScrollDelay = typedArray.getInt(3, 5000);
        mScrollDuration = typedArray.getInt(0, 2500);
        mExpandedSpaceHeight = typedArray.getDimensionPixelSize(1, 0);
        mCollapsedSpaceHeight = typedArray.getDimensionPixelSize(2, 0);
        typedArray.recycle();
        // getDimension returns a float in pixels, and the cast truncates it, e.g. 48.75 becomes
        // 48.
        mSwitchButton = (int) getResources().getDimension(R.dimen.navi_parts_highway_guide_switch_background_button_height);
    }

    /**
     * Bound to the looper of the thread that constructs the view; mResumeAutoScrollTask is posted
     * here and later runs on that thread.
     */
    private final Handler mHandler = new Handler();

    /**
     * Clearing mSelectedPosition to -1 makes the following setSelectPosition jump straight to the
     * current row instead of smooth-scrolling from a stale position.
     */
    private final Runnable mResumeAutoScrollTask = new Runnable() {
        @Override
        public void run() {
            mAutoScrollEnabled = true;
            mSelectedPosition = -1;
            setSelectPosition(false);
        }
    };

    /**
     * Position 0 is the last list element, so later elements appear higher up, and
     * setSelectPosition aligns the current row to the bottom.
     */
    private class HighwayGuidanceAdapter extends BaseAdapter {

        private List guidePoints;

        private final LayoutInflater inflater;

        public HighwayGuidanceAdapter(List list) {
            inflater = LayoutInflater.from(getContext());
            this.guidePoints = list;
        }

        /**
         * Linear search for the position whose guide point index equals id; a negative id or no
         * match gives -1, which setSelectPosition treats as nothing to scroll to.
         */
        public int findPositionOfId(int id) {
            if (id < 0) {
                return -1;
            }
            final int count = getCount();
            int position = 0;
            while (position < count) {
                if (getItem(position).getGuidePoint().getIndex() == id) {
                    break;
                } else {
                    position++;
                }
            }

            return position < count ? position : -1;
        }

        /**
         * Reverses the position: with 5 items, position 0 maps to index 4 and position 4 maps to
         * 0. An empty or null list gives 0.
         */
        public int toListIndex(int position) {
            if (guidePoints == null || guidePoints.size() == 0) {
                return 0;
            }

            return guidePoints.size() - 1 - position;
        }

        @Override
        public int getCount() {
            // A null list throws NullPointerException here, and catching it lets the ListView see
            // zero rows.
            try {
                return guidePoints.size();
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public GuidanceItem getItem(int position) {
            // Out-of-range positions and a null list are caught and return null; findExpressItem
            // and onItemClick both check for that.
            try {
                return (GuidanceItem) guidePoints.get(toListIndex(position));
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Only rows with SAPA info are clickable, matching the check in onItemClick; because
         * areAllItemsEnabled returns false, ListView asks this for each row.
         */
        @Override
        public boolean isEnabled(int position) {
            final GuidanceItem directionGuidePointItem = (GuidanceItem) guidePoints.get(toListIndex(position));
            if (directionGuidePointItem != null && directionGuidePointItem.getGuidePoint().getSAPAInfo() != null) {
                return true;
            }
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Walks from position toward 0 and returns the first item of guide point type 4, stopping
         * with null at a null item or a LOCAL-road item. Position 0 is never checked, and a start
         * of -1 or 0 returns null at once; from 3 it checks 3, 2 and 1.
         */
        private GuidanceItem findExpressItem(int position) {
            while (position > 0) {
                final GuidanceItem item = getItem(position);
                if (item == null) {
                    break;
                } else if (item.getGuidePoint().getGuidePointType() == 4) {
                    return item;
                } else if (item.getGuidePoint().getRoadType() == RoadType.LOCAL) {
                    break;
                }
                position--;
            }
            return null;
        }

        /**
         * Only the current guide point's row can get a soon or near background; every other row
         * gets the normal one. Thresholds come from integer resources chosen by road type, and
         * soon is tested first, so a distance inside both limits gets the soon background.
         */
        private void updateBackground(GuidanceItem item, View view) {
            final boolean isLocal = item.getGuidePoint().getRoadType() == RoadType.LOCAL;
            final int meter = item.getDistanceFromCurrentLocation();
            final int index = item.getGuidePoint().getIndex();
            if (index == mCurrentIndex) {
                // 直後の案内地点
                if (meter <= getResources().getInteger(isLocal ? R.integer.navi_parts_local_soon_distance
                        : R.integer.navi_parts_express_soon_distance)) {
                    view.setBackgroundResource(isLocal ? R.drawable.shape_list_item_navi_parts_local_guidance_soon_background
                            : R.drawable.shape_list_item_navi_parts_highway_guidance_soon_background);
                    return;
                }
                if (meter <= getResources().getInteger(isLocal ? R.integer.navi_parts_local_near_distance
                        : R.integer.navi_parts_express_near_distance)) {
                    view.setBackgroundResource(isLocal ? R.drawable.shape_list_item_navi_parts_local_guidance_near_background
                            : R.drawable.shape_list_item_navi_parts_highway_guidance_near_background);
                    return;
                }
            }
            // デフォルト
            view.setBackgroundResource(isLocal ? R.drawable.shape_list_item_navi_parts_local_guidance_normal_background
                    : R.drawable.shape_list_item_navi_parts_highway_guidance_normal_background);
        }

        /**
         * The passed overlay is shown only when isPassed() is true; a null item or an exception
         * from isPassed hides it.
         */
        private void updateVisibility(GuidanceItem guideItem, View v) {
            if (v == null) {
                return;
            }

            if (guideItem == null) {
                v.setVisibility(View.GONE);
                return;
            }

            try {
                if (guideItem.isPassed()) {
                    // 通過済みの場合のみ
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                v.setVisibility(View.GONE);
            }
        }

        /**
         * A DirectionImageView is bound only when the guide point has a direction; otherwise it
         * becomes INVISIBLE, which getView then turns into GONE. Every other view receives the
         * item, even when it is null.
         */
        private void bindSubView(GuidanceItem item, VisibilityTarget view) {
            if (view == null) {
                return;
            }

            if (view instanceof DirectionImageView) {
                if (item != null && item.getGuidePoint().hasDirection()) {
                    view.setCallback(item);
                } else {
                    // 無効
                    view.setVisibility(View.INVISIBLE);
                }
            } else {
                view.setCallback(item);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = convertView;
            // Rows are recycled: a row is inflated and given a ViewHolder only when convertView is
            // null; otherwise the stored holder is reused.
            if (view == null) {
                view = inflater.inflate(R.layout.list_item_navi_parts_highway_guidance, parent, false);
                holder = new ViewHolder(view, mCarType);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            try {
                final GuidanceItem item = getItem(position);
                bindSubView(item, holder.directionView);
                bindSubView(item, holder.intersectionNameView);
                bindSubView(item, holder.trafficInfoView);
                bindSubView(item, holder.laneDirectionView);
                bindSubView(item, holder.sapaFacilityView);
                bindSubView(item, holder.tollgateInfoView);
                bindSubView(item, holder.districtNameView);
                bindSubView(item, holder.timeToNextPointView);
                bindSubView(item, holder.distanceToNextPointView);

                updateVisibility(item, holder.passedFilterView);
                updateBackground(item, holder.itemContainer);

                // Runs after bindSubView, so a direction view hidden for lack of a direction takes
                // no space in the row.
                if (holder.directionView.getVisibility() == View.INVISIBLE) {
                    holder.directionView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // On any failure the row is returned bound only as far as it got.
                e.printStackTrace();
                return view;
            }

            return view;
        }
    }

    /**
     * Caches one row's sub-views so getView avoids repeating findViewById.
     */
    static class ViewHolder {

        DirectionImageView directionView;

        InterSectionNameView intersectionNameView;

        TrafficInfoView trafficInfoView;

        LaneDirectionLayout laneDirectionView;

        SapaFacilityLayout sapaFacilityView;

        TollgateInfoView tollgateInfoView;

        DistrictNameView districtNameView;

        MinuteTimeToNextPointView timeToNextPointView;

        DistanceToNextPointView distanceToNextPointView;

        View passedFilterView;

        View itemContainer;

        public ViewHolder(View view, VehicleType carType) {
            directionView = (DirectionImageView) view.findViewById(R.id.navi_direction_image);
            intersectionNameView = (InterSectionNameView) view.findViewById(R.id.navi_intersection_name);
            trafficInfoView = (TrafficInfoView) view.findViewById(R.id.navi_traffic_info);
            laneDirectionView = (LaneDirectionLayout) view.findViewById(R.id.navi_lane_direction);
            sapaFacilityView = (SapaFacilityLayout) view.findViewById(R.id.navi_sapa_facility);
            // The car type is fixed when the row is created, and recycled rows keep it.
            sapaFacilityView.setCarType(carType);

            tollgateInfoView = (TollgateInfoView) view.findViewById(R.id.navi_tollgate_info);
            districtNameView = (DistrictNameView) view.findViewById(R.id.navi_district_name);
            timeToNextPointView = (MinuteTimeToNextPointView) view.findViewById(R.id.navi_time_to_next_point);
            distanceToNextPointView = (DistanceToNextPointView) view.findViewById(R.id.navi_distance_to_next_point);

            passedFilterView = view.findViewById(R.id.navi_parts_highway_guide_list_item_passed_filter);
            itemContainer = view.findViewById(R.id.navi_parts_highway_guide_list_item_container);
        }
    }

    /**
     * Resets scroll state and drops the adapter, so the next setRouteGuide builds a fresh one from
     * its guidance.
     */
    public void setup(final NavigationMapPartsView partsView) {
        mAutoScrollEnabled = true;
        mIsInitialScrollDone = false;
        mSelectedPosition = -1;
        mAdapter = null;

        mIcOutContainer = findViewById(R.id.navi_parts_highway_guide_list_ic_out_container);
        mInSectionNameView = (InterSectionNameView) findViewById(R.id.navi_parts_highway_guide_list_ic_out_name);
        mDistanceToNextPointView = (DistanceToNextPointView) findViewById(R.id.navi_parts_highway_guide_list_ic_out_distance);
        mListView = (ListView) findViewById(R.id.navi_parts_highway_guide_list);

        mListView.setSelected(true);
        // Only enabled rows, those with SAPA info, deliver clicks here.
        mListView.setOnItemClickListener((parent, view, position, id) -> onItemClick(partsView, parent, view, position, id));
        mListView.setOnTouchListener((view, event) -> onListTouch(view, event));

        mButtonImage = (ImageView) findViewById(R.id.navi_signboard_arrow);
        View touchAction = findViewById(R.id.navi_signboard_touch_action);
        touchAction.setOnClickListener(view -> onSwitchClick(view));
        mCarType = partsView.getNavigationManager().getRouteDetail();
    }

    /**
     * Ignores rows with no item or no SAPA info, and SAPA ids of -1 or 0; any other id is passed
     * to the map state listener's setZoom.
     */
    private void onItemClick(NavigationMapPartsView partsView, AdapterView<?> parent, View view, int position, long id) {
        final GuidanceItem item = mAdapter.getItem(position);
        if (item == null || item.getGuidePoint().getSAPAInfo() == null) {
            return;
        }

        // SAPA詳細をリクエスト
        final int sapaId = item.getGuidePoint().getSAPAInfo().getSAPAId();
        if (sapaId == -1 || sapaId == 0) {
            return;
        }
        partsView.getMapStateListener().setZoom(sapaId);
    }

    /**
     * Returns false so the ListView still scrolls and handles clicks. Each ACTION_DOWN cancels a
     * pending resume, so only the last release counts: with the default delay, auto-scroll resumes
     * 5000 ms after the finger lifts if no new touch arrives.
     */
    private boolean onListTouch(View view, MotionEvent event) {
        if (event != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mAutoScrollEnabled = false;
                    mHandler.removeCallbacks(mResumeAutoScrollTask);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mHandler.postDelayed(mResumeAutoScrollTask, mResumeAutoScrollDelay);
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Toggles the list's parent container, the same view isListVisible checks; the arrow icon
     * follows and the spaces are resized.
     */
    private void onSwitchClick(View view) {
        View listView = (View) mListView.getParent();
        if (listView.getVisibility() == View.VISIBLE) {
            listView.setVisibility(View.GONE);
            mButtonImage.setImageResource(R.drawable.ic_navi_parts_highway_guide_list_switch_open);
        } else {
            listView.setVisibility(View.VISIBLE);
            mButtonImage.setImageResource(R.drawable.ic_navi_parts_highway_guide_list_switch_close);
        }
        updateGuideSpaceHeight();
    }

    public void reset() {
    }

    /**
     * スペースをセットする。
     *
     * @param upperSpace
     * @param underSpace
     */
    public void setGuideSpaces(Space upperSpace, Space underSpace) {
        mUpperSpace = upperSpace;
        mUnderSpace = underSpace;
        updateGuideSpaceHeight();
    }

    private void bindItem(GuidanceItem item, VisibilityTarget target) {
        if (target == null) {
            return;
        }

        target.setCallback(item);
    }

    /**
     * The item with DisplayMode.SHOW becomes the current guide point. setSelectPosition runs first
     * because findExpressItem starts from the position it stores; if it returns early, the
     * previous value is used, and -1 gives null, which hides the panel.
     */
    public void setRouteGuide(RouteGuidanceList guidance) {
        mCurrentIndex = guidance.indexOf(RouteGuidanceList.DisplayMode.SHOW);
        if (mAdapter == null) {
            mAdapter = new HighwayGuidanceAdapter(guidance.filter(new SelectableFilter()));
            mListView.setAdapter(mAdapter);
        }

        mAdapter.notifyDataSetChanged();

        setSelectPosition(true);

        final GuidanceItem item = mAdapter.findExpressItem(mSelectedPosition);
        if (item == null) {
            // 該当なし
            mIcOutContainer.setVisibility(View.GONE);
        } else {
            bindItem(item, mInSectionNameView);
            bindItem(item, mDistanceToNextPointView);

            mIcOutContainer.setVisibility(View.VISIBLE);
        }
        // Runs after the panel's visibility is set, because the collapsed height depends on it.
        updateGuideSpaceHeight();
    }

    private boolean isListVisible() {
        View parent = (View) mListView.getParent();
        return parent.getVisibility() == View.VISIBLE;
    }

    /**
     * A shown list gives the expanded height; a hidden list with the ic-out panel shown gives the
     * collapsed height; otherwise the height is 0.
     */
    private void updateGuideSpaceHeight() {
        if (isListVisible()) {
            setGuideSpaceHeight(mExpandedSpaceHeight);
        } else {
            if (mIcOutContainer.getVisibility() == View.VISIBLE) {
                setGuideSpaceHeight(mCollapsedSpaceHeight);
            } else {
                setGuideSpaceHeight(0);
            }
        }
    }

    /**
     * Either space may be null before setGuideSpaces and is then skipped. The under space also
     * reserves the switch button: with a 200 px expanded height and a 48 px button, upper gets 200
     * and under 248; with everything hidden, 0 and 48.
     */
    private void setGuideSpaceHeight(int height) {
        if (mUpperSpace != null) {
            final ViewGroup.LayoutParams lp = mUpperSpace.getLayoutParams();
            lp.height = height;
            mUpperSpace.requestLayout();
        }
        if (mUnderSpace != null) {
            final ViewGroup.LayoutParams lp = mUnderSpace.getLayoutParams();
            lp.height = height + mSwitchButton;
            mUnderSpace.requestLayout();
        }
    }

    /**
     * リストの表示位置を現在の案内地点に合わせる
     */
    private synchronized void setSelectPosition(boolean smooth) {
        // No adapter, no laid-out rows to measure, auto-scroll paused by a touch, or a current
        // point missing from the filtered list each leave the list and mSelectedPosition
        // unchanged.
        if (mAdapter == null) {
            return;
        }

        if (mListView.getChildCount() <= 0) {
            return;
        }
        if (!mAutoScrollEnabled) {
            return;
        }

        int position = mAdapter.findPositionOfId(mCurrentIndex);
        if (position == -1) {
            return;
        }

        // リスト全体の高さを取得
        int listHeight = mListView.getHeight();
        // 1つ分のリスト子Viewの高さを取得
        final View childView = mListView.getChildAt(0);
        int childHeight = childView.getHeight();
        // 前回の位置と同じ場合はスクロールせず位置を合わせ直す
        if (mSelectedPosition != position) {
            if (smooth) {
                // スムーズにスクロールの場合
                int scrollY = -childHeight - mListView.getDividerHeight();
                // Moves by one row plus its divider per position of difference: with 100 px rows,
                // 2 px dividers, previous 3 and new 5, scrollY is -102, so the scroll is -102 * (3
                // - 5) = 204 px over mScrollDuration ms.
                mListView.smoothScrollBy(scrollY * (mSelectedPosition - position), mScrollDuration);
            } else {
                // An offset of listHeight - childHeight puts the row at the bottom edge, taking
                // the first child's height as every row's height.
                mListView.setSelectionFromTop(position, listHeight - childHeight);
            }
        } else {
            mListView.setSelectionFromTop(mSelectedPosition, listHeight - childHeight);
        }
        // 次回の為に今回のpositionを保存
        mSelectedPosition = position;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children exist only after layout, so the first draw is the earliest point where a row
        // can be measured. The flag is set even if that call returned early, so the snap is not
        // retried until setup runs again.
        super.dispatchDraw(canvas);
        if (!mIsInitialScrollDone) {
            setSelectPosition(false);
            mIsInitialScrollDone = true;
        }
    }
}
