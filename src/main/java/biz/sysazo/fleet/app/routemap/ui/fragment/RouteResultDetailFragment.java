/*
 * Shows the details of one route search result as a list. The list has an optional regulation
 * notice, an optional toll charge summary, the guidance points in route order, and a spacer row at
 * the end. newInstance stores the RouteResultHolder and retains the fragment. Each onCreateView
 * builds a new adapter, whose constructor turns the holder into guidance rows and charge rows and
 * fixes headerCount. getItemViewType then maps positions to row types from headerCount. Tapping a
 * guidance row calls back into this fragment, which asks the parent RouteResultFragment to focus
 * on that guide point.
 */
package biz.sysazo.fleet.app.routemap.ui.fragment;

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

import androidx.core.content.ContextCompat;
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
import com.sysazo.components.routesearch.route.RouteSpotRequest;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.components.routesearch.search.NTRouteSection;

import app.flow2.CurrencyFormatter;
import app.log.Logger;
import app.route.summary.NavGuide;
import app.route.summary.BeldeNoDetailItem;
import app.routesearch.dialog.ChargeDetailDialogFragment;
import app.util2.RemoteConfigHelper;
import streetview.StreetViewLauncher;

import java.util.ArrayList;
import java.util.List;

public class RouteResultDetailFragment extends LimitedWhileDrivingFragment {
	
	/**
	 * Plain holder: binding finds the child views inside itemView by id each time a row is bound.
	 */
	static class RouteResultViewHolder extends RecyclerView.ViewHolder {
        public RouteResultViewHolder(View itemView) {
            super(itemView);
        }
	}
	
	/**
	 * All rows are built once, in the constructor, and no shown code changes them later, so a
	 * different result needs a new adapter, as onCreateView creates.
	 */
	static class RouteResultDetailAdapter extends RecyclerView.Adapter {
		
        private final FragmentActivity activity;
        private final LayoutInflater inflater;
        private final Context context;
        private final OnRouteResultItemClickListener itemClickListener;
		/**
		 * Guidance rows in route order: the start row first, then one row for each guide point
		 * that has info. Row positions map to this list as position minus headerCount.
		 */
		private final List<NavGuide> guidanceItems = new ArrayList<>();
		/**
		 * One item per ChargeDetail of the result; summed in the charge content row and handed to
		 * the charge dialog as a copy.
		 */
		private final List<BeldeNoDetailItem> chargeItems = new ArrayList<>();
        /**
         * Set from hasRegulation(); when true, the regulation title and text rows are shown.
         */
        private boolean chargeAvailable = false;
        /**
         * Rows before the first guidance row, counting the guidance header: 1, plus 2 for the
         * regulation rows, plus 2 for the charge rows, so always 1, 3 or 5.
         */
        private int headerCount = 1;
		
		public RouteResultDetailAdapter(FragmentActivity activity, LayoutInflater inflater,
				RouteResultHolder result, OnRouteResultItemClickListener listener) {
			this.activity = activity;
            this.inflater = inflater;
            context = inflater.getContext();
            itemClickListener = listener;
            buildItems(result);
		}
		
		/**
		 * A null result returns at once, leaving chargeAvailable false, both lists empty and
		 * headerCount 1, so the list holds only the guidance header and the spacer.
		 */
		private void buildItems(RouteResultHolder result) {
	        if (result == null) {
	            return;
	        }
	        chargeAvailable = result.hasRegulation();
	        List chargeDetails = result.getChargeDetails();
	        if (chargeDetails != null) {
	            for (NTCarRouteSummary.ChargeDetail detail : (List<NTCarRouteSummary.ChargeDetail>) chargeDetails) {
	                chargeItems.add(BeldeNoDetailItem.of(detail));
	            }
	        }
	        // Only a NullPointerException is caught here. Rows added before it stay in
	        // guidanceItems, and headerCount is still computed below.
	        try {
	            NTRouteSection section = result.getRouteResult().getRouteSection();
	            RouteSpotRequest origin = section.getOriginSpot();
	            NTGeoLocation firstLocation = (NTGeoLocation) result.getRouteResult()
	                    .getRouteLocationList().get(0);
	            NTGeoLocation secondLocation = (NTGeoLocation) result.getRouteResult()
	                    .getRouteLocationList().get(1);
	            // The start row takes its direction from the first two route locations, not from a
	            // guide point.
	            int direction = NTLocationUtil.getGPSDirection(firstLocation, secondLocation);
	            NTNvGuidanceResult guidanceResult = result.getGuidanceResult();
	            // The start row's distance runs from guide point 0 to the first target guide
	            // point, the same index the walk below starts from.
	            int guidePointIndex = guidanceResult.getFirstTargetGpIndex();
	            NavGuide startGuide = new NavGuide.NavGuideBuilder(context)
	                    .setName(origin.getLabel())
	                    .setDistance(guidanceResult.getGpDistance(0, guidePointIndex))
	                    .setTurnDirection(0)
	                    .setActionType(0)
	                    .setLaneInfo(firstLocation.getLatitudeMillSec(),
	                            firstLocation.getLongitudeMillSec(), direction)
	                    .setLocation(origin.getFirstSpot().getLocation())
	                    .build();
	            guidanceItems.add(startGuide);
	            // Walks the guide point chain through getNextTargetGpIndex until it returns a negative index. A
	            // null point info adds no row, but the walk still advances.
	            while (guidePointIndex >= 0) {
	                int nextPointIndex = guidanceResult.getNextTargetGpIndex(guidePointIndex);
	                NTGpInfo guidePointInfo = guidanceResult.getGpInfo(guidePointIndex);
	                if (guidePointInfo != null) {
	                    // Type 2 is a via point: its label comes from the via spot list at the
	                    // point's sub-route index, not from an intersection name.
	                    if (guidePointInfo.getGuidePointType() == 2) {
	                        int viaIndex = guidePointInfo.getSubRouteIndex();
	                        RouteSpotRequest viaSpot =
	                                section.getViaSpotList().get(viaIndex);
	                        NavGuide viaGuide = new NavGuide.NavGuideBuilder(context)
	                                .setName(viaSpot.getLabel())
	                                .setDistance(guidanceResult
	                                        .getGpDistance(guidePointIndex, nextPointIndex))
	                                .setTurnDirection(guidePointInfo.getGuideDirection())
	                                .setActionType(guidePointInfo.getGuidePointType())
	                                .setLaneInfo(guidePointInfo.getLocation().getLatitudeMillSec(),
	                                        guidePointInfo.getLocation().getLongitudeMillSec(),
	                                        guidePointInfo.getAngleIn())
	                                .setLocation(guidePointInfo.getLocation())
	                                .build();
	                        guidanceItems.add(viaGuide);
	                    } else if (guidePointInfo
	                            .getGuidePointType() == 1) {
	                        // Type 1 is the destination: it takes the destination spot's label,
	                        // and no distance is set because the chain ends here.
	                        RouteSpotRequest destinationSpot = section.getDestinationSpot();
	                        NavGuide destinationGuide = new NavGuide.NavGuideBuilder(context)
	                                .setName(destinationSpot.getLabel())
	                                .setActionType(guidePointInfo.getGuidePointType())
	                                .setLaneInfo(guidePointInfo.getLocation().getLatitudeMillSec(),
	                                        guidePointInfo.getLocation().getLongitudeMillSec(),
	                                        guidePointInfo.getAngleIn())
	                                .setLocation(guidePointInfo.getLocation())
	                                .build();
	                        guidanceItems.add(destinationGuide);
	                    } else {
	                        // Every other type is named after its intersection, and its distance
	                        // runs to the next target guide point.
	                        NavGuide navGuide = new NavGuide.NavGuideBuilder(context)
	                                .setName(guidePointInfo.getIntersectionName().getName())
	                                .setDistance(guidanceResult
	                                        .getGpDistance(guidePointIndex, nextPointIndex))
	                                .setTurnDirection(guidePointInfo.getGuideDirection())
	                                .setActionType(guidePointInfo.getGuidePointType())
	                                .setLaneInfo(guidePointInfo.getLocation().getLatitudeMillSec(),
	                                        guidePointInfo.getLocation().getLongitudeMillSec(),
	                                        guidePointInfo.getAngleIn())
	                                .setLocation(guidePointInfo.getLocation())
	                                .build();
	                        guidanceItems.add(navGuide);
	                    }
	                }
	                // The index advances even when the info was null, so a missing point skips a
	                // row but never stalls the loop.
	                guidePointIndex = nextPointIndex;
	            }
	        } catch (NullPointerException e) {
	            Logger.logErrorWithThrowable("RouteResultDetailAdapter", "setupRouteResultDetailItem", e);
	        }
	        // Computed after the try, so it depends only on the charge data, whether or not
	        // guidance building finished.
	        headerCount = 1;
	        if (chargeAvailable) {
	            headerCount += 2;
	        }
	        if (!chargeItems.isEmpty()) {
	            headerCount += 2;
	        }
		}

        /**
         * Row types; the trailing spacer uses 99, which falls outside these and reaches the else
         * branch of onCreateViewHolder.
         */
        private static final int TYPE_REGULATION_TITLE = 0;
        private static final int TYPE_REGULATION_TEXT = 1;
        private static final int TYPE_CHARGE_DETAIL_HEADER = 2;
        private static final int TYPE_CHARGE_DETAIL_CONTENT = 3;
        private static final int TYPE_GUIDANCE_HEADER = 4;
        private static final int TYPE_GUIDANCE = 5;

		@Override
		public int getItemCount() {
			// Example: headerCount 5 with 4 guidance items gives 10 rows, positions 0 to 9, where
			// 9 is the spacer.
			return headerCount + guidanceItems.size() + 1; // +1 for padding
		}
		
		@Override
		public int getItemViewType(final int position) {
			// Positions are matched counting back from headerCount. With headerCount 5: 0 is the
			// regulation title, 1 the text, 2 the charge header, 3 the charge content, 4 the
			// guidance header, then guidance rows. With headerCount 1 the tests below 1 compare
			// against negative positions and never match.
			if (position == headerCount - 5) {
                return TYPE_REGULATION_TITLE;
            }
            if (position == headerCount - 4) {
                return TYPE_REGULATION_TEXT;
            }
            // headerCount 3 comes either from the regulation alone or from charges alone. In the
            // regulation-only case, positions 0 and 1 must be the regulation rows, so the charge
            // types are replaced here. With charges alone they stay charge rows.
            if (position == headerCount - 3) {
                if (chargeAvailable && chargeItems.isEmpty()) {
                    return TYPE_REGULATION_TITLE;
                }
                return TYPE_CHARGE_DETAIL_HEADER;
            }
            if (position == headerCount - 2) {
                if (chargeAvailable && chargeItems.isEmpty()) {
                    return TYPE_REGULATION_TEXT;
                }
                return TYPE_CHARGE_DETAIL_CONTENT;
            }
            if (position == headerCount - 1) {
                return TYPE_GUIDANCE_HEADER;
            }
            // Everything at or beyond the last guidance row index plus one is the spacer.
            if (position >= headerCount + guidanceItems.size()) { // padding
                return 99;
            }
            return TYPE_GUIDANCE;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			bindItem((RouteResultViewHolder)holder, position);
		}
		public void bindItem(RouteResultViewHolder holder, int position) {
            final View view = holder.itemView;
            // Dispatches on the holder's view type, which getItemViewType set. Rows with text
            // fixed at creation (regulation rows and the guidance header) need nothing here.
            int type = holder.getItemViewType();
            if (type == TYPE_CHARGE_DETAIL_CONTENT) {
                bindChargeDetail(view);
            } else if (type == TYPE_GUIDANCE) {
                // Example: headerCount 3, position 5 gives offset 2, the third guidance row.
                int offset = position - headerCount;
                bindGuidanceItem(offset, view); // headerを除いたoffset
                // Captured per bind, so a recycled view's click always reports the guide it
                // currently shows.
                final NavGuide guide = guidanceItems.get(offset);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(guide);
                    }
                });
            } else if (type == TYPE_CHARGE_DETAIL_HEADER) {
				// The charge header's detail text is styled as a link and opens the full charge
				// breakdown dialog.
				TextView headerDetail = (TextView)view.findViewById(R.id.route_result_header_detail);
				headerDetail.setText(R.string.route_result_show_charge_detail);
				headerDetail.setTextColor(ContextCompat.getColor(context, R.color.common_text_link_color));
				headerDetail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A new list is copied from chargeItems at click time and passed to the
						// dialog.
						ArrayList charge = new ArrayList(chargeItems);
						ChargeDetailDialogFragment.show(activity.getSupportFragmentManager(), charge);
					}
				});
            }
		}

		@Override
		public RouteResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The else branch takes the spacer type 99. Static header texts are set here once,
            // since binding does not touch them.
            View itemView = null;
            if (viewType == TYPE_REGULATION_TITLE) {
                itemView = inflater.inflate(R.layout.list_item_route_result_regulation_header_title, parent, false);
                ((TextView)itemView.findViewById(R.id.route_result_header_text)).setText(R.string.route_result_guidance_regulation);
            } else if (viewType == TYPE_REGULATION_TEXT) {
                itemView = inflater.inflate(R.layout.list_item_route_result_regulation, parent, false);
                ((TextView)itemView.findViewById(R.id.route_result_regulation_text)).setText(R.string.route_result_guidance_regulation_detail);
            } else if (viewType == TYPE_CHARGE_DETAIL_HEADER) {
				itemView = inflater.inflate(R.layout.list_item_route_result_header_title, parent, false);
				((TextView)itemView.findViewById(R.id.route_result_header_text)).setText(R.string.route_result_charge_detail);
            } else if (viewType == TYPE_CHARGE_DETAIL_CONTENT) {
                itemView = inflater.inflate(R.layout.list_item_route_result_charge, parent, false);
            } else if (viewType == TYPE_GUIDANCE_HEADER) {
				itemView = inflater.inflate(R.layout.list_item_route_result_header_title, parent, false);
				((TextView)itemView.findViewById(R.id.route_result_header_text)).setText(R.string.route_result_guidance_detail);
            } else if (viewType == TYPE_GUIDANCE) {
                itemView = inflater.inflate(R.layout.list_item_route_result_guidance, parent, false);
            } else {
                itemView = inflater.inflate(R.layout.view_spacer_footer, parent, false);
            }
            return new RouteResultViewHolder(itemView);
		}
		
        /**
         * Each child view is looked up and skipped when absent, except the street view container
         * and button.
         */
        private void bindGuidanceItem(int i, View view) {
            final NavGuide guide = guidanceItems.get(i);
            ImageView guidanceImage = ButterKnife.findById(view, R.id.list_item_route_result_guidance_image);
            if (guidanceImage != null) {
                guidanceImage.setImageResource(guide.getIconResId());
            }
            TextView guidePoint = ButterKnife.findById(view, R.id.list_item_route_result_guidance_point);
            if (guidePoint != null) {
                guidePoint.setText(guide.getName());
            }
            TextView guideDetail = ButterKnife.findById(view, R.id.list_item_route_result_guidance_detail);
            if (guideDetail != null) {
                final StringBuilder detailBuilder = new StringBuilder();
                detailBuilder.append(guide.getDirectionText());
                detailBuilder.append(' ').append(guide.getDistanceText());
                // Example: empty direction text and distance "300m" give " 300m", which is not
                // blank. The text becomes "300m" followed by the navi_guide_dir_go string. If both
                // parts are empty, the detail line is hidden.
                if (detailBuilder.toString().trim().length() == 0) {
                    guideDetail.setVisibility(View.GONE);
                } else {
                    guideDetail.setVisibility(View.VISIBLE);
                    guideDetail.setText(detailBuilder.append(' ').append(context.getString(R.string.navi_guide_dir_go)).toString().trim());
                }
            }
            FrameLayout streetViewContainer = ButterKnife.findById(view, R.id.list_item_route_result_guidance_street_view_container);
            // The remote config flag is read on every bind, so the container follows the current
            // setting each time a row is shown.
            Boolean showStreetView = RemoteConfigHelper.INSTANCE.isFeatureEnabled(RemoteConfigHelper.RemoteConfigKey.USE_STREET_VIEW);
            if (showStreetView) {
                streetViewContainer.setVisibility(View.VISIBLE);
                Button launcherBtn = ButterKnife.findById(view, R.id.list_item_route_result_guidance_street_view_button);
                launcherBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads three lane values from the guide at click time and hands them, in
                        // this order, to StreetViewLauncher.
                        final int lanes = guide.getLaneCount();
                        final int courseList = guide.getLaneOffset();
                        final int courseDir = guide.getLaneTotal();
                        StreetViewLauncher launcher = new StreetViewLauncher(activity);
                        launcher.launch(lanes, courseList, courseDir);
                    }
                });
            } else {
                streetViewContainer.setVisibility(View.GONE);
            }
        }
		
		/**
		 * Fills the single charge content row with one sub-row per charge item and a total.
		 */
		private void bindChargeDetail(View view) {
            LinearLayout chargeDetails = ButterKnife.findById(view, R.id.route_result_charge_detail_container);
            if (chargeDetails != null) {
                // Cleared first because a recycled view still holds the sub-rows from its previous
                // bind, which would otherwise be duplicated.
                chargeDetails.removeAllViews();
            }
            int sum = 0;
            for (BeldeNoDetailItem item : chargeItems) {
                // The sum is taken even when the container is missing, so the total line is still
                // correct.
                sum += item.getCharge();
                if (chargeDetails == null) {
                    continue;
                }
                View chargeRow = inflater.inflate(R.layout.list_item_route_result_charge_row, chargeDetails, false);
                TextView name = ButterKnife.findById(chargeRow, R.id.route_result_charge_name);
                if (name != null) {
                    name.setText(item.getName());
                }
                TextView amount = ButterKnife.findById(chargeRow, R.id.route_result_charge_amount);
                if (amount != null) {
                    amount.setText(context.getString(R.string.yen, CurrencyFormatter.formatCurrency(item.getCharge())));
                }
                chargeDetails.addView(chargeRow);
            }
            TextView chargeSum = ButterKnife.findById(view, R.id.route_result_charge_sum);
            if (chargeSum != null) {
                // Example: charges 500 and 1200 give two sub-rows and a total of 1700, both
                // formatted through CurrencyFormatter into the yen string.
                chargeSum.setText(context.getString(R.string.yen, CurrencyFormatter.formatCurrency(sum)));
            }
		}
		
		
	}
	
    /**
     * Bridge from adapter rows back to the fragment; the only implementation here is built by
     * createItemClickListener.
     */
    private interface OnRouteResultItemClickListener {
        void onItemClick(NavGuide guide);
    }

	/**
	 * Set only through newInstance and kept across a configuration change by the retained
	 * instance; when it is null, the adapter builds no rows from it.
	 */
	private RouteResultHolder routeResult;
	
	/**
	 * Casts the parent fragment to RouteResultFragment at click time; with no parent fragment, the
	 * click does nothing.
	 */
	private OnRouteResultItemClickListener createItemClickListener() {
		return (guide) -> {
			RouteResultFragment routeResult = (RouteResultFragment)getParentFragment();
			if (routeResult != null) {
				routeResult.focusOnRoute(guide);
			}
		};
	}
	
	/**
	 * Factory: routeResult is set only here, and retaining the instance keeps it when the view is
	 * rebuilt.
	 */
	public static RouteResultDetailFragment newInstance(RouteResultHolder routeResult) {
		RouteResultDetailFragment fragment = new RouteResultDetailFragment();
		fragment.setRouteResult(routeResult);
		fragment.setRetainInstance(true);
        return fragment;
	}
	
	private void setRouteResult(RouteResultHolder result) {
		routeResult = result;
	}
	
	@Override
	public boolean isDrivingRestricted() {
		return true;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_route_result_detail_list, container, false);
		// The layout manager gets the application context rather than the activity.
		list.setLayoutManager(new LinearLayoutManager(inflater.getContext().getApplicationContext()));
		// A fresh adapter on each view creation rebuilds all rows from routeResult.
		list.setAdapter(new RouteResultDetailAdapter(requireActivity(), inflater, routeResult, createItemClickListener()));
		return list;
	}
	
}
