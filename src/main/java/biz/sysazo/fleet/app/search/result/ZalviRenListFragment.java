/*
 * Shows one category of search results as a list and loads further pages as the user scrolls. The
 * hosting slide fragment passes the first page, the total count, the query and the location as
 * arguments. onCreate reads them, onCreateView builds the list with a header and a loading footer,
 * and onActivityCreated sets an adapter chosen by the type of the first item. When the bottom is
 * reached and fewer than maxCount items are shown, startSearch issues a FenmeTiaSearchRequest,
 * whose callback appends the page or turns the footer into a tap-to-retry error. searchTask is
 * shared between starting and cancelling under lock, and the footer is removed once all items are
 * loaded.
 */
package biz.sysazo.fleet.app.search.result;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import app.network.ResponseListener;
import app.peltaria.SpotDetailView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.AddressItemValue;
import biz.sysazo.fleet.value.FenmeTiaSearchResultValue;
import biz.sysazo.fleet.value.StationItemValue;
import biz.sysazo.fleet.value.VisitValue;
import biz.sysazo.fleet.view.search.result.AbsZalviRenAdapter;
import biz.sysazo.fleet.view.search.result.AddressResultAdapter;
import biz.sysazo.fleet.view.search.result.ZalviRenAdapter;
import biz.sysazo.fleet.view.search.result.StationResultAdapter;
import biz.sysazo.fleet.view.search.result.VisitResultAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sysazo.components.common.location.NTGeoLocation;

import fleet.request.FenmeTiaSearchRequest;

import java.util.ArrayList;

/**
 * @brief 検索結果リストView表示用のFragment.
 */
public class ZalviRenListFragment extends ListFragment {

    /**
     * Search keyword passed to FenmeTiaSearchRequest for every further page.
     */
    private String query;

    /**
     * Search origin from the arguments, or null when none was stored; it is passed unchanged to
     * each page request.
     */
    private NTGeoLocation location;

    /**
     * Total number of results in this category; once the adapter holds this many items, no more
     * pages are requested.
     */
    private int maxCount;

    /**
     * Hosting activity, set in onAttach; it receives spot detail, reset and resume requests.
     */
    private SpotDetailView listener = null;

    /**
     * Request in flight, or null. startSearch will not start another while this one is not
     * cancelled, and cancelSearch clears it.
     */
    private FenmeTiaSearchRequest searchTask = null;

    /**
     * Views of the loading footer. This becomes null after the footer is removed because every
     * item is loaded, and that also stops startSearch.
     */
    private FooterViewHolder footerViewHolder;

    /**
     * Guards searchTask so that starting and cancelling a request cannot interleave.
     */
    private final Object lock = new Object();

    /**
     * Success appends the page. Error, forced logout and forced update all leave the footer in its
     * retry state, and the last two notify the activity first.
     */
    private final ResponseListener<FenmeTiaSearchResultValue> searchCallback = new ResponseListener<FenmeTiaSearchResultValue>() {
        @Override
        public void onSuccess(FenmeTiaSearchResultValue result) {
            appendResults(result);
        }

        @Override
        public void onError(Exception e) {
            showFooterError();
        }

        @Override
        public void onForceLogout() {
            listener.onReset();
            showFooterError();
        }

        @Override
        public void onForceUpdate() {
            listener.onResumeRequested();
            showFooterError();
        }
    };

    /**
     * Forwards spot taps reported by the adapter to the activity as a request to show spot detail.
     */
    private final AbsZalviRenAdapter.SpotClickListener adapterListener = new AbsZalviRenAdapter.SpotClickListener() {
        @Override
        public void onSpotSelected(AbsSpotDetailValue value) {
            listener.showSpotDetail(value);
        }
    };

    /**
     * @brief 引数をBundleにセットしてインスタンスを生成し、返すメソッド.
     * @param spots   表示するスポット情報
     * @param maxCount   最大件数
     * @param query   検索キーワード
     * @param location 位置情報
     * @return フラグメントインスタンス
     */
    public static ZalviRenListFragment newInstance(ArrayList<AbsSpotDetailValue> spots, int maxCount, String query, NTGeoLocation location) {
        ZalviRenListFragment fragment = new ZalviRenListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("valueList", spots);
        args.putInt("maxCount", maxCount);
        args.putString("query", query);
        // Location is stored only when non-null, so onCreate reads it back as null otherwise.
        if (location != null) {
            args.putParcelable("location", location);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @brief 追加結果を取得しレイアウトを更新するメソッド.
     * @param result 追加された検索結果
     */
    private void appendResults(FenmeTiaSearchResultValue result) {
        // With no adapter the page is dropped, and a null result is handled like a failed request.
        AbsZalviRenAdapter adapter = (AbsZalviRenAdapter) getListAdapter();

        if(adapter == null){
            return;
        }

        if (result == null) {
            showFooterError();
            return;
        }

        // Takes from the result only the list matching this tab's adapter type, so each tab grows
        // with its own category.
        if (adapter instanceof VisitResultAdapter) {
            adapter.addAll(result.getVisitItems());
        } else if (adapter instanceof AddressResultAdapter) {
            adapter.addAll(result.getAddressItems());
        } else if (adapter instanceof StationResultAdapter) {
            adapter.addAll(result.getStationItems());
        } else {
            adapter.addAll(result.getSpotItems());
        }

        // Example: with maxCount 45, pages of 20 and 20 give a count of 40 and the footer stays. A
        // third page of 5 brings the count to 45, so the footer is detached and its bindings are
        // cleared, which ends further loading.
        if (hasMoreItems() && (footerViewHolder != null)) {
            getListView().removeFooterView(footerViewHolder.mSearchFooterContainer);
            ButterKnife.reset(footerViewHolder);
            footerViewHolder = null;
        }
        // Clears searchTask so the running-request guard in startSearch lets the next page start.
        cancelSearch();
    }

    /**
     * Swaps the footer's progress for its error view and makes it tappable. While the error is
     * visible, startSearch does nothing, so loading resumes only after a tap.
     */
    private void showFooterError() {
        if (footerViewHolder != null) {
            footerViewHolder.mSearchFooterProgress.setVisibility(View.GONE);
            footerViewHolder.mSearchFooterError.setVisibility(View.VISIBLE);
            footerViewHolder.mSearchFooterContainer.setClickable(true);
        }
        cancelSearch();
    }

    /**
     * True once the adapter holds at least maxCount items, meaning every result is loaded; with no
     * adapter it is false.
     */
    private boolean hasMoreItems() {
        AbsZalviRenAdapter adapter = (AbsZalviRenAdapter) getListAdapter();
        return (adapter != null) && (maxCount <= adapter.getCount());
    }

    private void startSearch() {
        // Each guard below is a reason not to load: no footer (all items loaded), a request
        // already running, an error shown and awaiting a retry tap, or no adapter yet.
        synchronized (lock) {
            if (footerViewHolder == null) {
                return;
            }
            if (searchTask != null && !searchTask.isCancelled()) {
                return;
            }
            if (footerViewHolder.mSearchFooterError.getVisibility() == View.VISIBLE) {
                return;
            }

            AbsZalviRenAdapter adapter = (AbsZalviRenAdapter) getListAdapter();
            if (adapter == null) {
                return;
            }

            // Requests the adapter's current page for its type code, using the same query and
            // location as the first page.
            searchTask = new FenmeTiaSearchRequest(getActivity(), query, location, adapter.getPage(), adapter.getTypeCode(), searchCallback);
            searchTask.execute();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // getItemAtPosition goes through the list's header-aware adapter, so the header row is
        // accounted for in the position.
        AbsSpotDetailValue value = (AbsSpotDetailValue) l.getItemAtPosition(position);
        // Address results open a nested address list through the parent slide fragment; every
        // other type updates spot detail in the activity.
        if (value instanceof AddressItemValue) {
            ZalviRenSlideFragment fragment = (ZalviRenSlideFragment) getParentFragment();
            if (fragment != null) {
                fragment.showAddressList((AddressItemValue) value);
            }
        } else {
            listener.updateSpotDetail(value);
        }
    }

    /**
     * @brief この画面に表示させるアダプターを作成するメソッド.
     * @return リスト表示用のアダプター
     */
    public AbsZalviRenAdapter createAdapter() {
        ArrayList<AbsSpotDetailValue> values = getArguments().getParcelableArrayList("valueList");
        AbsZalviRenAdapter adapter;
        // The adapter type follows the first item only, so the list must be non-empty and must
        // hold a single category.
        AbsSpotDetailValue value = values.get(0);
        if (value instanceof VisitValue) {
            adapter = new VisitResultAdapter(getActivity(), values);
        } else if (value instanceof AddressItemValue) {
            adapter = new AddressResultAdapter(getActivity(), values);
        } else if (value instanceof StationItemValue) {
            adapter = new StationResultAdapter(getActivity(), values);
        } else {
            adapter = new ZalviRenAdapter(getActivity(), values);
        }

        adapter.setListener(adapterListener);
        // Route mode matches whether the activity currently shows spot detail.
        adapter.setRouteMode(listener.isSpotDetailVisible());

        return adapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // アダプタがない場合、セットしなおす.
        if ((AbsZalviRenAdapter) getListAdapter() == null) {
            setListAdapter(createAdapter());
        }
        // If the first page already holds all maxCount items, the footer is dropped at once so
        // that scrolling never starts a request.
        if (hasMoreItems() && (footerViewHolder != null)) {
            getListView().removeFooterView(footerViewHolder.mSearchFooterContainer);
            ButterKnife.reset(footerViewHolder);
            footerViewHolder = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement SpotDetailView; otherwise attaching fails with a
        // ClassCastException naming the activity.
        try {
            listener = (SpotDetailView) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnPeltaRiaFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance; location is null when none was stored.
        Bundle args = getArguments();
        query = args.getString("query");
        location = args.getParcelable("location");
        maxCount = args.getInt("maxCount");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView view = (ListView) inflater.inflate(R.layout.fragment_spot_result_list, container, false);

        view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads when the last row, counting the header and both footers, is on screen and
                // not all items are loaded. For example, a first visible row of 10 plus 8 visible
                // rows reaches a total of 18.
                if (!hasMoreItems() && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    startSearch();
                }
            }
        });

        // The header and footers are added here, before onActivityCreated sets the adapter, and
        // none of them is selectable.
        view.addHeaderView(inflater.inflate(R.layout.list_header_spot_result, view, false), null, false);

        View footerView = inflater.inflate(R.layout.list_footer_spot_result, view, false);
        footerViewHolder = new FooterViewHolder(footerView);
        footerViewHolder.mSearchFooterContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error must be hidden before startSearch, which returns early while it is
                // visible. Turning off clickable blocks repeat taps until the next error.
                footerViewHolder.mSearchFooterContainer.setClickable(false);
                footerViewHolder.mSearchFooterError.setVisibility(View.GONE);
                footerViewHolder.mSearchFooterProgress.setVisibility(View.VISIBLE);
                startSearch();
            }
        });
        view.addFooterView(footerView, null, false);

        // This spacer footer stays below the loading footer and is never removed.
        view.addFooterView(inflater.inflate(R.layout.view_spacer_footer, view, false), null, false);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops any in-flight request before the list view goes away.
        cancelSearch();
        super.onDestroyView();
    }

    /**
     * Cancels a request that is not already cancelled, and clears the reference in every case.
     */
    private void cancelSearch() {
        synchronized (lock) {
            if (searchTask != null && !searchTask.isCancelled()) {
                searchTask.cancel();
            }
            searchTask = null;
        }
    }

    /**
     * Holds the loading footer's views, which ButterKnife binds in the constructor;
     * ButterKnife.reset clears them when the footer is removed.
     */
    static class FooterViewHolder {
        @InjectView(R.id.search_footer_container)
        View mSearchFooterContainer;

        @InjectView(R.id.search_footer_progress)
        LinearLayout mSearchFooterProgress;

        @InjectView(R.id.search_footer_error)
        LinearLayout mSearchFooterError;

        public FooterViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
