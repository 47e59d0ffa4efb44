/*
 * Base fragment for the search start screen: a search field in the options menu, an around-me
 * switch, and one RecyclerView. The list's composite adapter stacks an optional location row,
 * query history and a schedule status slot. Submitting a query or tapping a history entry logs it
 * and replaces this fragment with a result fragment, passing the current location only while the
 * switch is on. History arrives through a cursor loader. The day's schedule is requested on resume
 * only while the status slot is in state 1, and a successful reply swaps that slot for a schedule
 * list.
 */
package biz.sysazo.fleet.app.search;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.peltaria.SpotDetailView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.search.more.PeltaRiaHistoryMoreFragment;
import biz.sysazo.fleet.app.search.more.PeltaRiaMatterMoreFragment;
import biz.sysazo.fleet.app.search.result.ZalviRenSlideFragment;
import biz.sysazo.fleet.content.ActionLogStore;
import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.SearchHistoryValue;
import biz.sysazo.fleet.view.search.PeltaRiaTopQueryHistoryAdapter;
import biz.sysazo.fleet.view.search.PeltaRiaTopScheduleAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import adapter.PeltaRiaListAdapter;
import adapter.PeltaRiaLocationAdapter;
import adapter.PeltaRiaStatusAdapter;

import com.sysazo.components.common.location.NTGeoLocation;

import fleet.request.MultiScheduleRequest;

import app.network.ResponseListener;

import app.cursor.VisitCursorLoader;

import app.util2.DateFormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses choose through isScheduleEnabled() whether the location row is built. The host
 * activity must implement SpotDetailView.
 */
abstract class AbsPeltaRiaTopFragment extends Fragment {

    /**
     * Bound in onViewCreated. Its checked state decides whether searches carry the latest
     * location.
     */
    @InjectView(R.id.search_around_switch)
    Switch mSearchAroundSwitch;

    @InjectView(R.id.search_recycle_view)
    RecyclerView mSearchRecycleView;

    /**
     * Serializes the body of loadSchedule. The response callbacks run outside it.
     */
    private final Object lock = new Object();


    /**
     * Composite adapter, built once in onViewCreated and kept when the view is recreated, so the
     * sub-adapters and their data are reused instead of rebuilt.
     */
    PeltaRiaListAdapter adapter;

    /**
     * Request started by loadSchedule. onDestroyView cancels it if unfinished and then clears it.
     */
    private MultiScheduleRequest scheduleTask = null;

    /**
     * Host activity, cast in onAttach. It receives spot-detail, selection, reset, resume and
     * results calls.
     */
    private SpotDetailView listener;

    /**
     * Set in onCreateOptionsMenu. The scroll listener clears its focus.
     */
    SearchView searchView;

    /**
     * Last submitted query. It is saved only when non-empty and is put back into the search field
     * when the menu is built again.
     */
    protected String searchQuery = "";

    /**
     * True until this fragment's view is first destroyed. Once false, the search field is
     * defocused whenever the menu is created again. Saved with the instance state.
     */
    protected boolean firstVisible = true;

    /**
     * True makes createAdapter put the location row first.
     */
    abstract boolean isScheduleEnabled();

    private final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Records the query with the submit time in ActionLogStore before leaving this screen.
            searchQuery = query;
            ActionLogStore.getInstance().insert2(new SearchHistoryValue(query, System.currentTimeMillis()));
            FragmentManager manager = getFragmentManager();
            final NTGeoLocation location;
            // Example: with the switch on, the latest stored location goes to the result fragment;
            // with it off, null goes.
            if (mSearchAroundSwitch.isChecked()) {
                location = getCurrentLocation();
            } else {
                location = null;
            }
            ZalviRenSlideFragment fragment = ZalviRenSlideFragment.newInstance(query, location);
            // Replaces the fragment in this fragment's container id and keeps this one on the back
            // stack under the result class name, with the query as breadcrumb title.
            manager.beginTransaction()
                    .replace(AbsPeltaRiaTopFragment.this.getId(), fragment)
                    .setBreadCrumbTitle(query)
                    .addToBackStack(ZalviRenSlideFragment.class.getSimpleName()).commit();
            // Applies the transaction now rather than on a later pass of the main loop.
            manager.executePendingTransactions();
            // True marks the submit as handled, so SearchView does not run its default search
            // action.
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // False leaves text changes to SearchView's default handling; nothing is searched
            // while typing.
            return false;
        }
    };

    /**
     * Latest location from LocationStore. Used by both typed and history searches while the switch
     * is on.
     */
    NTGeoLocation getCurrentLocation() {
        return LocationStore.getInstance().getLatest().getGeoLocation();
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only the start of a drag clears focus; settling and idle states are ignored.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                searchView.clearFocus();
            }
        }
    };

    /**
     * Feeds query history into the history sub-adapter and shows the list once a load completes.
     */
    private LoaderManager.LoaderCallbacks loaderCallbacks = new LoaderManager.LoaderCallbacks<SearchHistoryValue.SearchHistoryCursor>() {
        @Override
        public Loader onCreateLoader(int i, Bundle bundle) {
            // Builds the cursor loader for query history. The loader id is given in
            // onActivityCreated.
            return new VisitCursorLoader(getActivity(), 4);
        }

        @Override
        public void onLoadFinished(Loader loader, SearchHistoryValue.SearchHistoryCursor data) {
            // The cursor is rewound before reading, so a cursor delivered again is still read from
            // its start. No cursor from the store reads as an empty history.
            List<SearchHistoryValue> list = new ArrayList<>();
            if (data != null) {
                data.moveToFirst();
                Iterator iterator = data.iterator();
                while (iterator.hasNext()) {
                    list.add((SearchHistoryValue) iterator.next());
                }
            }
            // If the composite holds no history adapter, the loaded rows are dropped, but the list
            // is still shown.
            PeltaRiaTopQueryHistoryAdapter searchHistoryAdapter =
                    (PeltaRiaTopQueryHistoryAdapter) adapter.findFirstOfType(PeltaRiaTopQueryHistoryAdapter.class);
            if (searchHistoryAdapter != null) {
                searchHistoryAdapter.setQueryHistory(list);
            }
            // On first creation the list starts hidden and is first shown here.
            mSearchRecycleView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    };


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the host does not implement SpotDetailView, attaching fails with a
            // ClassCastException that names the activity.
            listener = (SpotDetailView) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnSearchFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called and the search field to appear.
        setHasOptionsMenu(true);
        if (savedInstanceState != null) {
            // Reads the keys written in onSaveInstanceState. A missing flag reads as true and a
            // missing query as null.
            firstVisible = savedInstanceState.getBoolean("firstVisibleFlag", true);
            searchQuery = savedInstanceState.getString("searchQuery");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_spot_search_top, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the switch and the list before the lines below use them.
        ButterKnife.inject(this, view);
        mSearchRecycleView.addOnScrollListener(scrollListener);
        // Uses the application context, so the layout manager does not hold the activity.
        mSearchRecycleView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        // Only the first view creation builds the adapter and hides the list until history loads.
        // Later views reuse the existing adapter and keep the layout's own visibility.
        if (adapter == null) {
            adapter = createAdapter();
            mSearchRecycleView.setVisibility(View.GONE);
        }
        mSearchRecycleView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks every later menu creation as a return to this screen.
        firstVisible = false;
        // Cancels an unfinished schedule request that belonged to the old view.
        if (scheduleTask != null && !scheduleTask.isCancelled()) {
            scheduleTask.cancel();
        }
        scheduleTask = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If loader id 0 already exists, it is reused, so a recreated activity gets the existing
        // history cursor instead of a new query.
        getLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. loadSchedule itself decides whether a request is needed.
        loadSchedule();
    }

    private final MenuItem.OnActionExpandListener actionExpandListener = new MenuItem.OnActionExpandListener() {
        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            // Allows the search field to expand.
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            // Collapsing hands over to the host's results display, and returning false keeps the
            // search field expanded.
            listener.showResults();
            return false;
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        // Always shown in the bar and collapsible into an expandable search field.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS |
                MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchItem.setOnActionExpandListener(actionExpandListener);
        // Opens the field at once, so the screen starts ready for typing.
        searchItem.expandActionView();
        searchView = (SearchView) searchItem.getActionView();
        if (searchView != null) {
            // Restores the previous query text without submitting it.
            searchView.setQuery(searchQuery, false);
            searchView.setOnQueryTextListener(queryTextListener);
            // On a return to this screen the field is defocused, so it does not grab input again.
            if(!firstVisible) {
                searchView.clearFocus();
            }
        }
    }

    private PeltaRiaListAdapter createAdapter() {
        final FragmentActivity context = getActivity();
        // Example: with schedule enabled the rows are location 0, history 1, status 2; without it
        // they are history 0, status 1.
        final List items = new ArrayList<>();
        // When present, the location row is added first and sits at index 0.
        // RoutePeltaRiaTopFragment relies on that position.
        if(isScheduleEnabled()){
            final PeltaRiaLocationAdapter locationAdapter =
                    new PeltaRiaLocationAdapter(context);
            // Each sub-adapter refreshes only its own row. indexOf runs when the change fires, so
            // the index stays right after slots are replaced, and by then the adapter field has
            // been assigned.
            locationAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    adapter.notifyItemChanged(adapter.indexOf(locationAdapter));
                }
            });
            locationAdapter.setListener(new PeltaRiaLocationAdapter.OnLocationClickListener() {
                @Override
                public void onLocationClick() {
                    // Tapping the location row clears the host's selection.
                    listener.clearSelection();
                }
            });
            items.add(locationAdapter);
        }

        final PeltaRiaTopQueryHistoryAdapter queryHistoryAdapter =
                new PeltaRiaTopQueryHistoryAdapter(context);
        queryHistoryAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                adapter.notifyItemChanged(adapter.indexOf(queryHistoryAdapter));
            }
        });
        queryHistoryAdapter.setListener(
                new PeltaRiaTopQueryHistoryAdapter.QueryHistoryListener() {
                    @Override
                    public void onMoreClick() {
                        // Opens the full history list and passes whether around-me search is on.
                        // Unlike searches, this transaction is not applied immediately.
                        getFragmentManager().beginTransaction()
                                .replace(getId(), PeltaRiaHistoryMoreFragment.newInstance(
                                        mSearchAroundSwitch.isChecked()))
                                .addToBackStack(PeltaRiaHistoryMoreFragment.class.getSimpleName())
                                .setBreadCrumbTitle(getActivity().getString(R.string.spot_search_list_item_title_history))
                                .commit();
                    }

                    @Override
                    public void onHistoryClick(SearchHistoryValue value) {
                        // The local searchQuery shadows the field, so the field keeps the last
                        // typed query.
                        String searchQuery = value.getFenmetia();
                        // Logs and navigates the same way as a typed submit.
                        ActionLogStore.getInstance().insert2(new SearchHistoryValue(searchQuery, System.currentTimeMillis()));
                        final NTGeoLocation location;
                        if (mSearchAroundSwitch.isChecked()) {
                            location = getCurrentLocation();
                        } else {
                            location = null;
                        }
                        FragmentManager manager = getFragmentManager();
                        manager.beginTransaction()
                                .replace(getId(), ZalviRenSlideFragment.newInstance(
                                        searchQuery, location)
                                )
                                .setBreadCrumbTitle(searchQuery)
                                .addToBackStack(ZalviRenSlideFragment.class.getSimpleName())
                                .commit();
                        manager.executePendingTransactions();
                    }
                });
        items.add(queryHistoryAdapter);

        final PeltaRiaStatusAdapter statusAdapter = new PeltaRiaStatusAdapter(context);
        statusAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                adapter.notifyItemChanged(adapter.indexOf(statusAdapter));
            }
        });
        statusAdapter.setListener(new PeltaRiaStatusAdapter.OnRetryListener() {
            @Override
            public void onRetry() {
                // state 1 lets loadSchedule() start a new request
                statusAdapter.setState(1);
                loadSchedule();
            }
        });
        items.add(statusAdapter);

        // Rows appear in the order the items were added.
        return new PeltaRiaListAdapter(context, items);
    }


    /**
     * Listener for the schedule adapter that loadSchedule installs after a successful reply.
     */
    private PeltaRiaTopScheduleAdapter.ScheduleListener createScheduleListener() {
        return new PeltaRiaTopScheduleAdapter.ScheduleListener() {
            @Override
            public void onMatterClick(MatterValue matter) {
                // A tapped matter sends its visit to the host's detail view.
                listener.updateSpotDetail(matter.getVisitValue());
            }

            @Override
            public void onMoreClick(List matterList) {
                FragmentManager manager = getFragmentManager();
                // Shows the full matter list and applies the transaction at once.
                manager.beginTransaction()
                        .replace(getId(), PeltaRiaMatterMoreFragment.newInstance(matterList))
                        .addToBackStack(PeltaRiaMatterMoreFragment.class.getSimpleName())
                        .commit();
                manager.executePendingTransactions();
            }
        };
    }

    private void loadSchedule() {
        synchronized (lock) {
            // No adapter means the view was never created, so there is nowhere to put results.
            if (adapter == null) {
                return;
            }
            // After a successful reply has replaced the status slot with the schedule list, this
            // lookup finds nothing, so later resumes skip the request.
            final PeltaRiaStatusAdapter statusAdapter =
                    (PeltaRiaStatusAdapter) this.adapter.findFirstOfType(PeltaRiaStatusAdapter.class);
            // only a status adapter in state 1 starts the request
            if (statusAdapter == null || statusAdapter.getState() != 1) {
                return;
            }
            final FragmentActivity context = getActivity();
            // The date comes from DateFormatUtils.getNowWithOffset() and is sent as an eight-digit
            // year-month-day string.
            final Date date = DateFormatUtils.getNowWithOffset();
            final String taskDate = DateFormatUtils.formatDateOrBlank(date, "yyyyMMdd");

            this.scheduleTask = new MultiScheduleRequest(context, taskDate, new ResponseListener() {
                @Override
                public void onSuccess(Object response) {
                    updateSchedules((List<MatterValue>) response);
                }

                @Override
                public void onError(Exception e) {
                    // State 2 stops loadSchedule from requesting again on resume until onRetry
                    // sets state 1.
                    statusAdapter.setState(2);
                }

                @Override
                public void onForceUpdate() {
                    // The host is told first; then the status slot leaves state 1, as on an error.
                    if (listener != null) {
                        listener.onResumeRequested();
                    }
                    statusAdapter.setState(2);
                }

                @Override
                public void onForceLogout() {
                    if (listener != null) {
                        listener.onReset();
                    }
                    statusAdapter.setState(2);
                }

                private void updateSchedules(List<MatterValue> matters) {
                    // Looks the status slot up again, because the composite may have changed since
                    // the request started.
                    PeltaRiaStatusAdapter currentStatusAdapter =
                            (PeltaRiaStatusAdapter) adapter.findFirstOfType(PeltaRiaStatusAdapter.class);
                    // No status slot means a schedule list is already in place, so only its data
                    // is replaced.
                    if (currentStatusAdapter == null) {
                        PeltaRiaTopScheduleAdapter scheduleAdapter =
                                (PeltaRiaTopScheduleAdapter) adapter.findFirstOfType(PeltaRiaTopScheduleAdapter.class);
                        if (scheduleAdapter != null) {
                            scheduleAdapter.setSchedules(matters);
                        }
                    } else {
                        PeltaRiaTopScheduleAdapter scheduleAdapter =
                                new PeltaRiaTopScheduleAdapter(getActivity(), matters);
                        scheduleAdapter.setListener(createScheduleListener());
                        // Puts the schedule list at the status slot's index, for example index 2
                        // when the location row exists.
                        adapter.setItem(scheduleAdapter, adapter.indexOf(currentStatusAdapter));
                    }
                }

            });
            // Started while the lock is held.
            this.scheduleTask.execute();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("firstVisibleFlag", firstVisible);
        // An empty query is not saved, so onCreate restores null for it.
        if (!TextUtils.isEmpty(searchQuery)) {
            outState.putString("searchQuery", searchQuery);
        }
    }
}
