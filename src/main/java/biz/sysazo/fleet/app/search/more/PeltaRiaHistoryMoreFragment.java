/*
 * Shows the saved search history as a list and reopens a search when a row is picked. A loader
 * started in onActivityCreated delivers a history cursor, and onLoadFinished copies its values
 * into the adapter, which renders each as a title with a formatted timestamp. A click records the
 * query again in the action log and replaces this fragment with a result fragment, passing the
 * current location only when the should_search_around argument was set in newInstance.
 */
package biz.sysazo.fleet.app.search.more;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.search.result.ZalviRenSlideFragment;
import biz.sysazo.fleet.content.ActionLogStore;
import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.value.SearchHistoryValue;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import app.cursor.VisitCursorLoader;

import app.util2.DateFormatUtils;

public class PeltaRiaHistoryMoreFragment extends AbsPeltaRiaMoreFragment
        implements LoaderManager.LoaderCallbacks<SearchHistoryValue.SearchHistoryCursor> {

    /**
     * Holds its own copy of the rows; setItems replaces them wholesale and notifies the list.
     */
    static class PeltaRiaHistoryMoreAdapter extends BaseAdapter {

        private final List<SearchHistoryValue> items = new ArrayList<>();

        private final Context context;
        private final LayoutInflater inflater;

        private final Object lock = new Object();


        public PeltaRiaHistoryMoreAdapter(Context context) {
            // Keeps the application context rather than the one passed in, so the adapter does not
            // hold the caller's activity.
            this.context = context.getApplicationContext();
            inflater = LayoutInflater.from(this.context);
        }


        @Override
        public boolean areAllItemsEnabled() {
            // Makes ListView ask isEnabled for each row; BaseAdapter answers true for every
            // position.
            return false;
        }


        @Override
        public int getCount() {
            return items.size();
        }


        @Override
        public SearchHistoryValue getItem(int position) {
            return items.get(position);
        }


        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, so the views are looked up
            // once per inflated row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_spot_search_more, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // the last row gets a different background than the rows joined below it
            if (items.size() - 1 == position) {
                convertView.setBackgroundResource(2131231199);
            } else {
                convertView.setBackgroundResource(2131231200);
            }

            bindItem(holder, items.get(position));

            return convertView;
        }


        private void bindItem(ViewHolder holder, SearchHistoryValue value) {
            holder.mTitleTextView.setText(value.getFenmetia());

            // The timestamp is read as milliseconds since the epoch, matching what showResult
            // stores; the pattern gives year, month, day, weekday and 24-hour time with Japanese
            // date markers.
            Date date = new Date(value.getTimestamp());
            String subTitle = context.getString(R.string.search_history_message,
                    DateFormatUtils.formatDateOrBlank(date, "y'年'M'月'd'日('E')' HH:mm"));
            holder.mSubTitleTextView.setText(subTitle);
        }


        public void setItems(Collection<SearchHistoryValue> items) {
            synchronized (lock) {
                this.items.clear();
                // A null or empty collection leaves the list empty after the clear.
                if (items != null && !items.isEmpty()) {
                    this.items.addAll(items);
                }
            }
            // Called after the lock is released; it makes the ListView ask for getCount and
            // getView again.
            notifyDataSetChanged();
        }


        static class ViewHolder {

            @InjectView(R.id.spot_search_list_item_image) ImageView mImageView;
            @InjectView(R.id.spot_search_list_item_title) TextView mTitleTextView;
            @InjectView(R.id.spot_search_list_item_sub_title) TextView mSubTitleTextView;


            private ViewHolder(View view) {
                ButterKnife.inject(this, view);

                // Every row is given the same fixed image once, when its holder is built.
                mImageView.setImageResource(2131231109);
            }
        }

    }

    public static PeltaRiaHistoryMoreFragment newInstance(boolean shouldSearchAround) {
        Bundle args = new Bundle();
        // Read back in showResult to decide whether the search runs around the current location.
        args.putBoolean("should_search_around", shouldSearchAround);

        PeltaRiaHistoryMoreFragment fragment = new PeltaRiaHistoryMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private NTGeoLocation getCurrentLocation() {
        return LocationStore.getInstance().getLatest().getGeoLocation();
    }


    private void showResult(String fenmetia) {
        // Records the chosen query with the current time in milliseconds before navigating.
        ActionLogStore.getInstance().insert2(
                new SearchHistoryValue(fenmetia, System.currentTimeMillis()));

        NTGeoLocation geoLocation = null;
        Bundle args = getArguments();
        // Without arguments or with the flag unset, geoLocation stays null and the result fragment
        // gets no location.
        if (args != null && args.getBoolean("should_search_around", false)) {
            geoLocation = getCurrentLocation();
        }

        FragmentManager fm = getFragmentManager();
        // Replaces this fragment's own container, found by getId(), and puts the step on the back
        // stack so Back returns to this list.
        fm.beginTransaction()
                .replace(getId(), ZalviRenSlideFragment.newInstance(fenmetia, geoLocation))
                .setBreadCrumbTitle(fenmetia)
                .addToBackStack(ZalviRenSlideFragment.class.getSimpleName())
                .commit();
        // Runs the commit at once instead of on a later main-loop pass, so the new fragment is in
        // place when showResult returns.
        fm.executePendingTransactions();
    }


    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The id and args are ignored; one loader serves this fragment.
        return new VisitCursorLoader(getActivity(), 0);
    }


    @Override
    public void onLoadFinished(Loader loader, SearchHistoryValue.SearchHistoryCursor cursor) {
        updateAdapter(loader, cursor);
    }


    @Override
    public void onLoaderReset(Loader loader) {

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PeltaRiaHistoryMoreAdapter adapter = (PeltaRiaHistoryMoreAdapter) getAdapter();
        if (adapter == null) {
            setAdapter(new PeltaRiaHistoryMoreAdapter(getActivity()));
        }
        // initLoader reuses a loader already registered under id 0 and redelivers its last cursor,
        // so calling it again does not start a second load.
        getLoaderManager().initLoader(0, null, this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ListView list = (ListView) view.findViewById(android.R.id.list);
        // Added here, before onActivityCreated sets the adapter; the false flag makes header and
        // footer unselectable, and the header shifts ListView positions one ahead of adapter
        // positions.
        list.addHeaderView(
                inflater.inflate(R.layout.list_item_spot_search_more_divider, list, false),
                null, false);
        list.addFooterView(
                inflater.inflate(R.layout.list_footer_spot_search_more, list, false), null, false);

        return view;
    }


    @Override
    public void onItemClick(ListView l, View v, int position, long id) {
        // getItemAtPosition accounts for the header, so list position 1 yields adapter item 0.
        SearchHistoryValue value = (SearchHistoryValue) l.getItemAtPosition(position);
        showResult(value.getFenmetia());
    }


    public void updateAdapter(Loader loader, SearchHistoryValue.SearchHistoryCursor cursor) {
        PeltaRiaHistoryMoreAdapter adapter = (PeltaRiaHistoryMoreAdapter) getAdapter();
        // With no adapter yet the delivered cursor is dropped.
        if (adapter == null) {
            return;
        }

        List<SearchHistoryValue> values = new ArrayList<>();
        // No cursor from the store reads as an empty history.
        if (cursor != null) {
            // The cursor is iterated as SearchHistoryValue items, each copied into a fresh list
            // that setItems takes over.
            for (SearchHistoryValue value : cursor) {
                values.add(value);
            }
        }

        adapter.setItems(values);
    }

}
