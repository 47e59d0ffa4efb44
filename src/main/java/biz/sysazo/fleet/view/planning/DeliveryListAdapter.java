/*
 * Lists deliveries for planning, with a title, today's status, total time and distance, two office
 * names and two tappable action areas on each row. setDeliveries takes a DeliveryCursor, closes
 * the one it replaces, copies every value into the items list and notifies observers. getCount,
 * getItem and getView then read only that list. getView reuses a MatterViewHolder kept as the
 * row's tag. It decides from the status text and app settings whether the edit and allocation
 * office areas respond to taps. Taps reach the OnDeliveryActionListener given at construction,
 * with the DeliveryValue taken from the tapped area's tag.
 */
package biz.sysazo.fleet.view.planning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.DeliveryValue;

import app.core.SchedulePrefs;
import app.util2.DateFormatUtils;
import app.util2.DistanceTimeFormatter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

/**
 * 委託リストアダプタ
 */
public class DeliveryListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * 委託編集処理コールバック
     */
    public interface OnDeliveryActionListener {

        /**
         * 編集ボタン押下時
         * @param deliveryValue 選択された委託
         */
        public void onMatterEditSelected(DeliveryValue deliveryValue);

        /**
         * 割当先ボタン押下時
         * @param deliveryValue 選択された委託
         */
        public void onAllocationOfficeSelected(DeliveryValue deliveryValue);
    }

    /**
     * Holds the ten row views. getView creates it when it inflates a row, fills it with
     * ButterKnife.inject and stores it as the row's tag.
     */
    static class MatterViewHolder {

        @InjectView(R.id.delivery_order_text)
        TextView mDeliveryOrderTextView;

        @InjectView(R.id.delivery_status_text)
        TextView mDeliveryStatusTextView;

        @InjectView(R.id.delivery_total_time_text)
        TextView mDeliveryTotalTimeTextView;

        @InjectView(R.id.delivery_total_distance_text)
        TextView mDeliveryTotalDistanceTextView;

        @InjectView(R.id.matter_edit_container)
        RelativeLayout mMatterEditContainer;

        @InjectView(R.id.matter_edit_text)
        TextView mMatterEditTextView;

        @InjectView(R.id.allocation_office_container)
        RelativeLayout mAllocationOfficeContainer;

        @InjectView(R.id.orv_office_text)
        TextView mOrvOfficeTextView;

        @InjectView(R.id.dnv_office_text)
        TextView mDnvOfficeTextView;

        @InjectView(R.id.allocation_office_edit_text)
        TextView mAllocationOfficeEditTextView;

    }

    /**
     * Held by setDeliveries so that swapping the cursor, closing the old one and rebuilding items
     * happen as one step.
     */
    private final Object lock = new Object();

    private final LayoutInflater inflater;

    private final Context context;

    private final OnDeliveryActionListener callback;

    /**
     * The cursor that currently backs items, kept so that the next setDeliveries can compare
     * against it and close it.
     */
    private DeliveryValue.DeliveryCursor deliveries;

    /**
     * Snapshot of the cursor's values. Each setDeliveries replaces it with a new list rather than
     * clearing it. It starts empty, so getCount is 0 before any data arrives.
     */
    private List<DeliveryValue> items = new ArrayList<>();

    /**
     * Shared by every row. The DeliveryValue comes from the tag that getView sets on the edit
     * container just before attaching this listener.
     */
    private View.OnClickListener matterEditClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            DeliveryValue deliveryValue = (DeliveryValue) v.getTag();
            DeliveryListAdapter.this.callback.onMatterEditSelected(deliveryValue);
        }
    };

    /**
     * Shared by every row. It reads the item from the allocation office container's tag, set in
     * getView on each bind.
     */
    private View.OnClickListener allocationOfficeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            DeliveryValue deliveryValue = (DeliveryValue) v.getTag();
            DeliveryListAdapter.this.callback.onAllocationOfficeSelected(deliveryValue);
        }
    };

    public DeliveryListAdapter(Context context, OnDeliveryActionListener callback) {
        // Strings are resolved through the application context, while the inflater uses the
        // context that was passed in.
        this.context = context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    /**
     * 委託タイトル取得
     * @return タイトル
     */
    private String getDeliveryTitle(DeliveryValue deliveryValue) {
        // planning_delivery is a format string that receives the delivery order value.
        return this.context.getString(R.string.planning_delivery, deliveryValue.getDeliveryOrder());
    }

    /**
     * ステータス取得
     * @return ステータスの文字列.
     */
    private String getStatusText(DeliveryValue deliveryValue) {
        // Status text is produced only when the target date equals the current date from
        // formatNowWithOffset in yyyyMMdd form. Any other date, or a status matching none of the
        // three constants, yields an empty string.
        if (DateFormatUtils.formatNowWithOffset("yyyyMMdd").equals(deliveryValue.getTargetDateString())) {
            // The stored status is a string, compared against each DeliveryStatus constant's
            // ordinal written in decimal. Reordering the enum would therefore change which text is
            // shown.
            if (Integer.toString(DeliveryValue.DeliveryStatus.DELIVERY_INIT.ordinal()).equals(deliveryValue.getDeliveryStatus())) {
                return this.context.getString(R.string.schedule_list_item_delivery_status_init);
            } else if (Integer.toString(DeliveryValue.DeliveryStatus.DELIVERY_START.ordinal()).equals(deliveryValue.getDeliveryStatus())) {
                return this.context.getString(R.string.schedule_list_item_delivery_status_start);
            } else if (Integer.toString(DeliveryValue.DeliveryStatus.DELIVERY_FINISH.ordinal()).equals(deliveryValue.getDeliveryStatus())) {
                return this.context.getString(R.string.schedule_list_item_delivery_status_finish);
            }
        }
        return "";
    }

    /**
     * 配送拠点取得
     * @return 表示する配送拠点
     */
    private String getDnvOfficeName(DeliveryValue deliveryValue) {
        // A null office and an office with an empty name both fall back to
        // planning_no_office_name.
        if (deliveryValue.getDnvOffice() != null
                && !deliveryValue.getDnvOffice().getOfficeName().isEmpty()) {
            return deliveryValue.getDnvOffice().getOfficeName();
        } else {
            return context.getString(R.string.planning_no_office_name);
        }
    }

    /**
     * 集荷拠点取得
     * @return 表示する集荷拠点
     */
    private String getOrvOfficeName(DeliveryValue deliveryValue) {
        // Uses the same fallback as getDnvOfficeName, applied to the other office.
        if (deliveryValue.getOrvOffice() != null
                && !deliveryValue.getOrvOffice().getOfficeName().isEmpty()) {
            return deliveryValue.getOrvOffice().getOfficeName();
        } else {
            return context.getString(R.string.planning_no_office_name);
        }
    }

    /**
     * 合計所要時間取得
     * @return 合計所要時間
     */
    private String getTotalTimeText(DeliveryValue deliveryValue) {
        // Total time is stored in seconds and formatted in whole minutes, and integer division
        // drops the remainder: 3725 s gives 62 min. Zero or a negative value shows a fixed
        // placeholder string instead.
        final int totalTimeSecond = deliveryValue.getTotalTime();
        if (totalTimeSecond > 0) {
            final int totalTimeMin = totalTimeSecond / 60;
            return DistanceTimeFormatter.formatDuration(totalTimeMin);
        } else {
            return context.getString(R.string.matter_sort_cost_total_time_hh_mm);
        }
    }

    /**
     * 総移動距離取得
     * @return 総移動距離
     */
    private String getTotalDistanceText(DeliveryValue deliveryValue) {
        final int totalDistance = deliveryValue.getTotalDistance();
        // Only a positive distance is formatted. Zero or a negative value shows the
        // matter_sort_cost_total_distance string.
        if (totalDistance > 0) {
            return DistanceTimeFormatter.formatDistance(totalDistance);
        } else {
            return context.getString(R.string.matter_sort_cost_total_distance);
        }
    }

    /**
     * Returning false tells the list that rows can differ in enabled state. isEnabled still defers
     * to BaseAdapter, which reports every position as enabled.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    @Override
    public DeliveryValue getItem(int position) {
        // An out-of-range position gives null instead of throwing, and getView then returns the
        // row without binding it.
        if (position >= 0 && position < this.items.size()) {
            return this.items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order rather than the delivery.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MatterViewHolder viewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item_planning_delivery, parent, false);
            viewHolder = new MatterViewHolder();
            ButterKnife.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MatterViewHolder) convertView.getTag();
        }

        final DeliveryValue item = getItem(position);
        if (null != item) {
            // A delivery counts as finished by comparing the displayed status text with the finish
            // string. This is only true for a delivery dated today.
            final String status = getStatusText(item);
            final boolean isStatusFinished =
                    status.equals(this.context.getResources().getString(R.string.schedule_list_item_delivery_status_finish));
            // Allocation office taps are allowed only when the app data store enables the feature,
            // the schedule preference allows editing and the delivery is not finished.
            final boolean enableAllocationOfficeEdit = AppDataStore.getInstance().isAllocationOfficeEnabled()
                    && SchedulePrefs.getInstance(this.context).getAllocationOfficeEdit()
                    && !isStatusFinished;
            // 設定により割当先表示切替
            final boolean enableAllocationOfficeForVisible = SchedulePrefs.getInstance(this.context).getAllocationOfficeShow();

            viewHolder.mDeliveryOrderTextView.setText(getDeliveryTitle(item));
            viewHolder.mDeliveryStatusTextView.setText(getStatusText(item));
            viewHolder.mDeliveryTotalTimeTextView.setText(getTotalTimeText(item));
            viewHolder.mDeliveryTotalDistanceTextView.setText(getTotalDistanceText(item));

            // Tags are set on every bind so that the shared listeners receive this row's item even
            // when the row view is recycled.
            viewHolder.mMatterEditContainer.setTag(item);
            // A finished delivery gets no listener and a disabled label, and both are set in each
            // case so that a recycled row does not keep the previous item's state.
            viewHolder.mMatterEditContainer.setOnClickListener(isStatusFinished ? null : matterEditClickListener);
            viewHolder.mMatterEditTextView.setEnabled(!isStatusFinished);

            viewHolder.mAllocationOfficeContainer.setTag(item);
            // Visibility follows only the show preference, separately from editing. A visible area
            // that cannot be edited shows a disabled label and triggers no callback.
            viewHolder.mAllocationOfficeContainer.setVisibility(enableAllocationOfficeForVisible ? View.VISIBLE : View.GONE);
            viewHolder.mAllocationOfficeContainer.setOnClickListener(enableAllocationOfficeEdit ? allocationOfficeClickListener : null);
            viewHolder.mAllocationOfficeEditTextView.setEnabled(enableAllocationOfficeEdit);

            viewHolder.mOrvOfficeTextView.setText(getOrvOfficeName(item));
            viewHolder.mDnvOfficeTextView.setText(getDnvOfficeName(item));
        }
        return convertView;
    }

    /**
     * 表示データセット
     * @param cursor データカーソル
     */
    public void setDeliveries(DeliveryValue.DeliveryCursor cursor) {
        // Replaces the data under the lock: compare, close the old cursor, copy the values, then
        // notify.
        synchronized(lock) {
            // Passing the same cursor again does nothing, so it is neither closed nor read again.
            if (cursor == deliveries) {
                return;
            }
            // The adapter closes the cursor it replaces unless that cursor is already closed, so
            // it should not be read after a new one is handed over.
            if (null != deliveries && !deliveries.isClosed()) {
                deliveries.close();
            }
            deliveries = cursor;

            // A fresh list is built, so a null cursor leaves the adapter empty. Values are copied
            // out now, so rows never read the cursor later.
            items = new ArrayList<>();
            if (null != deliveries) {
                for (DeliveryValue value : deliveries) {
                    items.add(value);
                }
            }

            // An empty result invalidates the data set. Otherwise observers are told that it
            // changed.
            if (items.isEmpty()) {
                notifyDataSetInvalidated();
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Both scroll callbacks are empty, so registering this adapter as a scroll listener has no
     * effect.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
