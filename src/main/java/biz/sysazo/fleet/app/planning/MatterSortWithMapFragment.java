/*
 * Shows the stops of one delivery, chosen by date and delivery order, as a reorderable list and
 * lets the user start an automatic sort or a recalculated sort of them. Items have to be supplied
 * through setInitialItems before onActivityCreated runs, because that method builds the adapter,
 * adds the footers and attaches the hosting MatterSortMapActivity as the ResultCallback. runSort
 * opens MatterSortDialogFragment with the listed matter ids and the current position. The outcome
 * returns through onSortResult, which rebuilds the list in the returned id order and pushes it to
 * the callback. The save menu opens a save dialog when the order differs from the stored delivery,
 * and otherwise finishes the activity.
 */
package biz.sysazo.fleet.app.planning;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;
import biz.sysazo.fleet.app.mattersortmap.ui.activity.MatterSortMapActivity;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.DeliveryItemValue;
import biz.sysazo.fleet.value.DeliveryValue;
import biz.sysazo.fleet.value.OfficeValue;
import biz.sysazo.fleet.view.planning.DynamicListView;
import biz.sysazo.fleet.view.planning.MatterListAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.matter2.CortOfficeErrorDialogFragment;
import app.dialog5.AlertDialogs;
import app.util2.DateFormatUtils;
import app.util2.DeliveryUtils;
import app.dialog6.MatterSortDialogFragment;
import app.dialog6.PlanningSaveDialogFragment;
import app.callback2.ResultCallback;

public class MatterSortWithMapFragment extends LimitedWhileDrivingFragment {

    @InjectView(android.R.id.list)
    DynamicListView<DeliveryItemValue> mListView;

    @InjectView(R.id.matter_optimally_sort_btn)
    LinearLayout mMatterOptimallySortBtn;

    @InjectView(R.id.matter_optimizing_sort_text)
    TextView mMatterOptimizingSortText;

    /**
     * Index 0 holds the start-office footer and index 1 holds the spacer footer; onActivityCreated
     * reads both by these positions.
     */
    private final List<View> footerViews = new ArrayList<>();

    private String listDate;

    private String deliveryOrder;

    private DeliveryValue delivery;

    private List<DeliveryItemValue> initialItems;

    /**
     * This is a working copy that starts equal to initialItems, and applySortedOrder compares
     * against it and overwrites it.
     */
    private List<DeliveryItemValue> sortedItems;

    /**
     * Set to the hosting activity in onActivityCreated; it stays null before then, so
     * syncListToListener does nothing until that point.
     */
    private ResultCallback listener;

    /**
     * 案件並べ替えフラグメントを生成する。<br>
     *
     * @param listDate      配送予定日付文字列
     * @param deliveryOrder 配送順
     * @return 案件並べ替えフラグメント
     */
    public static MatterSortWithMapFragment newInstance(String listDate, String deliveryOrder) {
        // Missing arguments fail here at creation, and onCreate checks the same two keys again
        // when it restores the fragment.
        if (listDate == null || deliveryOrder == null) {
            throw new IllegalStateException("Not set dateString or deliveryOrder.");
        }

        MatterSortWithMapFragment fragment = new MatterSortWithMapFragment();
        Bundle args = new Bundle();
        args.putString("list_date", listDate);
        args.putString("delivery_order", deliveryOrder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isDrivingRestricted() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, and the save item never appears.
        setHasOptionsMenu(true);

        final Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("list_date") && bundle.containsKey("delivery_order")) {
            listDate = bundle.getString("list_date");
            deliveryOrder = bundle.getString("delivery_order");
        } else {
            throw new IllegalStateException("Not setting show schedule list date");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_sort_schedule, menu);
        menu.findItem(R.id.menu_schedule_sort_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_matter_sort, container, false);
        ButterKnife.inject(this, rootView);

        // While navigation is restricted the sort button is disabled and its label is greyed;
        // otherwise both are restored, which matters when the view is rebuilt.
        if(AppDataStore.getInstance().isNaviRestricted()) {
            mMatterOptimallySortBtn.setEnabled(false);
            mMatterOptimallySortBtn.setClickable(false);
            mMatterOptimizingSortText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_gray_text_color));
        } else if (mMatterOptimallySortBtn != null) {
            mMatterOptimallySortBtn.setEnabled(true);
            mMatterOptimallySortBtn.setClickable(true);
            mMatterOptimizingSortText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_inverse));
        }

        // The footers are inflated only when the list is empty, which means once per view, because
        // onDestroyView clears it for the next onCreateView.
        if (footerViews.isEmpty()) {
            footerViews.add(inflater.inflate(R.layout.list_footer_matter_sort, mListView, false));
            footerViews.add(inflater.inflate(R.layout.view_spacer_footer, mListView, false));
        }

        rootView.findViewById(R.id.list_header_matter_sort).setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An adapter already being set means setup has run, and repeating it would add the footers
        // a second time.
        if (mListView.getAdapter() != null) {
            return;
        }

        // A load failure leaves delivery null, which blocks both sort actions and makes the save
        // menu always open the save dialog.
        try {
            delivery = loadDelivery();
        } catch (Exception e) {
            delivery = null;
        }

        sortedItems = new ArrayList<>();
        if (initialItems != null) {
            sortedItems.addAll(initialItems);
        }

        if (delivery != null) {
            OfficeValue startOffice = delivery.getDnvOffice();
            if (startOffice != null) {
                View startOfficeView = footerViews.get(0);
                TextView startOfficeName = ButterKnife.findById(startOfficeView, R.id.schedule_sort_office_name);
                if (startOfficeName != null) {
                    startOfficeName.setText(startOffice.getOfficeName());
                }
                // The footer is not selectable, so taps on it never reach the item click listener.
                mListView.addFooterView(startOfficeView, null, false);
            }
        }

        // The spacer footer is added whether or not the office footer was added, so it always
        // comes last.
        mListView.addFooterView(footerViews.get(1), null, false);

        // With no initial items no adapter is set, and the next onActivityCreated will try the
        // setup again.
        if (initialItems != null) {
            mListView.setAdapter(new MatterListAdapter(getActivity(), initialItems));
        }

        // The cast throws ClassCastException if the host is not a MatterSortMapActivity.
        setMapCallback((MatterSortMapActivity) getActivity());

        syncListToListener(false);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // The clicked list position is passed straight to the listener's onErrorCode.
                listener.onErrorCode(position);
            }
        });

        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each finger lift, such as the end of a drag, pushes the current order and also
                // reports it as loaded; returning false leaves the touch to the list's own
                // handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    syncListToListener(true);
                }
                return false;
            }
        });
    }

    @OnClick(R.id.matter_optimally_sort_btn)
    void matterOptimallySortBtnClick() {
        // The sort is refused when no delivery is loaded or when
        // DeliveryUtils.hasMatterNotInWorkers finds an unmatched matter, and a confirmation
        // message is shown instead.
        if (delivery == null || DeliveryUtils.hasMatterNotInWorkers(delivery, mListView.items)) {
            showMessage(R.string.planning_message_add_or_delete_delivery);
            return;
        }
        runSort("autoSort");
    }

    private void showMessage(int messageId) {
        AlertDialogs.show(getActivity().getSupportFragmentManager(), MatterSortWithMapFragment.this,
                getString(R.string.common_confirm), getString(messageId),
                getString(R.string.common_ok), null, null, isResumed());
    }

    /**
     * Returns false when the sort is blocked or no location is available, and true once the sort
     * dialog has been opened.
     */
    public boolean recalcSort() {
        if (delivery == null || DeliveryUtils.hasMatterNotInWorkers(delivery, mListView.items)) {
            showMessage(R.string.planning_message_add_or_delete_delivery);
            return false;
        }

        return runSort("calcSort");
    }

    /**
     * The stored order is replaced only when it differs; the return value tells the caller whether
     * anything changed.
     */
    public boolean applySortedOrder(List<DeliveryItemValue> sortedItems) {
        if (isOrderChanged(sortedItems)) {
            this.sortedItems.clear();
            this.sortedItems.addAll(sortedItems);
            return true;
        }
        return false;
    }

    public void syncListToListener(boolean isDataAdd) {
        if (listener == null) {
            return;
        }
        // The items are copied into a new list, so the listener receives a snapshot of the
        // adapter's current order.
        final Adapter adapter = mListView.getAbsStableArrayAdapter();
        final List<DeliveryItemValue> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((DeliveryItemValue) adapter.getItem(i));
        }

        listener.onItemsUpdated(items);
        if (isDataAdd) {
            listener.onItemsLoaded(items);
        }

    }

    boolean isSortChanged() {
        return DeliveryUtils.hasMatterOrderChanged(delivery, mListView.items);
    }

    private boolean runSort(String sortMode) {
        final FragmentManager fragmentManager = getFragmentManager();
        // When no location is available an error dialog is shown, except in the initCalcCost mode,
        // which fails without one.
        final NTGeoLocation currentLocation = DeliveryUtils.getCurrentLocation(AppDataStore.getInstance().getCurrentWorker(), delivery);
        if (currentLocation == null) {
            if (!"initCalcCost".equals(sortMode)) {
                CortOfficeErrorDialogFragment.showDialogIfAbsent(fragmentManager, isResumed());
            }
            return false;
        }

        final int latitude = currentLocation.getLatitudeMillSec();
        final int longitude = currentLocation.getLongitudeMillSec();

        String latestRequestDatetime = null;
        // The delivery is read again from the store here to get its latest request datetime, which
        // stays null when nothing is stored.
        if (loadDelivery() != null) {
            latestRequestDatetime = loadDelivery().getScheduleLatestRequestDatetime();
        }
        // "0" for the automatic sort, "1" for every other mode
        String restFlag = "0";
        if (!"autoSort".equals(sortMode)) {
            restFlag = "1";
        }

        // Alongside the current position, the dialog receives the current time as a 14-digit
        // yyyyMMddHHmmss string and the sort mode, which onSortResult later receives back.
        MatterSortDialogFragment.show(fragmentManager, listDate, deliveryOrder, buildItemIdList(), restFlag,
                latestRequestDatetime, latitude, longitude, DateFormatUtils.formatNow("yyyyMMddHHmmss"), isResumed(), sortMode);
        return true;
    }

    private String buildItemIdList() {
        final DynamicListView<DeliveryItemValue> listView = mListView;
        // Footer views are subtracted from the count. For example, three items plus two footers
        // give getCount 5, itemCount 3 and the result "A,B,C".
        int itemCount = (listView == null) ? 0 : listView.getCount() - listView.getFooterViewsCount();
        if (itemCount == 0) {
            // Null, not an empty string, is returned when the list has no items.
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (int index = listView.getHeaderViewsCount(); index < itemCount; index++) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            final DeliveryItemValue deliveryItem = (DeliveryItemValue) listView.getItemAtPosition(index);
            if (deliveryItem != null) {
                sb.append(deliveryItem.getMatterId());
            }
        }
        return sb.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_schedule_sort_save) {
            // Saving is handled only when mListView.isMobileActive() is false; otherwise false is
            // returned and the menu item does nothing.
            if (mListView != null && !mListView.isMobileActive()) {
                final FragmentManager fragmentManager = getFragmentManager();
                if (delivery == null || isSortChanged()) {
                    // The cast requires mListView.items to be an ArrayList.
                    PlanningSaveDialogFragment.showPlanningSave(fragmentManager, (ArrayList<DeliveryItemValue>) mListView.items, isResumed());
                } else {
                    final Intent data = new Intent();
                    data.putExtra("action", "exit");
                    // An unchanged order closes the screen with result code 100 and action "exit",
                    // with no save dialog.
                    getActivity().setResult(100, data);
                    getActivity().finish();
                }
                return true;
            }
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppDataStore.getInstance().getCurrentUser() != null) {
            // The current user is refreshed on every resume whenever one is set.
            AppDataStore.getInstance().getCurrentUser().refresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the footers lets the next view inflate fresh ones, and the reset drops the
        // bound views before the base class tears the view down.
        footerViews.clear();
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    public void selectItem(int index) {
        mListView.setSelection(index);
    }

    public void setMapCallback(ResultCallback listener) {
        this.listener = listener;
    }

    public void setInitialItems(List<DeliveryItemValue> items) {
        this.initialItems = items;
    }

    /**
     * Returns the first delivery from the cursor, or null when the store gives no cursor; the
     * finally block closes the cursor even if peek throws.
     */
    private DeliveryValue loadDelivery() {
        DeliveryValue.DeliveryCursor cursor = null;
        try {
            cursor = ScheduleStore.getInstance().loadDeliveryByOrder(listDate, deliveryOrder);
            if (cursor != null) {
                return cursor.peek();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private boolean isOrderChanged(List<DeliveryItemValue> items) {
        // The check runs position by position over the new list and returns at the first
        // difference.
        for (int i=0; i<items.size(); i++) {
            // The order key is the matter id, or the priority as a string when the id is null.
            String oldOrderKey = sortedItems.get(i).getMatterId() != null ? sortedItems.get(i).getMatterId() : String.valueOf(sortedItems.get(i).getPriority());
            String newOrderKey = items.get(i).getMatterId() != null ? items.get(i).getMatterId() : String.valueOf(items.get(i).getPriority());
            if (!oldOrderKey.equals(newOrderKey)) {
                return true;
            }
        }
        return false;
    }

    public void onSortResult(List<String> matterIds, List<String> itemNumbers, int resultCode, int errorCode, String sort_mode) {
        // A result that arrives after the view is destroyed is dropped.
        if (mListView == null) {
            return;
        }
        final List<DeliveryItemValue> oldItems = mListView.items;
        final List<DeliveryItemValue> newItems = new ArrayList<>();
        Map<String, DeliveryItemValue> map = new HashMap<>();
        // Items are keyed by matter id, so of two items with the same id only the last one is
        // kept. The new list follows the order of matterIds; an id not in the list is skipped.
        for (DeliveryItemValue oldItem : oldItems) {
            map.put(oldItem.getMatterId(), oldItem);
        }
        // Old items whose id is not in matterIds are dropped. For example, old A,B,C with
        // matterIds [C,A] become C,A.
        for (String matter_id : matterIds) {
            if (map.containsKey(matter_id)) {
                newItems.add(map.get(matter_id));
            }
        }
        // A new adapter replaces the list contents wholesale instead of reordering the old
        // adapter.
        mListView.setAdapter(new MatterListAdapter(getActivity(), newItems));

        if (listener != null) {
            // The result code, error code and mode are forwarded before the new order is pushed.
            listener.onEvent(resultCode, errorCode, sort_mode);
        }

        syncListToListener(false);

        // The completion toast is shown only for the automatic sort.
        if ("autoSort".equals(sort_mode)) {
            Toast.makeText(getActivity(), R.string.toast_matter_sort_complete, Toast.LENGTH_SHORT).show();
        }
    }

}
