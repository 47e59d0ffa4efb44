/*
 * Shows route guidance points one at a time as a vertically sliding stack, with an adapter that
 * keeps only items whose guide point is shown and builds one inflated view per item. bindGuidance
 * records the target guide point index and, in automatic mode, animates to that item; otherwise it
 * rebinds the displayed view in place. Flings and the next and previous buttons slide by hand,
 * which switches to manual mode and schedules a main-looper runnable that restores automatic mode
 * and returns to the target after displayTimeMillis. The target item's background and signboards
 * change with its distance, measured against per-road-type near and far thresholds read from
 * styled attributes. An animating flag, set by the slide-in animator, blocks touches and manual
 * slides while a transition runs.
 */
package biz.sysazo.fleet.app.map.mapparts.layout.navi.parts;

import app.map.parts.NavigationMapPartsView;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewAnimator;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.DirectionImageView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.DistanceToNextPointView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.DistrictNameView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.InterSectionNameView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.IntersectionSignboardImageView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.LaneDirectionLayout;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.MinuteTimeToNextPointView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.RoadSignboardImageView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.SapaFacilityLayout;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.SignalImageView;
import biz.sysazo.fleet.app.map.mapparts.widget.navi.TollgateInfoView;

import app.res.ResourceIds;

import app.navigation.RoadType;

import guidance.GuidanceItem;

import app.mappart.MapPartsView;

import guidance.RouteGuidanceList;

import app.visibility.VisibilityTarget;

import java.util.List;

/**
 * ターンガイダンスリスト
 */
public class NaviPartsTurnGuidanceListLayout extends AdapterViewAnimator {
    /** 既定の遠閾値 */
    private static final int[] DEFAULT_FAR_THRESHOLDS = new int[] { 580, 25 * 60 };
    /** 既定の近閾値 */
    private static final int[] DEFAULT_NEAR_THRESHOLDS = new int[] { 330, 700 };
    /** 閾値に応じた背景の色 */
    private static final int[] BACKGROUND_COLORS = new int[] {
            Color.parseColor("#0054a4"),
            Color.parseColor("#b15401"),
            Color.parseColor("#7d2818") };

    /** 近・遠時間閾値 */
    private int[] nearThresholds;
    /**
     * Both threshold arrays are indexed by road type, slot 0 for ordinary roads and slot 1 for
     * highways, as chosen in applyBackground and bindSignboard. The near value is checked first,
     * so a distance within both limits counts as near.
     */
    private int[] farThresholds;
    /** 一般道背景ID */
    private int[] localBackgroundResIds;
    /** 高速背景ID */
    private int[] highwayBackgroundResIds;
    /** ターゲットインデックス */
    private int targetIndex = -1;
    /** アダプター */
    private TurnGuideAdapter adapter;

    /** タッチイベントのディスパッチ */
    private final GestureDetector gestureDetector = new GestureDetector(getContext(), new FlingListener());
    /**
     * Attached to every inflated guide view. While a slide runs it returns false so the touch is
     * not taken; otherwise each event goes to the fling detector first, and the event is always
     * consumed.
     */
    private final OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (animating) {
                return false;
            }

            // A recognized fling has already slid the list and restarted the timer, so the
            // handling below is skipped.
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A finger on the guide cancels any pending return to the target, so the view
                    // does not slide away under the touch.
                    handler.removeCallbacks(autoSlideRunnable);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Rearms the return only in manual mode. The flag is also false before
                    // onMapPartsReady, so a tap there schedules the runnable, which then switches
                    // automatic mode on.
                    if (!slideEnabled) {
                        handler.postDelayed(autoSlideRunnable, displayTimeMillis);
                    }
                    break;
            }
            return true;
        }
    };
    /** スライドさせる処理をするか */
    private boolean slideEnabled = false;
    /** 自動スライド時間 */
    private int displayTimeMillis = 5 * 1000;
    /** ハンドラ */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 自動スライド用処理 */
    private final Runnable autoSlideRunnable = new Runnable() {
        @Override
        public void run() {
            // Automatic mode is restored before calling showTarget, which does nothing while the
            // flag is false. targetIndex is read when the runnable fires, so it follows the latest
            // bindGuidance call.
            slideEnabled = true;
            showTarget(targetIndex);
        }
    };
    /** スライド時のリスナー */
    private final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // Only the slide-in animator carries this listener, so the flag spans the incoming
            // view's 200 ms animation.
            animating = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            //Nothing to do.
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
        }

        // A canceled animator still reports onAnimationEnd afterwards, which clears the flag.
        @Override
        public void onAnimationCancel(Animator animation) {
            //Nothing to do.
        }
    };
    /** アニメーション中か */
    private boolean animating = false;

    /**
    * コンストラクタ.
    * @param context コンテキスト
    * @param attrs 属性
    */
    public NaviPartsTurnGuidanceListLayout(Context context, AttributeSet attrs) {
        // Delegates with no default style attribute.
        this(context, attrs, 0);
    }

    /**
    * コンストラクタ.
    * @param context コンテキスト
    * @param attrs 属性
    * @param defStyle デフォルトスタイル
    */
    public NaviPartsTurnGuidanceListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The defaults are set first, and loadIntArray falls back to the same arrays when an
        // attribute is missing or empty.
        farThresholds = DEFAULT_FAR_THRESHOLDS;
        nearThresholds = DEFAULT_NEAR_THRESHOLDS;

        // The numbers are positions in this attribute array: 0 highway backgrounds, 1 ordinary
        // road backgrounds, 2 far thresholds, 3 display time, 4 near thresholds.
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.attrSet130);
        Resources res = context.getResources();
        // A missing attribute keeps the 5 second delay before returning to the target.
        displayTimeMillis = array.getInt(3, 5 * 1000);
        farThresholds = loadIntArray(res, array.getResourceId(2, -1), DEFAULT_FAR_THRESHOLDS);
        nearThresholds = loadIntArray(res, array.getResourceId(4, -1), DEFAULT_NEAR_THRESHOLDS);
        // These stay null when no array is given, which makes applyBackground use the fixed colors
        // instead.
        localBackgroundResIds = loadResourceIds(res, array.getResourceId(1, -1));
        highwayBackgroundResIds = loadResourceIds(res, array.getResourceId(0, -1));
        // Recycled only after every value has been copied out, since a TypedArray must not be read
        // after recycle.
        array.recycle();
    }

    /**
     * 前のガイドを表示
     */
    private void slideToPrevious() {
        // Ignored while an animation runs, so quick taps or flings do not stack transitions.
        if (animating) {
            return;
        }

        // Switches to manual mode, cancels any pending return and then restarts the full delay, so
        // the chosen item stays on screen for displayTimeMillis after the last manual slide.
        slideEnabled = false;
        handler.removeCallbacks(autoSlideRunnable);
        // Going back, the new view rises from below and the old one leaves toward the top, the
        // reverse of slideToNext.
        setInAnimation(createSlideInAnimator(false));
        setOutAnimation(createSlideOutAnimator(true));
        showPrevious();
        handler.postDelayed(autoSlideRunnable, displayTimeMillis);
    }

    /**
     * リソースからint配列を読み込む
     * @param res リソース
     * @param id リソースID
     * @param defaultArray 既定の配列
     * @return int配列
     */
    private int[] loadIntArray(Resources res, int id, int[] defaultArray) {
        int[] array = defaultArray;
        // Resource ids are positive, so -1 from a missing attribute keeps the default. An empty
        // array also keeps it, and entries that are not integers become -1.
        if (id > 0) {
            TypedArray temp = res.obtainTypedArray(id);
            int length = temp.length();
            if (length > 0) {
                array = new int[length];
                for (int i = 0; i < length; i++) {
                    array[i] = temp.getInteger(i, -1);
                }
            }
            temp.recycle();
        }
        return array;
    }

    /**
     * リソースIDの配列を読み込む
     * @param res リソース
     * @param id リソース配列ID
     * @return リソースID配列
     */
    private int[] loadResourceIds(Resources res, int id) {
        int[] array = null;
        // Returns null unless a non-empty array resource is given. An entry that is not a resource
        // reference becomes 0.
        if (id > 0) {
            TypedArray temp = res.obtainTypedArray(id);
            int length = temp.length();
            if (length > 0) {
                array = new int[length];
                for (int i = 0; i < length; i++) {
                    array[i] = temp.getResourceId(i, 0);
                }
            }
            temp.recycle();
        }
        return array;
    }

    /**
     * スライドイン用アニメーター作成.
     * @param fromTop 上端からの開始か
     * @return アニメーター
     */
    private ObjectAnimator createSlideInAnimator(boolean fromTop) {
        // Uses the current height, so the animator must be built after layout; with a height of 0
        // the view does not visibly move.
        int height = getHeight();
        // The target object is left null, and AdapterViewAnimator assigns the child view when it
        // plays the animation. With fromTop true on a 240 px view, the view moves from -240 to 0.
        ObjectAnimator inAnim = ObjectAnimator.ofFloat(null, "translationY", fromTop ? -height : height, 0);
        inAnim.setDuration(200);
        inAnim.addListener(animatorListener);
        return inAnim;
    }

    /**
     * スライドアウト用アニメーター作成.
     * @param toTop 上端への終了か
     * @return アニメーター
     */
    private ObjectAnimator createSlideOutAnimator(boolean toTop) {
        int height = getHeight();
        // Ends one full height above or below. No listener is attached here, so only the slide-in
        // animator drives the animating flag.
        ObjectAnimator outAnim = ObjectAnimator.ofFloat(null, "translationY", 0, toTop ? -height : height);
        outAnim.setDuration(200);
        return outAnim;
    }

    /**
     * ターゲットを表示する.
     * @param target ターゲットインデックス
     * @return ターゲット表示したか
     */
    private boolean showTarget(int target) {
        // Returns false without moving in manual mode or when there is no target (-1 from the
        // list), which lets bindGuidance refresh the current view instead.
        if (target < 0 || !slideEnabled) {
            return false;
        }
        int currentIndex = getDisplayedChild();
        // Converts the guide point index into a position among the shown items, since adapter
        // positions skip hidden points.
        int requestedIndex = adapter.indexOfGuidePoint(target);
        if (requestedIndex != currentIndex) {
            // Moving forward, for example from position 1 to 3, gives isTop true: the new view
            // slides in from the top and the old one leaves at the bottom, the same direction
            // slideToNext uses.
            boolean isTop = currentIndex < requestedIndex;
            setInAnimation(createSlideInAnimator(isTop));
            setOutAnimation(createSlideOutAnimator(!isTop));
            setDisplayedChild(requestedIndex);
            return true;
        }
        // The target is already displayed, so there is no animation and the caller rebinds in
        // place.
        return false;
    }

    /**
     * 次のガイドを表示
     */
    private void slideToNext() {
        if (animating) {
            return;
        }

        // Same order as slideToPrevious: switch to manual mode, cancel the pending return, slide,
        // then restart the full delay.
        slideEnabled = false;
        handler.removeCallbacks(autoSlideRunnable);
        // Going forward, the new view drops in from the top and the old one leaves at the bottom.
        setInAnimation(createSlideInAnimator(true));
        setOutAnimation(createSlideOutAnimator(false));
        showNext();
        handler.postDelayed(autoSlideRunnable, displayTimeMillis);
    }

    /**
     * ガイドのバインド.
     * @param guidanceList ガイドリスト
     */
    public void bindGuidance(RouteGuidanceList guidanceList) {
        // Looked up on every call, while the adapter, and with it the filtered item list, is
        // created only on the first call.
        targetIndex = guidanceList.indexOf(RouteGuidanceList.DisplayMode.TARGET);
        if (adapter == null) {
            adapter = new TurnGuideAdapter(guidanceList);
            setAdapter(adapter);
        }
        // When no slide happens, the displayed view is rebound directly so its background, widgets
        // and signboards follow the new data.
        if (!showTarget(targetIndex)) {
            View current = getCurrentView();
            if (current != null) {
                // Finds the inflated guide view inside the displayed child by the id that getView
                // gave it. Passing it as convertView reuses its ViewHolder instead of inflating
                // again.
                adapter.getView(getDisplayedChild(), current.findViewById(R.id.navi_parts_turn_target_guide_point_container), this);
            }
        }
    }

    public void clearGuidance() {
    }

    /**
     * ガイド用ビュー.
     */
    private class ViewHolder {
        /** 次のガイドポイント用 **/
        DirectionImageView directionAfterNext;
        DistanceToNextPointView distanceAfterNext;
        InterSectionNameView intersectionAfterNext;
        /** 現在地ガイドポイント用 **/
        LaneDirectionLayout laneDirection;
        DirectionImageView direction;
        DistanceToNextPointView distanceToNext;
        SignalImageView signal;
        InterSectionNameView intersectionName;
        SapaFacilityLayout sapaFacility;
        TollgateInfoView tollgateInfo;
        DistrictNameView districtName;
        /** 現在地ガイドポイントの看板 **/
        View signboardContainer;
        RoadSignboardImageView roadSignboardImage;
        IntersectionSignboardImageView intersectionSignboardImage;
        /** 次のポイントまでの所要時間(分) **/
        MinuteTimeToNextPointView timeToNextPoint;
        /** 一度のビューでリソース画像が変わっているかを確認するためのID **/
        int roadSignboardResId = -1;
        /**
         * Both ids cache the last image id that produced a bitmap. A value of -1 means none, so
         * bindSignboard loads the image again on the next bind.
         */
        int intersectionSignboardResId = -1;

        /**
         * Looks each widget up once per inflated view. A field stays null when the layout lacks
         * that id, and bindVisibilityTarget skips null widgets.
         */
        public ViewHolder(View view) {
            directionAfterNext = (DirectionImageView) view.findViewById(R.id.navi_direction_after_next_image);
            distanceAfterNext = (DistanceToNextPointView) view.findViewById(R.id.navi_distance_to_after_next_point);
            intersectionAfterNext = (InterSectionNameView) view.findViewById(R.id.navi_intersection_after_next_name);
            laneDirection = (LaneDirectionLayout) view.findViewById(R.id.navi_lane_direction);
            direction = (DirectionImageView) view.findViewById(R.id.navi_direction_image);
            distanceToNext = (DistanceToNextPointView) view.findViewById(R.id.navi_distance_to_next_point);
            signal = (SignalImageView) view.findViewById(R.id.navi_signal_image);
            intersectionName = (InterSectionNameView) view.findViewById(R.id.navi_intersection_name);
            sapaFacility = (SapaFacilityLayout) view.findViewById(R.id.navi_sapa_facility);
            tollgateInfo = (TollgateInfoView) view.findViewById(R.id.navi_tollgate_info);
            districtName = (DistrictNameView) view.findViewById(R.id.navi_district_name);
            signboardContainer = view.findViewById(R.id.navi_signboard_container);
            roadSignboardImage = (RoadSignboardImageView) view.findViewById(R.id.navi_road_signboard_image);
            intersectionSignboardImage = (IntersectionSignboardImageView) view.findViewById(R.id.navi_intersection_signboard_image);
            timeToNextPoint = (MinuteTimeToNextPointView) view.findViewById(R.id.navi_time_to_next_point);
        }
    }

    /**
     * スライドの有効化.
     * @param mapParts MapPartsView
     */
    public void onMapPartsReady(NavigationMapPartsView mapParts) {
        // Switches automatic mode on so the next bindGuidance can move to the target. The argument
        // is not used.
        slideEnabled = true;
    }

    /**
     * ガイドポイントリストのアダプター.
     */
    private class TurnGuideAdapter extends BaseAdapter {
        /** 表示可能なアイテムか */
        private static boolean isDisplayable(GuidanceItem item) {
            // Items whose guide point is not shown are left out of the adapter, so adapter
            // positions can differ from guide point indices.
            return item.getGuidePoint().isShown();
        }

        private final LayoutInflater inflater = LayoutInflater.from(getContext());
        /** ガイドリスト */
        private RouteGuidanceList guidanceList;
        /** 表示可能なアイテムリスト */
        private List<GuidanceItem> items;

        /**
         * コンストラクタ.
         * @param routeGuidance ガイドリスト
         */
        public TurnGuideAdapter(RouteGuidanceList routeGuidance) {
            guidanceList = routeGuidance;
            // The filtered list is taken once here, and indexOfGuidePoint, getCount and getView
            // all work on it.
            items = routeGuidance.filter(item -> isDisplayable(item));
        }

        /** 次のガイドポイントへ送るリスナー */
        private final OnClickListener nextClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                slideToNext();
            }
        };

        /** 前のガイドポイントへ戻るリスナー */
        private final OnClickListener previousClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                slideToPrevious();
            }
        };

        /** ビジビリティを適用 */
        private void applyVisibility(View view, int visibility) {
            if (view == null) {
                return;
            }
            view.setVisibility(visibility);
        }

        /**
         * 一般道と高速に応じた背景をセットする.
         * @param target ターゲット
         * @param view ビューセット
         */
        private void applyBackground(GuidanceItem target, View view) {
            if ((view == null) || (target == null)) {
                return;
            }
            // Only the target item is recolored; other items keep the background from their
            // layout.
            if (target.getGuidePoint().getIndex() != targetIndex) {
                return;
            }

            // Despite its name, the value is the item's distance from the current location,
            // compared against the thresholds of its road type.
            int durMin = target.getDistanceFromCurrentLocation();
            int roadTypeId = target.getGuidePoint().getRoadType() == RoadType.HIGHWAY ? 1 : 0;
            int backgroundLevel;
            // With the defaults on an ordinary road, 300 is within 330 and gives level 2, 400 is
            // past 330 but within 580 and gives level 1, and 600 gives level 0. On a highway the
            // limits are 700 and 1500.
            if (durMin <= nearThresholds[roadTypeId]) {
                backgroundLevel = 2;
            } else if (durMin <= farThresholds[roadTypeId]) {
                backgroundLevel = 1;
            } else {
                backgroundLevel = 0;
            }

            int[] backgroundIds = (roadTypeId != 0) ? highwayBackgroundResIds : localBackgroundResIds;
            if (backgroundIds != null) {
                // A shorter resource array falls back to its first entry; for example, a two-entry
                // array at level 2 uses index 0.
                view.setBackgroundResource(backgroundIds[backgroundIds.length > backgroundLevel ? backgroundLevel : 0]);
            } else {
                // BACKGROUND_COLORS holds exactly three entries, one for each level from 0 to 2.
                view.setBackgroundColor(BACKGROUND_COLORS[backgroundLevel]);
            }
        }

        /**
         * コールバックをバインドする.
         */
        private void bindVisibilityTarget(GuidanceItem item, VisibilityTarget target) {
            if (target == null) {
                return;
            }
            // The item is handed to the widget even when null, and a null item also hides a
            // visible widget. This is how the after-next widgets disappear at the last position.
            target.setCallback(item);
            if (item == null) {
                if (target.getVisibility() == View.VISIBLE) {
                    target.setVisibility(View.GONE);
                }
            }
        }

        /**
         * 看板のバインド.
         * @param target ターゲット
         * @param holder ビューホルダー
         */
        private void bindSignboard(GuidanceItem target, ViewHolder holder) {
            if ((target == null) || (holder == null)) {
                return;
            }
            // Signboards are bound only for the target item, and only once it is within the near
            // threshold; otherwise the views keep their earlier state.
            if (target.getGuidePoint().getIndex() != targetIndex) {
                return;
            }

            int durMin = target.getDistanceFromCurrentLocation();
            int roadTypeId = target.getGuidePoint().getRoadType() == RoadType.HIGHWAY ? 1 : 0;
            if (durMin > nearThresholds[roadTypeId]) {
                return;
            }

            int intersectionSignboardResId = target.getGuidePoint().getGuideImageId();
            // Skips fetching the bitmap when the image id matches the last successful load in this
            // view.
            if (holder.intersectionSignboardResId != intersectionSignboardResId) {
                Bitmap intersectionSignboardBitmap = guidanceList.getBitmap(intersectionSignboardResId);
                holder.intersectionSignboardImage.setBitmap(intersectionSignboardBitmap);
                bindVisibilityTarget(target, holder.intersectionSignboardImage);
                // The id is remembered only when a bitmap came back, so a missing bitmap is tried
                // again on the next bind.
                holder.intersectionSignboardResId = (intersectionSignboardBitmap != null) ? intersectionSignboardResId : -1;
            }

            int roadSignboardResId = target.getGuidePoint().getSignboardImageId();
            if (holder.roadSignboardResId != roadSignboardResId) {
                Bitmap roadSignboardBitmap = guidanceList.getBitmap(roadSignboardResId);
                holder.roadSignboardImage.setBitmap(roadSignboardBitmap);
                bindVisibilityTarget(target, holder.roadSignboardImage);
                holder.roadSignboardResId = (roadSignboardBitmap != null) ? roadSignboardResId : -1;
            }

            ImageView intersectionSignboardView = holder.intersectionSignboardImage;
            ImageView roadSignboardView = holder.roadSignboardImage;
            // Whether each ImageView now holds a drawable decides what is shown.
            boolean visibleIntersactions = (intersectionSignboardView != null) && (intersectionSignboardView.getDrawable() != null);
            // If either view has an image, the container is shown with only one of them: the
            // intersection signboard wins and the road signboard is hidden. With neither, the
            // whole container is hidden.
            if (visibleIntersactions || ((roadSignboardView != null) && (roadSignboardView.getDrawable() != null))) {
                applyVisibility(holder.signboardContainer, View.VISIBLE);
                if (visibleIntersactions) {
                    applyVisibility(roadSignboardView, View.GONE);
                } else {
                    applyVisibility(intersectionSignboardView, View.GONE);
                }
            } else {
                applyVisibility(holder.signboardContainer, View.GONE);
            }
        }

        @Override
        public GuidanceItem getItem(int position) {
            // Out-of-range positions and a null list both return null through the caught
            // exception, and getView treats that as nothing to show.
            try {
                return items.get(position);
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * 表示可能アイテムリスト中の、ガイドポイントインデックスの位置を返す
         */
        public int indexOfGuidePoint(int guidePointIndex) {
            // Scans the shown items in order and returns -1 when the guide point is hidden or
            // absent.
            if (items == null) {
                return -1;
            }

            int i = 0;
            for (GuidanceItem item : items) {
                if (item.getGuidePoint().getIndex() == guidePointIndex) {
                    return i;
                }
                i++;
            }
            return -1;
        }

        @Override
        public int getCount() {
            try {
                // A null list counts as empty.
                return items.size();
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GuidanceItem item = getItem(position);
            if (item == null) {
                return null;
            }
            // Used both to drop the next button and to leave the after-next widgets empty.
            boolean isLastPosition = position == getCount() - 1;

            // Layout choice and button wiring happen only at inflation. A reused view keeps the
            // highway or ordinary road layout and the button state from its first bind.
            if (convertView == null) {
                int layoutId;
                if (item.getGuidePoint().getRoadType() == RoadType.HIGHWAY) {
                    layoutId = R.layout.layout_navi_parts_trun_express;
                } else {
                    layoutId = R.layout.layout_navi_parts_trun_local;
                }
                convertView = inflater.inflate(layoutId, parent, false);
                // This id lets bindGuidance find the view again and rebind it in place.
                convertView.setId(R.id.navi_parts_turn_target_guide_point_container);

                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);

                ImageButton nextButton = (ImageButton) convertView.findViewById(R.id.navi_parts_turn_slide_next_button);
                // The last item gets no next button, and the first item gets no previous button.
                if (isLastPosition) {
                    nextButton.setVisibility(View.GONE);
                } else {
                    nextButton.setOnClickListener(nextClickListener);
                }

                ImageButton previousButton = (ImageButton) convertView.findViewById(R.id.navi_parts_turn_slide_previous_button);
                if (position == 0) {
                    previousButton.setVisibility(View.GONE);
                } else {
                    previousButton.setOnClickListener(previousClickListener);
                }

                // Every guide view forwards touches to the shared listener, so flings and the
                // return timer work on whichever item is shown.
                convertView.setOnTouchListener(touchListener);
            }

            /** 背景色 **/
            applyBackground(item, convertView);

            ViewHolder holder = (ViewHolder) convertView.getTag();
            /** 次のガイドポイント **/
            GuidanceItem nextItem = isLastPosition ? null : getItem(position + 1);
            // The after-next widgets describe the following shown item, or are hidden when there
            // is none.
            bindVisibilityTarget(nextItem, holder.directionAfterNext);
            bindVisibilityTarget(nextItem, holder.distanceAfterNext);
            bindVisibilityTarget(nextItem, holder.intersectionAfterNext);
            /* 現在地ガイドポイント用 */
            bindVisibilityTarget(item, holder.laneDirection);
            bindVisibilityTarget(item, holder.direction);
            bindVisibilityTarget(item, holder.distanceToNext);
            bindVisibilityTarget(item, holder.signal);
            bindVisibilityTarget(item, holder.intersectionName);
            bindVisibilityTarget(item, holder.sapaFacility);
            bindVisibilityTarget(item, holder.tollgateInfo);
            bindVisibilityTarget(item, holder.districtName);
            /** 次のポイントまで所要時間(分) **/
            bindVisibilityTarget(item, holder.timeToNextPoint);

            /** 看板 **/
            bindSignboard(item, holder);
            // The same view object is returned, whether it was inflated here or reused.
            return convertView;
        }
    }

    /**
     * フリックのリスナー.
     */
    private class FlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            float y1 = event1.getY();
            float y2 = event2.getY();
            final float absYVelocity = Math.abs(velocityY);
            // Integer division happens before the value becomes a float, so a 240 px view gives a
            // threshold of 30.
            final float threshold = getHeight() / 8;
            // On a 240 px view, an upward fling of 50 px at 400 px/s gives y1 - y2 = 50, which is
            // more than 30, and slides to the previous item. The same fling downward slides to the
            // next item.
            if ((y1 - y2 > threshold) && (absYVelocity > 200)) {
                slideToPrevious();
                return true;
            } else if ((y2 - y1 > threshold) && (absYVelocity > 200)) {
                slideToNext();
                return true;
            }
            // Short or slow flings are not taken, so the touch listener goes on to its down and up
            // handling.
            return false;
        }
    }
}
