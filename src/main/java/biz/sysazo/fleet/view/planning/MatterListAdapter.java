/*
 * Renders DeliveryItemValue rows for a planning list built on StableArrayAdapter. newItemView
 * inflates or reuses a row, then takes its sub-views from a ViewHolder tag if one exists or
 * otherwise looks them up. It then sets the status colour, the visit memo, a 1-based order number,
 * and the visibility of the arrival, merged-count and desired-time blocks and their spacers. The
 * edit mode, which may be null, SORT or DELETE, decides which handle is shown. In DELETE mode,
 * tapping the delete handle flips the item's completed flag and invalidates the list so the
 * overlay redraws. getHolder builds the ViewHolder and stores it in the row's tag.
 */
package biz.sysazo.fleet.view.planning;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.planning.DeliveryEditFragment;
import biz.sysazo.fleet.value.DeliveryItemValue;
import biz.sysazo.fleet.value.MatterPreferTimezoneValue;
import biz.sysazo.fleet.value.TelvaNiaValue;

import app.log.Logger;
import app.util2.DateFormatUtils;
import app.util2.MatterTextUtils;
import collection.ListUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

//==============================================================
// Classes
//==============================================================
public class MatterListAdapter extends StableArrayAdapter {
    /**
     * Both constructors set this to the same layout that they pass to the superclass.
     */
    private int layoutId = 0;
    private LayoutInflater inflater;
    /**
     * Null with the two-argument constructor; null means no sort or delete handling, and arrival
     * text and bracketed times appear only when it is non-null.
     */
    private DeliveryEditFragment.EditMode mode;

    //===============================================================
    // Constructors
    //===============================================================

    public MatterListAdapter(Context context, List list) {
        super(context, R.layout.list_item_planning_matter, list);
        this.inflater = LayoutInflater.from(context);
        layoutId = R.layout.list_item_planning_matter;
    }

    public MatterListAdapter(Context context, List list, DeliveryEditFragment.EditMode mode) {
        super(context, R.layout.list_item_planning_matter, list);
        this.inflater = LayoutInflater.from(context);
        layoutId = R.layout.list_item_planning_matter;
        this.mode = mode;
    }

    /**
     * Uses the timezone params of the first matter item, which must include the startDate,
     * startTime and endTime keys. It returns "" unless all three are non-empty. With more than one
     * item it adds the "other" suffix. It wraps the text in parentheses when an arrival label is
     * also shown, matching the bracketed DATE form in newItemView.
     */
    private String buildTimezoneText(DeliveryItemValue itemValue) {

        if (ListUtil.isEmpty(itemValue.getMatterItems())) {
            return "";
        }

        String timezoneText = "";

        if (itemValue.getMatterItems().size() > 0) {

            Map<String, String> timezoneParamMap = MatterTextUtils.getTimezoneParams(itemValue, 0);

            if (!timezoneParamMap.get("startDate").isEmpty() &&
                    !timezoneParamMap.get("startTime").isEmpty() &&
                    !timezoneParamMap.get("endTime").isEmpty()) {

                timezoneText += getContext().getString(R.string.planning_desired_timezone_title,
                        timezoneParamMap.get("startTime"),
                        timezoneParamMap.get("endTime"));

                if (itemValue.getMatterItems().size() > 1) {
                    timezoneText += " " + getContext().getString(R.string.schedule_list_item_timezone_other);
                }

                if (mode != null && itemValue.getMatterName() != null && !itemValue.getMatterName().isEmpty()) {
                    timezoneText = "(" + timezoneText + ")";
                }
            }

        }

        return timezoneText;
    }

    /**
     * Flipping completed and then invalidating makes newItemView run again, so the DELETE overlay
     * follows the new state.
     */
    private void toggleSelected(DeliveryItemValue itemValue, View view) {
        itemValue.setCompleted(!itemValue.isCompleted());
        this.notifyDataSetInvalidated();
    }

    //===============================================================
    // Override methods
    //===============================================================

    @Override
    public View newItemView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            // Inflated with no parent, so the row gets no LayoutParams from the list at inflation
            // time.
            rowView = inflater.inflate(layoutId, null);
        }
        DeliveryItemValue matterValue = (DeliveryItemValue) getItem(position);

        TextView statusView;
        TextView nameView;
        TextView orderView;
        TextView mergedCountView;
        TextView arrivalTimeView;
        TextView desiredTimeView;
        Space betweenSpace;
        LinearLayout countTimeLayout;
        LinearLayout sortTimeLayout;
        View view;
        ImageView deleteHandle;
        View overlayView;
        View aboveSpace;
        View belowSpace;
        View aboveSpaceChanged;

        // The holder comes from getHolder, which tags the row. Without it, the views are looked up
        // again on every bind and are not cached.
        ViewHolder holder = (ViewHolder) rowView.getTag();
        if (holder != null) {
            statusView = holder.statusView;
            nameView = holder.nameView;
            orderView = holder.orderView;
            countTimeLayout = holder.countTimeLayout;
            mergedCountView = holder.mergedCountView;
            sortTimeLayout = holder.sortTimeLayout;
            arrivalTimeView = holder.arrivalTimeView;
            betweenSpace = holder.betweenSpace;
            desiredTimeView = holder.desiredTimeView;
            view = holder.view;
            deleteHandle = holder.deleteHandle;
            overlayView = holder.overlayView;
            aboveSpace = holder.aboveSpace;
            belowSpace = holder.belowSpace;
            aboveSpaceChanged = holder.aboveSpaceChanged;
        } else {
            statusView = (TextView) rowView.findViewById(R.id.planning_sort_matter_status);
            nameView = (TextView) rowView.findViewById(R.id.planning_sort_matter_name);
            orderView = (TextView) rowView.findViewById(R.id.planning_sort_matter_order);
            countTimeLayout = (LinearLayout) rowView.findViewById(R.id.planning_sort_matter_count_and_time);
            sortTimeLayout = (LinearLayout) rowView.findViewById(R.id.planning_matter_sort_time);
            arrivalTimeView = (TextView) rowView.findViewById(R.id.planning_sort_arrival_time);
            betweenSpace = (Space) rowView.findViewById(R.id.planning_sort_between_space);
            desiredTimeView = (TextView) rowView.findViewById(R.id.planning_sort_matter_desired_time);
            mergedCountView = (TextView) rowView.findViewById(R.id.planning_sort_merged_matter_count);
            view = rowView.findViewById(R.id.planning_sort_matter_handle);
            deleteHandle = (ImageView) rowView.findViewById(R.id.schedule_delete_matter_handle);
            overlayView = rowView.findViewById(R.id.planning_sort_matter_overlay);
            aboveSpace = rowView.findViewById(R.id.planning_sort_above_space);
            belowSpace = rowView.findViewById(R.id.planning_sort_below_space);
            aboveSpaceChanged = rowView.findViewById(R.id.planning_sort_above_space_height_changed);
        }

        // The status entry is chosen by the item's priority as a string, and its colour must be
        // hex digits without a leading '#'. Text that Color.parseColor rejects is logged and
        // leaves the bar black.
        TelvaNiaValue statusMaster = AppDataStore.getInstance().getTelvaNiaOrDefault(String.valueOf(matterValue.getPriority()));
        int color = Color.BLACK;
        try {
            color = Color.parseColor("#" + statusMaster.getColor());
        } catch (IllegalArgumentException e) {
            Logger.logInfoWithThrowable("MatterListAdapter", "createView: position - " + position, e);
        }
        statusView.setBackgroundColor(color);
        nameView.setText(matterValue.getVisitMemo());
        // The order number is 1-based, so position 0 shows "1".
        orderView.setText(Integer.toString(position + 1));

        // The arrival label needs both a non-null mode and a non-empty matter name. It expands the
        // count-and-time block and swaps the default spacers for the taller one.
        if (mode != null && matterValue.getMatterName() != null && !matterValue.getMatterName().isEmpty()) {
            arrivalTimeView.setText(matterValue.getMatterName() + " 着");
            countTimeLayout.setVisibility(View.VISIBLE);
            aboveSpace.setVisibility(View.GONE);
            aboveSpaceChanged.setVisibility(View.VISIBLE);
            belowSpace.setVisibility(View.GONE);
            sortTimeLayout.setVisibility(View.VISIBLE);
            arrivalTimeView.setVisibility(View.VISIBLE);
        } else {
            arrivalTimeView.setVisibility(View.GONE);
        }

        // A null delivery-times list counts as 0. The merged badge appears only for two or more
        // entries; for example, 3 times shows the merged_matter_count text with 3.
        int mergedCount = (matterValue.getDeliveryTimes() == null) ? 0 : matterValue.getDeliveryTimes().size();
        if (mergedCount <= 1) {
            mergedCountView.setVisibility(View.GONE);
        } else {
            countTimeLayout.setVisibility(View.VISIBLE);
            aboveSpace.setVisibility(View.GONE);
            aboveSpaceChanged.setVisibility(View.VISIBLE);
            belowSpace.setVisibility(View.GONE);
            mergedCountView.setVisibility(View.VISIBLE);
            mergedCountView.setText(getContext().getResources().getString(R.string.merged_matter_count, mergedCount));
            mergedCountView.setVisibility(View.VISIBLE);
        }

        // Because && binds tighter than ||, desired time shows when the site name is non-empty or
        // when there is at least one matter item.
        if ((matterValue.getSiteName() != null && matterValue.getSiteName().length() > 0 || matterValue.getMatterItems() != null && matterValue.getMatterItems().size() > 0)) {
            countTimeLayout.setVisibility(View.VISIBLE);
            aboveSpace.setVisibility(View.GONE);
            aboveSpaceChanged.setVisibility(View.VISIBLE);
            belowSpace.setVisibility(View.GONE);
            sortTimeLayout.setVisibility(View.VISIBLE);
            desiredTimeView.setVisibility(View.VISIBLE);

            // The site code picks how the site name is read: DATE for a single time, or TIMEZONE
            // for a range built from the matter items.
            switch (MatterPreferTimezoneValue.MatterPreferType.fromValue(matterValue.getSiteCode())) {
                case DATE:
                    // The site name is parsed as HH:mm:ss and shown as HH:mm, so "09:30:00"
                    // becomes "09:30".
                    Date date = DateFormatUtils.parseDate(matterValue.getSiteName(), "HH:mm:ss");
                    String timeText = DateFormatUtils.formatDateOrBlank(date, "HH:mm");

                    // With an arrival label, the desired time is bracketed and separated by the
                    // spacer. Otherwise the arrival view and the spacer are hidden and the time is
                    // shown alone.
                    if (mode != null && matterValue.getMatterName() != null && !matterValue.getMatterName().isEmpty()) {
                        timeText = "(" + getContext().getString(R.string.planning_desired_time_title, timeText) + ")";
                        betweenSpace.setVisibility(View.VISIBLE);
                        desiredTimeView.setText(timeText);
                    } else {
                        arrivalTimeView.setVisibility(View.GONE);
                        betweenSpace.setVisibility(View.GONE);
                        desiredTimeView.setText(getContext().getString(R.string.planning_desired_time_title, timeText));
                    }
                    desiredTimeView.setVisibility(View.VISIBLE);
                    break;
                case TIMEZONE:
                    desiredTimeView.setText(buildTimezoneText(matterValue));

                    if (mode != null && matterValue.getMatterName() != null && !matterValue.getMatterName().isEmpty()) {
                        betweenSpace.setVisibility(View.VISIBLE);
                    } else {
                        arrivalTimeView.setVisibility(View.GONE);
                        betweenSpace.setVisibility(View.GONE);
                    }
                    desiredTimeView.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // The whole time row collapses only if the arrival label is also hidden. The count
            // block and the default spacers are restored only when no merged badge is showing.
            desiredTimeView.setVisibility(View.GONE);
            if (arrivalTimeView.getVisibility() == View.GONE) {
                sortTimeLayout.setVisibility(View.GONE);
                if (mergedCount <= 1) {
                    countTimeLayout.setVisibility(View.GONE);
                    aboveSpace.setVisibility(View.VISIBLE);
                    aboveSpaceChanged.setVisibility(View.GONE);
                    belowSpace.setVisibility(View.VISIBLE);
                }
            }
        }

        if (mode != null) {
            // SORT shows the drag handle (view) only while schedule updates are enabled and hides
            // the order number. DELETE hides the drag handle, shows the delete handle, and shows
            // the overlay only for completed items.
            switch (mode) {
                case SORT:
                    if (AppDataStore.getInstance().isScheduleUpdateEnabled()) {
                        view.setVisibility(View.VISIBLE);
                    }
                    deleteHandle.setVisibility(View.GONE);
                    overlayView.setVisibility(View.INVISIBLE);
                    orderView.setVisibility(View.GONE);
                    break;
                case DELETE:
                    view.setVisibility(View.GONE);
                    deleteHandle.setVisibility(View.VISIBLE);
                    overlayView.setVisibility(matterValue.isCompleted() ? View.VISIBLE : View.INVISIBLE);
                    orderView.setVisibility(View.GONE);
                    // The click listener is set again on each bind, so a recycled row's handle
                    // acts on the item now shown in it.
                    deleteHandle.setOnClickListener(v -> toggleSelected(matterValue, v));
                    break;
            }
        } else {
            // With no mode, the handles behave as in SORT, but the order number keeps whatever
            // visibility it already had.
            if (AppDataStore.getInstance().isScheduleUpdateEnabled()) {
                view.setVisibility(View.VISIBLE);
            }
            deleteHandle.setVisibility(View.GONE);
            overlayView.setVisibility(View.INVISIBLE);
        }

        return rowView;
    }

    @Override
    public StableArrayAdapter.ViewHolder getHolder(int position, View rowView, ViewGroup parent) {
        // Built once per row view and kept in its tag; later calls return the cached holder.
        ViewHolder viewHolder = (ViewHolder) rowView.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.statusView = (TextView) rowView.findViewById(R.id.planning_sort_matter_status);
            viewHolder.nameView = (TextView) rowView.findViewById(R.id.planning_sort_matter_name);
            viewHolder.orderView = (TextView) rowView.findViewById(R.id.planning_sort_matter_order);
            viewHolder.countTimeLayout = (LinearLayout) rowView.findViewById(R.id.planning_sort_matter_count_and_time);
            viewHolder.mergedCountView = (TextView) rowView.findViewById(R.id.planning_sort_merged_matter_count);
            viewHolder.sortTimeLayout = (LinearLayout) rowView.findViewById(R.id.planning_matter_sort_time);
            viewHolder.arrivalTimeView = (TextView) rowView.findViewById(R.id.planning_sort_arrival_time);
            viewHolder.betweenSpace = (Space) rowView.findViewById(R.id.planning_sort_between_space);
            viewHolder.desiredTimeView = (TextView) rowView.findViewById(R.id.planning_sort_matter_desired_time);
            viewHolder.view = rowView.findViewById(R.id.planning_sort_matter_handle);
            viewHolder.deleteHandle = (ImageView) rowView.findViewById(R.id.schedule_delete_matter_handle);
            viewHolder.overlayView = rowView.findViewById(R.id.planning_sort_matter_overlay);
            viewHolder.aboveSpace = rowView.findViewById(R.id.planning_sort_above_space);
            viewHolder.aboveSpaceChanged = rowView.findViewById(R.id.planning_sort_above_space_height_changed);
            viewHolder.belowSpace = rowView.findViewById(R.id.planning_sort_below_space);
            rowView.setTag(viewHolder);
        }
        return viewHolder;
    }

    /**
     * Its fields mirror the local view variables in newItemView, which reads them when the tag is
     * present.
     */
    private static class ViewHolder extends StableArrayAdapter.ViewHolder {
        TextView statusView;
        TextView nameView;
        TextView orderView;
        TextView mergedCountView;
        LinearLayout countTimeLayout;
        TextView arrivalTimeView;
        TextView desiredTimeView;
        Space betweenSpace;
        LinearLayout sortTimeLayout;
        ImageView deleteHandle;
        View overlayView;
        View aboveSpace;
        View belowSpace;
        View aboveSpaceChanged;
    }
}
