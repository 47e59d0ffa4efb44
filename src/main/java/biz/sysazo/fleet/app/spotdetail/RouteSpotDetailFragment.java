/*
 * A spot-detail fragment built on AbsSpotDetailFragment. It inflates its own route layout and
 * requires the host activity to be a SpotDetailSelectionListener. It hands the inherited detail
 * value to that listener when the set-route view is tapped. When the view is created, it fills one
 * text line with whether parking exists. newInstance is the intended entry point: it rejects a
 * null value and stores it in the arguments under "spotDetailValue".
 */
package biz.sysazo.fleet.app.spotdetail;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.map.layer2.MapFragmentParts;

import app.obvinor.SpotDetailSelectionListener;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.VisitValue;

import butterknife.InjectView;
import butterknife.OnClick;

public class RouteSpotDetailFragment extends AbsSpotDetailFragment {

    @InjectView(R.id.spot_detail_parking_address_text)
    TextView mSpotDetailParkingAddressText;
    @InjectView(R.id.visit_modify_to_button)
    Button mVisitDetailModifyToButton;
    @InjectView(R.id.visit_modify_to_button_text)
    TextView mVisitDetailModifyToButtonText;
    @InjectView(R.id.visit_parking_modify_to_button)
    Button mVisitParkingModifyToButton;
    @InjectView(R.id.visit_parking_modify_to_button_text)
    TextView mVisitParkingModifyToButtonText;

    /**
     * Set in onAttach and left null until then, so the click handler depends on the fragment being
     * attached.
     */
    private SpotDetailSelectionListener routeListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A failed cast is rethrown with the activity's toString in the message. The mismatch
        // surfaces at attach time instead of on the first route tap.
        try {
            routeListener = (SpotDetailSelectionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnRouteSearchSpotDetailFragmentInteractionListener");
        }
    }

    /**
     * A null value throws IllegalStateException instead of producing a fragment with no arguments.
     * Otherwise the value goes into a new Bundle as a Parcelable.
     */
    public static RouteSpotDetailFragment newInstance(AbsSpotDetailValue detailValue) {
        if (detailValue == null) {
            throw new IllegalStateException("not set abstract spot detail value");
        }
        Bundle args = new Bundle();
        args.putParcelable("spotDetailValue", detailValue);
        RouteSpotDetailFragment fragment = new RouteSpotDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void applyGateHeight(MapFragmentParts mapParts, Configuration configuration) {
        // farFromSpot, mBackToSpotButton and mHeaderContainer are inherited. The map's top padding
        // equals the measured height of whichever view sits on top, and a view that has not been
        // measured yet reports 0.
        if (farFromSpot) {
            mapParts.setTopPadding(mBackToSpotButton.getMeasuredHeight());
        } else {
            mapParts.setTopPadding(mHeaderContainer.getMeasuredHeight());
        }
    }

    @OnClick(R.id.spot_to_set_route)
    void handleSpotToSetRouteClick() {
        // Forwards the inherited detailValue unchanged; the listener decides what showing it
        // means.
        routeListener.showSpotDetail(detailValue);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_route_spot_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Three cases are checked in order. A VisitValue with a parking geolocation, or a
        // MatterValue that is selectable, gets the "exists parking" text in black. Anything else
        // gets the "no parking" text in gray, including a non-selectable MatterValue or a null
        // value (instanceof is false for null).
        if (detailValue instanceof VisitValue && ((VisitValue) detailValue).hasParkingGeoLocation()) {
            mSpotDetailParkingAddressText.setText(R.string.spot_detail_exists_parking);
            mSpotDetailParkingAddressText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        }
        else if (detailValue instanceof MatterValue && ((MatterValue) detailValue).isSelectable()){
            mSpotDetailParkingAddressText.setText(R.string.spot_detail_exists_parking);
            mSpotDetailParkingAddressText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        }
        else {
            mSpotDetailParkingAddressText.setText(R.string.spot_detail_no_parking);
            mSpotDetailParkingAddressText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_gray_text_color));
        }
    }
}
