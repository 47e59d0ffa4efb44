/*
 * Shows the details of an arbitrary map position. It wraps the location in a minimal detail value,
 * fetches its address asynchronously, and switches between a loading panel, an error panel and the
 * detail area. `onViewCreated` hides the detail area and marks the loading panel as current,
 * `onActivityCreated` issues the request, and the callback either animates to the address or shows
 * the error panel, from which a tap retries. `visibleContainer` records which status panel should
 * be showing; `applyGateHeight` uses it for map padding and `onLocationChanged` uses it to re-show
 * the panel, while the inherited `farFromSpot` suppresses panel changes. `addressTask` is read and
 * written under the inherited `lock`, and the action buttons forward to the host activity.
 */
package biz.sysazo.fleet.app.spotdetail;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.AddressItemValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.VisitValue;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.route.RouteSpotRequest;

import dialog3.ConfirmRegisterVisitDialogFragment;
import dialog3.DeliveryCountDialog;
import dialog3.SaveLoadingDialogFragment;

import java.util.HashMap;

import app.obvinor.SpotDetailActionListener;
import app.map.layer2.MapFragmentParts;
import app.network.ResponseListener;
import fleet.request.AddressRequest;
import app.route.model.RouteSpot;

/**
 * 選択された場所の住所情報を表示する画面のフラグメント。
 */
public class MapPosAddressDetailFragment extends AbsSpotDetailFragment {

    @InjectView(R.id.map_spot_to_route_search_button)
    Button mToRouteSearchButton;
    @InjectView(R.id.map_spot_to_navigation_button)
    Button mToNavigationButton;
    @InjectView(R.id.map_spot_to_add_visit_button)
    Button mToAddVisitButton;
    @InjectView(R.id.pos_address_error_container)
    LinearLayout mLocationAddressErrorContainer;
    @InjectView(R.id.pos_address_loading_container)
    LinearLayout mLocationAddressLoadingContainer;


    /**
     * The host activity, cast in `onAttach`. It receives the button actions and the forced-logout
     * and forced-update signals from the address callback.
     */
    private SpotDetailActionListener listener2;
    
    /**
     * Holds the loading panel, the error panel, or null once the address has been shown. Null
     * means no panel height is added to the map padding and nothing is re-shown on a location
     * change.
     */
    private LinearLayout visibleContainer = null; // 表示されているコンテナ

    /**
     * The address request in flight. A non-null value blocks `requestAddress` from starting
     * another, and `cancelLoader` resets it to null after every outcome.
     */
    private AddressRequest addressTask = null;
    
    /**
     * Rejects a null location, or one without a value, with `IllegalStateException`, then stores
     * the wrapped location under the key "spotDetailValue" in the arguments.
     */
    public static MapPosAddressDetailFragment newInstance(NTGeoLocation location) {
        if (location == null || !location.existValue()) {
            throw new IllegalStateException("not set NTGeoLocation");
        }
        Bundle args = new Bundle();
        args.putParcelable("spotDetailValue", new GeoSpotDetailValue(location));
        MapPosAddressDetailFragment fragment = new MapPosAddressDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 住所取得リクエストのコールバック。
     */
    private final ResponseListener<AddressItemValue> addressCallback = new ResponseListener<AddressItemValue>() {

        // Replaces the detail value with the fetched address and moves from the loading panel to
        // the detail area.
        @Override
        public void onSuccess(AddressItemValue addressItem) {
            showAddressItem(addressItem);
        }

        @Override
        public void onError(Exception e) {
            showAddressError();
        }

        // Asks the activity to reset and still ends the loading state by showing the error panel.
        @Override
        public void onForceLogout() {
            listener2.onReset();
            showAddressError();
        }

        // Asks the activity to resume and likewise falls back to the error panel.
        @Override
        public void onForceUpdate() {
            listener2.onResumeRequested();
            showAddressError();
        }

    };

    /**
     * When far from the spot the views are left alone, but `visibleContainer` still points at the
     * error panel, so `onLocationChanged` shows it once the user is near. Clearing the task is
     * what lets a later retry pass the guard in `requestAddress`.
     */
    private void showAddressError() {
        if (!farFromSpot) {
            mLocationAddressLoadingContainer.setVisibility(View.GONE);
            mLocationAddressErrorContainer.setVisibility(View.VISIBLE);
        }
        visibleContainer = mLocationAddressErrorContainer;
        cancelLoader();
    }

    /**
     * `visibleContainer` becomes null, so the status panels no longer take part in padding or
     * re-display. Clearing the task ends the request state.
     */
    private void showAddressItem(AddressItemValue address) {
        setSpotDetailValue(address);
        if (!farFromSpot) {
            animateAddressSwitch();
        }
        visibleContainer = null;
        cancelLoader();
    }

    /**
     * The loading panel is hidden, and the detail area shown with its enter animation, only when
     * the exit animation ends. This keeps the two from overlapping on screen.
     */
    private void animateAddressSwitch() {
        Animation exit = AnimationUtils.loadAnimation(getActivity(), R.anim.map_pos_spot_detail_switch_exit);
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLocationAddressLoadingContainer.setVisibility(View.GONE);
                mDetailScrollView.setVisibility(View.VISIBLE);
                mDetailScrollView.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.map_pos_spot_detail_switch_enter));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLocationAddressLoadingContainer.startAnimation(exit);
    }

    /**
     * Cancels any running request and clears the reference under `lock`; with no request running
     * it only clears the reference.
     */
    private void cancelLoader() {
        synchronized (lock) {
            if (addressTask != null) {
                addressTask.cancel();
            }
            addressTask = null;
        }
    }

    /**
     * In landscape, or when far from the spot, only the parent's padding applies. Otherwise the
     * map's top padding becomes the measured height of the current status panel, which is 0 if
     * that panel has not been measured yet.
     */
    @Override
    protected void applyGateHeight(MapFragmentParts mapFragmentParts, Configuration config) {
        super.applyGateHeight(mapFragmentParts, config);
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE || farFromSpot) {
            return;
        }
        if (visibleContainer != null) {
            mapFragmentParts.setTopPadding(visibleContainer.getMeasuredHeight());
        }
    }

    /**
     * The loading panel must be made visible before calling `requestAddress`, because that method
     * returns without doing anything unless the loading panel is VISIBLE.
     */
    @OnClick(R.id.pos_address_error_container)
    void handleRetryLocationAddressRequestButtonClick() {
        mLocationAddressErrorContainer.setVisibility(View.GONE);
        mLocationAddressLoadingContainer.setVisibility(View.VISIBLE);
        visibleContainer = mLocationAddressLoadingContainer;
        requestAddress();
    }

    /**
     * Two guards apply: only one request runs at a time, and a request starts only while the
     * loading panel is visible. After a success or an error has hidden that panel, further calls
     * do nothing until a retry shows it again.
     */
    public void requestAddress() {
        synchronized (lock) {
            if (addressTask != null) {
                return;
            }
            if (mLocationAddressLoadingContainer.getVisibility() != View.VISIBLE) {
                return;
            }
            // The request uses the location of `detailValue`, which for this fragment is the
            // wrapped map position.
            addressTask = new AddressRequest(getActivity(), detailValue.getLocation(), addressCallback);
            addressTask.execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map_pos_address_detail, container, false);
    }

    /**
     * Cancels the request so no callback afterwards tries to change the views of the destroyed
     * layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelLoader();
    }

    /**
     * Navigation and route search are hidden when navigation is restricted. The add-visit button
     * is enabled only for values that are neither visits nor matters, and only when that setting
     * is on. The loading panel is marked as current before any address arrives.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (AppDataStore.getInstance().isNaviRestricted()) {
            mToNavigationButton.setVisibility(View.GONE);
            mToRouteSearchButton.setVisibility(View.GONE);
        }
        if (!(detailValue instanceof VisitValue) && !(detailValue instanceof MatterValue)) {
            if (AppDataStore.getInstance().isAddVisitEnabled()) {
                mToAddVisitButton.setEnabled(true);
            }
        }
        visibleContainer = mLocationAddressLoadingContainer;

        // 領域の読み込み中は詳細領域を隠す
        mDetailScrollView.setVisibility(View.GONE);
    }

    /**
     * Applies only to plain map positions. When far from the spot, the current status panel is
     * hidden. When near, the detail area is hidden and the status panel shown again. After a
     * successful load `visibleContainer` is null, so neither branch changes anything.
     */
    @Override
    public void onLocationChanged(NTGeoLocation spotLocation) {
        super.onLocationChanged(spotLocation);
        if (!(detailValue instanceof GeoSpotDetailValue)) {
            return;
        }
        if (farFromSpot) {
            if (visibleContainer != null) {
                visibleContainer.setVisibility(View.GONE);
            }
        } else if (visibleContainer != null) {
            // スポットに近いときは詳細領域を隠し、表示中のコンテナを再表示する。
            
            mDetailScrollView.setVisibility(View.GONE);
            visibleContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The host activity must implement `SpotDetailActionListener`; otherwise a
     * `ClassCastException` naming the activity is thrown.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener2 = (SpotDetailActionListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement OnMapSpotDetailFragmentInteractionListener");
        }
    }
    
    /**
     * The first address request is issued here, once the views exist and the loading panel is
     * current.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestAddress();
    }
    
    /**
     * Maps navigation to `onSpotDetailGo`, add visit to `onSpotDetailDetach` and route search to
     * `onSpotDetailView`. Any other id is ignored.
     */
    @OnClick({R.id.map_spot_to_route_search_button, R.id.map_spot_to_navigation_button, R.id.map_spot_to_add_visit_button})
    void handleMapSpotButtonClick(Button button) {
        switch (button.getId()) {
            case R.id.map_spot_to_navigation_button:
                listener2.onSpotDetailGo(detailValue);
                break;
            case R.id.map_spot_to_add_visit_button:
                listener2.onSpotDetailDetach(detailValue);
                break;
            case R.id.map_spot_to_route_search_button:
                listener2.onSpotDetailView(detailValue);
                break;
        }
    }

    
    /**
     * Forwards to `DeliveryCountDialog`, always passing false as the last argument.
     */
    public void showVisitDialog(FragmentManager manager, String tag, int requestId, HashMap locationAddress, String address) {
        DeliveryCountDialog.show(manager, tag, requestId, locationAddress, address, false);
    }

    /**
     * Shows the register-visit confirmation when matter creation is enabled; otherwise it only
     * shows the save-completed toast.
     */
    public void addVisit(FragmentManager manager, String tag) {
        if (AppDataStore.getInstance().isCreateMatterEnabled()) {
            ConfirmRegisterVisitDialogFragment.show(manager, tag, false);
        } else {
            Toast.makeText(mapContext, R.string.toast_on_completed_save_visit, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Forwards to `SaveLoadingDialogFragment`, always passing false as the last argument.
     */
    public void showMatterDialog(FragmentManager manager, String tag, int requestId, String address) {
        SaveLoadingDialogFragment.show(manager, tag, requestId, address, false);
    }
    
    /**
     * A detail value that carries only a location. Its name, kana, image and type are empty
     * strings, its route and map item are null, `hasLocation` is always true, and selection is
     * never kept.
     */
    private static class GeoSpotDetailValue extends AbsSpotDetailValue {

        private final NTGeoLocation location;

        public GeoSpotDetailValue(NTGeoLocation location) {
            this.location = location;
        }

        @Override
        public String getImageName() {
            return "";
        }

        @Override
        public boolean hasLocation() {
            return true;
        }

        @Override
        public String getKana() {
            return "";
        }

        @Override
        public String getName() {
            return "";
        }

        @Override
        public NTGeoLocation getLocation() {
            return location;
        }

        @Override
        public RouteSpotRequest getRoute() {
            return null;
        }

        @Override
        public String getTypeName() {
            return "";
        }

        @Override
        public RouteSpot toMapItem() {
            return null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes latitude first, then longitude. The parcel constructor reads them back in the
         * same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(location.getLatitude());
            dest.writeDouble(location.getLongitude());
        }

        /**
         * Java evaluates arguments left to right, so the first `readDouble` is the latitude and
         * the second is the longitude. For example, 35.6 and 139.7 are written and read back as
         * latitude 35.6 and longitude 139.7.
         */
        private GeoSpotDetailValue(Parcel source) {
            location = new NTGeoLocation(source.readDouble(), source.readDouble());
        }

        /**
         * The creator lets Android rebuild the value from the arguments Bundle through the private
         * parcel constructor.
         */
        public static final Parcelable.Creator<GeoSpotDetailValue> CREATOR
                = new Parcelable.Creator<GeoSpotDetailValue>() {
            @Override
            public GeoSpotDetailValue createFromParcel(Parcel source) {
                return new GeoSpotDetailValue(source);
            }

            @Override
            public GeoSpotDetailValue[] newArray(int size) {
                return new GeoSpotDetailValue[size];
            }
        };

        /**
         * Selection is ignored, and `isSelected` always returns false.
         */
        @Override
        public void setSelected(boolean selected) {
        }

        @Override
        public boolean isSelected() {
            return false;
        }

    }
}
