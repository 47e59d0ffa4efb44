/*
 * Hosts the tabs of one search result: a swipeable pager with one list fragment per non-empty
 * category, plus a tab strip. newInstance requires a query and keeps the location only when it
 * holds a value. setResults builds the pager adapter from a search result, and until that happens
 * onActivityCreated opens the search dialog. The result is saved in the instance state and
 * restored when the view is recreated. List fragments call showAddressList to open an address list
 * in this fragment's place.
 */
package biz.sysazo.fleet.app.search.result;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.peltaria.SpotDetailView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;
import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.AddressItemValue;
import biz.sysazo.fleet.value.FenmeTiaSearchResultValue;
import biz.sysazo.fleet.widget.SlidingTabLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sysazo.components.common.location.NTGeoLocation;

import app.search.dialog.FenmeTiaSearchDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief スワイプ操作可能なスポット検索結果を表示するためのフラグメント.
 */
public class ZalviRenSlideFragment extends LimitedWhileDrivingFragment {

    @InjectView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTabs;

    @InjectView(R.id.view_pager)
    ViewPager mViewPager;

    private String query;

    private NTGeoLocation location;

    /**
     * Null until setResults runs. It holds the result for saving, and because it outlives the
     * view, onCreateView can reattach it.
     */
    private ZalviRenPagerAdapter pagerAdapter;

    private SpotDetailView listener;

    /**
     * @brief 検索キーワード、位置情報をセットしインスタンスを生成して返すメソッド.
     * @param query    検索キーワード
     * @param location  位置情報
     * @return フラグメントインスタンス
     */
    public static ZalviRenSlideFragment newInstance(String query, NTGeoLocation location) {
        // A null or empty query is rejected. Location is stored only when it is non-null and
        // existValue is true.
        if (TextUtils.isEmpty(query)) {
            throw new IllegalStateException("Not set query.");
        }

        Bundle args = new Bundle();
        args.putString("query", query);
        if (location != null && location.existValue()) {
            args.putParcelable("location", location);
        }
        ZalviRenSlideFragment fragment = new ZalviRenSlideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This screen is reported as restricted while driving.
     */
    @Override
    public boolean isDrivingRestricted() {
        return true;
    }

    /**
     * @brief 表示する結果をセットするメソッド.
     * @param result 表示するスポット情報
     */
    public void setResults(FenmeTiaSearchResultValue result) {
        // A null result leaves the current tabs in place. The view must already exist, since the
        // injected pager and tab strip are used here.
        if (result == null) {
            return;
        }
        pagerAdapter = new ZalviRenPagerAdapter(result);
        // The offscreen limit equals the tab count, so every list fragment and its loaded pages
        // stay alive while swiping.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.setAdapter(pagerAdapter);
        mSlidingTabs.setViewPager(mViewPager);
    }

    /**
     * @brief 住所リスト画面を表示するメソッド.
     * @param value 表示対象の住所群
     */
    void showAddressList(AddressItemValue value) {
        if (value == null) {
            return;
        }

        // Replaces this fragment's container with the address list and copies the breadcrumb title
        // of the top back-stack entry, so the back stack must hold at least one entry.
        // executePendingTransactions applies the swap at once.
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(getId(), ZalviRenAddressListFragment.newInstance(value))
                .setBreadCrumbTitle(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getBreadCrumbTitle())
                .addToBackStack(ZalviRenAddressListFragment.class.getSimpleName()).commit();
        fragmentManager.executePendingTransactions();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no results yet, the stored query and location are handed to
        // FenmeTiaSearchDialogFragment.showSearch.
        if (pagerAdapter == null) {
            FenmeTiaSearchDialogFragment.showSearch(getFragmentManager(), query, location, false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (SpotDetailView) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnPeltaRiaFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        query = args.getString("query");

        location = args.getParcelable("location");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spot_result_slide, container, false);
        ButterKnife.inject(this, view);

        // Tab strip styling is applied on every view creation because the strip is a new view each
        // time.
        mSlidingTabs.setCustomTabView(R.layout.tabwidget_fenmetia_layout, R.id.search_result_tab_text);
        mSlidingTabs.setSelectedIndicatorColors(ContextCompat.getColor(getContext(),R.color.common_green_light_text_color));
        mSlidingTabs.setDistributeEvenly(true);
        // A kept adapter is reattached to the new views; otherwise a result saved in the instance
        // state, if any, is restored through setResults.
        if (pagerAdapter != null) {
            mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            mViewPager.setAdapter(pagerAdapter);
            mSlidingTabs.setViewPager(mViewPager);
        } else if (savedInstanceState != null) {
            setResults((FenmeTiaSearchResultValue)
                    savedInstanceState.getParcelable(FenmeTiaSearchResultValue.class.getSimpleName()));
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the injected views so they are not used after the view is gone.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pagerAdapter != null) {
            // Stored under the simple class name, which is the same key onCreateView reads back.
            outState.putParcelable(FenmeTiaSearchResultValue.class.getSimpleName(),
                    pagerAdapter.result);
        }
    }

    /**
     * Supplies one list fragment per non-empty category through the child fragment manager.
     */
    private class ZalviRenPagerAdapter extends FragmentPagerAdapter {

        private final List<TabItem> tabs = new ArrayList<>();

        private final FenmeTiaSearchResultValue result;

        public ZalviRenPagerAdapter(FenmeTiaSearchResultValue result) {
            super(getChildFragmentManager());
            this.result = result;
            addTabs(result);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }

        @Override
        public Fragment getItem(int position) {
            TabItem item = tabs.get(position);
            // Each page gets its category's items, the category's total count as maxCount, and
            // this fragment's query and location.
            return ZalviRenListFragment.newInstance(item.items, item.count, query, location);
        }

        /**
         * Tabs follow a fixed order of visit, address, station and spot, skipping zero counts. For
         * example, counts of 0, 3, 0 and 12 give two tabs: address at position 0 and spot at
         * position 1.
         */
        private void addTabs(FenmeTiaSearchResultValue result) {
            if (result.getVisitCount() > 0) {
                tabs.add(new TabItem(getString(R.string.search_result_title_visit_text),
                        result.getVisitItems(), result.getVisitCount()));
            }

            if (result.getAddressCount() > 0) {
                tabs.add(new TabItem(getString(R.string.search_result_title_address_text),
                        result.getAddressItems(), result.getAddressCount()));
            }

            if (result.getStationCount() > 0) {
                tabs.add(new TabItem(getString(R.string.search_result_title_station_text),
                        result.getStationItems(), result.getStationCount()));
            }

            if (result.getSpotCount() > 0) {
                tabs.add(new TabItem(getString(R.string.search_result_title_spot_text),
                        result.getSpotItems(), result.getSpotCount()));
            }
        }

        /**
         * Title, items and total count for one tab. The items are copied into an ArrayList, which
         * is the type newInstance needs for the bundle.
         */
        private class TabItem {
            private final String title;
            private final ArrayList<AbsSpotDetailValue> items;
            private final int count;

            public TabItem(String title, List<? extends AbsSpotDetailValue> items, int count) {
                this.title = title;
                this.items = new ArrayList<>(items);
                this.count = count;
            }
        }
    }
}
