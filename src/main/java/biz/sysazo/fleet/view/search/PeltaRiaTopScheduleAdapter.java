/*
 * Builds the visit block of a list from schedules. setSchedules copies the schedules it is given,
 * and collectMatters walks each schedule's deliveries and each delivery's matters, keeping those
 * that have a visit value. getCount and getItemViewType size the block from those matters: a title
 * row, up to three matter rows (or one placeholder when none qualify), and a "more" row in the
 * third slot when more than three were collected. getView creates or reuses a row and binds it.
 * Matter taps report the MatterValue, and the "more" row passes the full schedule list to the
 * optional ScheduleListener.
 */
package biz.sysazo.fleet.view.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import adapter.BaseListAdapter;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.DeliveryValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.ScheduleValue;
import biz.sysazo.fleet.value.VisitValue;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * スケジュールのアダプター
 */
public class PeltaRiaTopScheduleAdapter extends BaseListAdapter {

    /**
     * スケジュール選択時のリスナー
     */
    public interface ScheduleListener {

        /**
         * 最大表示サイズより大きい場合に表示する「さらに表示」がクリックされた場合を通知する。
         *
         * @param schedules 表示するスケジュール一覧
         */
        void onMoreClick(List schedules);

        /**
         * スケジュールのクリックが選択された場合に通知する。
         *
         * @param matterValue 選択された項目
         */
        void onMatterClick(MatterValue matterValue);
    }

    private final Context context;
    private final LayoutInflater inflater;
    private ScheduleListener listener = null;
    /**
     * Holds the ScheduleValue elements from setSchedules; collectMatters casts each one.
     */
    private final List schedules = new ArrayList();
    /**
     * Derived from schedules by collectMatters and capped at four entries, which is enough to tell
     * whether the "more" row is needed.
     */
    private final List matters = new ArrayList();
    /**
     * setSchedules holds this lock while it calls collectMatters, which takes it again; Java
     * monitors are reentrant, so the nested block does not block itself.
     */
    private final Object lock = new Object();

    static class ViewHolder {
        @InjectView(R.id.spot_search_list_item_image)
        ImageView mImageView;
        @InjectView(R.id.spot_search_list_item_title)
        TextView mTitleTextView;
        @InjectView(R.id.spot_search_list_item_sub_title)
        TextView mSubTitleTextView;
    }

    public PeltaRiaTopScheduleAdapter(Context context, List schedules) {
        this.context = context.getApplicationContext();
        this.inflater = LayoutInflater.from(this.context);
        // The lists are filled here, so the adapter is ready before first use; a null or empty
        // list gives the placeholder row.
        setSchedules(schedules);
    }

    // matter item.
    private void bindMatterItem(View view, MatterValue value) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        final Resources res = context.getResources();

        // Sets every property that bindEmptyItem changes, since a reused row may last have been
        // bound as the placeholder.
        holder.mImageView.setImageResource(R.drawable.image_removed_spot_search_matter);
        holder.mImageView.setVisibility(View.VISIBLE);

        // Non-null here because collectMatters keeps only matters that have a visit value.
        VisitValue visit = value.getVisitValue();

        holder.mTitleTextView.setText(visit.getVisitNameText());
        holder.mTitleTextView.setTextColor(Color.BLACK);
        holder.mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                res.getDimensionPixelSize(R.dimen.large_font_size));
        holder.mSubTitleTextView.setText(visit.getAddress());
        holder.mSubTitleTextView.setVisibility(View.VISIBLE);

        // The click handler reads the matter from this tag when the tap happens, so it reports the
        // value bound most recently.
        view.setTag(R.id.spot_search_list_item_data_tag, value);
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMatterClick((MatterValue) v.getTag(R.id.spot_search_list_item_data_tag));
                }
            }
        });
    }

    // empty item.
    private void bindEmptyItem(View view) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        final Resources res = context.getResources();
        // Turns the row into a non-clickable placeholder; a reused row may still carry the
        // listener set by bindMatterItem.
        holder.mImageView.setVisibility(View.GONE);
        holder.mTitleTextView.setText(R.string.spot_search_list_item_title_no_matter);
        holder.mTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.common_gray_text_color));
        holder.mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                res.getDimensionPixelSize(R.dimen.middle_font_size));
        holder.mSubTitleTextView.setVisibility(View.GONE);
        view.setClickable(false);
    }

    // create item.
    private View createContentView(ViewGroup parent) {
        // Inflated without attaching; the ViewHolder is filled once and kept as the tag for later
        // binds.
        View view = inflater.inflate(R.layout.list_item_spot_search_content_container, parent, false);
        ViewHolder holder = new ViewHolder();
        ButterKnife.inject(holder, view);
        view.setTag(holder);
        return view;
    }

    // create more item
    private View createMoreView(ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_spot_search_more_container, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the adapter's own schedules list, not a copy, so a later setSchedules
                    // clears and refills the same list object the listener received.
                    listener.onMoreClick(schedules);
                }
            }
        });
        return view;
    }

    // create title view.
    private View createTitleView(ViewGroup parent) {
        final View view = inflater.inflate(R.layout.list_item_spot_search_title_container, parent, false);
        final TextView textView = (TextView) view.findViewById(R.id.spot_search_list_item_title);
        // Title rows are never rebound, so this text stays on a reused title view.
        textView.setText(context.getString(R.string.spot_search_list_item_title_visit));
        return view;
    }

    // ========================================================================
    // スケジュールから訪問項目として表示するものだけ集める。
    private void collectMatters() {
        synchronized (lock) {
            // Null or empty delivery and matter lists are skipped, and so are matters without a
            // visit value.
            for (Object schedule1 : schedules) {
                ScheduleValue schedule = (ScheduleValue) schedule1;
                List deliveries = schedule.getDeliveryList();
                if (deliveries != null && !deliveries.isEmpty()) {
                    for (Object delivery1 : deliveries) {
                        DeliveryValue delivery = (DeliveryValue) delivery1;
                        List matters = delivery.getMatterList();
                        if (matters != null && !matters.isEmpty()) {
                            for (Object matter1 : matters) {
                                MatterValue matter = (MatterValue) matter1;
                                if (matter.getVisitValue() == null) {
                                    continue;
                                }
                                // Example: with five qualifying matters, the fourth one brings the
                                // size to 4 > 3 and the method returns, so the fifth is never
                                // read. The fourth entry only signals that the "more" row is
                                // needed.
                                this.matters.add(matter);
                                // 表示上限を超えたら打ち切る
                                if (this.matters.size() > MAX_MATTER_SIZE) {
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // ========================================================================
    @Override
    public int getCount() {
        // No qualifying matters still gives two rows: the title and the placeholder.
        if (matters.isEmpty()) {
            return IDX_OFFSET + 1;
        }
        // Example: 4 collected matters give 1 + 3 = 4 rows; position 3 is the "more" row, so
        // matters 0 and 1 are shown. With 3 matters, positions 1 to 3 show all three.
        int max = matters.size();
        if (max > MAX_MATTER_SIZE) {
            max = MAX_MATTER_SIZE;
        }
        return IDX_OFFSET + max;
    }

    /**
     * [0:title] + [1-3:matters]; more than MAX_MATTER_SIZE matters put [3:more] in place of the last one
     */
    private static final int MAX_MATTER_SIZE = 3;
    /**
     * Position minus this offset indexes matters, because the title takes position 0.
     */
    private static final int IDX_OFFSET = 1;

    private static final int POSITION_TITLE = 0;
    private static final int POSITION_MORE_VIEW = 3;
    private static final int VIEW_TYPE_TITLE = 0;
    private static final int VIEW_TYPE_CONTENT = 1;
    private static final int VIEW_TYPE_MORE = 2;

    @Override
    public int getItemViewType(int position) {
        if (position == POSITION_TITLE) {
            return VIEW_TYPE_TITLE;
        } else if (position == POSITION_MORE_VIEW && matters.size() > MAX_MATTER_SIZE) {
            return VIEW_TYPE_MORE;
        } else {
            return VIEW_TYPE_CONTENT;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_TITLE) {
            if (null == view) {
                view = createTitleView(parent);
            }
        } else if (viewType == VIEW_TYPE_MORE) {
            if (null == view) {
                view = createMoreView(parent);
            }
        } else {
            if (null == view) {
                view = createContentView(parent);
            }

            // With no matters, the only content position is 1, and it shows the placeholder.
            if (matters.isEmpty()) {
                bindEmptyItem(view);
            } else {
                // Example: position 2 gives index 1.
                int idx = position - IDX_OFFSET;
                MatterValue schedule = (MatterValue) matters.get(idx);
                bindMatterItem(view, schedule);
            }
        }
        return view;
    }

    // ========================================================================
    /**
     * 設定したスケジュールを表示します。
     *
     * @param schedules 表示するスケジュールのコレクション
     */
    public void setSchedules(Collection schedules) {
        // Both lists are cleared first because collectMatters only appends to matters and would
        // otherwise keep the earlier entries.
        synchronized (lock) {
            this.schedules.clear();
            matters.clear();
            if (!(null == schedules || schedules.isEmpty())) {
                this.schedules.addAll(schedules);
                collectMatters();
            }
        }
        // Called after the lock is released so the list reads getCount and getView again.
        notifyDataSetChanged();
    }

    /**
     * スケジュール選択時のリスナーを設定します。
     *
     * @param listener スケジュール選択時のリスナー
     */
    public void setListener(ScheduleListener listener) {
        // Not synchronized; null stops both kinds of click notification.
        this.listener = listener;
    }
}
