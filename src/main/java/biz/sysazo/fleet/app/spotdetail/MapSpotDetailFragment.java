/*
 * Shows the details of a selected spot with action buttons and a parking line. `onAttach` requires
 * the host activity to implement `SpotDetailActionListener`, and each button click is passed to it
 * along with the current detail value. `onViewCreated` adapts the view to the value type and app
 * settings: it hides navigation when restricted, sets the parking text and colour, and enables
 * adding a visit.
 */
package biz.sysazo.fleet.app.spotdetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.VisitValue;

import butterknife.InjectView;
import butterknife.OnClick;

import app.obvinor.SpotDetailActionListener;

/**
 * 選択されたスポット情報を表示する画面のフラグメント。
 */
public class MapSpotDetailFragment extends AbsSpotDetailFragment {

    @InjectView(R.id.map_spot_to_route_search_button)
    Button mToRouteSearchButton;

    @InjectView(R.id.map_spot_to_navigation_button)
    Button mToNavigationButton;

    @InjectView(R.id.map_spot_to_add_visit_button)
    Button mToAddVisitButton;

    @InjectView(R.id.spot_detail_parking_address_text)
    TextView mSpotDetailParkingAddressText;

    @InjectView(R.id.visit_parking_modify_to_button)
    Button mVisitParkingModifyToButton;

    @InjectView(R.id.visit_parking_modify_to_button_text)
    TextView mVisitParkingModifyToButtonText;

    /**
     * The host activity cast in `onAttach`. Clicking a button before attachment would find it
     * null.
     */
    private SpotDetailActionListener listener3;

    /**
     * Maps navigation to `onSpotDetailGo`, add visit to `onSpotDetailDetach` and route search to
     * `onSpotDetailView`. Any other id does nothing.
     */
    @OnClick({R.id.map_spot_to_route_search_button, R.id.map_spot_to_navigation_button, R.id.map_spot_to_add_visit_button})
    void handleMapSpotButtonClick(Button button) {
        switch (button.getId()) {
            case R.id.map_spot_to_navigation_button:
                listener3.onSpotDetailGo(detailValue);
                break;
            case R.id.map_spot_to_add_visit_button:
                listener3.onSpotDetailDetach(detailValue);
                break;
            case R.id.map_spot_to_route_search_button:
                listener3.onSpotDetailView(detailValue);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map_spot_detail, container, false);
    }

    /**
     * Runs after the parent has set up its views and `detailValue`.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (AppDataStore.getInstance().isNaviRestricted()) {
            mToNavigationButton.setVisibility(View.GONE);
            mToRouteSearchButton.setVisibility(View.GONE);
        }
        // Parking counts as present for a visit with a parking location or for a selectable
        // matter, and is shown in black. Any other value gets the no-parking text in the common
        // gray. For example, a visit without a parking location falls through to the gray text.
        if (detailValue instanceof VisitValue && ((VisitValue) detailValue).hasParkingGeoLocation()) {
            mSpotDetailParkingAddressText.setText(R.string.spot_detail_exists_parking);
            mSpotDetailParkingAddressText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        } else if (detailValue instanceof MatterValue && ((MatterValue) detailValue).isSelectable()) {
            mSpotDetailParkingAddressText.setText(R.string.spot_detail_exists_parking);
            mSpotDetailParkingAddressText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        } else {
            mSpotDetailParkingAddressText.setText(R.string.spot_detail_no_parking);
            mSpotDetailParkingAddressText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_gray_text_color));
        }
        // Adding a visit is offered only for values that are neither visits nor matters and only
        // when the setting allows it. Otherwise the button keeps whatever enabled state the layout
        // gives it.
        if (!(detailValue instanceof VisitValue) && !(detailValue instanceof MatterValue)) {
            if (AppDataStore.getInstance().isAddVisitEnabled()) {
                mToAddVisitButton.setEnabled(true);
            }
        }
    }

    /**
     * Throws a `ClassCastException` naming the activity when the host does not implement
     * `SpotDetailActionListener`.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener3 = (SpotDetailActionListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement OnMapSpotDetailFragmentInteractionListener");
        }
    }

}
