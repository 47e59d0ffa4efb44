/*
 * Shows a delivery order on a map next to a sorting list, and compares total time and distance
 * before and after sorting. onCreate reads the date, order, items and initial totals from the
 * launching intent, then adds a map fragment and a sort-list fragment; onAttachFragment keeps
 * references to both. Callbacks from the sort flow drive the screen: onItemsUpdated rebuilds the
 * map markers and their coordinates, onItemsLoaded and onEvent switch the view status, and
 * setViewStatus decides which cost panels and buttons are shown. The markers and locations lists
 * must be created before any marker callback arrives and before onStart fits the camera.
 */
package biz.sysazo.fleet.app.mattersortmap.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.callback2.MapFragment;
import app.callback2.ResultCallback;
import app.dialog6.MatterSortDialogFragment;
import app.mapcontainer.MapContainerActivity;
import app.obvinor.LocationChangeListener;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.planning.MatterSortWithMapFragment;
import biz.sysazo.fleet.value.DeliveryItemValue;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sysazo.components.common.location.GeoRegion;
import com.sysazo.components.map3.util.MapScaleUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import matter.map.VisitMarkerPopup;

import app.geo.FloatRect;
import app.geo.Padding;
import app.geo.CameraPositionOptions;

import app.util2.DateFormatUtils;
import app.util2.DistanceTimeFormatter;

public class MatterSortMapActivity extends MapContainerActivity implements ResultCallback, MatterSortDialogFragment.MatterSortListener{
	/**
	 * Intent last seen in onStart; it is only updated when getIntent returns a different instance.
	 */
	private Intent lastIntent;
	// 地図用の部品
	private MapFragment mapFragment;
	// マーカー
	private List markers;
	// 座標リスト
	private List locations;
	/**
	 * One of the VIEW_STATUS_* constants; it is replaced by the navigation-restricted status
	 * whenever AppDataStore reports that restriction.
	 */
	private String viewStatus;
	/**
	 * Totals before sorting, as passed to setBeforeTotal; a value of zero or less on both counts
	 * means no figure is available.
	 */
	private int beforeTotalTime;
	private int beforeTotalDistance;
	/**
	 * Totals after sorting, as passed to setAfterTotal from the intent or from onEvent.
	 */
	private int afterTotalTime;
	private int afterTotalDistance;
	/**
	 * Set in onAttachFragment, not in onCreate, so it exists only once the fragment has attached.
	 */
	private MatterSortWithMapFragment matterSortFragment;

	@InjectView(R.id.total_cost_result)
	LinearLayout mTotalCostResultView;
	@InjectView(R.id.total_cost_calculating)
	TextView mTotalCostCalculatingView;
	@InjectView(R.id.total_time_before)
	TextView mTotalTimeBeforeView;
	@InjectView(R.id.total_distance_before)
	TextView mTotalDistanceBeforeView;
	@InjectView(R.id.matter_sort_after_text)
	TextView mSortCostAfter;
	@InjectView(R.id.total_time_after)
	TextView mTotalTimeAfterView;
	@InjectView(R.id.total_distance_after)
	TextView mTotalDistanceAfterView;
	@InjectView(R.id.compare_cost_before_view)
	LinearLayout mCompareCostBeforeView;
	@InjectView(R.id.compare_cost_after_view)
	LinearLayout mCompareCostAfterView;
	@InjectView(R.id.expand_result_btn)
	ImageButton mExpandResultBtn;
	@InjectView(R.id.collapse_result_btn)
	ImageButton mCollapseResultBtn;
	@InjectView(R.id.calc_cost_btn)
	Button mCalcCostBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_matter_sort_map);
		// Injection must follow setContentView, because the finder looks up views in the layout
		// that has just been set.
		ButterKnife.inject(this);

		final ActionBar actionBar = getActionBar();
		if (actionBar != null){
			actionBar.setDisplayShowTitleEnabled(true);
		}
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		// 配達日付と順序を表示
		final String date = getIntent().getStringExtra("date");
		final String order = getIntent().getStringExtra("order");

		ArrayList planningValue = getIntent().getParcelableArrayListExtra("planningValueList");

		viewStatus = getIntent().getStringExtra("viewStatus");

		final TextView dateText = ButterKnife.findById(this, R.id.schedule_sort_date);
		if (dateText != null){
			dateText.setText(formatDate(date));
		}

		final TextView orderText = ButterKnife.findById(this, R.id.schedule_sort_delivery_order);
		if (orderText != null){
			// The order extra must be a decimal integer string; Integer.parseInt throws on null or
			// non-numeric text.
			orderText.setText(getString(R.string.schedule_list_item_delivery_order_format, Integer.parseInt(order)));
		}

		// Missing extras default to 0, and a pair of zeros is displayed as the placeholder strings
		// instead of "0".
		setBeforeTotal(getIntent().getIntExtra("initTotalTime", 0),
				getIntent().getIntExtra("initTotalDistance", 0));
		setAfterTotal(getIntent().getIntExtra("totalTime", 0),
				getIntent().getIntExtra("totalDistance", 0));
		if (AppDataStore.getInstance().isNaviRestricted()){
			setViewStatus(VIEW_STATUS_RESTRICT_NAVI_SEARCH);
		} else {
			setViewStatus(viewStatus);
		}

		// Fragments are added only on first creation; after a recreation the FragmentManager
		// restores them itself, and onAttachFragment sets the fields again.
		if (savedInstanceState == null) {
			final FragmentManager fm = getSupportFragmentManager();
			// BackStackChangedListenerの登録
			fm.addOnBackStackChangedListener(backStackListener);
			// mapFragmentを作成して追加
			fm.beginTransaction()
					.add(R.id.map_container, MapFragment.newInstance(),
							getString(R.string.map_fragment_tag))
					.commit();
			// Running the commit synchronously makes the map fragment attach now, so mapFragment
			// is set before any later step uses it.
			fm.executePendingTransactions();

			fm.beginTransaction().add(R.id.matter_sort_container, MatterSortWithMapFragment.newInstance(date, order),
					getString((R.string.matter_sort_with_map_fragment_tag))).commit();
			// This synchronous run sets matterSortFragment through onAttachFragment before
			// setInitialItems is called on it below.
			fm.executePendingTransactions();
		}

		matterSortFragment.setInitialItems(planningValue);
		// マーカーの初期化
		markers = new ArrayList();
		// 座標の初期化
		locations = new ArrayList();
	}

	/**
	 * Replacing the stored intent lets the getIntent call in onStart see the newest launch intent.
	 */
	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// The up button finishes the screen with result code 100 and action "exit" in the result
		// intent, for the caller to read.
		if (item.getItemId() == android.R.id.home){
			// 呼び出し元にActivity終了を通知
			Intent resultIntent = new Intent();
			resultIntent.putExtra("action", "exit");
			MatterSortMapActivity.this.setResult(100, resultIntent);
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Status keys that setViewStatus switches on; they are compared as strings, so values read
	 * from intent extras must match them exactly.
	 */
	private static final String VIEW_STATUS_RESTRICT_NAVI_SEARCH = "view_status_restrict_navi_search";

	private static final String VIEW_STATUS_FIRST_CALC = "view_status_first_calc";
	private static final String VIEW_STATUS_AFTER_CALC = "view_status_after_calc";
	private static final String VIEW_STATUS_BEFORE_CALC = "view_status_before_calc";

	/**
	 * 画面のステータスをセット
	 * AppDataStore.getInstance().isNaviRestricted() = true の場合、
	 * VIEW_STATUS_RESTRICT_NAVI_SEARCH
	 * @param viewStatus
	 */
	private void setViewStatus(String viewStatus){
		// This check gives the navigation restriction priority over any status the caller
		// requests, including one read from the intent.
		if (AppDataStore.getInstance().isNaviRestricted()){
			viewStatus = VIEW_STATUS_RESTRICT_NAVI_SEARCH;
		}
		this.viewStatus = viewStatus;
		// A string that matches none of the cases leaves every view's visibility as it was.
		switch (viewStatus){
			// Restricted mode shows the after-sort totals only and hides the calculate, expand and
			// collapse controls.
			case VIEW_STATUS_RESTRICT_NAVI_SEARCH:
				mTotalCostCalculatingView.setVisibility(View.GONE);
				mTotalCostResultView.setVisibility(View.VISIBLE);
				mSortCostAfter.setVisibility(View.VISIBLE);
				mCompareCostBeforeView.setVisibility(View.GONE);
				mExpandResultBtn.setVisibility(View.GONE);
				mCollapseResultBtn.setVisibility(View.GONE);
				mCalcCostBtn.setVisibility(View.GONE);
				break;
			// Before a calculation, the after-sort figures are reset to their placeholders, the
			// after panel stops responding to taps, and only the calculate button is offered.
			case VIEW_STATUS_FIRST_CALC:
			case VIEW_STATUS_BEFORE_CALC:
				mTotalCostCalculatingView.setVisibility(View.GONE);
				mCompareCostBeforeView.setVisibility(View.GONE);
				mCompareCostAfterView.setClickable(false);
				mTotalCostResultView.setVisibility(View.VISIBLE);
				mSortCostAfter.setVisibility(View.GONE);
				mTotalTimeAfterView.setText(getString(R.string.matter_sort_cost_total_time_hh_mm));
				mTotalDistanceAfterView.setText(getString(R.string.matter_sort_cost_total_distance));
				mExpandResultBtn.setVisibility(View.GONE);
				mCalcCostBtn.setVisibility(View.VISIBLE);
				mCalcCostBtn.setEnabled(true);
				break;
			// After a calculation the comparison opens already expanded, with the collapse button
			// shown and the expand button hidden.
			case VIEW_STATUS_AFTER_CALC:
				mTotalCostCalculatingView.setVisibility(View.GONE);
				mTotalCostResultView.setVisibility(View.VISIBLE);
				mSortCostAfter.setVisibility(View.VISIBLE);
				mCompareCostBeforeView.setVisibility(View.VISIBLE);
				mCompareCostAfterView.setClickable(true);
				mCollapseResultBtn.setVisibility(View.VISIBLE);
				mExpandResultBtn.setVisibility(View.GONE);
				mCalcCostBtn.setVisibility(View.GONE);
				break;
		}
	}

	private String formatDate(final String scheduleDate) {
		// Returns "" for empty input or text that does not parse as yyyyMMdd; otherwise it returns
		// a Japanese-style date with the weekday.
		if(TextUtils.isEmpty(scheduleDate)){
			return "";
		}
		final Date date = DateFormatUtils.parseDate(scheduleDate, "yyyyMMdd");
		if(date == null){
			return "";
		}
		return DateFormatUtils.formatDateOrBlank(date, "y'年'M'月'd'日('E')'");
	}

	/**
	 * 予測後内容設定
	 * @param totalTime
	 * @param totalDistance
	 */
	private void setAfterTotal(int totalTime, int totalDistance){
		afterTotalTime = totalTime;
		afterTotalDistance = totalDistance;
		// Placeholders appear only when both values are zero or less; for example time 0 with
		// distance 1200 still shows the formatted pair.
		if (totalDistance <= 0 && totalTime <= 0){
			mTotalTimeAfterView.setText(getString(R.string.matter_sort_cost_total_time_hh_mm));
			mTotalDistanceAfterView.setText(getString(R.string.matter_sort_cost_total_distance));
		} else {
			mTotalTimeAfterView.setText(DistanceTimeFormatter.formatDuration(totalTime));
			mTotalDistanceAfterView.setText(DistanceTimeFormatter.formatDistance(totalDistance));
		}
	}

	/**
	 * 予測前内容設定
	 * @param totalTime
	 * @param totalDistance
	 */
	private  void  setBeforeTotal(int totalTime, int totalDistance){
		beforeTotalTime = totalTime;
		beforeTotalDistance = totalDistance;
		// Tests the fields just assigned, so the rule is the same as in setAfterTotal: both values
		// must be zero or less before the placeholders are used.
		if (beforeTotalTime <= 0 && beforeTotalDistance <= 0){
			mTotalTimeBeforeView.setText(getString(R.string.matter_sort_cost_total_time_hh_mm));
			mTotalDistanceBeforeView.setText(getString(R.string.matter_sort_cost_total_distance));
		} else {
			mTotalTimeBeforeView.setText(DistanceTimeFormatter.formatDuration(totalTime));
			mTotalDistanceBeforeView.setText(DistanceTimeFormatter.formatDistance(totalDistance));
		}
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}

	@Override
	protected void onResume(){
		super.onResume();
	}

	@Override
	protected void onStart(){
		super. onStart();
		// On the first start after onCreate, locations is still empty, so fitCameraToLocations
		// does nothing until markers have been built.
		final Intent intent = getIntent();

		if(intent != null && lastIntent != intent){
			lastIntent = intent;
		}
		fitCameraToLocations();
	}

	public void fitCameraToLocations() {
		// An empty list skips the camera move entirely, which also keeps MapScaleUtils from
		// receiving no points.
		if(locations.size() > 0){
			// locations全体を含む範囲にカメラを合わせる
			final GeoRegion coordinate = MapScaleUtils.getBoundingRegion(locations);
			final CameraPositionOptions.Builder b = CameraPositionOptions.builder();
			b.setCenter(coordinate.center);
			b.setTilt(0.0F);
			b.setDirection(0.0F);
			b.setMargin(new FloatRect(10.0F, 10.0F, 10.0F, 10.0F));
			b.setPadding(new Padding(30.0F, 130.0F, 30.0F, 10.0F));
			b.setAnimated(false);
			b.setListener(null);
			// The move is made without animation and without a listener, so the map jumps straight
			// to the region.
			final CameraPositionOptions cp = b.build();
			mapFragment.getMapController().moveTo(coordinate, cp, true, null);
		}
	}

	/**
	 * BackStack変更時に実行されるリスナー
	 */
	private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {

		@Override
		public void onBackStackChanged() {
			final FragmentManager fm = getSupportFragmentManager();
			final MapFragment mapContainer;
			try {
				// If the map container holds a fragment of some other type, the listener quietly
				// gives up.
				mapContainer = (MapFragment) fm.findFragmentById(R.id.map_container);
			} catch (final ClassCastException e) {
				return;
			}
			// The listener only acts when a content fragment is present in that container.
			final Fragment contentFragment = fm.findFragmentById(R.id.twende_fragment_container);
			if (contentFragment == null) {
				return;
			}

			final ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setHomeButtonEnabled(true);
			}

			// LocationChangeListener content hides the activity title and shows the map fragment's
			// menu. Any other content does the reverse.
			if (contentFragment instanceof LocationChangeListener) {
				if (actionBar != null) {
					actionBar.setDisplayShowTitleEnabled(false);
				}
				if (!mapContainer.isMenuVisible()) {
					mapContainer.setMenuVisibility(true);
				}
			} else {
				if (actionBar != null) {
					actionBar.setDisplayShowTitleEnabled(true);
					// The title comes from the breadcrumb of the topmost back-stack entry; an
					// empty stack or a blank breadcrumb gives an empty title.
					final int stackCount = fm.getBackStackEntryCount();
					CharSequence title = "";
					if (stackCount != 0) {
						title = fm.getBackStackEntryAt(stackCount - 1).getBreadCrumbTitle();
					}
					if (!TextUtils.isEmpty(title)) {
						actionBar.setTitle(title);
					} else {
						actionBar.setTitle("");
					}
				}
				if (mapContainer.isMenuVisible()) {
					mapContainer.setMenuVisibility(false);
				}
			}
		}
	};

	@Override
	public void onAttachFragment(Fragment fragment){
		super.onAttachFragment(fragment);
		// Attached fragments are recognised by type, which is how both fragment fields are filled
		// after a first creation and after a restore.
		if (fragment instanceof MapFragment) {
			mapFragment = (MapFragment)fragment;
		}
		if(fragment instanceof MatterSortWithMapFragment){
			matterSortFragment = (MatterSortWithMapFragment)fragment;
		}
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		// Menu and back key events are consumed without being passed on, so the hardware back key
		// never reaches onBackPressed; the up button is the way out.
		final int keyCode = event.getKeyCode();
		event.getAction();
		switch (keyCode){
			case KeyEvent.KEYCODE_MENU:
				return true;
			case KeyEvent.KEYCODE_BACK:
				return true;
			default:
				return super.dispatchKeyEvent(event);
		}
	}

	// ボタン押下時の処理
	@OnClick(R.id.compare_cost_after_view)
	void compareCostAfterViewClick(){
		mCompareCostBeforeView.setVisibility(View.VISIBLE);
		mExpandResultBtn.setVisibility(View.INVISIBLE);
	}

	@OnClick(R.id.collapse_result_btn)
	void collapseResultBtnClick(){
		mCompareCostBeforeView.setVisibility(View.GONE);
		mExpandResultBtn.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.expand_result_btn)
	void expandResultBtnClick(){
		mCompareCostBeforeView.setVisibility(View.VISIBLE);
		mExpandResultBtn.setVisibility(View.INVISIBLE);
	}

	@OnClick(R.id.compare_cost_before_view)
	void compareCostBeforeViewClick(){
		mCompareCostBeforeView.setVisibility(View.GONE);
		mExpandResultBtn.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.calc_cost_btn)
	void calcCostBtnClick(){
		// The buttons change only when recalcSort returns true; the new totals themselves come in
		// through onEvent.
		if (matterSortFragment.recalcSort()){
			mExpandResultBtn.setVisibility(View.VISIBLE);
			mCalcCostBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void onEvent(int totalTime, int totalDistance, String action){
		// Only the "autoSort" and "calcSort" actions update the totals and switch to the
		// after-calculation layout; any other action is ignored.
		if ("autoSort".equals(action) || "calcSort".equals(action)){
			setAfterTotal(totalTime, totalDistance);
			setViewStatus(VIEW_STATUS_AFTER_CALC);
		}
	}

    @Override
    public void showSortResult(String scheduleDate, String deliveryOrder, List planningValueList, List deliveryPlanDateList, int totalDistance, int totalTime, String action){
		// Passes the sorted lists, the totals and the action on to the sort fragment.
		matterSortFragment.onSortResult(planningValueList, deliveryPlanDateList, totalDistance, totalTime, action);
    }

	@Override
	public void onErrorCode(int errorCode){
		// errorCode is used as an index into markers, whose order follows the item list; for
		// example, code 2 selects the third marker, labelled 3.
		final VisitMarkerPopup visitMarkerPopup = (VisitMarkerPopup)markers.get(errorCode);
		visitMarkerPopup.selectPopup();
	}

	@Override
	public void onItemsLoaded(List deliveryItemValueList){
		// After the sort fragment accepts the sorted order, the screen returns to the
		// before-calculation layout.
		if (matterSortFragment != null){
			if (matterSortFragment.applySortedOrder(deliveryItemValueList)){
				setViewStatus(VIEW_STATUS_BEFORE_CALC);
			}
		}

	}

	@Override
	public void onItemsUpdated(List deliveryItemValueList){
		// Old popups are taken off the map before the lists are cleared, so no marker stays behind
		// on the overlay.
		if (markers.size() > 0){
			for (final Object marker : markers){
				((VisitMarkerPopup)marker).removeFromOverlay();
			}
		}
		// Both lists are emptied together so they stay aligned by index with the new item list.
		locations.clear();
		markers.clear();

		if (mapFragment != null){
			// Markers are numbered from 1, and each location is added at the same index as its
			// marker; without a map fragment both lists stay empty.
			for (int i = 0; i < deliveryItemValueList.size(); i++){
				final VisitMarkerPopup visitMarkerPopup = new VisitMarkerPopup(mapFragment.getMapContext(),
						(DeliveryItemValue)deliveryItemValueList.get(i), i + 1);
				markers.add(visitMarkerPopup);
				visitMarkerPopup.addToOverlay();
				locations.add(((DeliveryItemValue)deliveryItemValueList.get(i)).getLocation());
			}
		}
	}

	/**
	 * The loading-done callback requires no action on this screen.
	 */
	@Override
	public void onLoadingDone(String s){

	}

}
