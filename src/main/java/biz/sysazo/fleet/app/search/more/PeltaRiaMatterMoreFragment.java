/*
 * Lists the matters of a set of schedules grouped under date headings, with a floating date header
 * that sticks to the top while scrolling. newInstance stores the schedules as arguments;
 * onCreateView inflates the floating header into the root, and onActivityCreated builds the
 * adapter from the schedules, hands it that header and registers it as the list's scroll listener.
 * The adapter flattens schedules into divider, date and matter rows and records each date's row
 * range, which updateDateHeader uses on every scroll to pick the header's title and position.
 * Clicking a matter row passes it to the host activity.
 */
package biz.sysazo.fleet.app.search.more;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.peltaria.SpotDetailView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.DeliveryValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.ScheduleValue;
import biz.sysazo.fleet.value.VisitValue;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util2.DateFormatUtils;

public class PeltaRiaMatterMoreFragment extends AbsPeltaRiaMoreFragment {

    /**
     * Acts as both row source and scroll listener, so it can move the floating header it holds in
     * dateHeaderView.
     */
    static class PeltaRiaMatterMoreListAdapter extends BaseAdapter
            implements AbsListView.OnScrollListener {

        /**
         * Maps a range of flat row positions, both ends included, to one date title.
         */
        private static class DateSection {

            private int startPosition;
            private int endPosition;
            private String title;


            public DateSection(int startPosition, int endPosition, String title) {
                this.startPosition = startPosition;
                this.endPosition = endPosition;
                this.title = title;
            }


            /**
             * Returns null outside the range so findDateTitle can try the next section.
             */
            public String getTitleAt(int position) {
                if (startPosition <= position && position <= endPosition) {
                    return title;
                }
                return null;
            }
        }

        /**
         * One flat row: its view type, its payload (a date title String for date rows, a
         * MatterValue for matter rows, null for dividers), and whether it ends its date section.
         */
        private static class ListItem {

            private Object data;
            private int viewType;
            private boolean isLastInSection;


            private ListItem(int viewType, Object data) {
                this.viewType = viewType;
                this.data = data;
            }


            static Object getData(ListItem input) {
                return input.data;
            }


            static int getViewType(ListItem input) {
                return input.viewType;
            }


            static boolean isLastInSection(ListItem input) {
                return input.isLastInSection;
            }


            static void setLastInSection(ListItem input, boolean isLastInSection) {
                input.isLastInSection = isLastInSection;
            }

        }


        /**
         * Values 0 to 2, matching getViewTypeCount's 3; ListView requires each getItemViewType
         * result to be below that count.
         */
        private static int TYPE_MATTER = 0;
        private static int TYPE_DATE = 1;
        private static int TYPE_DIVIDER = 2;


        static class ViewHolder {

            @InjectView(R.id.spot_search_list_item_image) ImageView mImageView;
            @InjectView(R.id.spot_search_list_item_title) TextView mTitleTextView;
            @InjectView(R.id.spot_search_list_item_sub_title) TextView mSubTitleTextView;


            private ViewHolder(View root) {
                ButterKnife.inject(this, root);
                // Every matter row gets the same fixed image once, when its holder is built.
                mImageView.setImageResource(2131231118);
            }
        }

        private final List<ListItem> items = new ArrayList<>();
        private final List<DateSection> dateSections = new ArrayList<>();

        private final Context context;
        private final LayoutInflater inflater;

        /**
         * Stays null until setDateHeaderView is called, and updateDateHeader does nothing while it
         * is null.
         */
        private View dateHeaderView = null;


        public PeltaRiaMatterMoreListAdapter(Context context, List<ScheduleValue> values) {
            this.context = context.getApplicationContext();
            inflater = LayoutInflater.from(this.context);

            // Rows are built once here; the adapter has no method to change them later.
            buildItems(values);
        }


        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }


        @Override
        public int getCount() {
            return items.size();
        }


        @Override
        public Object getItem(int position) {
            // Returns the payload, not the ListItem, so onItemClick receives the MatterValue
            // itself.
            return ListItem.getData(items.get(position));
        }


        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public int getItemViewType(int position) {
            return ListItem.getViewType(items.get(position));
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListItem item = items.get(position);

            // Each branch inflates its own layout only when convertView is null; ListView recycles
            // views per view type, so a reused view already matches the branch.
            if (ListItem.getViewType(item) == TYPE_DATE) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_spot_search_more_matter_date,
                            parent, false);
                }

                // Made visible again because updateDateHeader may have hidden the date container
                // in this recycled view.
                convertView.findViewById(R.id.spot_search_more_matter_date_container)
                        .setVisibility(View.VISIBLE);
                TextView titleTv = (TextView) convertView.findViewById(
                        R.id.spot_search_more_matter_date_title);
                titleTv.setText((String) ListItem.getData(item));

            } else if (ListItem.getViewType(item) == TYPE_DIVIDER) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_spot_search_more_divider,
                            parent, false);
                }

            } else {
                final ViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_spot_search_more, parent,
                            false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // the last row of a date section gets a different background
                if (ListItem.isLastInSection(item)) {
                    convertView.setBackgroundResource(2131231199);
                } else {
                    convertView.setBackgroundResource(2131231200);
                }

                bindMatter(holder, (MatterValue) ListItem.getData(item));
            }

            return convertView;
        }


        @Override
        public int getViewTypeCount() {
            return 3;
        }


        @Override
        public boolean isEnabled(int position) {
            // Only matter rows respond to clicks; date and divider rows are skipped.
            return getItemViewType(position) == TYPE_MATTER;
        }


        private void bindMatter(ViewHolder holder, MatterValue matter) {
            VisitValue visitValue = matter.getVisitValue();
            // Every MatterValue here has a non-null visit value, since buildItems skips the
            // others.
            holder.mTitleTextView.setText(visitValue.getVisitNameText());
            holder.mSubTitleTextView.setText(visitValue.getAddress());
        }


        /**
         * Flattens the schedules into rows: each schedule with deliveries adds a divider when rows
         * already exist, then a date row, a divider and one row per matter with a visit value,
         * flags its last row and records a DateSection from the leading divider's position to the
         * row count. Example: a first schedule with two matters gives date 0, divider 1, matters 2
         * and 3 and a section 0 to 4; a second with one matter gives divider 4, date 5, divider 6,
         * matter 7 and a section 4 to 8.
         */
        private void buildItems(List<ScheduleValue> values) {
            final int size = values.size();
            int lastDividerPosition = 0;
            for (int i = 0; i < size; i++) {
                ScheduleValue schedule = values.get(i);
                List<DeliveryValue> deliveries = schedule.getDeliveryList();
                if (deliveries == null || deliveries.isEmpty()) {
                    continue;
                }

                // Equal only before the first section, when both are 0; afterwards each section
                // adds rows, so every later section opens with a divider.
                if (lastDividerPosition != items.size()) {
                    lastDividerPosition = items.size();
                    items.add(new ListItem(TYPE_DIVIDER, null));
                }

                // The schedule's target date is parsed from yyyyMMdd text and shown as month and
                // day with Japanese markers.
                final Date date = DateFormatUtils
                        .parseDate(schedule.getTargetDateText(), "yyyyMMdd");
                String dateTitle = DateFormatUtils.formatDateOrBlank(date, "M'月'd'日'");
                items.add(new ListItem(TYPE_DATE, dateTitle));
                items.add(new ListItem(TYPE_DIVIDER, null));

                for (DeliveryValue delivery : deliveries) {
                    List<MatterValue> matters = delivery.getMatterList();
                    if (matters == null || matters.isEmpty()) {
                        continue;
                    }

                    for (MatterValue matter : matters) {
                        if (matter.getVisitValue() == null) {
                            continue;
                        }
                        items.add(new ListItem(TYPE_MATTER, matter));
                    }
                }
                // The last row added for this schedule gets the section-end background in getView.
                ListItem.setLastInSection(items.get(items.size() - 1), true);

                dateSections.add(new DateSection(lastDividerPosition, items.size(), dateTitle));
            }
        }


        /**
         * Returns the first visible child holding a date container, that is, the first date row on
         * screen.
         */
        private View findDateHeaderChild(AbsListView listView) {
            if (listView == null) {
                return null;
            }

            final int count = listView.getChildCount();
            View parent;
            for (int i = 0; i < count; i++) {
                parent = listView.getChildAt(i);
                if (parent != null && parent.findViewById(
                        R.id.spot_search_more_matter_date_container) != null) {
                    return parent;
                }
            }
            return null;
        }


        /**
         * Sections are tried in build order and the first whose range holds the position wins; in
         * the buildItems example position 4 lies in both ranges and gets the first title. Past
         * every range the result is empty text.
         */
        private String findDateTitle(int position) {
            String dateTitle;
            for (DateSection dateSection : dateSections) {
                dateTitle = dateSection.getTitleAt(position);
                if (dateTitle != null) {
                    return dateTitle;
                }
            }
            return "";
        }


        public View getDateHeaderView() {
            return dateHeaderView;
        }


        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            updateDateHeader(view, firstVisibleItem);
        }


        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }


        public void setDateHeaderView(View dateHeaderView) {
            this.dateHeaderView = dateHeaderView;
        }


        /**
         * Drives the floating header from the first visible position and the first date row on
         * screen.
         */
        private void updateDateHeader(AbsListView view, int firstVisibleItem) {
            View dateHeaderView = getDateHeaderView();
            if (dateHeaderView == null) {
                return;
            }

            final int childCount = view.getChildCount();
            // No laid-out rows yet, so there is nothing to measure.
            if (childCount == 0) {
                return;
            }

            String dateTitle = findDateTitle(firstVisibleItem);
            View dateAttachedView = findDateHeaderChild(view);
            if (dateAttachedView == null) {
                // With no date row on screen the header is pinned at the top with the current
                // section's title, except at position 0, where it is left as it was.
                if (firstVisibleItem > 0) {
                    dateHeaderView.setY(0);
                    dateHeaderView.setVisibility(View.VISIBLE);
                    TextView titleTv = (TextView) dateHeaderView.findViewById(
                            R.id.spot_search_more_matter_date_title);
                    titleTv.setText(dateTitle);
                }

            } else {
                View dateChildView = dateAttachedView
                        .findViewById(R.id.spot_search_more_matter_date_container);
                // At the very top the list's own date row shows and the floating copy is hidden.
                if (firstVisibleItem == 0) {
                    dateChildView.setVisibility(View.VISIBLE);
                    dateHeaderView.setVisibility(View.GONE);
                } else {
                    // The on-screen date row sits at or below the header's bottom edge, so both
                    // show without overlap.
                    if (dateAttachedView.getTop() >= dateHeaderView.getHeight()) {
                        dateHeaderView.setY(0);
                        dateChildView.setVisibility(View.VISIBLE);
                        dateHeaderView.setVisibility(View.VISIBLE);

                    } else if (firstVisibleItem % 2 != 0
                            && firstVisibleItem - 1 == 0) { //上下の間にdividerがある時
                        // The condition holds only for firstVisibleItem 1, which is odd and one
                        // above 0; the list's date row is hidden behind the floating header.
                        dateChildView.setVisibility(View.INVISIBLE);
                        dateHeaderView.setVisibility(View.VISIBLE);

                    } else {
                        // A date row at or above the top edge would be covered, so the header
                        // stays at 0 and the list copy hides.
                        if (dateAttachedView.getTop() <= 0) {
                            dateHeaderView.setY(0);
                            dateChildView.setVisibility(View.INVISIBLE);
                            dateHeaderView.setVisibility(View.VISIBLE);
                        } else {
                            // The incoming date row pushes the header up: with top 20 and height
                            // 48 the header moves to y -28, partly off the top.
                            dateHeaderView.setY(
                                    dateAttachedView.getTop() - dateHeaderView.getHeight());
                            dateChildView.setVisibility(View.VISIBLE);
                            dateHeaderView.setVisibility(View.VISIBLE);
                        }
                    }

                    // Whichever branch ran, the header shows the title of the section holding the
                    // first visible row.
                    TextView titleTv = (TextView) dateHeaderView.findViewById(
                            R.id.spot_search_more_matter_date_title);
                    titleTv.setText(dateTitle);
                }
            }
        }
    }

    /**
     * Throws IllegalStateException for null or empty input; the list is copied into an ArrayList
     * because putParcelableArrayList takes one.
     */
    public static PeltaRiaMatterMoreFragment newInstance(List<ScheduleValue> values) {
        if (values == null || values.isEmpty()) {
            throw new IllegalStateException("Not set schedule values or empty schedule value.");
        }

        Bundle args = new Bundle();
        args.putParcelableArrayList("ScheduleValues", new ArrayList<>(values));

        PeltaRiaMatterMoreFragment fragment = new PeltaRiaMatterMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity, cast in onAttach and called on each matter click.
     */
    private SpotDetailView listener = null;

    /**
     * Floating date header, made in onCreateView and handed to the adapter in onActivityCreated.
     */
    private View dateHeaderView;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AbsListView listView = getListView();
        // A kept adapter is reused; only a missing one is rebuilt from the ScheduleValues
        // argument.
        PeltaRiaMatterMoreListAdapter adapter = (PeltaRiaMatterMoreListAdapter) getAdapter();
        if (adapter == null) {
            List<ScheduleValue> values = getArguments().getParcelableArrayList("ScheduleValues");
            adapter = new PeltaRiaMatterMoreListAdapter(getActivity(), values);
            setAdapter(adapter);
        }
        // Set every time because onCreateView makes a new header view each time it runs.
        adapter.setDateHeaderView(dateHeaderView);
        listView.setOnScrollListener(adapter);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host must implement SpotDetailView; otherwise the ClassCastException is rethrown
            // with the activity's name.
            listener = (SpotDetailView) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnPeltaRiaFragmentInteractionListener");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot true adds the date layout as a child of the fragment's root; the header is
        // that layout, reached as the parent of its date container.
        inflater.inflate(R.layout.list_item_spot_search_more_matter_date, root, true);
        dateHeaderView = (View) root
                .findViewById(R.id.spot_search_more_matter_date_container).getParent();

        ListView list = (ListView) root.findViewById(android.R.id.list);
        // An unselectable footer; no header is added here.
        list.addFooterView(
                inflater.inflate(R.layout.list_footer_spot_search_more, list, false), null, false);

        return root;
    }


    @Override
    public void onItemClick(ListView l, View v, int position, long id) {
        // Only matter rows are enabled, so the clicked item is a MatterValue payload, cast to
        // AbsSpotDetailValue for the activity.
        listener.updateSpotDetail((AbsSpotDetailValue) l.getItemAtPosition(position));
    }

}
