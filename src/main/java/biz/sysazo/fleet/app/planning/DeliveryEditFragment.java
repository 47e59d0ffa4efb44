/*
 * Lets a user review and edit one delivery's list of matters and request route time and distance
 * totals before saving. Matters can be reordered by drag, on a map screen or by optimized sort,
 * and they can be removed. onCreate reads the newInstance arguments, onCreateView binds the views,
 * and onActivityCreated builds the list adapter and starts the first cost calculation. Results
 * arrive in onCalcResult, which shows totals against the first result and reorders the list.
 * viewStatus and editMode drive the layout through setViewStatus, and matterList, originalList and
 * the cost fields are state that the handlers read and replace.
 */
package biz.sysazo.fleet.app.planning;

import android.content.Intent;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;
import biz.sysazo.fleet.app.footer.CommonFooterFragment;
import biz.sysazo.fleet.app.mattersortmap.ui.activity.MatterSortMapActivity;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.DeliveryItemValue;
import biz.sysazo.fleet.value.DeliveryValue;
import biz.sysazo.fleet.view.planning.StableArrayAdapter;
import biz.sysazo.fleet.view.planning.DynamicListView;
import biz.sysazo.fleet.view.planning.MatterListAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import app.callback2.ResultCallback;

import com.google.gson.reflect.TypeToken;
import com.sysazo.components.common.location.NTGeoLocation;

import app.dialog5.AlertDialogs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import app.matter2.CortOfficeErrorDialogFragment;

import org.json.JSONObject;

import app.util2.DateFormatUtils;
import app.util2.DeliveryUtils;
import app.util2.DistanceTimeFormatter;

import app.dialog6.AddMatterWayDialogFragment;
import app.dialog6.DeliveryConfirmDialogFragment;
import app.dialog6.MatterSortDialogFragment;
import app.dialog6.SortConfirmDialogFragment;

/**
 * The fragment acts as its own ResultCallback. The list touch listener reports reordered items
 * through callback to onItemsUpdated, and the other callback methods do nothing.
 */
public class DeliveryEditFragment extends LimitedWhileDrivingFragment implements ResultCallback {

    /**
     * These Bundle keys are shared by newInstance and onCreate. ARGS_MATTER_ID_LIST is also the
     * intent extra key for the matter list sent to and returned from the map sort screen.
     */
    private static final String ARGS_DATE = "deliveryTargetDate";
    private static final String ARGS_ORDER = "deliveryOrder";
    private static final String ARGS_MATTER_ID_LIST = "planningValueList";
    private static final String ARGS_ORV_OFFICE_NAME = "orvOfficeName";
    private static final String ARGS_ORV_OFFICE_ID = "orvOfficeId";
    private static final String ARGS_DNV_OFFICE_NAME = "dnvOfficeName";
    private static final String ARGS_DNV_OFFICE_ID = "dnvOfficeId";
    private static final String ARGS_MATTER_LIST_LATEST_REQUEST_DATETIME = "matterListLatestRequestDatetime";
    private static final String ARGS_ADD_DELIVERY = "planningAddDelivery";

    /**
     * Each status selects a layout in applyViewStatus. setViewStatus swaps any requested status
     * for RESTRICT_NAVI_SEARCH while AppDataStore reports navi search restricted.
     */
    private static final String VIEW_STATUS_INIT = "view_status_init"; // 初期表示(画面を開いた後、最初の経路計算の結果表示前)
    private static final String VIEW_STATUS_AFTER_CALC = "view_status_after_calc"; // 経路計算実行後の画面
    private static final String VIEW_STATUS_BEFORE_CALC = "view_status_before_calc"; // 経路計算実行していないが、変更が発生した後の画面
    private static final String VIEW_STATUS_FIRST_CALC = "view_status_first_calc"; // 初回計算時
    private static final String VIEW_STATUS_RESTRICT_NAVI_SEARCH = "view_status_restrict_navi_search";
    /**
     * This request datetime is handed to the save confirmation dialog. It is set to an empty
     * string when a newly added delivery is saved with matters.
     */
    private String latestRequestDatetime;

    /**
     * Baseline from the first initCalcCost result; later totals are shown as differences from it.
     * It stays zero when navi search is restricted.
     */
    private int initTotalTime;
    private int initTotalDistance;

    /**
     * These are the totals last passed to showCost. They are kept so the map screen and a rebuilt
     * view can show them again, and so BEFORE_CALC knows whether real totals exist.
     */
    private int totalTime;
    private int totalDistance;
    private DeliveryValue delivery;
    private String deliveryTargetDate;
    private int deliveryOrder;
    /**
     * Holds the current matters in display order. Drag, map sort, delete and calculation results
     * replace the list rather than mutate it. The adapter is rebuilt from it whenever the edit
     * mode changes.
     */
    private ArrayList matterList;
    private String orvOfficeName;
    private String orvOfficeId;
    private String dnvOfficeName;
    private String dnvOfficeId;
    /**
     * Starts at INIT so the first onActivityCreated runs the initial calculation.
     */
    private String viewStatus = VIEW_STATUS_INIT;
    /**
     * True when newInstance received an empty matter list, meaning the delivery is built locally
     * rather than loaded.
     */
    private boolean addDelivery;
    /**
     * onCalcResult resets this to the calculated order, and onItemsUpdated resets it to a dragged
     * order that differs from it.
     */
    private List originalList; // 並び順の変化を判定するための比較元の案件一覧

    @InjectView(android.R.id.list)
    DynamicListView<DeliveryItemValue> mListView;
    @InjectView(R.id.cost_calculating)
    TextView mTotalCostCalculatingView;
    @InjectView(R.id.time_cost_text)
    TextView mTotalTimeText; // 費用(時間)の表示
    @InjectView(R.id.distance_cost_text)
    TextView mTotalDistanceText; // 費用(距離)の表示
    @InjectView(R.id.calculate_cost_btn)
    View mCalcCostBtn;
    @InjectView(R.id.calculate_cost_btn_image)
    ImageView mCalcCostBtnImage;
    @InjectView(R.id.calculate_cost_btn_text)
    TextView mCalcCostBtnText;
    @InjectView(R.id.time_cost_diff_text)
    TextView mTimeDiffText; // 費用(時間)の表示
    @InjectView(R.id.distance_cost_diff_text)
    TextView mDistanceDiffText; // 費用(距離)の表示
    @InjectView(R.id.matter_edit_comp_btn)
    LinearLayout mMatterEditCompBtn;
    @InjectView(R.id.delivery_edit_comp_text)
    TextView mEditCompText;
    @InjectView(R.id.planning_add_matter)
    TextView mAddMatterButton;
    @InjectView(R.id.planning_delete_matter)
    TextView mDeleteMatterButton;
    @InjectView(R.id.matter_optimizing_sort_btn)
    TextView mOptimizingSortButton;
    @InjectView(R.id.planning_map_sort)
    TextView mMapSortModeBtn;
    @InjectView(R.id.target_delivery)
    TextView mDeliveryOrderName;
    @InjectView(R.id.dnv_office)
    TextView mDnvOfficeText;

    /**
     * SORT is the normal mode. DELETE swaps in a delete-mode adapter and disables the add, delete
     * and sort buttons until the complete button returns to SORT.
     */
    private EditMode editMode = EditMode.SORT;

    /**
     * 初回の経路計算結果を比較元として保持する
     */
    private void setInitialCost(int initTotalTime, int initTotalDistance) {
        this.initTotalTime = initTotalTime;
        this.initTotalDistance = initTotalDistance;
    }

    /**
     * The new adapter is built from matterList, so the list shows whatever order that field holds
     * at the moment of the call.
     */
    private void resetMatterAdapter(EditMode editMode) {
        final MatterListAdapter adapter = new MatterListAdapter(getActivity(), matterList, editMode);
        mListView.setAdapter(adapter);
    }

    /**
     * Each setter is a no-op when AppDataStore forbids the button or the list is empty, so this never
     * enables a forbidden button.
     */
    private void updateButtonsForMode(EditMode editMode) {
        // In DELETE all three buttons are disabled, so the complete button is the only way out of
        // the mode.
        switch (editMode) {
            case SORT:
                setAddButtonEnabled(true);
                setDeleteButtonEnabled(true);
                setSortButtonsEnabled(true);
                break;
            case DELETE:
                setAddButtonEnabled(false);
                setDeleteButtonEnabled(false);
                setSortButtonsEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the complete button label: save in SORT, finish deletion in DELETE.
     */
    private void updateCompleteText(EditMode editMode) {
        switch (editMode) {
            case SORT:
                mEditCompText.setText(getResources().getText(R.string.planning_save_delivery));
                break;
            case DELETE:
                mEditCompText.setText(getResources().getText(R.string.planning_complete_delete));
                break;
            default:
                break;
        }
    }

    /**
     * Navi restriction overrides any status the caller asks for. The adapter is rebuilt only when
     * the mode actually changes, and then the text and buttons follow the mode. applyViewStatus
     * runs last so a status such as INIT can disable sort buttons that updateButtonsForMode just
     * enabled.
     */
    private void setViewStatus(String viewStatus, EditMode editMode) {
        if (AppDataStore.getInstance().isNaviRestricted()) {
            viewStatus = VIEW_STATUS_RESTRICT_NAVI_SEARCH;
        }
        // This comparison must happen before this.editMode is overwritten; otherwise the adapter
        // would never be rebuilt.
        boolean needRefreshAdapter = !this.editMode.equals(editMode);
        this.viewStatus = viewStatus;
        this.editMode = editMode;

        if (needRefreshAdapter) {
            resetMatterAdapter(editMode);
        }
        updateCompleteText(editMode);
        updateButtonsForMode(editMode);
        applyViewStatus(viewStatus);
    }

    /**
     * 登録・削除・最適化・地図並び替えのボタン設定
     */
    private void updateButtonStates() {
        // Sets the starting enabled state from permissions and list emptiness. The later
        // set*Enabled helpers check the same conditions and return early, so a button disabled
        // here stays disabled. For example, with an empty list the delete and sort buttons stay
        // off in any mode.
        AppDataStore store = AppDataStore.getInstance();

        // Either of the two permissions is enough to allow adding.
        if (store.isAddMatterEnabled() || store.isCreateMatterEnabled()) {
            mAddMatterButton.setEnabled(true);
        } else {
            mAddMatterButton.setEnabled(false);
        }

        if (!matterList.isEmpty() && store.isClearAllocationEnabled()) {
            mDeleteMatterButton.setEnabled(true);
        } else {
            mDeleteMatterButton.setEnabled(false);
        }

        if (!matterList.isEmpty() && store.isScheduleUpdateEnabled()) {
            mOptimizingSortButton.setEnabled(true);
            mMapSortModeBtn.setEnabled(true);
        } else {
            mOptimizingSortButton.setEnabled(false);
            mMapSortModeBtn.setEnabled(false);
        }
    }

    /**
     * Only RESTRICT_NAVI_SEARCH hides the calculate button. The other statuses change its look and
     * clickability but never make it visible again.
     */
    private void applyViewStatus(String viewStatus) {
        switch (viewStatus) {
            case VIEW_STATUS_INIT: // 画面を開いた後、最初の経路計算の結果表示前
                setSortButtonsEnabled(false);
                mTotalCostCalculatingView.setVisibility(View.VISIBLE);
                setTotalVisibility(View.GONE);
                setDiffVisibility(View.GONE);
                setCalcButtonEnabled(false);
                break;
            case VIEW_STATUS_BEFORE_CALC: // 経路計算実行していないが、変更が発生した後の画面
                mTotalCostCalculatingView.setVisibility(View.GONE);
                // setCostTextStrike(false) strikes through and greys the totals to mark them
                // outdated. This is skipped while no positive totals have been shown, for example
                // after showCost(0, 0).
                if (totalTime > 0 && totalDistance > 0) {
                    setCostTextStrike(false);
                }
                setTotalVisibility(View.VISIBLE);
                setDiffVisibility(View.GONE);
                setCalcButtonEnabled(true);
                break;
            case VIEW_STATUS_AFTER_CALC: // 経路計算実行後の画面
                mTotalCostCalculatingView.setVisibility(View.GONE);
                // Passing true removes the strike-through and restores black text for the fresh
                // totals.
                setCostTextStrike(true);
                setTotalVisibility(View.VISIBLE);
                setDiffVisibility(View.VISIBLE);
                setCalcButtonEnabled(false);
                break;
            // Shows totals without differences, because the displayed result is either the
            // baseline itself or a placeholder.
            case VIEW_STATUS_FIRST_CALC: // 初回計算時
                mTotalCostCalculatingView.setVisibility(View.GONE);
                setTotalVisibility(View.VISIBLE);
                setDiffVisibility(View.GONE);
                setCalcButtonEnabled(false);
                break;
            case VIEW_STATUS_RESTRICT_NAVI_SEARCH: // NAVI系ボタン制限時の画面
                mTotalCostCalculatingView.setVisibility(View.GONE);
                setTotalVisibility(View.GONE);
                setDiffVisibility(View.GONE);
                mCalcCostBtn.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Throws IllegalStateException for a null date, an order of zero or below, or a null list. An
     * empty list marks the delivery as newly added, which later selects createDelivery over
     * loadDelivery and hides the delete menu item.
     */
    public static DeliveryEditFragment newInstance(String targetDate, int deliveryOrder, ArrayList matterList,
                                                   String orvOfficeName, String orvOfficeId, String dnvOfficeName,
                                                   String dnvOfficeId, String latestRequestDatetime) {
        if (targetDate == null || deliveryOrder <= 0 || matterList == null) {
            throw new IllegalStateException("Not set Delivery information.");
        }

        final Bundle arg = new Bundle();
        arg.putString(ARGS_DATE, targetDate);
        arg.putInt(ARGS_ORDER, deliveryOrder);
        arg.putParcelableArrayList(ARGS_MATTER_ID_LIST, matterList);
        arg.putString(ARGS_ORV_OFFICE_NAME, orvOfficeName);
        arg.putString(ARGS_ORV_OFFICE_ID, orvOfficeId);
        arg.putString(ARGS_DNV_OFFICE_NAME, dnvOfficeName);
        arg.putString(ARGS_DNV_OFFICE_ID, dnvOfficeId);
        arg.putString(ARGS_MATTER_LIST_LATEST_REQUEST_DATETIME, latestRequestDatetime);
        arg.putBoolean(ARGS_ADD_DELIVERY, matterList.isEmpty());

        final DeliveryEditFragment fragment = new DeliveryEditFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Builds a DeliveryValue carrying only the delivery order by writing it to JSON and letting
     * Gson map it. For example, order 3 becomes {"deliveryOrder":"3"}. The target date is set
     * afterwards.
     */
    private DeliveryValue createDelivery() {
        // ローカルで便を追加する場合の処理
        final HashMap<String, Object> deliveryMap = new HashMap<>();
        deliveryMap.put("deliveryOrder", String.valueOf(deliveryOrder));
        final JSONObject deliveryJson = new JSONObject(deliveryMap);
        Type type = new TypeToken<DeliveryValue>() {
        }.getType();
        final DeliveryValue delivery = (DeliveryValue) new Gson().fromJson(deliveryJson.toString(), type);
        delivery.setTargetDateString(deliveryTargetDate);

        return delivery;
    }

    /**
     * Returns the first row of the ScheduleStore cursor. It returns null when the store gives no
     * cursor or when peek finds no row and throws CursorIndexOutOfBoundsException. The finally
     * block closes the cursor on every path, including the early returns.
     */
    private DeliveryValue loadDelivery(String targetDate, String deliveryOrder) {
        DeliveryValue.DeliveryCursor cursor = null;

        try {
            cursor = ScheduleStore.getInstance().loadDeliveryByOrder(targetDate, deliveryOrder);
            if (cursor != null) {
                return cursor.peek();
            }
        } catch (CursorIndexOutOfBoundsException e) {
            // 該当する便のデータが無い場合は null を返す
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Falls back to a fixed resource string when the name is null or empty.
     */
    private String getDnvOfficeDisplayName() {
        if (dnvOfficeName == null || dnvOfficeName.isEmpty()) {
            return getContext().getString(R.string.planning_no_office_name);
        }

        return dnvOfficeName;
    }

    /**
     * 表示中の案件IDをカンマでつなげた文字列を作成する。
     */
    private String buildMatterIdList() {
        final StringBuilder sb = new StringBuilder();

        final DynamicListView<DeliveryItemValue> listView = mListView;
        // Footer rows are left out of the count. The method returns null when there is no list or
        // no rows, and an empty string when header rows account for all of them. For three matters
        // with ids a, b and c and no header or footer, the result is "a,b,c".
        final int itemCount = listView == null ? 0 : listView.getCount() - listView.getFooterViewsCount();

        if (itemCount == 0) {
            return null;
        }

        for (int i = listView.getHeaderViewsCount(), count = itemCount; i < count; i++) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            final DeliveryItemValue matter = (DeliveryItemValue) listView.getItemAtPosition(i);
            if (matter != null) {
                sb.append(matter.getMatterId());
            }
        }

        return sb.toString();
    }

    /**
     * 案件の除外・追加チェック
     *
     * @return boolean true:追加・除外あり
     */
    private boolean hasAddOrDeleteChange() {
        // Passes the loaded delivery and the displayed items to DeliveryUtils. A true result makes
        // calcCostBtnClick and optimizingSortButtonClick show a confirm message instead of
        // proceeding.
        return DeliveryUtils.hasMatterNotInWorkers(delivery, mListView.items);
    }

    /**
     * 案件の順序チェック
     *
     * @param items 表示中の案件一覧
     * @return boolean true:順序変化あり
     */
    private boolean isMatterListChanged(List items) {
        // Compares visit times position by position over the length of items and stops at the
        // first mismatch. For example, swapping the first two matters is detected at index 0 if
        // their visit times differ.
        boolean isChanged = false;
        for (int n = 0; n < items.size(); n++) {
            if (((DeliveryItemValue) originalList.get(n)).getVisitTime() != ((DeliveryItemValue) items.get(n)).getVisitTime()) {
                isChanged = true;
                break;
            }
        }

        return isChanged;
    }

    private void resizeCostTextViews() {
        // 時間、距離テキスト内がテキスト方向に広がるようにサイズ変更
        mTotalTimeText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mTotalTimeText.getLayoutParams().height));
        mTotalDistanceText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mTotalDistanceText.getLayoutParams().height));
        mTimeDiffText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mTimeDiffText.getLayoutParams().height));
        mDistanceDiffText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mDistanceDiffText.getLayoutParams().height));
    }

    /**
     * Leaves the button untouched when neither add permission is held, so it stays as
     * updateButtonStates set it.
     */
    private void setAddButtonEnabled(boolean isEnable) {
        AppDataStore store = AppDataStore.getInstance();
        if (!store.isAddMatterEnabled() && !store.isCreateMatterEnabled()) {
            return;
        }
        mAddMatterButton.setEnabled(isEnable);
    }

    /**
     * Disabling uses setClickable(false), not setEnabled, so the button only looks disabled while
     * its debounced listener cannot fire.
     */
    private void setCalcButtonEnabled(boolean isEnable) {
        if (isEnable) {
            mCalcCostBtn.setBackgroundResource(R.drawable.selector_btn_calc_brown_corner_enable);
            mCalcCostBtn.setClickable(true);
            mCalcCostBtnImage.setAlpha(1.0f);
            mCalcCostBtnText.setAlpha(1.0f);
            mCalcCostBtnText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        } else {
            mCalcCostBtn.setBackgroundResource(R.drawable.selector_btn_calc_brown_corner_disable);
            mCalcCostBtn.setClickable(false);
            mCalcCostBtnImage.setAlpha(0.7f);
            mCalcCostBtnText.setTextColor(ContextCompat.getColor(getContext(), R.color.matter_sort_calc_button_disable_text_color));
        }
    }

    /**
     * Stored for the list touch listener, which reports drag results through it.
     */
    private void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    private void setDiffVisibility(int visibility) {
        mTimeDiffText.setVisibility(visibility);
        mDistanceDiffText.setVisibility(visibility);
    }

    private void setTotalVisibility(int visibility) {
        mTotalTimeText.setVisibility(visibility);
        mTotalDistanceText.setVisibility(visibility);
    }

    /**
     * Returns without change when deletion is not permitted or the list is empty. These are the
     * same conditions under which updateButtonStates disabled the button.
     */
    private void setDeleteButtonEnabled(boolean isEnable) {
        final AppDataStore store = AppDataStore.getInstance();
        if (!store.isClearAllocationEnabled()) {
            return;
        }
        if (matterList.isEmpty()) {
            return;
        }
        mDeleteMatterButton.setEnabled(isEnable);
    }

    /**
     * Uses the same guards as the delete button. The optimized sort button stays disabled while
     * navi search is restricted even when isEnable is true, whereas map sort simply follows
     * isEnable.
     */
    private void setSortButtonsEnabled(boolean isEnable) {
        final AppDataStore store = AppDataStore.getInstance();
        if (!store.isScheduleUpdateEnabled()) {
            return;
        }
        if (matterList.isEmpty()) {
            return;
        }
        mMapSortModeBtn.setEnabled(isEnable);
        if (AppDataStore.getInstance().isNaviRestricted()) {
            mOptimizingSortButton.setEnabled(false);
        } else {
            mOptimizingSortButton.setEnabled(isEnable);
        }
    }

    /**
     * The flag goes straight to the footer's hide setters, so true hides its left and right
     * buttons and the worker status. Nothing happens if the container holds no footer fragment.
     */
    private void setFooterEnabled(boolean isEnable) {
        final CommonFooterFragment footer = (CommonFooterFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.twende_footer_container);
        if (footer != null) {
            footer.setRightButtonHidden(isEnable);
            footer.setLeftButtonHidden(isEnable);
            footer.setWorkerStatusHidden(isEnable);
        }
    }

    /**
     * Shows a single-button OK dialog with the given message. isResumed() is passed through to
     * AlertDialogs.
     */
    private void showConfirmDialog(int msgId) {
        AlertDialogs.show(
                getActivity().getSupportFragmentManager(),
                this,
                getString(R.string.common_confirm),
                getString(msgId),
                getString(R.string.common_ok),
                null, null,
                isResumed());
    }

    /**
     * The placeholder branch needs both values at zero or below; one positive value is enough for
     * the formatted branch, so time 0 with distance 1200 formats both. Differences are measured
     * from the initTotal baseline. On the first result the baseline was just set to the same
     * numbers, so the differences are against itself. The totals are stored in every case,
     * including placeholders.
     */
    private void showCost(int totalTime, int totalDistance) {
        // 時間・距離ともに0以下の場合は既定の文字列を表示する
        if (totalTime <= 0 && totalDistance <= 0) {
            mTotalTimeText.setText(getString(R.string.matter_sort_cost_total_time_hh_mm));
            mTotalDistanceText.setText(getString(R.string.matter_sort_cost_total_distance));
            mTimeDiffText.setText(getString(R.string.matter_sort_cost_total_time));
            mDistanceDiffText.setText(getString(R.string.matter_sort_cost_total_distance));
        } else {
            mTotalTimeText.setText(DistanceTimeFormatter.formatDuration(totalTime));
            mTotalDistanceText.setText(DistanceTimeFormatter.formatDistance(totalDistance));
            mTimeDiffText.setText(DistanceTimeFormatter.formatMinuteDiff(totalTime, this.initTotalTime));
            mDistanceDiffText.setText(DistanceTimeFormatter.formatDistanceDiff(totalDistance, this.initTotalDistance));
            final int timeBackgroundId = DistanceTimeFormatter.isNotOver(totalTime, this.initTotalTime) ?
                    R.drawable.shape_delivery_edit_diff_better : R.drawable.shape_delivery_edit_diff_worse;
            mTimeDiffText.setBackgroundResource(timeBackgroundId);

            final int distanceBackgroundId = DistanceTimeFormatter.isNotExceeded(totalDistance, this.initTotalDistance) ?
                    R.drawable.shape_delivery_edit_diff_better : R.drawable.shape_delivery_edit_diff_worse;
            mDistanceDiffText.setBackgroundResource(distanceBackgroundId);
        }

        resizeCostTextViews();

        this.totalTime = totalTime;
        this.totalDistance = totalDistance;
    }

    @Override
    public void onItemsLoaded(List items) {
        // do nothing.
    }

    /**
     * Runs on each ACTION_UP from the list touch listener with the adapter's items. Only when the
     * order changed are names cleared, since names are filled from calculation results. The list
     * is then redrawn and originalList reset to the new order for the next comparison. The status
     * moves to BEFORE_CALC unless the first calculation is still pending in INIT.
     */
    @Override
    public void onItemsUpdated(List items) {
        // 案件順序が入れ替わった場合、案件名はクリアする
        if (isMatterListChanged(items)) {
            for (DeliveryItemValue matter : (List<DeliveryItemValue>) mListView.items) {
                matter.setMatterName("");
            }
            mListView.getAbsStableArrayAdapter().notifyDataSetChanged();
            originalList.clear();
            originalList.addAll(items);
            if (!VIEW_STATUS_INIT.equals(viewStatus)) {
                setViewStatus(VIEW_STATUS_BEFORE_CALC, editMode);
            }
        }
    }

    @Override
    public void onErrorCode(int errorCode) {
        // do nothing.
    }

    @Override
    public void onEvent(int deliveryOrder, int what, String matterId) {
        // do nothing.
    }

    /**
     * Always reports true to LimitedWhileDrivingFragment.
     */
    @Override
    public boolean isDrivingRestricted() {
        return true;
    }

    /**
     * Passes a new list holding the current matters, so the dialog receives its own list rather
     * than matterList itself.
     */
    @OnClick(R.id.planning_add_matter)
    void addMatterButtonClick() {
        AddMatterWayDialogFragment.showDialog(
                getFragmentManager(),
                true,
                delivery,
                new ArrayList<>(matterList));
    }

    /**
     * Shows a confirm message while matters have been added or removed. Otherwise it requests a
     * "calcSort" calculation, which onCalcResult shows under AFTER_CALC.
     */
    @OnClick(R.id.calculate_cost_btn)
    void calcCostBtnClick() {
        if (hasAddOrDeleteChange()) {
            showConfirmDialog(R.string.planning_message_add_or_delete_delivery);
            return;
        }
        startCalculation("calcSort");
    }

    /**
     * Keeps the current status and only switches the mode, which makes setViewStatus rebuild the
     * adapter in delete mode.
     */
    @OnClick(R.id.planning_delete_matter)
    void deleteMatterButtonClick() {
        setViewStatus(viewStatus, EditMode.DELETE);
    }

    /**
     * Uses the same add-or-remove guard as the calculate button. This method only opens the sort
     * confirmation dialog.
     */
    @OnClick(R.id.matter_optimizing_sort_btn)
    void optimizingSortButtonClick() {
        if (hasAddOrDeleteChange()) {
            showConfirmDialog(R.string.planning_message_add_or_delete_delivery);
            return;
        }

        SortConfirmDialogFragment.showSortConfirm(getFragmentManager(), isResumed());
    }

    /**
     * Sends the map screen the date, the order as a string, the displayed items, the current
     * status and the totals. Request code 100 routes its result to the map branch of
     * onActivityResult.
     */
    @OnClick(R.id.planning_map_sort)
    void mapSortModeBtnClick() {
        final Intent matterSortMapActivity = new Intent(getActivity(), MatterSortMapActivity.class);
        matterSortMapActivity.putExtra("date", deliveryTargetDate);
        matterSortMapActivity.putExtra("order", String.valueOf(deliveryOrder));
        matterSortMapActivity.putParcelableArrayListExtra(ARGS_MATTER_ID_LIST, (ArrayList) mListView.items);
        matterSortMapActivity.putExtra("viewStatus", viewStatus);
        matterSortMapActivity.putExtra("initTotalTime", initTotalTime);
        matterSortMapActivity.putExtra("initTotalDistance", initTotalDistance);
        matterSortMapActivity.putExtra("totalTime", totalTime);
        matterSortMapActivity.putExtra("totalDistance", totalDistance);
        startActivityForResult(matterSortMapActivity, 100);
    }

    /**
     * 案件の順序を保存する
     * 削除モードでは対象の案件を一覧から除く
     */
    @OnClick(R.id.matter_edit_comp_btn)
    void matterEditCompBtnClick() {
        switch (editMode) {
            case SORT:
                // A new delivery must have at least one matter, and when it does,
                // latestRequestDatetime is cleared before the confirm dialog opens. An existing
                // delivery must have a changed order according to hasMatterEdits; otherwise only a
                // message is shown.
                if (addDelivery) {
                    if (matterList.isEmpty()) {
                        // 案件が追加されていない場合、その旨を伝えるポップアップ表示
                        showConfirmDialog(R.string.planning_confirm_message_no_add_delivery);
                        break;
                    } else {
                        latestRequestDatetime = "";
                    }
                } else if (!hasMatterEdits()) {
                    showConfirmDialog(R.string.planning_confirm_message_no_edit_delivery);
                    break;
                }
                DeliveryConfirmDialogFragment.showDialog(getFragmentManager(),
                        deliveryTargetDate,
                        deliveryOrder,
                        matterList,
                        orvOfficeName,
                        orvOfficeId,
                        dnvOfficeName,
                        dnvOfficeId,
                        latestRequestDatetime,
                        isResumed());
                break;
            case DELETE:
                // Keeps the matters whose isCompleted() is false, drops the rest, and then returns
                // to SORT. The mode change makes setViewStatus rebuild the adapter from
                // matterList, so the assignment has to come first. An empty result gets
                // FIRST_CALC, and any other result gets BEFORE_CALC.
                final ArrayList<DeliveryItemValue> updateMatterList = new ArrayList<>();
                for (DeliveryItemValue matter : (ArrayList<DeliveryItemValue>) matterList) {
                    if (!matter.isCompleted()) {
                        updateMatterList.add(matter);
                    }
                }
                matterList = updateMatterList;
                if (updateMatterList.isEmpty()) {
                    setViewStatus(VIEW_STATUS_FIRST_CALC, EditMode.SORT);
                } else {
                    setViewStatus(VIEW_STATUS_BEFORE_CALC, EditMode.SORT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The mode selects the adapter layout, the button states and the complete button label.
     */
    public enum EditMode {
        SORT,
        DELETE
    }

    /**
     * Without a current location, the initial calculation falls back to placeholders through
     * handleInitialCalc, and every other type shows an error dialog instead. Otherwise
     * MatterSortDialogFragment opens with the displayed ids, the position, the delivery's latest
     * request datetime and the current time as yyyyMMddHHmmss. The type string is passed along and
     * matches the values onCalcResult checks.
     */
    public void startCalculation(String type) {
        final FragmentManager fm = getFragmentManager();
        NTGeoLocation location = DeliveryUtils.getCurrentLocation(AppDataStore.getInstance().getCurrentWorker(), delivery);
        if (location == null) {
            if ("initCalcCost".equals(type)) {
                handleInitialCalc(type);
            } else {
                CortOfficeErrorDialogFragment.showDialogIfAbsent(fm, isResumed());
            }
            return;
        }
        int lat = location.getLatitudeMillSec();
        int lng = location.getLongitudeMillSec();
        String scheduleLatestRequestDatetime = null;
        // delivery is null when loadDelivery found no row, and in that case the datetime stays
        // null.
        if (delivery != null) {
            scheduleLatestRequestDatetime = delivery.getScheduleLatestRequestDatetime();
        }

        // autoSort sends flag "0", and initCalcCost and calcSort send "1".
        String startTypeFlag = "1";
        if ("autoSort".equals(type)) {
            startTypeFlag = "0";
        }
        MatterSortDialogFragment.show(
                fm,
                deliveryTargetDate,
                String.valueOf(deliveryOrder),
                buildMatterIdList(),
                startTypeFlag,
                scheduleLatestRequestDatetime,
                lat,
                lng,
                DateFormatUtils.formatNow("yyyyMMddHHmmss"),
                isResumed(),
                type);
    }

    /**
     * Reports whether the displayed order differs from the loaded delivery. It decides whether
     * saving proceeds and whether the first result is shown under BEFORE_CALC.
     */
    boolean hasMatterEdits() {
        return DeliveryUtils.hasMatterOrderChanged(delivery, mListView.items);
    }

    boolean hasOrderChanged() {
        return DeliveryUtils.hasDifferentSize(delivery, mListView.items);
    }

    /**
     * Acts only for initCalcCost. It puts placeholder strings in all four cost views and moves to
     * BEFORE_CALC, which enables the calculate button.
     */
    public void handleInitialCalc(String type) {

        if ("initCalcCost".equals(type)) {
            mTotalTimeText.setText(getString(R.string.matter_sort_cost_total_time_hh_mm));
            mTotalDistanceText.setText(getString(R.string.matter_sort_cost_total_distance));
            mTimeDiffText.setText(getString(R.string.matter_sort_cost_total_time));
            mDistanceDiffText.setText(getString(R.string.matter_sort_cost_total_distance));
            setViewStatus(VIEW_STATUS_BEFORE_CALC, editMode);
        }

    }

    /**
     * Passing true removes the strike-through and sets black text. Passing false adds
     * strike-through with anti-aliasing and sets grey text. Flags are read from the TextView and
     * written to its Paint, leaving the other flags unchanged.
     */
    public void setCostTextStrike(boolean clearStrike) {
        final Paint timePaint = mTotalTimeText.getPaint();
        final Paint distancePaint = mTotalDistanceText.getPaint();
        if (clearStrike) {
            timePaint.setFlags(mTotalTimeText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            mTotalTimeText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
            distancePaint.setFlags(mTotalDistanceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            mTotalDistanceText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        } else {
            timePaint.setFlags(mTotalTimeText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            timePaint.setAntiAlias(true);
            mTotalTimeText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
            distancePaint.setFlags(mTotalDistanceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            distancePaint.setAntiAlias(true);
            mTotalDistanceText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
        }
    }

    /**
     * Ignored once the view is gone, because reset nulled mListView. initCalcCost sets the
     * baseline unless navi search is restricted, shows the totals and returns without reordering.
     * autoSort and calcSort show totals under AFTER_CALC. Every type other than initCalcCost then
     * reorders the list to match matterIds.
     */
    public void onCalcResult(String deliveryTargetDateString, String deliveryOrder, List matterIds, List matterNames, int totalTime, int totalDistance, String type) {
        if (mListView == null) {
            return;
        }

        if ("initCalcCost".equals(type)) {
            if (!AppDataStore.getInstance().isNaviRestricted()) {
                setInitialCost(totalTime, totalDistance);
            }
            showCost(totalTime, totalDistance);
            // If the displayed order already differs from the loaded delivery, BEFORE_CALC offers
            // a new calculation; otherwise FIRST_CALC shows the baseline alone.
            setViewStatus((hasMatterEdits() ? VIEW_STATUS_BEFORE_CALC : VIEW_STATUS_FIRST_CALC), editMode);
            return;
        }

        if ("autoSort".equals(type) || "calcSort".equals(type)) {
            showCost(totalTime, totalDistance);
            setViewStatus(VIEW_STATUS_AFTER_CALC, editMode);
        }
        DynamicListView<DeliveryItemValue> listView = mListView;
        List<DeliveryItemValue> sortedList = (List<DeliveryItemValue>) listView.items;
        List<DeliveryItemValue> updateSortedList = new ArrayList<>();
        // Items are looked up by matter id, and when ids repeat the map keeps the last item.
        Map<String, DeliveryItemValue> itemValueMap = new HashMap<>();
        for (DeliveryItemValue value : sortedList) {
            itemValueMap.put(value.getMatterId(), value);
        }

        // Names pair with ids by position. The map stays empty when no names came back.
        Map<String, String> nameMap = new HashMap<>();
        if (matterNames != null) {
            for (int n = 0; n < matterIds.size(); n++) {
                nameMap.put((String) matterIds.get(n), (String) matterNames.get(n));
            }
        }
        // Builds the new order from matterIds. Ids not in the list are skipped, and items whose
        // ids are absent are dropped, so a displayed [A, B, C] with ids [C, A] gives [C, A]. With
        // no names, every kept item's name becomes null.
        for (String matterId : (List<String>) matterIds) {
            DeliveryItemValue value = itemValueMap.get(matterId);
            if (value == null) {
                continue;
            }
            if (!nameMap.isEmpty()) {
                value.setMatterName(nameMap.get(matterId));
            } else {
                value.setMatterName(null);
            }
            updateSortedList.add(value);
        }

        // The adapter, matterList and originalList all take the new order, so later drags are
        // compared against the calculated order.
        listView.setAdapter(new MatterListAdapter(getActivity(), updateSortedList, EditMode.SORT));
        matterList = new ArrayList<>(updateSortedList);
        originalList = new ArrayList<>(updateSortedList);

        if ("autoSort".equals(type)) {
            Toast.makeText(getActivity(), R.string.toast_matter_sort_complete, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Setup runs only while the list has no adapter, which is the case on every freshly
        // created view. It is skipped entirely when no delivery was created or loaded.
        if (mListView.getAdapter() == null && delivery != null && matterList != null) {
            mListView.setAdapter(new MatterListAdapter(getActivity(), matterList, EditMode.SORT));
            originalList = new ArrayList();
            originalList.addAll(matterList);
            // callback must be set before the first touch, because the listener below calls
            // through it.
            setCallback(this);
            if (AppDataStore.getInstance().isScheduleUpdateEnabled()) {
                // Drag reporting is attached only with the schedule update permission. On each
                // finger lift, the adapter's current items become matterList and go to
                // onItemsUpdated. Returning false leaves the event to the list's own handling.
                mListView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            Adapter adapter = (StableArrayAdapter) mListView.getAdapter();
                            List<DeliveryItemValue> itemValue = new ArrayList<>();
                            for (int n = 0; n < adapter.getCount(); n++) {
                                itemValue.add((DeliveryItemValue) adapter.getItem(n));
                            }
                            matterList = new ArrayList<>(itemValue);
                            callback.onItemsUpdated(itemValue);
                        }
                        return false;
                    }
                });
            }

            // Restricted navi skips calculation, and a new delivery starts at zero totals under
            // FIRST_CALC. INIT starts the first calculation, and any later status shows the stored
            // totals again under BEFORE_CALC.
            if (AppDataStore.getInstance().isNaviRestricted()) {
                setViewStatus(VIEW_STATUS_RESTRICT_NAVI_SEARCH, editMode);
            } else if (addDelivery) {
                showCost(0, 0);
                setViewStatus(VIEW_STATUS_FIRST_CALC, editMode);
            } else if (VIEW_STATUS_INIT.equals(viewStatus)) {
                startCalculation("initCalcCost");
                // Passes the field, not the constant, because startCalculation may already have
                // moved viewStatus to BEFORE_CALC through handleInitialCalc when no location was
                // available.
                setViewStatus(viewStatus, editMode);
            } else {
                showCost(totalTime, totalDistance);
                setViewStatus(VIEW_STATUS_BEFORE_CALC, editMode);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 replaces matterList with the returned list without touching the adapter.
        if (requestCode == 1) {
            matterList = data.getParcelableArrayListExtra(ARGS_MATTER_ID_LIST);
        } else if (requestCode == 100) { // 地図並び替え画面からの戻り
            // A result without data leaves the list and status as they were.
            if (data == null) {
                return;
            }
            String action = data.getStringExtra("action");
            switch (action) {
                // Only "switch" is handled. The returned order is shown, names are cleared if it
                // differs from originalList, and the status becomes BEFORE_CALC; originalList
                // itself is not changed here.
                case "switch":
                    final List updatedMatterList = data.getParcelableArrayListExtra(ARGS_MATTER_ID_LIST);
                    if (isMatterListChanged(updatedMatterList)) {
                        for (DeliveryItemValue matter : (List<DeliveryItemValue>) updatedMatterList) {
                            matter.setMatterName("");
                        }
                    }
                    mListView.setAdapter(new MatterListAdapter(getActivity(), updatedMatterList, EditMode.SORT));
                    mListView.getAbsStableArrayAdapter().notifyDataSetChanged();
                    matterList = new ArrayList<>(updatedMatterList);
                    setViewStatus(VIEW_STATUS_BEFORE_CALC, editMode);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Arguments are required, so this fragment must be created through newInstance.
        if (getArguments() == null) {
            throw new IllegalStateException("Not setting show schedule list date");
        }
        deliveryTargetDate = getArguments().getString(ARGS_DATE);
        deliveryOrder = getArguments().getInt(ARGS_ORDER);
        matterList = getArguments().getParcelableArrayList(ARGS_MATTER_ID_LIST);
        orvOfficeName = getArguments().getString(ARGS_ORV_OFFICE_NAME);
        orvOfficeId = getArguments().getString(ARGS_ORV_OFFICE_ID);
        dnvOfficeName = getArguments().getString(ARGS_DNV_OFFICE_NAME);
        dnvOfficeId = getArguments().getString(ARGS_DNV_OFFICE_ID);
        latestRequestDatetime = getArguments().getString(ARGS_MATTER_LIST_LATEST_REQUEST_DATETIME);
        addDelivery = getArguments().getBoolean(ARGS_ADD_DELIVERY);

        // A new delivery is built in memory. An existing one is read from ScheduleStore and is
        // null when no row matches, which turns off list setup in onActivityCreated.
        if (addDelivery) {
            delivery = createDelivery();
        } else {
            delivery = loadDelivery(deliveryTargetDate, String.valueOf(deliveryOrder));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_edit_delivery, menu);
        final MenuItem deleteDeliveryItemValue = menu.findItem(R.id.menu_delete);

        // 便を新規追加する場合は削除メニューを表示しない。
        if (addDelivery) {
            deleteDeliveryItemValue.setVisible(false);
            return;
        }

        // For an existing delivery, the delete item appears only with the clear-allocation
        // permission.
        deleteDeliveryItemValue.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        if (AppDataStore.getInstance().isClearAllocationEnabled()) {
            deleteDeliveryItemValue.setEnabled(true);
            deleteDeliveryItemValue.setIcon(getResources().getDrawable(2131231068));
        } else {
            deleteDeliveryItemValue.setVisible(false);
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_planning_delivery_edit, container, false);
        ButterKnife.inject(this, layout);
        // deliveryOrder and the office name were read in onCreate, which runs before this method.
        mDeliveryOrderName.setText(getContext().getResources().getString(R.string.planning_delivery, deliveryOrder));
        mDnvOfficeText.setText(getContext().getResources().getString(R.string.planning_dnv_office_name, getDnvOfficeDisplayName()));
        // The starting button states depend on the bound views and on matterList from onCreate, so
        // this call must follow ButterKnife.inject.
        updateButtonStates();
        return layout;
    }

    @Override
    public void onDestroyView() {
        // Nulls the bound views, so callbacks arriving later find mListView null and return.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_delete) {
            // Deletion opens the same confirmation dialog as saving, but with a null matter list
            // and empty office values.
            DeliveryConfirmDialogFragment.showDialog(getFragmentManager(),
                    deliveryTargetDate,
                    deliveryOrder,
                    null,
                    "",
                    "",
                    "",
                    "",
                    latestRequestDatetime,
                    isResumed());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the current user each time the screen resumes, when a current user exists.
        if (AppDataStore.getInstance().getCurrentUser() != null) {
            AppDataStore.getInstance().getCurrentUser().refresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passing true hides the footer's buttons and worker status while this screen is shown.
        setFooterEnabled(true);
    }

    /**
     * Set to this in onActivityCreated and used by the list touch listener.
     */
    private ResultCallback callback;
}
