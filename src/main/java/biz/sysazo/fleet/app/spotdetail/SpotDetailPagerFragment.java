/*
 * Shows a swipeable pager of spot detail pages, one for each AbsSpotDetailValue in the arguments,
 * and keeps one map marker controller per page in step with it. newInstance packs the page
 * fragment class name and the value list into arguments, and onCreate reads them back.
 * onViewCreated takes the map host from the attached SpotDetailHost, builds the controllers and
 * wires the pager adapter. The adapter's first non-empty finishUpdate shows every spot on the map
 * and activates the current page. After that, PageChangeListener deactivates the remembered page
 * and activates the new one, and a marker tap jumps to its page.
 */
package biz.sysazo.fleet.app.spotdetail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;
import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.view.LoopViewPager;
import biz.sysazo.fleet.view.spot.SpotDetailViewPager;

import butterknife.ButterKnife;

import com.sysazo.components.common.location.NTGeoLocation;

import app.map.layer2.MapFragmentParts;
import app.mapcommon.MapFeatureHost;

import app.obvinor.LocationChangeListener;
import app.obvinor.SpotDetailHost;

import dialog3.ConfirmRegisterVisitDialogFragment;
import dialog3.DeliveryCountDialog;
import dialog3.SaveLoadingDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpotDetailPagerFragment extends LimitedWhileDrivingFragment implements LocationChangeListener {
    /** 表示するfragmentのクラス名を保持している引数のキー. */
    private static final String BUNDLE_KEY_FRAGMENT_CLASS_NAME = "fragmentClassName";
    /** 表示する詳細情報アイテムのリストを保持している引数のキー. */
    private static final String BUNDLE_KEY_DETAIL_LIST = "spotDetailList";
    /** スポット詳細情報を表すリストクラス. */
    private ArrayList<AbsSpotDetailValue> spotDetailList;
    /** スポット詳細画面表示中に地図にマーカーを表示するためのコントローラーリスト. */
    private List<SpotDetailMarkerController> spotDetailItems;
    /** フラグメントぺージャーに表示するフラグメントのクラス名. */
    private String fragmentClassName;
    /**
     * Map host taken from the SpotDetailHost on the first onViewCreated and kept across view
     * recreation; it is also passed to Toast as the Context.
     */
    private MapFeatureHost mapContext;
    /**
     * Null until setupViewPager runs and again after onDestroyView; onLocationChanged and
     * getFragmentAt check for that.
     */
    private SpotDetailViewPager viewPager;
    /**
     * Replaced each time setupViewPager runs; holds the page index that onPageSelected
     * deactivates.
     */
    private PageChangeListener pageChangeListener;
    /** 地図上のマーカー選択時に該当ページへ切り替え、非表示の場合は表示するリスナー. */
    private final SpotDetailMarkerController.OnSpotDetailMarkerListener itemChangeListener = new SpotDetailMarkerController.OnSpotDetailMarkerListener() {
        @Override
        public void onSpotMarkerSelected(SpotDetailMarkerController item, SpotDetailMarkerController.SpotMarkerType markerType) {
            // Gives -1 when the controller belongs to no page, and the guard below then ignores
            // the tap.
            int position = spotDetailItems.indexOf(item);
            if (viewPager != null && position >= 0) {
                int currentItem = viewPager.getCurrentItem();
                if (position != currentItem) {
                    // Record the page being left so that onPageSelected can deactivate it.
                    pageChangeListener.rememberPage(currentItem);
                    viewPager.setCurrentItem(position, false);
                }
                if (isHidden()) {
                    FragmentManager fm = getFragmentManager();
                    fm.beginTransaction().show(SpotDetailPagerFragment.this)
                               .commit();
                    // Run the show transaction at once so the fragment is visible when this
                    // callback returns.
                    fm.executePendingTransactions();
                }
            }
        }
    };
    /** アダプタの初期化が完了しているかどうかを表すフラグ. */
    private boolean adapterReady = false;
    /**
     * Host activity cast in onAttach; it supplies the map host.
     */
    private SpotDetailHost listener;

    /**
     * インスタンスの生成. 引数には必ず値が入っていなければならないので必要な引数をセットして返す。
     * 
     * @param fragmentClass フラグメントのクラスを指定する
     * @param spotDetailInformations ピンの詳細情報を表示するアイテムクラスの {@link ArrayList}
     * @return 生成したインスタンス
     */
    public static SpotDetailPagerFragment newInstance(Class fragmentClass,
            ArrayList<AbsSpotDetailValue> spotDetailInformations) {
        // An empty list is rejected because the page wrap in showNextPage and showPreviousPage
        // needs at least one page.
        if (fragmentClass == null || spotDetailInformations == null || spotDetailInformations.isEmpty()) {
            throw new IllegalStateException("none must parameters for creating.");
        }
        Bundle arg = new Bundle();
        // The page class travels as its name and is instantiated by that name in getItem.
        arg.putString(BUNDLE_KEY_FRAGMENT_CLASS_NAME, fragmentClass.getName());
        arg.putParcelableArrayList(BUNDLE_KEY_DETAIL_LIST, spotDetailInformations);
        SpotDetailPagerFragment fragment = new SpotDetailPagerFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Fetches the map host only once; it throws if the host has not created it yet, so the host
     * must be ready before onViewCreated.
     */
    private void ensureMapContext() {
        if (mapContext != null) {
            return;
        }
        mapContext = listener.getSpotDetailHelper();
        if (mapContext == null) {
            throw new IllegalStateException("Map context not yet created");
        }
    }

    /**
     * Builds one controller per value in the same order, so index i here pairs with index i of
     * spotDetailList; the list is built once and reused when the view is recreated.
     */
    private void ensureSpotDetailItems() {
        if (spotDetailItems != null) {
            return;
        }
        spotDetailItems = new ArrayList<>();
        for (AbsSpotDetailValue spotDetail : spotDetailList) {
            SpotDetailMarkerController markerLayer = new SpotDetailMarkerController(mapContext, itemChangeListener);
            spotDetailItems.add(markerLayer);
        }
    }

    /**
     * Returns early once the pager is set. The adapter is created only when the pager has none,
     * while a new page listener is attached on every call.
     */
    private void setupViewPager() {
        if (viewPager != null) {
            return;
        }
        View root = getView();
        if (root == null) {
            throw new IllegalStateException("Content view not yet created");
        }
        viewPager = ButterKnife.findById(root, R.id.spot_detail_pager);
        if (viewPager.getAdapter() == null) {
            FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {

                @Override
                public void destroyItem(ViewGroup container, int position,
                        Object object) {
                    super.destroyItem(container, position, object);
                }

                @Override
                public void finishUpdate(ViewGroup container) {
                    super.finishUpdate(container);
                    // A non-zero child count means at least one page view has been added.
                    // adapterReady makes this block run once per view lifetime, because
                    // onDestroyView resets it.
                    if (!adapterReady && container.getChildCount() != 0) {
                        adapterReady = true;
                        int position = 0;
                        for (SpotDetailMarkerController markerItem : spotDetailItems) {
                            // position advances in step with the controller list, so each marker
                            // gets the value at its own index.
                            markerItem.showSpot(spotDetailList.get(position++));
                        }
                        // Activates the page that is current when the pages are first shown.
                        notifyFragmentSelected(true, viewPager.getCurrentItem());
                    }
                }

                @Override
                public int getCount() {
                    return spotDetailList.size();
                }

                @Override
                public Fragment getItem(int position) {
                    Bundle arg = new Bundle();
                    // Each page receives only its own value, under the key "spotDetailValue".
                    arg.putParcelable("spotDetailValue", spotDetailList.get(position));
                    // fragmentClassName must name an AbsSpotDetailFragment subclass, or this cast
                    // fails.
                    AbsSpotDetailFragment fragment = (AbsSpotDetailFragment)Fragment.instantiate(getActivity().getApplicationContext(), fragmentClassName, arg);
                    // The page and its marker controller share the same index.
                    fragment.setMapOverlay(spotDetailItems.get(position));
                    return fragment;
                }

            };
            viewPager.setAdapter(adapter);
        }
        viewPager.setOnPageChangeListener(pageChangeListener = new PageChangeListener());
    }

    @Override
    public boolean isDrivingRestricted() {
        // Delegates to the current page; the result is false when there is no page object or it is
        // not an AbsSpotDetailFragment.
        Object currentItem = viewPager.getCurrentItemObject();
        if (currentItem != null && currentItem instanceof AbsSpotDetailFragment) {
            return ((AbsSpotDetailFragment)currentItem).isDrivingRestricted();
        }
        return false;
    }

    int getSpotDetailCount() {
        return spotDetailList.size();
    }

    public void showDialogWithParams(FragmentManager fragmentManager, String value, int resourceId,
            HashMap paramMap, String tag) {
        DeliveryCountDialog.show(fragmentManager, value, resourceId, paramMap, tag, false);
    }

    public void showDialogForSpot(FragmentManager fragmentManager, String value, int iconType, String title)  {
        SaveLoadingDialogFragment.show(fragmentManager, value, iconType, title, false);

    }

    public void showVisitDialogOrToast(FragmentManager fragmentManager, String value) {
        // Shows the confirm dialog when matter creation is enabled in AppDataStore; otherwise it
        // shows only a short toast saying the visit registration is complete.
        if (AppDataStore.getInstance().isCreateMatterEnabled()) {
            ConfirmRegisterVisitDialogFragment.show(fragmentManager, value, false);
        } else {
            Toast.makeText(mapContext, "訪問先の登録が完了しました", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so the controllers already exist; each one shows the
        // value at its own index.
        int size = spotDetailItems.size();
        for (int i = 0; i < size; i++) {
            SpotDetailMarkerController item = spotDetailItems.get(i);
            if (item != null) {
                item.showSpot(spotDetailList.get(i));
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement SpotDetailHost; otherwise the rethrown ClassCastException
            // names the activity.
            listener = (SpotDetailHost) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnSpotDetailFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // These arguments are set by newInstance, and onCreate assumes they are present.
        fragmentClassName = arg.getString(BUNDLE_KEY_FRAGMENT_CLASS_NAME);
        spotDetailList = arg.getParcelableArrayList(BUNDLE_KEY_DETAIL_LIST);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_spot_detail_pager, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting this lets the next view's first finishUpdate show the spots and activate a
        // page again; until then getFragmentAt returns null.
        adapterReady = false;
        viewPager = null;
        MapFragmentParts mapModule = mapContext.getMapModule();
        if (mapModule != null) {
            mapModule.setTopPadding(0);
        }
        // Markers are removed, but the controllers are kept and reused if the view is created
        // again.
        for (SpotDetailMarkerController item : spotDetailItems) {
            item.removeMarkers();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the controllers need mapContext, and the adapter's getItem and
        // finishUpdate read spotDetailItems.
        ensureMapContext();
        ensureSpotDetailItems();
        setupViewPager();
    }

    /**
     * Wraps around: with 3 pages, the next page after index 2 is 0. The move is animated.
     */
    void showNextPage() {
        int currentItem = viewPager.getCurrentItem();
        pageChangeListener.rememberPage(currentItem);
        currentItem++;
        if (currentItem >= spotDetailList.size()) {
            currentItem = 0;
        }
        viewPager.setCurrentItem(currentItem, true);
    }

    @Override
    public void onLocationChanged(NTGeoLocation location) {
        // Forwards the location only to the current page; nothing happens while the view is gone
        // or the adapter is not ready.
        AbsSpotDetailFragment fragment = viewPager == null ? null : getFragmentAt(viewPager.getCurrentItem());
        if (fragment != null) {
            fragment.onLocationChanged(location);
        }
    }

    /**
     * Wraps around: with 3 pages, the page before index 0 is 2.
     */
    void showPreviousPage() {
        int currentItem = viewPager.getCurrentItem();
        pageChangeListener.rememberPage(currentItem);
        currentItem--;
        if (currentItem < 0) {
            currentItem = spotDetailList.size() - 1;
        }
        viewPager.setCurrentItem(currentItem, true);
    }

    private AbsSpotDetailFragment getFragmentAt(int position) {
        // Returns null before the first non-empty finishUpdate, so early location updates and
        // selections are dropped.
        if (!adapterReady) {
            return null;
        }
        FragmentStatePagerAdapter adapter = viewPager == null ? null : (FragmentStatePagerAdapter) viewPager.getAdapter();
        if (adapter == null) {
            return null;
        }
        // instantiateItem returns the fragment the adapter already holds for this position, or
        // creates one.
        return (AbsSpotDetailFragment)adapter.instantiateItem(viewPager, position);
    }

    private void notifyFragmentSelected(boolean active, int position) {
        // previousPage starts at -1, so the first onPageSelected skips the deactivation.
        if (position < 0) {
            return;
        }
        AbsSpotDetailFragment fragment = getFragmentAt(position);
        if (fragment != null) {
            fragment.setActive(active);
        }
    }

    private class PageChangeListener implements LoopViewPager.LoopPageChangeListener {
        /**
         * -1 means no page has been remembered yet.
         */
        private int previousPage = -1;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // ドラッグ開始時
            if (state == 1) {
                // State 1 is the ViewPager dragging state; the page being left is remembered when
                // the drag starts.
                rememberPage(viewPager.getCurrentItem());
            }
        }

        @Override
        public void onPageSelected(int position) {
            // 以前のフラグメントから離れたことを通知
            notifyFragmentSelected(false, previousPage);
            notifyFragmentSelected(true, position);
        }

        /**
         * 前のページ番号記録. <br>
         * スクロールの開始時に呼ばれる。<br>
         * スクロール開始後、停止時の値が前のページとなる。
         * 
         * @param position　ページ番号
         */
        public void rememberPage(int position) {
            previousPage = position;
        }

    }

}
