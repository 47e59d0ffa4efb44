/*
 * Shows the detail of a single visit spot: name, customer, address, parking, phone and special
 * instructions, plus map, navigation and route-search buttons. newInstance stores the visit id in
 * the arguments, onCreate reads it and the driver-mode flag, and onCreateView inflates and binds
 * the views. onActivityCreated passes the id to VisitProgressDialogFragment.showIfAbsent, and the
 * loaded visit comes back through onVisitLoaded, which fills the views via bindVisit. The button
 * handlers read the visit from button tags set by bindVisit and forward it to the listener.
 */
package biz.sysazo.fleet.app.schedule;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.util2.AnalyticsLogger;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;
import biz.sysazo.fleet.app.chat.ChatTopActivity;
import biz.sysazo.fleet.value.VisitValue;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import app.dialog2.VisitProgressDialogFragment;

/**
 * 訪問スポット詳細画面.
 */
public class VisitDetailFragment extends LimitedWhileDrivingFragment implements
        VisitProgressDialogFragment.VisitLoadListener {

    /**
     * 訪問スポット詳細アクションリスナー.
     */
    public interface VisitDetailListener {
        /**
         * マップを開くボタン押下時.
         *
         * @param visit 訪問情報
         */
        void onOpenMap(@NonNull VisitValue visit);

        /**
         * ルート検索ボタン押下時.
         *
         * @param visit 訪問情報
         */
        void onRouteSearch(@NonNull VisitValue visit);

        /**
         * ナビゲーション開始ボタン押下時.
         *
         * @param visit 訪問情報
         */
        void onStartNavigation(@NonNull VisitValue visit);
    }

    /**
     * Argument key written by newInstance and read back in onCreate; both must use this same key.
     */
    private static final String EXTRA_VISIT_ID = "visitId";

    @InjectView(R.id.matter_visit_detail_scroll)
    ScrollView mScrollView;

    /**
     * 訪問予定名
     */
    @InjectView(R.id.visit_detail_spot_name)
    TextView mVisitDetailSpotName;
    /**
     * 顧客名
     */
    @InjectView(R.id.visit_detail_customer_name)
    TextView mCustomerName;

    /**
     * 個別スポットマップボタン
     */
    @InjectView(R.id.visit_detail_to_map_button)
    Button mVisitDetailToMapButton;

    /**
     * 個別スポットナビゲーション開始ボタン
     */
    @InjectView(R.id.visit_detail_to_navigation_button)
    Button mVisitDetailToNavigationButton;

    /**
     * 個別スポットルート検索ボタン
     */
    @InjectView(R.id.visit_detail_to_route_search_button)
    Button mVisitDetailToRouteSearchButton;

    /**
     * 住所テキストビュー
     */
    @InjectView(R.id.spot_detail_address_text)
    TextView mSpotDetailAddressText;

    /**
     * 駐車場テキストビュー
     */
    @InjectView(R.id.spot_detail_parking_address_text)
    TextView mSpotDetailParkingAddressText;

    /**
     * 電話番号テキストビュー
     */
    @InjectView(R.id.spot_detail_phone_number_text)
    TextView mSpotDetailPhoneNumberText;

    /**
     * 電話番号tel：ボタン
     */
    @InjectView(R.id.spot_detail_tel_to_button)
    Button mSpotDetailTelToButton;

    /**
     * Disabled on every bind by bindVisit.
     */
    @InjectView(R.id.visit_modify_to_button)
    Button mVisitDetailModifyToButton;

    @InjectView(R.id.visit_modify_to_button_text)
    TextView mVisitDetailModifyToButtonText;

    /**
     * Also disabled on every bind by bindVisit.
     */
    @InjectView(R.id.visit_parking_modify_to_button)
    Button mVisitParkingModifyToButton;

    @InjectView(R.id.visit_parking_modify_to_button_text)
    TextView mVisitParkingModifyToButtonText;

    /**
     * 特記事項テキストビュー
     */
    @InjectView(R.id.visit_detail_special_instruction_text)
    TextView mVisitDetailSpecialInstructionText;

    /**
     * 報告入力ボタン表示コンテナ
     */
    @InjectView(R.id.visit_detail_file_upload_container_for_visit)
    LinearLayout mVisitDetailFileUploadContainerForVisit;

    /**
     * 特記事項編集ボタン
     */
    @InjectView(R.id.visit_detail_special_instruction_edit_button)
    Button mVisitDetailSpecialInstructionEditButton;

    /**
     * Null until onCreate reads it from the arguments; onActivityCreated relies on that having
     * happened.
     */
    private String visitId = null;

    /**
     * Stays null unless the host activity is a ChatTopActivity; every handler checks it, so clicks
     * elsewhere do nothing.
     */
    private VisitDetailListener listener;

    // trueの場合ルート検索ボタンを非表示
    private boolean driverMode;

    public static VisitDetailFragment newInstance(@NonNull String visitId) {
        if (TextUtils.isEmpty(visitId)) {
            throw new IllegalStateException("Not set visit id.");
        }
        // The id goes into the arguments bundle rather than a field because fragment arguments are
        // restored when the framework recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_VISIT_ID, visitId);

        VisitDetailFragment instance = new VisitDetailFragment();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Returns true unconditionally, independent of the loaded visit and of driverMode.
     */
    @Override
    public boolean isDrivingRestricted() {
        return true;
    }

    /**
     * The tag is null until bindVisit has run, so a click before the visit loads is ignored.
     */
    @OnClick(R.id.visit_detail_to_map_button)
    void handleClickMatterVisitingSpotToMap(Button button) {
        VisitValue visit = (VisitValue) button.getTag();
        if (visit != null) {
            if (listener != null) {
                listener.onOpenMap(visit);
            }
        }
    }

    /**
     * The analytics event is logged only after the listener was actually called, so ignored clicks
     * are not counted.
     */
    @OnClick(R.id.visit_detail_to_route_search_button)
    void handleClickVisitSpotToRouteSearch(Button button) {
        VisitValue visit = (VisitValue) button.getTag();
        if (visit != null) {
            if (listener != null) {
                listener.onRouteSearch(visit);
                AnalyticsLogger.logEvent(getContext(),
                        getString(R.string.firebase_analytics_visit_detail_route_search));
            }
        }
    }

    @OnClick(R.id.visit_detail_to_navigation_button)
    void handleClickVisitSpotToStartNavigation(Button button) {
        VisitValue visit = (VisitValue) button.getTag();
        if (visit != null) {
            if (listener != null) {
                listener.onStartNavigation(visit);
            }
        }
    }

    /**
     * Requires the bound views, so it may only run between onCreateView and onDestroyView; each
     * call overwrites every field it touches, so rebinding a new visit needs no clearing first.
     */
    private void bindVisit(VisitValue visit) {
        // Tags are set first so the click handlers can read the same visit that is displayed.
        mVisitDetailToMapButton.setTag(visit);
        mVisitDetailToRouteSearchButton.setTag(visit);
        mVisitDetailToNavigationButton.setTag(visit);

        mVisitDetailSpotName.setText(visit != null ? visit.getVisitNameText() : "");
        // A missing customer or an empty name hides the row; otherwise the label string is
        // prefixed, giving label + name in one TextView.
        String customerName = (visit.getCustomer() != null) ? visit.getCustomer().getCustomerName() : "";
        if (TextUtils.isEmpty(customerName)) {
            mCustomerName.setVisibility(View.GONE);
        } else {
            mCustomerName.setText(getResources()
                    .getString(R.string.merged_matter_customer_name)
                    + customerName);
            mCustomerName.setVisibility(View.VISIBLE);
        }

        // マップ / ナビ / 経路検索開始ボタン
        mVisitDetailToMapButton.setEnabled(visit.hasVisitGeoLocation() || visit.hasParkingGeoLocation());
        // All three buttons share one rule: enabled if the visit or its parking has a location,
        // e.g. a parking location alone still enables map, navigation and route search.
        mVisitDetailToNavigationButton.setEnabled(visit.hasVisitGeoLocation() || visit.hasParkingGeoLocation());
        mVisitDetailToRouteSearchButton.setEnabled(visit.hasVisitGeoLocation() || visit.hasParkingGeoLocation());

        // 住所
        StringBuilder address = new StringBuilder(visit.getZipCodeDisplay());
        // A space is added only after a non-empty zip, so zip Z with address A shows "Z A", and an
        // empty zip shows just "A".
        if (address.length() > 0) {
            address.append(" ");
        }
        address.append(visit.getAddress());
        // Only when both zip and address are empty does the gray placeholder appear; otherwise the
        // text is black.
        if (address.length() == 0) {
            mSpotDetailAddressText.setText(R.string.spot_detail_no_address);
            mSpotDetailAddressText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_gray_text_color));
        } else {
            mSpotDetailAddressText.setText(address.toString());
            mSpotDetailAddressText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        }

        // 編集ボタンは無効
        mVisitDetailModifyToButton.setEnabled(false);

        // 駐車場情報
        if (visit.hasParkingGeoLocation()) {
            // The parking row states only whether a parking location exists; it shows no parking
            // address.
            mSpotDetailParkingAddressText.setText(R.string.spot_detail_exists_parking);
            mSpotDetailParkingAddressText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        } else {
            mSpotDetailParkingAddressText.setText(R.string.spot_detail_no_parking);
            mSpotDetailParkingAddressText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_gray_text_color));
        }

        // 駐車場の編集ボタンは無効
        mVisitParkingModifyToButton.setEnabled(false);

        // 電話番号
        String phoneNumber = visit.getPhoneNumber();
        // An empty number shows the gray placeholder, disables the tel button and clears its tag.
        if (phoneNumber.isEmpty()) {
            mSpotDetailPhoneNumberText.setText(R.string.spot_detail_no_phone_number);
            mSpotDetailPhoneNumberText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_gray_text_color));
        } else {
            mSpotDetailPhoneNumberText.setText(phoneNumber);
            mSpotDetailPhoneNumberText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        }
        mSpotDetailTelToButton.setEnabled(!phoneNumber.isEmpty());
        // The tag carries the number only when there is one, so anything reading it gets either a
        // dialable string or null.
        mSpotDetailTelToButton.setTag(phoneNumber.isEmpty() ? null : phoneNumber);

        // 特記事項
        mVisitDetailSpecialInstructionText.setText(visit.getSpecialInstruction());

        // 特記事項の編集ボタンは非表示
        mVisitDetailSpecialInstructionEditButton.setVisibility(View.GONE);
        // The visit is tagged even though the button is hidden, keeping it in step with the other
        // tagged buttons.
        mVisitDetailSpecialInstructionEditButton.setTag(visit);

        // 報告入力ボタン表示コンテナは非表示
        mVisitDetailFileUploadContainerForVisit.removeAllViews();
        // Cleared as well as hidden, so repeated binds do not leave old child views behind.
        mVisitDetailFileUploadContainerForVisit.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // visitId is already set because onCreate runs before this callback.
        VisitProgressDialogFragment.showIfAbsent(getChildFragmentManager(), visitId,
                isResumed());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a ChatTopActivity host supplies the listener; any other host leaves it null.
        if (getActivity() instanceof ChatTopActivity) {
            listener = (ChatTopActivity) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built through newInstance; a
        // fragment made with the bare constructor fails here.
        this.visitId = getArguments().getString(EXTRA_VISIT_ID);
        // Read once per fragment creation, so a change to the restriction later takes effect only
        // when the fragment is recreated.
        this.driverMode = AppDataStore.getInstance().isNaviRestricted();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_visit_detail, container, false);
        // Fields are injected before the driverMode check below uses one of them.
        ButterKnife.inject(this, v);
        // In driver mode the route-search button is removed from the layout, not just disabled.
        if (driverMode) {
            mVisitDetailToRouteSearchButton.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields so the fragment does not keep the destroyed view hierarchy alive.
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check guards refresh() when no user is signed in; the user is refreshed on
        // every resume.
        if (AppDataStore.getInstance().getCurrentUser() != null) {
            AppDataStore.getInstance().getCurrentUser().refresh();
        }
    }

    @Override
    public void onVisitLoaded(VisitValue visit) {
        // The loaded visit is passed straight to bindVisit, which fills every detail view from it.
        bindVisit(visit);
    }
}
