/*
 * Shows one level of an address hierarchy as a paged list, fetching 15 entries per request by
 * address code and offset. From the list, the user opens a spot or drills into a child level.
 * onCreateView, onActivityCreated, the scroll listener and the retry handlers all start loading
 * through loadNextPage, which does nothing while a task is in flight, after the end or while a
 * footer error shows. Responses reach appendItems through pageCallback, which builds or extends
 * the adapter and drops the footer after a short page. The hosting activity must implement
 * SpotDetailView and receives every selection.
 */
package biz.sysazo.fleet.app.search.result;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.ListFragment;

import app.network.ResponseListener;
import app.peltaria.SpotDetailView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.AddressItemValue;
import biz.sysazo.fleet.view.search.result.AbsZalviRenAdapter;
import biz.sysazo.fleet.view.search.result.AddressResultAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import fleet.request.AddressSearchRequest;

import java.util.List;

public class ZalviRenAddressListFragment extends ListFragment {

    /**
     * Read and replaced only under mLock, and set back to null after every page, every error and
     * view teardown.
     */
    private AddressSearchRequest loadTask = null;
    private final Object mLock = new Object();
    @InjectView(R.id.spot_result_address_loading_container)
    LinearLayout mAddressLoadingContainer;
    @InjectView(R.id.spot_result_address_error_container)
    LinearLayout mAddressErrorContainer;

    private FooterViewHolder footer;
    private SpotDetailView listener;
    /**
     * Offset for the next request. It counts every entry returned.
     */
    private int loadedCount;
    /**
     * Set once a page returns fewer than 15 entries. It survives view recreation on the same
     * instance, so onActivityCreated can remove the newly built footer when paging had already
     * ended.
     */
    private boolean reachedEnd;
    private AddressItemValue addressItem;

    /**
     * A list response becomes a new page; errors, forced logout and forced update all end in the
     * error view, the last two after notifying the activity.
     */
    private final ResponseListener pageCallback = new ResponseListener() {

        public void appendPage(List items) {
            appendItems(items);
        }

        @Override
        public void onError(Exception error) {
            showLoadErrorView();
        }

        @Override
        public void onForceLogout() {
            listener.onReset();
            showLoadErrorView();
        }

        @Override
        public void onForceUpdate() {
            listener.onResumeRequested();
            showLoadErrorView();
        }

        @Override
        public void onSuccess(Object response) {
            appendPage((List) response);
        }
    };

    /**
     * Cancels only a live task, but always clears the reference so loadNextPage can start a new
     * one.
     */
    private void cancelLoading() {
        synchronized (mLock) {
            if (loadTask != null && !loadTask.isCancelled()) {
                loadTask.cancel();
            }
            loadTask = null;
        }
    }

    /**
     * The item is stored in the arguments so onCreate can read it back, also after the fragment is
     * recreated.
     */
    public static ZalviRenAddressListFragment newInstance(AddressItemValue item) {
        if (item == null) {
            throw new IllegalStateException("not set must parameters.");
        }
        Bundle args = new Bundle();
        args.putParcelable("addressItem", item);
        ZalviRenAddressListFragment fragment = new ZalviRenAddressListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Before the first page there is no adapter, so the full-screen error replaces the loading
     * view. Afterwards the footer switches from progress to a clickable error row, and
     * loadNextPage refuses to run until the user taps it.
     */
    private void showLoadErrorView() {
        if (getListAdapter() == null) {
            mAddressLoadingContainer.setVisibility(View.GONE);
            mAddressErrorContainer.setVisibility(View.VISIBLE);
        } else if (footer != null) {
            footer.mSearchFooterProgress.setVisibility(View.GONE);
            footer.mSearchFooterError.setVisibility(View.VISIBLE);
            footer.mSearchFooterContainer.setClickable(true);
        }
        cancelLoading();
    }

    /**
     * A null page counts as a failure. Example with pages of 15 and then 7 entries: loadedCount
     * goes 15 then 22, reachedEnd turns true on the second page, and the footer is removed and its
     * bindings reset.
     */
    private void appendItems(List items) {
        if (items == null) {
            showLoadErrorView();
            return;
        }

        mAddressLoadingContainer.setVisibility(View.GONE);

        final int itemCount = items.size();
        loadedCount += itemCount;
        // The first entry is read so that a lone result can be opened directly
        final AbsSpotDetailValue spotItem = (itemCount > 0) ? (AbsSpotDetailValue) items.get(0) : null;
        // Uses the full count of the page. An empty page also ends paging,
        // and a page of exactly 15 still allows one more request.
        reachedEnd = itemCount < 15;

        // The adapter is null until the first page arrives; setListShown then shows the list in
        // place of the progress state.
        AbsZalviRenAdapter adapter = (AddressResultAdapter) getListAdapter();
        if (adapter == null) {
            adapter = new AddressResultAdapter(getActivity(), items);
            adapter.setListener(itemClickListener);
            // Route mode follows the same test that chose the header layout in onCreateView.
            adapter.setRouteMode(listener.isSpotDetailVisible());
            setListAdapter(adapter);
            setListShown(true);
        } else {
            adapter.addAll(items);
        }

        if (reachedEnd && footer != null) {
            getListView().removeFooterView(footer.mSearchFooterContainer);
            ButterKnife.reset(footer);
            footer = null;
        }

        // Clearing the finished task lets the next scroll to the bottom request the following
        // page.
        cancelLoading();
        // This only applies to a page of exactly one entry. That entry is also shown in the
        // adapter.
        if (itemCount == 1 && spotItem != null) {
            listener.updateSpotDetail(spotItem);
        }
    }

    private AbsZalviRenAdapter.SpotClickListener itemClickListener = new AbsZalviRenAdapter.SpotClickListener() {
        @Override
        public void onSpotSelected(AbsSpotDetailValue spot) {
            // The selected entry is copied through withAddress with this level's address before it
            // is passed on.
            final AddressItemValue item = ((AddressItemValue) spot).withAddress(addressItem.getAddress());
            listener.showSpotDetail(item);
        }
    };

    private void loadNextPage() {
        synchronized (mLock) {
            if (loadTask != null && !loadTask.isCancelled()) {
                return;
            } else if (reachedEnd) {
                return;
            } else if (getListAdapter() != null && footer.mSearchFooterError.getVisibility() == View.VISIBLE) {
                return;
            }
            // The offset is the number of entries already loaded, so after 30 entries the next
            // request starts at offset 30 and pages never overlap.
            loadTask = new AddressSearchRequest(getActivity(), addressItem.getAddressCode(), 15, loadedCount, pageCallback);
            loadTask.execute();
        }
    }

    @Override
    public void onListItemClick(ListView list, View v, int position, long id) {
        // A null item ends the click without any action.
        AddressItemValue item = (AddressItemValue) list.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        AddressItemValue addressValue = item.withAddress(addressItem.getAddress());
        // Full-length codes open directly; shorter ones open the next level of the list
        final int len = item.getAddressCode().length();
        if (len == 21) {
            listener.updateSpotDetail(addressValue);
        } else {
            // The child level replaces this fragment in the same container and copies the
            // breadcrumb title of the top back-stack entry, so the back stack must hold at least
            // one entry here.
            final FragmentManager parent = getFragmentManager();
            final String tag = ZalviRenAddressListFragment.class.getSimpleName();
            parent.beginTransaction().replace(getId(), newInstance(addressValue)).setBreadCrumbTitle(parent.getBackStackEntryAt(parent.getBackStackEntryCount() - 1).getBreadCrumbTitle()).addToBackStack(tag).commit();
            // Applies the transaction at once instead of waiting for the next frame.
            parent.executePendingTransactions();
        }
    }

    @OnClick(R.id.spot_result_address_header_container)
    void handleAddressHeaderContainerClick() {
        listener.updateSpotDetail(addressItem);
    }

    @OnClick(R.id.spot_result_list_item_route_set_button)
    @Optional
    void handleAddressHeaderRouteSetClick() {
        listener.showSpotDetail(addressItem);
    }

    /**
     * Retry after a failed first page: the task was cleared on error, so loadNextPage lets the
     * request through.
     */
    @OnClick(R.id.spot_result_address_error_container)
    void handleAddressSearchErrorContainerClick() {
        mAddressLoadingContainer.setVisibility(View.VISIBLE);
        mAddressErrorContainer.setVisibility(View.GONE);
        loadNextPage();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without an adapter the list stays hidden behind the progress state until the first page
        // arrives.
        if (getListAdapter() == null) {
            setListShownNoAnimation(false);
        }

        // onCreateView always adds a new footer, so it is removed here when paging ended in an
        // earlier view.
        if (reachedEnd && footer != null) {
            getListView().removeFooterView(footer.mSearchFooterContainer);
            ButterKnife.reset(footer);
            footer = null;
        }
        loadNextPage();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement SpotDetailView fails here at attach time rather than
            // on the first callback.
            listener = (SpotDetailView) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement OnPeltaRiaFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addressItem = (AddressItemValue) getArguments().getParcelable("addressItem");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_spot_result_address_list, container, false);

        // The header layout is inflated before inject, so the optional route-set button can be
        // found when that layout has one.
        final FrameLayout header = (FrameLayout) ButterKnife.findById(rootView, R.id.spot_result_address_header_container);
        if (listener.isSpotDetailVisible()) {
            inflater.inflate(R.layout.layout_route_spot_address_header, header, true);
        } else {
            inflater.inflate(R.layout.layout_spot_address_header, header, true);
        }

        ButterKnife.inject(this, rootView);

        final TextView spotName = (TextView) ButterKnife.findById(rootView, R.id.spot_result_list_item_spot_name);
        spotName.setText(addressItem.getAddress());

        final Resources res = getResources();
        final ListView list = (ListView) ButterKnife.findById(rootView, android.R.id.list);
        ((View) list.getParent()).setId(res.getInteger(R.integer.list_container_id));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row, footers included, is on screen. Repeated calls during
                // one scroll are dropped by loadNextPage while a task runs.
                if (!reachedEnd && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextPage();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });

        View listHeaderView = inflater.inflate(R.layout.list_header_spot_result, list, false);
        // Header and footers are added as non-selectable rows.
        list.addHeaderView(listHeaderView, null, false);

        View listFooterView = inflater.inflate(R.layout.list_footer_spot_result, list, false);
        footer = new FooterViewHolder(listFooterView);
        // The footer is clickable only while it shows an error; a tap hides the error, shows
        // progress and retries.
        footer.mSearchFooterContainer.setClickable(false);
        footer.mSearchFooterContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                footer.mSearchFooterContainer.setClickable(false);
                footer.mSearchFooterError.setVisibility(View.GONE);
                footer.mSearchFooterProgress.setVisibility(View.VISIBLE);
                loadNextPage();
            }
        });
        list.addFooterView(listFooterView, null, false);

        View spacerFooterView = inflater.inflate(R.layout.view_spacer_footer, list, false);
        list.addFooterView(spacerFooterView, null, false);

        // A recreated view whose paging already ended starts no request. Otherwise loading starts
        // here, and the later call from onActivityCreated returns early because the task is in
        // flight.
        if (!reachedEnd) {
            ((View) mAddressLoadingContainer.getParent()).setId(res.getInteger(R.integer.list_progress_container_id));
            loadNextPage();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pending work stops with the view, while loadedCount and reachedEnd stay, so a recreated
        // view resumes from the same offset.
        cancelLoading();
        super.onDestroyView();
    }

    /**
     * Holds the footer row's views. The constructor binds them, and ButterKnife.reset clears them
     * once the footer is removed from the list.
     */
    static class FooterViewHolder {

        @InjectView(R.id.search_footer_container)
        View mSearchFooterContainer;
        @InjectView(R.id.search_footer_progress)
        LinearLayout mSearchFooterProgress;
        @InjectView(R.id.search_footer_error)
        LinearLayout mSearchFooterError;

        public FooterViewHolder(View rootView) {
            ButterKnife.inject(this, rootView);
        }
    }
}
