/*
 * Feeds a list with a search-query history block: a title row, up to three history rows (or one
 * placeholder row when there is no history), and a "more" row that takes the third slot when more
 * than three entries are stored. setQueryHistory replaces the stored list and asks for a refresh.
 * getCount and getItemViewType derive the row layout from the list size. getView creates a row or
 * reuses one and then binds it. Taps go to the optional QueryHistoryListener, which is read when
 * the tap happens, so it can be set or changed after rows are bound.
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

import app.util2.DateFormatUtils;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.SearchHistoryValue;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * スポット検索のトップページで表示するクエリ履歴のアダプター
 */
public class PeltaRiaTopQueryHistoryAdapter extends BaseListAdapter {

    /**
     * クエリ履歴選択時のリスナー
     */
    public interface QueryHistoryListener {
        /**
         * Receives the SearchHistoryValue stored in the tapped row's data tag.
         */
        public void onHistoryClick(SearchHistoryValue data);

        /**
         * Fired by the "more" row, which passes no data.
         */
        public void onMoreClick();
    }

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * May stay null; each click handler checks it before calling.
     */
    private QueryHistoryListener listener = null;
    /**
     * Must hold only SearchHistoryValue elements, since getView casts each one it binds.
     */
    private final List queryHistory = new ArrayList();
    /**
     * Only setQueryHistory synchronizes on this lock.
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

    public PeltaRiaTopQueryHistoryAdapter(Context context) {
        // Resources, strings and the inflater all come from the application context kept here, not
        // from the caller's context.
        this.context = context.getApplicationContext();
        this.inflater = LayoutInflater.from(this.context);
    }

    // history item.
    private void bindHistoryItem(View view, SearchHistoryValue value) {
        // The tag holds the ViewHolder attached in createContentView, so the view must come from
        // there.
        final ViewHolder holder = (ViewHolder) view.getTag();
        final Resources res = context.getResources();

        // Every property that bindEmptyItem changes is set again here (image visibility, title
        // color and size, subtitle visibility, clickability), because a reused row may last have
        // been bound as the placeholder.
        holder.mImageView.setImageResource(R.drawable.image_removed_search_history);
        holder.mImageView.setVisibility(View.VISIBLE);
        holder.mTitleTextView.setText(value.getFenmetia());
        holder.mTitleTextView.setTextColor(Color.BLACK);
        holder.mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                res.getDimensionPixelSize(R.dimen.large_font_size));
        // The timestamp is taken as epoch milliseconds by Date, formatted with the given pattern,
        // and the result is inserted into the search_history_message string.
        holder.mSubTitleTextView
                .setText(context.getString(R.string.search_history_message, DateFormatUtils.formatDateOrBlank(
                        new Date(value.getTimestamp()), "y'\u5e74'M'\u6708'd'\u65e5('E')' HH:mm")));
        holder.mSubTitleTextView.setVisibility(View.VISIBLE);
        // The click handler reads the entry from this tag when the tap happens, so it reports the
        // value bound most recently.
        view.setTag(R.id.spot_search_list_item_data_tag, value);
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHistoryClick((SearchHistoryValue) v.getTag(R.id.spot_search_list_item_data_tag));
                }
            }
        });
    }

    // empty item.
    private void bindEmptyItem(View view) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        final Resources res = context.getResources();
        // Clickability is turned off because a reused row may still carry the click listener set
        // by bindHistoryItem.
        holder.mImageView.setVisibility(View.GONE);
        holder.mTitleTextView.setText(R.string.spot_search_list_item_title_no_query_history);
        holder.mTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.common_gray_text_color));
        holder.mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                res.getDimensionPixelSize(R.dimen.middle_font_size));
        holder.mSubTitleTextView.setVisibility(View.GONE);
        view.setClickable(false);
    }

    // create item.
    private View createContentView(ViewGroup parent) {
        // Inflated with attachToRoot false; the list attaches the row itself, and the parent
        // supplies only layout parameters.
        View view = inflater.inflate(R.layout.list_item_spot_search_content_container, parent, false);
        ViewHolder holder = new ViewHolder();
        // Fills the holder's fields from this view; keeping the holder as the tag lets later binds
        // skip the lookups.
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
                    listener.onMoreClick();
                }
            }
        });
        return view;
    }

    // create title view.
    private View createTitleView(ViewGroup parent) {
        final View view = inflater.inflate(R.layout.list_item_spot_search_title_container, parent, false);
        // Only this text is set, and getView never rebinds title rows, so a reused title view
        // keeps its text.
        final TextView textView = (TextView) view.findViewById(R.id.spot_search_list_item_title);
        textView.setText(context.getString(R.string.spot_search_list_item_title_history));
        return view;
    }

    @Override
    public int getCount() {
        // No history still gives two rows: the title and the placeholder.
        if (queryHistory.isEmpty()) {
            return IDX_OFFSET + 1;
        }
        // Example: 5 entries gives 1 + 3 = 4 rows at positions 0 to 3. Position 3 becomes the
        // "more" row, so only entries 0 and 1 appear. With 2 entries there are 3 rows and no
        // "more" row.
        int max = queryHistory.size();
        if (max > MAX_HISTORY_SIZE) {
            max = MAX_HISTORY_SIZE;
        }
        return IDX_OFFSET + max;
    }

    /**
     * [0:title] + [1-3:history_contents]; more than MAX_HISTORY_SIZE entries put [3:more] in place of the last one
     */
    private static final int MAX_HISTORY_SIZE = 3;
    /**
     * The title takes position 0, so data rows start here and position minus this offset indexes
     * queryHistory.
     */
    private static final int IDX_OFFSET = 1;

    private static final int POSITION_TITLE = 0;
    /**
     * Equals MAX_HISTORY_SIZE because the title shifts the last row up to index 3.
     */
    private static final int POSITION_MORE_VIEW = 3;
    private static final int VIEW_TYPE_TITLE = 0;
    private static final int VIEW_TYPE_CONTENT = 1;
    private static final int VIEW_TYPE_MORE = 2;

    @Override
    public int getItemViewType(int position) {
        // Position 3 is a content row unless the stored list is longer than three entries.
        if (position == POSITION_TITLE) {
            return VIEW_TYPE_TITLE;
        } else if (position == POSITION_MORE_VIEW && queryHistory.size() > MAX_HISTORY_SIZE) {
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
            // With no history, the only content position is 1, and it shows the placeholder.
            if (queryHistory.isEmpty()) {
                bindEmptyItem(view);
            } else {
                // Example: position 1 gives index 0, and position 3 (with exactly three entries)
                // gives index 2.
                int idx = position - IDX_OFFSET;
                SearchHistoryValue value = (SearchHistoryValue) queryHistory.get(idx);
                bindHistoryItem(view, value);
            }
        }
        return view;
    }

    // ========================================================================
    /**
     * 表示するクエリ履歴を設定する。
     * 
     * @param history 履歴のコレクション
     */
    public void setQueryHistory(Collection history) {
        // Clear and refill happen in one synchronized block. A null or empty argument leaves the
        // list empty, which getCount turns into the placeholder row.
        synchronized (lock) {
            queryHistory.clear();
            if (!(null == history || history.isEmpty())) {
                queryHistory.addAll(history);
            }
        }
        // Called after the lock is released; the list then reads getCount and getView again.
        notifyDataSetChanged();
    }

    /**
     * クエリ履歴選択時のリスナーを設定します。
     * 
     * @param listener クエリ履歴選択時のリスナー
     */
    public void setListener(QueryHistoryListener listener) {
        // Not synchronized; passing null stops click notifications.
        this.listener = listener;
    }
}
