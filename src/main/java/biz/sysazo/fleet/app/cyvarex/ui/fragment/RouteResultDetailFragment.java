/*
 * Lists a route's details in one RecyclerView: optional regulation and charge header blocks, a
 * guidance title, one row per guidance point, and a footer spacer. newInstance stores the
 * RouteResultHolder in a field. Each onCreateView builds a new adapter that flattens the route
 * once into guidance and charge items and computes headerOffset, the number of rows before the
 * first guidance row. getItemViewType maps positions to row types relative to that offset,
 * onCreateViewHolder sets fixed text once per view, and bindItem fills only charge and guidance
 * rows. A tap on a guidance row reaches the parent RalsaVanResultFragment through moveToNavGuide.
 */
package biz.sysazo.fleet.app.cyvarex.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;

import butterknife.ButterKnife;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.routesearch.guidance.NTGpInfo;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTCarRouteSummary;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.components.routesearch.route.RouteSpotRequest;
import com.sysazo.components.routesearch.search.NTRouteSection;

import app.flow2.CurrencyFormatter;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger;
import app.route.summary.NavGuide;
import app.route.summary.BeldeNoDetailItem;
import streetview.StreetViewLauncher;
import app.util2.RemoteConfigHelper;

public class RouteResultDetailFragment extends LimitedWhileDrivingFragment {

    /**
     * Held only in this field, not in the fragment arguments, so a fragment recreated by the
     * system starts with it null.
     */
    private RouteResultHolder routeResult;

    public static RouteResultDetailFragment newInstance(final RouteResultHolder result) {
        final RouteResultDetailFragment fragment = new RouteResultDetailFragment();
        fragment.setRouteResult(result);
        return fragment;
    }

    private GuidanceItemListener createItemClickListener() {
        return new GuidanceItemListener() {
            @Override
            public void onItemClick(NavGuide item) {
                // A parent that is not a RalsaVanResultFragment fails this cast. With no
                // parent, the click is ignored.
                final RalsaVanResultFragment parentFragment = (RalsaVanResultFragment) getParentFragment();
                if (parentFragment != null) {
                    parentFragment.moveToNavGuide(item);
                }
            }
        };
    }

    private void setRouteResult(RouteResultHolder routeResult) {
        this.routeResult = routeResult;
    }

    @Override
    public boolean isDrivingRestricted() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 経路詳細の一覧を生成する
        final RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_route_result_detail_list, container, false);
        // The layout manager gets the application context, while the adapter keeps the inflater's
        // context for strings and layouts.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // A fresh adapter per view means the item lists are rebuilt each time the view is
        // recreated.
        final RouteResultDetailAdapter adapter = new RouteResultDetailAdapter(requireActivity(), inflater, routeResult, createItemClickListener());
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    static class RouteResultDetailAdapter extends RecyclerView.Adapter {

        /**
         * getItemViewType picks these types by position; header types appear only where
         * headerOffset leaves room for them, and 99 marks the trailing spacer.
         */
        private static final int ITEM_TYPE_HEADER_REGULATION_TITLE = 0;
        private static final int ITEM_TYPE_HEADER_REGULATION = 1;
        private static final int ITEM_TYPE_HEADER_CHARGE_TITLE = 2;
        private static final int ITEM_TYPE_HEADER_CHARGE = 3;
        private static final int ITEM_TYPE_GUIDANCE_TITLE = 4;
        private static final int ITEM_TYPE_GUIDANCE = 5;
        private static final int ITEM_TYPE_FOOTER = 99;

        private final FragmentActivity hostActivity;
        private final LayoutInflater inflater;
        private final Context context;
        private final GuidanceItemListener clickListener;
        /**
         * Guidance rows in route order, starting with the origin entry; filled once by
         * populateItems.
         */
        private final List guidanceItems = new ArrayList();
        /**
         * One item per charge detail; a non-empty list adds two header rows.
         */
        private final List chargeItems = new ArrayList();
        /**
         * True when the route summary is valid; it adds two header rows even with no charge items.
         */
        private boolean hasCharge = false;
        /**
         * Rows before the first guidance row; it stays 1, just the guidance title, when no route
         * result was given.
         */
        private int headerOffset = 1;

        public RouteResultDetailAdapter(FragmentActivity hostActivity, LayoutInflater inflater, RouteResultHolder routeResult, GuidanceItemListener clickListener) {
            this.hostActivity = hostActivity;
            this.inflater = inflater;
            this.context = inflater.getContext();
            this.clickListener = clickListener;
            populateItems(routeResult);
        }

        private void populateItems(RouteResultHolder routeResult) {
            // With a null result nothing is added and headerOffset stays 1, so the list has two
            // rows: the guidance title at 0 and the footer at 1.
            if (routeResult == null) {
                return;
            }

            hasCharge = routeResult.isRouteSummaryValid();
            List charge = routeResult.getChargeDetails();
            if (charge != null) {
                for (NTCarRouteSummary.ChargeDetail detail : (List<NTCarRouteSummary.ChargeDetail>) charge) {
                    chargeItems.add(BeldeNoDetailItem.of(detail));
                }
            }

            // A NullPointerException while reading the route stops the guidance build; rows added
            // so far are kept, and the header offset below is still computed.
            try {
                final NTRouteSection routeSection = routeResult.getRouteResult().getRouteSection();
                final RouteSpotRequest startSpot = routeSection.getOriginSpot();
                final NTGeoLocation geoLocation = (NTGeoLocation) routeResult.getRouteResult().getRouteLocationList().get(0);
                final NTGeoLocation geoLocation2 = (NTGeoLocation) routeResult.getRouteResult().getRouteLocationList().get(1);
                final int latitude = geoLocation.getLatitudeMillSec();
                final int longitude = geoLocation.getLongitudeMillSec();
                // The origin row's position comes from the first route point, and its heading from
                // the first two points.
                final int direction = NTLocationUtil.getGPSDirection(geoLocation, geoLocation2);

                // 出発地のガイドを追加
                final NTNvGuidanceResult guidanceResult = routeResult.getGuidanceResult();
                // The origin row's distance runs from guide point 0 to the first target point.
                final int startGpIndex = guidanceResult.getFirstTargetGpIndex();
                final NavGuide startGuide = new NavGuide.NavGuideBuilder(context)
                        .setName(startSpot.getGoalCode())
                        .setDistance(guidanceResult.getGpDistance(0, startGpIndex))
                        .setTurnDirection(0)
                        .setActionType(0)
                        .setLaneInfo(latitude, longitude, direction)
                        .setLocation(startSpot.getFirstSpot().getLocation())
                        .build();
                guidanceItems.add(startGuide);

                int nextGpIndex;
                // Walks target guide points from the first one until getNextTargetGpIndex returns
                // a negative index. The next index is fetched before the null check so that
                // continue still advances; fetching it after the check would repeat the same index
                // forever.
                for (int index = startGpIndex; index >= 0; index = nextGpIndex) {
                    nextGpIndex = guidanceResult.getNextTargetGpIndex(index);
                    final NTGpInfo gpInfo = guidanceResult.getGpInfo(index);
                    if (gpInfo == null) continue;

                    final NavGuide.NavGuideBuilder guideBuilder = new NavGuide.NavGuideBuilder(context);
                    // Type 2 points take the via spot picked by the point's sub-route index, type
                    // 1 points take the destination name and get no distance, and all other points
                    // take the intersection name.
                    if (gpInfo.getGuidePointType() == 2) {
                        // 経由地の場合、SpotList から表示名取得
                        final int viaSpotIndex = gpInfo.getSubRouteIndex();
                        final RouteSpotRequest request = routeSection.getViaSpotList().get(viaSpotIndex);
                        final NavGuide guide = new NavGuide.NavGuideBuilder(context)
                                .setName(request.getGoalCode())
                                .setDistance(guidanceResult.getGpDistance(index, nextGpIndex))
                                .setTurnDirection(gpInfo.getGuideDirection())
                                .setActionType(gpInfo.getGuidePointType())
                                .setLaneInfo(gpInfo.getLocation().getLatitudeMillSec(), gpInfo.getLocation().getLongitudeMillSec(), gpInfo.getAngleIn())
                                .setLocation(gpInfo.getLocation())
                                .build();
                        guidanceItems.add(guide);
                    } else if (gpInfo.getGuidePointType() == 1) {
                        // 到着地点で目的地の表示名取得
                        final NavGuide guide = new NavGuide.NavGuideBuilder(context)
                                .setName(routeSection.getDestinationSpot().getGoalCode())
                                .setActionType(gpInfo.getGuidePointType())
                                .setLaneInfo(gpInfo.getLocation().getLatitudeMillSec(), gpInfo.getLocation().getLongitudeMillSec(), gpInfo.getAngleIn())
                                .setLocation(gpInfo.getLocation())
                                .build();
                        guidanceItems.add(guide);
                    } else {
                        // 交差点名を表示名とする
                        final NavGuide guide = new NavGuide.NavGuideBuilder(context)
                                .setName(gpInfo.getIntersectionName().getName())
                                .setDistance(guidanceResult.getGpDistance(index, nextGpIndex))
                                .setTurnDirection(gpInfo.getGuideDirection())
                                .setActionType(gpInfo.getGuidePointType())
                                .setLaneInfo(gpInfo.getLocation().getLatitudeMillSec(), gpInfo.getLocation().getLongitudeMillSec(), gpInfo.getAngleIn())
                                .setLocation(gpInfo.getLocation())
                                .build();
                        guidanceItems.add(guide);
                    }
                }
            } catch (NullPointerException nullPointerException) {
                Logger.logErrorWithThrowable("RouteResultDetailAdapter", "setupRouteResultDetailItem", nullPointerException);
            }

            // ガイダンス一覧より前に並ぶヘッダー行の数
            int offset = hasCharge ? 3 : 1;
            offset = chargeItems.isEmpty() ? offset : offset + 2;
            headerOffset = offset;
        }

        /**
         * Clears the container first, because a rebound charge row would otherwise keep its old
         * child rows. Then it adds one row per item and totals the charges: items of 300 and 1200
         * give 1500, formatted through the yen string.
         */
        private void bindChargeDetails(View view) {
            final LinearLayout container = (LinearLayout) ButterKnife.findById(view, R.id.route_result_charge_detail_container);
            if (container != null) {
                container.removeAllViews();
            }

            // 一覧表示
            int sumCharge = 0;
            for (BeldeNoDetailItem item : (List<BeldeNoDetailItem>) chargeItems) {
                // 料金リストからトータル金額追加
                sumCharge += item.getCharge();
                // The total is summed even when the container is missing, so the sum view still
                // shows it.
                if (container != null) {
                    // 一覧にアイテムを追加
                    View convertView = inflater.inflate(R.layout.list_item_route_result_charge_row, container, false);
                    // 名称
                    TextView nameView = ButterKnife.findById(convertView, R.id.route_result_charge_name);
                    if (nameView != null) {
                        nameView.setText(item.getName());
                    }
                    // 料金
                    TextView amountView = ButterKnife.findById(convertView, R.id.route_result_charge_amount);
                    if (amountView != null) {
                        String chargeText = context.getString(R.string.yen, CurrencyFormatter.formatCurrency(item.getCharge()));
                        amountView.setText(chargeText);
                    }
                    container.addView(convertView);
                }
            }

            // 料金合計表示
            TextView sumView = ButterKnife.findById(view, R.id.route_result_charge_sum);
            if (sumView != null) {
                String valueText = context.getString(R.string.yen, CurrencyFormatter.formatCurrency(sumCharge));
                sumView.setText(valueText);
            }
        }

        /**
         * pos is already an index into guidanceItems, not an adapter position; bindItem subtracts
         * headerOffset first.
         */
        private void bindGuidanceItem(final int pos, View view) {
            NavGuide item = (NavGuide) guidanceItems.get(pos);
            final ImageView guidanceImageView = ButterKnife.findById(view, R.id.list_item_route_result_guidance_image);
            if (guidanceImageView != null) {
                guidanceImageView.setImageResource(item.getIconResId());
            }
            final TextView pointView = ButterKnife.findById(view, R.id.list_item_route_result_guidance_point);
            if (pointView != null) {
                pointView.setText(item.getName());
            }
            final TextView detailView = ButterKnife.findById(view, R.id.list_item_route_result_guidance_detail);
            if (detailView != null) {
                StringBuilder guidanceText = new StringBuilder();
                guidanceText.append(item.getDirectionText());
                guidanceText.append(' ').append(item.getDistanceText());
                // When both texts are empty the detail line is hidden. Otherwise the "go" text is
                // appended after them, the words apart.
                if (guidanceText.toString().trim().length() == 0) {
                    detailView.setVisibility(View.GONE);
                } else {
                    detailView.setVisibility(View.VISIBLE);
                    detailView.setText(guidanceText
                            .append(' ').append(context.getString(R.string.navi_guide_dir_go))
                            .toString().trim());
                }
            }
            final FrameLayout streetViewContainer = ButterKnife.findById(view, R.id.list_item_route_result_guidance_street_view_container);
            // The remote-config flag is read on every bind, so a change shows on rows bound after
            // it; with the flag off, the street view area is hidden.
            final boolean useStreetView = RemoteConfigHelper.INSTANCE.isFeatureEnabled(RemoteConfigHelper.RemoteConfigKey.USE_STREET_VIEW);
            if (useStreetView) {
                streetViewContainer.setVisibility(View.VISIBLE);
                final Button streetViewButton = ButterKnife.findById(view, R.id.list_item_route_result_guidance_street_view_button);
                // The click handler captures this row's item, so street view opens with that
                // guide's lane values.
                streetViewButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // ストリートビューを開く
                                new StreetViewLauncher(hostActivity).launch(
                                        item.getLaneCount(), item.getLaneOffset(), item.getLaneTotal()
                                );
                            }
                        }
                );
            } else {
                streetViewContainer.setVisibility(View.GONE);
            }
        }

        public void bindItem(RouteResultDetailViewHolder holder, final int position) {
            View view = holder.itemView;
            // Only charge and guidance rows need data; title and regulation rows got their text in
            // onCreateViewHolder, and the footer has none. The guidance index is the position
            // minus headerOffset: with an offset of 5, position 7 binds guidanceItems[2].
            int type = holder.getItemViewType();
            switch (type) {
                case ITEM_TYPE_HEADER_CHARGE:
                    bindChargeDetails(view);
                    break;
                case ITEM_TYPE_GUIDANCE:
                    final int guidanceIndex = position - headerOffset;
                    bindGuidanceItem(guidanceIndex, view);

                    final NavGuide item = (NavGuide) guidanceItems.get(guidanceIndex);
                    // The listener is replaced on each bind, so a recycled row reports the item it
                    // currently shows.
                    view.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    clickListener.onItemClick(item);
                                }
                            }
                    );
                    break;
            }
        }

        @Override
        public RouteResultDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view;

            // Fixed text is set once per created view because those rows never change; any other
            // type, including the footer's 99, becomes the spacer.
            if (viewType == ITEM_TYPE_HEADER_REGULATION_TITLE) {
                view = inflater.inflate(R.layout.list_item_route_result_regulation_header_title, parent, false);
                final TextView titleView = view.findViewById(R.id.route_result_header_text);
                titleView.setText(R.string.route_result_guidance_regulation);
            } else if (viewType == ITEM_TYPE_HEADER_REGULATION) {
                view = inflater.inflate(R.layout.list_item_route_result_regulation, parent, false);
                final TextView valueView = view.findViewById(R.id.route_result_regulation_text);
                valueView.setText(R.string.route_result_guidance_regulation_detail);
            } else if (viewType == ITEM_TYPE_HEADER_CHARGE_TITLE) {
                view = inflater.inflate(R.layout.list_item_route_result_header_title, parent, false);
                final TextView chargeTitleView = view.findViewById(R.id.route_result_header_text);
                chargeTitleView.setText(R.string.route_result_charge_detail);
            } else if (viewType == ITEM_TYPE_HEADER_CHARGE) {
                view = inflater.inflate(R.layout.list_item_route_result_charge, parent, false);
            } else if (viewType == ITEM_TYPE_GUIDANCE_TITLE) {
                view = inflater.inflate(R.layout.list_item_route_result_header_title, parent, false);
                final TextView guidanceTitleView = view.findViewById(R.id.route_result_header_text);
                guidanceTitleView.setText(R.string.route_result_guidance_detail);
            } else if (viewType == ITEM_TYPE_GUIDANCE) {
                view = inflater.inflate(R.layout.list_item_route_result_guidance, parent, false);
            } else {
                view = inflater.inflate(R.layout.view_spacer_footer, parent, false);
            }
            return new RouteResultDetailViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Rows are the headers, the guidance items and one footer: an offset of 5 with 4
            // guides gives 10 rows, with guides at 5 to 8 and the footer at 9.
            int size = guidanceItems.size();
            int footerCount = 1;
            return size + footerCount + headerOffset;
        }

        @Override
        public int getItemViewType(int position) {
            // With a smaller offset these differences are negative and never match a position, so
            // only the header rows that headerOffset leaves room for appear.
            if (position == headerOffset - 5) {
                return ITEM_TYPE_HEADER_REGULATION_TITLE;
            }
            if (position == headerOffset - 4) {
                return ITEM_TYPE_HEADER_REGULATION;
            }
            // At offset 3 the two header rows are charge rows when they come from charge items and
            // regulation rows when they come from a valid summary; at offset 5 the regulation rows
            // come first, then the charge rows.
            if (position == headerOffset - 3) {
                return (!hasCharge || !chargeItems.isEmpty()) ? ITEM_TYPE_HEADER_CHARGE_TITLE : ITEM_TYPE_HEADER_REGULATION_TITLE;
            }
            if (position == headerOffset - 2) {
                return (!hasCharge || !chargeItems.isEmpty()) ? ITEM_TYPE_HEADER_CHARGE : ITEM_TYPE_HEADER_REGULATION;
            }
            if (position == headerOffset - 1) {
                return ITEM_TYPE_GUIDANCE_TITLE;
            }
            // Every position past the last guidance row is the footer.
            if (position >= headerOffset + guidanceItems.size()) {
                return ITEM_TYPE_FOOTER;
            }

            return ITEM_TYPE_GUIDANCE;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((RouteResultDetailViewHolder) holder, position);
        }
    }

    private interface GuidanceItemListener {
        void onItemClick(NavGuide item);
    }

    /**
     * Keeps no view references, so each bind looks its views up again.
     */
    static class RouteResultDetailViewHolder extends RecyclerView.ViewHolder {
        public RouteResultDetailViewHolder(View itemView) {
            super(itemView);
        }
    }
}
