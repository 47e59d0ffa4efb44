/*
 * Displays the details of one visit: spot name, customer, address, parking, phone number and
 * special instructions. It also offers buttons for map, navigation, route search and dialing. The
 * visit travels from newInstance through the argument bundle under a key derived from its class
 * name, and onCreate reads it back. The host activity must implement the listener interface, which
 * onAttach enforces. onCreateView binds the views and fills them from the visit. The map,
 * navigation and route search clicks hand the visit to the activity, while the phone button opens
 * the dialer from a number stashed in its tag.
 */
package biz.sysazo.fleet.app.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;
import biz.sysazo.fleet.value.CustomerValue;
import biz.sysazo.fleet.value.VisitValue;

import app.util2.AnalyticsLogger;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

public class MessageVisitDetailFragment extends LimitedWhileDrivingFragment {
    @InjectView(R.id.visit_detail_spot_name)
    TextView mVisitDetailSpotName;
    @InjectView(R.id.visit_detail_customer_name)
    TextView mCustomerName;
    @InjectView(R.id.visit_detail_to_map_button)
    Button mVisitDetailToMapButton;
    @InjectView(R.id.visit_detail_to_navigation_button)
    Button mVisitDetailToNavigationButton;
    @InjectView(R.id.visit_detail_to_route_search_button)
    Button mVisitDetailToRouteSearchButton;
    /**
     * 住所関連
     */
    @InjectView(R.id.spot_detail_address_text)
    TextView mSpotDetailAddressText;
    @InjectView(R.id.spot_detail_parking_address_text)
    TextView mSpotDetailParkingAddressText;
    @InjectView(R.id.spot_detail_phone_number_text)
    TextView mSpotDetailPhoneNumberText;
    @InjectView(R.id.spot_detail_tel_to_button)
    Button mSpotDetailTelToButton;
    @InjectView(R.id.visit_modify_to_button)
    Button mVisitDetailModifyToButton;
    @InjectView(R.id.visit_modify_to_button_text)
    TextView mVisitDetailModifyToButtonText;
    @InjectView(R.id.visit_parking_modify_to_button)
    Button mVisitParkingModifyToButton;
    @InjectView(R.id.visit_parking_modify_to_button_text)
    TextView mVisitParkingModifyToButtonText;
    /**
     * 特別指示
     */
    @InjectView(R.id.visit_detail_special_instruction_text)
    TextView mVisitDetailSpecialInstructionText;
    @InjectView(R.id.visit_detail_special_instruction_edit_button)
    Button mVisitDetailSpecialInstructionEditButton;

    /**
     * Read once per creation from AppDataStore. When true, the navigation and route search buttons
     * are hidden instead of configured.
     */
    private boolean navigationDisabled;
    /**
     * Always the host activity, assigned in onAttach, which runs before any click can occur.
     */
    private OnMessageVisitFragmentInteractionListener listener;
    private VisitValue visit = null;
    /**
     * Taken from the visit in onCreate and may be null. onCreateView treats null the same as an
     * empty customer name.
     */
    private CustomerValue customer = null;

    /**
     * コールバック
     */
    public interface OnMessageVisitFragmentInteractionListener {
        /**
         * Each callback receives the visit this fragment shows. The activity decides how to open
         * route search, navigation or the map.
         */
        void onRouteSearchRequested(VisitValue visit);

        void onNavigationRequested(VisitValue visit);

        void onMapRequested(VisitValue visit);
    }

    /**
     * A null visit is rejected at once. The bundle key is the VisitValue simple class name, the
     * same key onCreate uses to read it back.
     */
    public static MessageVisitDetailFragment newInstance(VisitValue visit) {
        if (visit == null) {
            throw new IllegalStateException("Not set show visitValue.");
        }
        Bundle args = new Bundle();
        args.putParcelable(VisitValue.class.getSimpleName(), visit);
        MessageVisitDetailFragment fragment = new MessageVisitDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isDrivingRestricted() {
        // Always true, so this screen reports itself to the base class as restricted while
        // driving.
        return true;
    }

    @OnClick(R.id.visit_detail_to_route_search_button)
    void handleClickMatteVisitingSpotToRouteSearch(Button v) {
        // Unlike the map and navigation handlers, this one checks for a visit. It also records an
        // analytics event after notifying the listener.
        if (visit != null) {
            listener.onRouteSearchRequested(visit);
            AnalyticsLogger.logEvent(this.getContext(), getString(R.string.firebase_analytics_visit_detail_route_search));
        }
    }

    @OnClick(R.id.visit_detail_to_map_button)
    void handleClickMatterVisitingSpotToMap(Button v) {
        // Passes the visit whatever its state; the button is only enabled when the visit has a
        // visit or parking geo location.
        listener.onMapRequested(visit);
    }

    @OnClick(R.id.visit_detail_to_navigation_button)
    void handleClickMatterVisitingSpotToNavigation(Button v) {
        listener.onNavigationRequested(visit);
    }

    @OnClick(R.id.spot_detail_tel_to_button)
    void handleClickTelToMatterVisitingSpot(Button v) {
        // The tag holds the phone number set in onCreateView, or null when there is none.
        // TextUtils.isEmpty covers both null and "". ACTION_DIAL opens the dialer with the number
        // filled in, e.g. "tel:123", and does not place the call.
        String tel = (String) v.getTag();
        if (!TextUtils.isEmpty(tel)) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here with a message naming the
            // activity.
            listener = (OnMessageVisitFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " must implement OnMessageVisitFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationDisabled = AppDataStore.getInstance().isNaviRestricted();
        // Requires the arguments set by newInstance; customer below depends on this visit being
        // present.
        visit = getArguments().getParcelable(VisitValue.class.getSimpleName());
        customer = visit.getCustomer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_message_visit_detail, container, false);
        // Must run before any field below is used, since the views are only bound here.
        ButterKnife.inject(this, root);

        // 訪問先の表示
        mVisitDetailSpotName.setText(visit.getVisitNameText());

        // 客先名を表示
        String customer_name = customer == null ? "" : customer.getCustomerName();
        // A null customer becomes "", so a missing customer and a blank name both hide the line.
        if (TextUtils.isEmpty(customer_name)) {
            // 非表示にする
            mCustomerName.setVisibility(View.GONE);
        } else {
            // 表示する
            mCustomerName.setText(getResources().getString(R.string.merged_matter_customer_name) + customer_name);
            mCustomerName.setVisibility(View.VISIBLE);
        }

        // マップボタン処理
        mVisitDetailToMapButton.setTag(visit);
        // Enabled when either location exists, so a visit with only a parking location can still
        // be mapped.
        mVisitDetailToMapButton.setEnabled(visit.hasVisitGeoLocation() || visit.hasParkingGeoLocation());

        // ナビ制限時はボタンを表示しない
        if (navigationDisabled) {
            // ナビボタンは表示しない
            mVisitDetailToNavigationButton.setVisibility(View.GONE);
        } else {
            // ナビボタン処理
            mVisitDetailToNavigationButton.setTag(visit);
            // Same enable rule as the map button; this branch only runs when navigation is not
            // restricted.
            mVisitDetailToNavigationButton.setEnabled(visit.hasVisitGeoLocation() || visit.hasParkingGeoLocation());
        }

        // ナビ制限時はボタンを表示しない
        if (navigationDisabled) {
            // 経路検索ボタンは表示しない
            mVisitDetailToRouteSearchButton.setVisibility(View.GONE);
        } else {
            // 経路検索ボタン処理
            mVisitDetailToRouteSearchButton.setTag(visit);
            mVisitDetailToRouteSearchButton.setEnabled(visit.hasVisitGeoLocation() || visit.hasParkingGeoLocation());
        }


        /**
         * 住所関連
         */
        // 郵便番号＋住所の表示
        StringBuilder address = new StringBuilder(visit.getZipCodeDisplay());
        // The space is added only after a non-empty zip code. For zip "Z" and address "A" the text
        // is "Z A"; with no zip it is just "A". With both empty, the gray no-address text is
        // shown.
        if (address.length() > 0) {
            address.append(" ");
        }
        address.append(visit.getAddress());
        if (address.length() == 0) {
            mSpotDetailAddressText.setText(R.string.spot_detail_no_address);
            mSpotDetailAddressText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_gray_text_color));
        } else {
            mSpotDetailAddressText.setText(address.toString());
            mSpotDetailAddressText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        }

        // 電話番号の表示
        String phoneNumber = visit.getPhoneNumber();
        // getPhoneNumber is expected to be non-null here; empty means no number.
        if (phoneNumber.isEmpty()) {
            mSpotDetailPhoneNumberText.setText(R.string.spot_detail_no_phone_number);
            mSpotDetailPhoneNumberText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_gray_text_color));
        } else {
            mSpotDetailPhoneNumberText.setText(phoneNumber);
            mSpotDetailPhoneNumberText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        }
        mSpotDetailTelToButton.setEnabled(!phoneNumber.isEmpty());
        // 番号がない場合はnullのまま
        mSpotDetailTelToButton.setTag(phoneNumber.isEmpty() ? null : phoneNumber);

        // 変更ボタンは不可とする。
        mVisitDetailModifyToButton.setEnabled(false);
        // Modify buttons are disabled but still carry the visit as a tag.
        mVisitDetailModifyToButton.setTag(visit);
        mVisitDetailModifyToButtonText.setEnabled(false);

        // The parking line reflects only whether a parking geo location exists, not an address
        // string.
        if (visit.hasParkingGeoLocation()) {
            mSpotDetailParkingAddressText.setText(R.string.spot_detail_exists_parking);
            mSpotDetailParkingAddressText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        } else {
            mSpotDetailParkingAddressText.setText(R.string.spot_detail_no_parking);
            mSpotDetailParkingAddressText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_gray_text_color));
        }

        mVisitParkingModifyToButton.setEnabled(false);
        mVisitParkingModifyToButton.setTag(visit);
        mVisitParkingModifyToButtonText.setEnabled(false);


        // 特別指示の表示
        mVisitDetailSpecialInstructionText.setText(visit.getSpecialInstruction());
        // 変更機能不可のため変更ボタンは表示しない
        mVisitDetailSpecialInstructionEditButton.setVisibility(View.GONE);

        // The returned root holds the bound views, all filled in above.
        return root;
    }

}
