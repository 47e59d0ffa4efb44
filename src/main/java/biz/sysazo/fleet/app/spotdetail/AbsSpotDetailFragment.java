/*
 * Shows one spot's details above a map: a header with name and paging, a collapsible detail panel
 * (called the gate), address and phone rows, a Street View launcher, and markers on the host's
 * map. onAttach takes the host from the activity, onCreate reads the spot from the arguments, and
 * onViewCreated binds views and fills them. onResume then obtains the map context and marker
 * controller and may start a remote detail request. Detail rows gather in contentList, from the
 * visit data and from the request's results, and showContent rebuilds the panel from that list.
 * Location updates and setActive switch the layout between near-the-spot and far-from-spot modes
 * and adjust the map's top padding and markers.
 */
package biz.sysazo.fleet.app.spotdetail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;
import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.VisitValue;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.sysazo.components.common.location.NTGeoLocation;

import app.obvinor.LocationChangeListener;
import app.obvinor.SpotDetailHost;
import app.mapcommon.MapFeatureHost;
import app.map.layer2.MapFragmentParts;
import app.network.ResponseListener;
import app.util2.RemoteConfigHelper;
import fleet.request.SpotDetailRequest;
import streetview.StreetViewLauncher;

import java.util.ArrayList;
import java.util.List;

abstract class AbsSpotDetailFragment extends LimitedWhileDrivingFragment
        implements LocationChangeListener {

    /**
     * Read from the "spotDetailValue" argument in onCreate and written back there by
     * setSpotDetailValue, so a recreated fragment shows the latest spot; nulled in onDetach.
     */
    protected AbsSpotDetailValue detailValue;

    protected MapFeatureHost mapContext;

    /**
     * Either injected by setMapOverlay or created lazily in ensureOverlay; setSpotDetailValue and
     * the click handlers assume it is already set.
     */
    private SpotDetailMarkerController mapOverlay;

    /**
     * Guards detailLoader so startLoader and cancelLoader never see a half-replaced request.
     */
    protected final Object lock = new Object();

    private SpotDetailRequest detailLoader;

    /**
     * Rows shown in the detail panel; filled by collectDetailItems and by successful loads, and
     * cleared only when the spot changes.
     */
    private final List<AbsSpotDetailValue.SpotDetailContentValue> contentList = new ArrayList<>();

    /**
     * Bound to the looper of the thread that builds the fragment; its pending gate updates are
     * dropped in onDestroyView.
     */
    private final Handler handler = new Handler(Looper.myLooper());

    private SpotDetailHost listener;

    /**
     * Last minimum height given to the gate container, kept so an unchanged height is not applied
     * again.
     */
    private int gateHeight = 0;
    /**
     * True only for a top-level fragment (see onResume); nested pages ignore layout changes and
     * leave the map padding alone.
     */
    private boolean active = false;
    /**
     * When true, proximity is tested against the spot's location and the pair button shows
     * getSectionIndex; when false, against getCenterLocation and getStatusCode.
     */
    private boolean pairVisible = true;
    protected boolean farFromSpot;

    @InjectView(R.id.spot_detail_back_to_spot_button) Button mBackToSpotButton;
    @InjectView(R.id.map_spot_to_add_visit_button) @Optional Button mAddVisitButton;
    @InjectView(R.id.spot_detail_scroll) ScrollView mDetailScrollView;
    @InjectView(R.id.spot_detail_header_container) LinearLayout mHeaderContainer;
    @InjectView(R.id.spot_detail_pager_button_container) LinearLayout mPagerButtonContainer;
    @InjectView(R.id.spot_name_text) TextView mNameText;
    @InjectView(R.id.spot_link_button) Button mPairChangeButton;
    @InjectView(R.id.spot_detail_gate_button) Button mDetailGateButton;
    @InjectView(R.id.spot_detail_gate_container) LinearLayout mDetailGateContainer;
    @InjectView(R.id.spot_address_container) LinearLayout mAddressContainer;
    @InjectView(R.id.spot_detail_address_text) TextView mAddressText;
    @InjectView(R.id.spot_detail_phone_number_text) TextView mPhoneNumberText;
    @InjectView(R.id.spot_detail_tel_to_button) Button mTelToButton;
    @InjectView(R.id.spot_detail_container) LinearLayout mDetailContainer;
    @InjectView(R.id.spot_detail_loading_container) LinearLayout mDetailLoadingContainer;
    @InjectView(R.id.spot_detail_error_container) LinearLayout mDetailErrorContainer;
    @InjectView(R.id.spot_detail_without_container) RelativeLayout mDetailWithoutContainer;
    @InjectView(R.id.spot_detail_street_view_container) FrameLayout mStreetViewContainer;
    @InjectView(R.id.spot_detail_street_view_button) Button mStreetViewButton;
    @InjectView(R.id.spot_detail_street_view_progress) ProgressBar mStreetViewProgress;
    @InjectView(R.id.spot_detail_street_view_text) TextView mStreetViewText;

    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Nested or inactive fragments must not resize the gate or touch the shared map
            // padding.
            if (!active) {
                return;
            }
            updateGateHeight();
            postGateUpdate();
        }
    };

    private final ResponseListener loadCallback = new ResponseListener() {
        @Override
        public void onSuccess(Object value) {
            onDetailLoaded((List<AbsSpotDetailValue.SpotDetailContentValue>) value);
        }

        // Hides the spinner, then shows the "without" view for an empty or null result. Otherwise
        // it appends the rows unless the list already contains all of them (by element equals), so
        // a repeated response adds nothing. Example: list [parking] plus result [A] gives
        // [parking, A]. The loader is cleared last so a later retry can start a new request.
        public void onDetailLoaded(List<AbsSpotDetailValue.SpotDetailContentValue> detailValueList) {
            mDetailLoadingContainer.setVisibility(View.GONE);

            if (detailValueList == null || detailValueList.isEmpty()) {
                mDetailWithoutContainer.setVisibility(View.VISIBLE);

            } else {
                if (!contentList.containsAll(detailValueList)) {
                    contentList.addAll(detailValueList);
                    showContent();
                }
            }

            cancelLoader();
        }

        @Override
        public void onError(Exception e) {
            // A failed request swaps the spinner for the error container, whose tap retries
            // through handleRetryDetailRequestClick.
            mDetailLoadingContainer.setVisibility(View.GONE);
            mDetailErrorContainer.setVisibility(View.VISIBLE);

            cancelLoader();
        }

        @Override
        public void onForceUpdate() {
            // Before showing the error state, the host is told to resume; onForceLogout below does
            // the same with onReset.
            listener.onResumeRequested();
            mDetailLoadingContainer.setVisibility(View.GONE);
            mDetailErrorContainer.setVisibility(View.VISIBLE);

            cancelLoader();
        }

        @Override
        public void onForceLogout() {
            listener.onReset();
            mDetailLoadingContainer.setVisibility(View.GONE);
            mDetailErrorContainer.setVisibility(View.VISIBLE);

            cancelLoader();
        }
    };

    private void updateAddress() {
        // The values of getTypeName, getImageName and getKana are used as address, zip code and
        // phone number; if all are empty the whole row is hidden.
        String address = detailValue.getTypeName();
        String zipCode = detailValue.getImageName();
        String telNo = detailValue.getKana();
        if (address.isEmpty() && zipCode.isEmpty() && telNo.isEmpty()) {
            mAddressContainer.setVisibility(View.GONE);
            return;
        }
        mAddressContainer.setVisibility(View.VISIBLE);
        // A zip and an address give the formatted zip, a space, then the address. If only the
        // phone is present, none of the branches runs and the address text is left as it was.
        if (!address.isEmpty() && !zipCode.isEmpty()) {
            mAddressText.setText(getString(R.string.spot_detail_zip_code, zipCode) + " " + address);
            mAddressText.setTextColor(Color.BLACK);
        } else if (!address.isEmpty()) {
            mAddressText.setText(address);
            mAddressText.setTextColor(Color.BLACK);
        } else if (!zipCode.isEmpty()) {
            mAddressText.setText(getString(R.string.spot_detail_zip_code, zipCode));
            mAddressText.setTextColor(Color.BLACK);
        }
        if (telNo.isEmpty()) {
            mTelToButton.setEnabled(false);
            mTelToButton.setTag(null);
            mPhoneNumberText.setText("");
            return;
        }

        // Linkify runs on a throwaway spannable copy only to test whether the text holds a
        // recognisable phone number; the number is kept in the button's tag for
        // handleTelToButtonClick only if the test succeeds.
        Spannable text = Spannable.Factory.getInstance().newSpannable(telNo);
        if (Linkify.addLinks(text, Linkify.PHONE_NUMBERS)) {
            // 電話番号に自動リンクをセット
            mPhoneNumberText.setAutoLinkMask(Linkify.PHONE_NUMBERS);
            mPhoneNumberText.setLinksClickable(true);
            // 色を変更
            mPhoneNumberText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_blue_dark_text_color));
            mTelToButton.setEnabled(true);
            mTelToButton.setTag(telNo);
        } else {
            mTelToButton.setEnabled(false);
            mPhoneNumberText.setTextColor(Color.BLACK);
        }

        mPhoneNumberText.setText(telNo);
    }

    private void updateGateView() {
        // ゲート開閉状態を示すタグをリセット
        mDetailGateContainer.setTag(isGateOpen() ? false : true);

        mDetailGateContainer.setVisibility(isGateOpen() ? View.GONE : View.VISIBLE);

        mDetailContainer.removeAllViews();
        mDetailLoadingContainer.setVisibility(View.GONE);
        mDetailErrorContainer.setVisibility(View.GONE);
        mDetailWithoutContainer.setVisibility(View.GONE);
        // Visit rows are gathered first. If none exist, a non-empty summary shows the loading
        // view, which startLoader requires before it will request anything; an empty summary shows
        // the "without" view.
        collectDetailItems();
        if (contentList.isEmpty()) {
            if (detailValue.getSummary().isEmpty()) {
                mDetailWithoutContainer.setVisibility(View.VISIBLE);
            } else {
                mDetailLoadingContainer.setVisibility(View.VISIBLE);
            }
        } else {
            showContent();
        }
    }

    private void updateHeader() {
        mNameText.setText(detailValue.getName());

        if (isGateOpen()) {
            mNameText.setSingleLine(true);
        } else {
            mNameText.setSingleLine(false);
            mNameText.setMaxLines(2);
        }

        // Paging buttons appear only inside a pager holding more than one spot.
        mPagerButtonContainer.setVisibility(hasMultiplePages() ? View.VISIBLE : View.GONE);

        mDetailGateButton.setEnabled(isGateOpen());

        if (detailValue.hasLocation() && detailValue.isSelectable()) {
            mPairChangeButton.setVisibility(View.VISIBLE);
            if (pairVisible) {
                mPairChangeButton.setText(detailValue.getSectionIndex());
            } else {
                mPairChangeButton.setText(detailValue.getStatusCode());
            }
        } else {
            mPairChangeButton.setVisibility(View.GONE);
        }
    }

    /**
     * ストリートビューのセットアップを行います。
     */
    private void setupStreetView() {
        // Street View is offered only when the remote feature flag is on and the spot has a
        // location.
        if (!Boolean.valueOf(RemoteConfigHelper.INSTANCE.isFeatureEnabled(
                RemoteConfigHelper.RemoteConfigKey.USE_STREET_VIEW))
                || !detailValue.hasLocation()) {
            mStreetViewContainer.setVisibility(View.GONE);
            return;
        }
        mStreetViewContainer.setVisibility(View.VISIBLE);
        // ストリートビューにて表示ボタンクリック時の処理
        mStreetViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled with a spinner until the launcher calls onComplete,
                // which blocks repeated launches.
                mStreetViewButton.setEnabled(false);
                mStreetViewProgress.setVisibility(View.VISIBLE);
                mStreetViewText.setVisibility(View.GONE);
                // 緯度経度取得
                int lat = detailValue.getLocation().getLatitudeMillSec();
                int lng = detailValue.getLocation().getLongitudeMillSec();
                new StreetViewLauncher(requireActivity()).launch(
                        lat, lng, 0,
                        new StreetViewLauncher.Callback() {
                            @Override
                            public void onComplete(StreetViewLauncher launcher) {
                                mStreetViewButton.setEnabled(true);
                                mStreetViewProgress.setVisibility(View.GONE);
                                mStreetViewText.setVisibility(View.VISIBLE);
                            }
                        }
                );
            }
        });
    }

    /**
     * Can be called repeatedly; it cancels any running request and always leaves detailLoader null
     * so startLoader may run again.
     */
    private void cancelLoader() {
        synchronized (lock) {
            if (detailLoader != null) {
                detailLoader.cancel();
            }

            detailLoader = null;
        }
    }

    private void releaseMapResources() {
        // ネストされているフラグメントからのイベントの場合は地図要素を触らない
        if (getParentFragment() != null) {
            return;
        }

        MapFeatureHost mapContext = this.mapContext;

        if (mapContext != null) {
            MapFragmentParts mapModule = mapContext.getMapModule();

            if (mapModule != null) {
                mapModule.setTopPadding(0);
            }
        }

        if (mapOverlay != null) {
            mapOverlay.removeMarkers();
        }
    }

    private void acquireMapContext() {
        if (mapContext != null) {
            return;
        }

        // The host must have created its map helper by the first onResume, or this throws.
        mapContext = listener.getSpotDetailHelper();

        if (mapContext == null) {
            throw new IllegalStateException("Map context not yet created");
        }
    }

    private void ensureOverlay() {
        if (mapOverlay == null) {
            // Marker selection callbacks are ignored; the fragment drives selection itself.
            mapOverlay = new SpotDetailMarkerController(mapContext,
                    new SpotDetailMarkerController.OnSpotDetailMarkerListener() {
                @Override
                public void onSpotMarkerSelected(SpotDetailMarkerController overlay,
                        SpotDetailMarkerController.SpotMarkerType selectedType) {
                    // nop
                }
            });
        }

        // Inside a multi-page pager this fragment does not show or select its own spot marker.
        if (!hasMultiplePages()) {
            mapOverlay.showSpot(detailValue);
            mapOverlay.selectSpotMarker(pairVisible);
        }
    }

    private boolean isGateOpen() {
        // True when the spot has a location or is selectable; this drives the header line count,
        // the gate button's enabled state, and whether the panel starts hidden.
        return detailValue.hasLocation() || detailValue.isSelectable();
    }

    private boolean hasMultiplePages() {
        Fragment parentFragment = getParentFragment();

        if (parentFragment instanceof SpotDetailPagerFragment) {
            // For example, a pager holding 1 spot gives false and the paging buttons stay hidden.
            return ((SpotDetailPagerFragment) parentFragment).getSpotDetailCount() > 1;
        }

        return false;
    }

    private void startLoader() {
        synchronized (lock) {
            // 既にロード中の場合は取得しない
            if (detailLoader != null) {
                return;
            }
            // ロード中ビューが表示されていない場合は取得しない
            if (mDetailLoadingContainer.getVisibility() != View.VISIBLE) {
                return;
            }

            // The request uses getSummary as the address and getPhoneText as the phone; the
            // earlier checks mean at most one request runs, and only while the loading view is
            // shown.
            final String address = detailValue.getSummary();
            final String telNo = detailValue.getPhoneText();

            // 住所が空の場合はロードしない
            if (address.isEmpty()) {
                return;
            }

            detailLoader = new SpotDetailRequest(getActivity(), address, telNo, loadCallback);
            detailLoader.execute();
        }
    }

    private void applyOverlayState(boolean activityVisible) {
        final SpotDetailMarkerController overlay = this.mapOverlay;

        if (overlay == null) {
            return;
        }

        // Acts only when the pair marker is shown and the wanted state differs from the callout's.
        // True with the callout closed animates the pair marker; false with the callout open calls
        // openPairCallout.
        if (!overlay.isPairMarkerShown()) {
            return;
        }

        if (activityVisible == overlay.isPairCalloutOpen()) {
            return;
        }

        if (activityVisible) {
            overlay.animatePairMarker();
        } else {
            overlay.openPairCallout();
        }
    }

    private void collectDetailItems() {
        // 訪問値以外の場合は何もしない
        VisitValue visitValue = null;
        // A MatterValue contributes the visit nested inside it; any other spot type adds no rows.
        if (detailValue instanceof VisitValue) {
            visitValue = (VisitValue) detailValue;
        } else if (detailValue instanceof MatterValue) {
            visitValue = ((MatterValue) detailValue).getVisitValue();
        }
        if (visitValue == null) {
            return;
        }

        String parkingLotName = visitValue.getParkingName();
        if (!parkingLotName.isEmpty()) {
            // Rows are added in a fixed order, parking first, then special instructions, each only
            // when its text is non-empty.
            contentList.add(new AbsSpotDetailValue.SpotDetailContentValue(
                    getString(R.string.spot_detail_info_parking_title), parkingLotName));
        }

        String specialInstruction = visitValue.getSpecialInstruction();
        if (!specialInstruction.isEmpty()) {
            contentList.add(new AbsSpotDetailValue.SpotDetailContentValue(
                    getString(R.string.spot_detail_info_special_instruction_title), specialInstruction));
        }
    }

    private void showContent() {
        // With nothing to show, the loading, error or "without" view stays as it is.
        if (contentList.isEmpty()) {
            return;
        }

        mDetailContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (AbsSpotDetailValue.SpotDetailContentValue content : contentList) {
            // Every call rebuilds the whole panel from contentList, so callers simply append to
            // the list and call this again.
            View view = inflater.inflate(R.layout.layout_spot_detail, mDetailContainer, false);

            ((TextView) view.findViewById(R.id.spot_detail_title)).setText(content.getTitle());
            // The link mask is set before setText because TextView applies auto-links when the
            // text is set.
            if (detailValue instanceof VisitValue || detailValue instanceof MatterValue) {
                ((TextView) view.findViewById(R.id.spot_detail_content)).setAutoLinkMask(
                        Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
            }
            ((TextView) view.findViewById(R.id.spot_detail_content)).setText(content.getContent());

            mDetailContainer.addView(view);
        }

        mDetailLoadingContainer.setVisibility(View.GONE);
        mDetailErrorContainer.setVisibility(View.GONE);
        mDetailWithoutContainer.setVisibility(View.GONE);

        relayoutView();
    }

    private void updateGateHeight() {
        View rootView = mHeaderContainer.getRootView();

        int[] headerPos = new int[2];
        mHeaderContainer.getLocationInWindow(headerPos);

        // The gate's minimum height is the space below the header. Example: a 1920px root, header
        // top at 200 and header height 300 give 1920 - 500 = 1420.
        int verticalOffset = headerPos[1] + mHeaderContainer.getMeasuredHeight();

        int containerHeight =
                rootView.getMeasuredHeight() - verticalOffset;

        // 高さが変更されていなかったら無視
        if (containerHeight != gateHeight) {
            gateHeight = containerHeight;
            mDetailGateContainer.setMinimumHeight(containerHeight);
        }
    }

    private void postGateUpdate() {
        // The map padding is adjusted only while the gate container is closed (tag not TRUE).
        if (mDetailGateContainer.getTag() == Boolean.TRUE) {
            return;
        }

        final MapFragmentParts parts = mapContext.getMapModule();

        if (parts == null) {
            return;
        }

        // Posting defers the padding change until after the current layout pass, so the measured
        // heights it reads are final.
        handler.post(new Runnable() {
            @Override
            public void run() {
                applyGateHeight(parts, getResources().getConfiguration());
            }
        });
    }

    private void animateGateClose() {
        // ゲートクローズ中を示すタグに切り替え
        mDetailGateContainer.setTag(false);

        mDetailGateContainer.clearAnimation();

        Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.spot_detail_gate_container_exit);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mDetailGateButton.setText(R.string.spot_detail_button_detail);
                mDetailGateButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_btn_spot_detail_open, 0, 0);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mNameText.setSingleLine(true);

                // Hiding only at the end keeps the panel visible while the exit animation plays.
                mDetailGateContainer.setVisibility(View.GONE);

                relayoutView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Doing nothing.
            }
        });

        mDetailGateContainer.startAnimation(animation);
    }

    private void animateGateOpen() {
        // ゲートオープン中を示すタグに切り替え
        mDetailGateContainer.setTag(true);

        mDetailGateContainer.clearAnimation();

        Animation animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.spot_detail_gate_container_enter);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mDetailGateButton.setText(R.string.spot_detail_button_map);
                mDetailGateButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_btn_spot_detail_close, 0, 0);

                // The panel is made visible at the start so the enter animation can be seen.
                mDetailGateContainer.setVisibility(View.VISIBLE);

                relayoutView();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mNameText.setSingleLine(false);
                mNameText.setMaxLines(2);
                // Runs only after the panel has opened; startLoader still does nothing unless the
                // loading view is showing.
                startLoader();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Doing nothing.
            }
        });

        mDetailGateContainer.startAnimation(animation);
    }

    protected void applyGateHeight(MapFragmentParts parts, Configuration splitParts) {
        // Landscape gives no top padding. Otherwise the padding is the back button's height when
        // far from the spot, or the header's height when near it.
        if (splitParts.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            parts.setTopPadding(0);
        } else if (farFromSpot) {
            parts.setTopPadding(mBackToSpotButton.getMeasuredHeight());
        } else {
            parts.setTopPadding(mHeaderContainer.getMeasuredHeight());
        }
    }

    protected void setSpotDetailValue(AbsSpotDetailValue value) {
        // A null value, or the same instance, is ignored; a new spot cancels the pending request
        // first, so a stale result cannot be appended to the new spot's rows. The arguments must
        // exist and mapOverlay must be set.
        if (value == null || detailValue == value) {
            return;
        }

        Bundle args = getArguments();

        detailValue = value;
        args.putParcelable("spotDetailValue", value);

        cancelLoader();

        contentList.clear();

        updateHeader();
        updateAddress();
        updateGateView();
        mapOverlay.refreshSpot(value);
    }

    @Override
    public boolean isDrivingRestricted() {
        // Driving restriction applies while the detail panel is visible; before views are bound it
        // is false.
        return mDetailGateContainer != null && mDetailGateContainer.getVisibility() == View.VISIBLE;
    }

    @OnClick(R.id.spot_detail_back_to_spot_button)
    void handleBackToSpotButtonClick() {
        // The button stays unclickable until onLocationChanged finds the position far from the
        // spot again.
        mBackToSpotButton.setClickable(false);
        mapOverlay.selectSpotMarker(pairVisible);
    }

    @OnClick({R.id.spot_back_button, R.id.spot_next_button})
    void handlePagingButtonClick(Button clickButton) {
        SpotDetailPagerFragment parentFragment = (SpotDetailPagerFragment) getParentFragment();

        // With no parent pager there is nothing to page, so the click is ignored.
        if (parentFragment == null) {
            return;
        }

        if (clickButton.getId() == R.id.spot_back_button) {
            parentFragment.showPreviousPage();
        } else {
            parentFragment.showNextPage();
        }
    }

    @OnClick(R.id.spot_link_button)
    void handlePairSpotVisibleChangeButtonClick() {
        // Flipping the flag changes both the marker shown and the location onLocationChanged
        // compares against.
        pairVisible = !pairVisible;

        // 地点、拠点マーカーの表示切り替え
        mapOverlay.selectSpotMarker(pairVisible);

        if (!pairVisible) {
            // 地点マーカーアニメーション
            mapOverlay.animatePairMarker();
            mPairChangeButton.setText(detailValue.getStatusCode());
        } else {
            // 地点マーカー表示
            mapOverlay.openPairCallout();
            mPairChangeButton.setText(detailValue.getSectionIndex());
        }

        // ゲートが開いていたら閉じる
        if (mDetailGateContainer.getVisibility() == View.VISIBLE) {
            animateGateClose();
        }
    }

    @OnClick(R.id.spot_detail_gate_button)
    void handleGateButtonClick() {
        // ゲートの状態を判定して開閉処理
        if (mDetailGateContainer.getTag() == Boolean.TRUE) {
            animateGateClose();
        } else {
            animateGateOpen();
        }
    }

    @OnClick(R.id.spot_detail_tel_to_button)
    void handleTelToButtonClick() {
        Object tag = mTelToButton.getTag();
        // The tag holds a String only after updateAddress found a linkable number; ACTION_DIAL
        // opens the dialer with the number but does not place the call.
        if (tag instanceof String) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tag)));
        }
    }

    @OnClick(R.id.spot_detail_error_container)
    void handleRetryDetailRequestClick() {
        // The loading view must be visible before startLoader, which refuses to run otherwise.
        mDetailErrorContainer.setVisibility(View.GONE);
        mDetailLoadingContainer.setVisibility(View.VISIBLE);

        startLoader();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // 親Activityがリスナーを実装しているかチェック
        try {
            // The activity must implement SpotDetailHost; otherwise the cast fails and is rethrown
            // with a clearer message.
            this.listener = (SpotDetailHost) getActivity();

        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement OnSpotDetailFragmentInteractionListener");

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        detailValue = getArguments().getParcelable("spotDetailValue");
    }

    @Override
    public void onDestroyView() {
        // The request is cancelled and posted gate updates are dropped before the views go away,
        // so neither touches destroyed views.
        cancelLoader();

        handler.removeCallbacksAndMessages(null);

        releaseMapResources();

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        detailValue = null;
        mapContext = null;

        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The order matters: active is decided first, the map context must exist before
        // ensureOverlay builds a controller with it, and a loader starts only when the panel
        // begins visible.
        setActive(getParentFragment() == null);

        acquireMapContext();

        ensureOverlay();

        if (!isGateOpen()) {
            startLoader();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the update methods below, which all use the injected fields.
        ButterKnife.inject(this, view);

        view.addOnLayoutChangeListener(layoutChangeListener);

        updateHeader();
        updateAddress();
        updateGateView();
        setupStreetView();
    }

    public void relayoutView() {
        View view = getView();

        // Does nothing once the view is gone, as when an animation ends after onDestroyView.
        if (view != null) {
            view.requestLayout();
        }
    }

    /**
     * ロケーションが変更されたときにスポット詳細画面の表示切り替えを行います。
     * @param location ロケーション
     */
    @Override
    public void onLocationChanged(NTGeoLocation location) {
        if (location == null) {
            return;
        }

        final NTGeoLocation expectedLocation;

        if (pairVisible) {
            expectedLocation = detailValue.getLocation();
        } else {
            // In pair mode the check runs only while the pair marker is shown.
            if (!mapOverlay.isPairMarkerShown()) {
                return;
            }

            expectedLocation = detailValue.getCenterLocation();
        }

        // Any location not equal to the expected one counts as far. Only a change of this state
        // updates the views. Example: a match after a mismatch sets farFromSpot to false, shows
        // the scroll view, and hides the back button.
        boolean farFromSpot = !expectedLocation.equals(location);

        if (this.farFromSpot == farFromSpot) {
            return;
        }

        this.farFromSpot = farFromSpot;

        mDetailScrollView.setVisibility(farFromSpot ? View.GONE : View.VISIBLE);

        mBackToSpotButton.setClickable(farFromSpot);
        mBackToSpotButton.setVisibility(farFromSpot ? View.VISIBLE : View.GONE);

        // The map overlay is asked to show the near state only when the position is near the spot.
        applyOverlayState(!farFromSpot);

        relayoutView();
    }

    // 近接画面の地図上のマーカーを制御するのに関するメソッド群
    public void setMapOverlay(SpotDetailMarkerController overlay) {
        // A null controller is ignored, so an existing one is never cleared here.
        if (overlay == null) {
            return;
        }

        mapOverlay = overlay;
    }

    // 近接判定のロケーションリスナーに関するメソッド群
    public void setActive(boolean active) {
        // Repeated calls with the same value do nothing; activating reselects the current marker
        // before the pair callout state is applied.
        if (this.active == active) {
            return;
        }

        this.active = active;

        if (mapOverlay != null) {
            if (active) {
                mapOverlay.selectSpotMarker(pairVisible);
            }

            applyOverlayState(active);
        }
    }
}
