/*
 * Binds the spot-detail fragment's three action buttons, the parking text and the parking-modify
 * button with its label, on top of the parent's bindings. The action buttons each get a debounced
 * listener that passes the clicked Button to one shared handler, and `reset` clears every field
 * set here.
 */
package biz.sysazo.fleet.app.spotdetail;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MapSpotDetailFragment$$ViewInjector<T extends MapSpotDetailFragment> extends AbsSpotDetailFragment$$ViewInjector<T> {
  /**
   * The parent binding runs first. Each lookup is required, so a layout without one of these ids
   * makes ButterKnife fail with the given description.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The debounced listener ignores further taps until the current one is handled. `castParam`
    // converts the clicked View to Button for the shared handler, which acts on the id.
    view = finder.findRequiredView(source, R.id.map_spot_to_navigation_button, "field 'mToNavigationButton' and method 'handleMapSpotButtonClick'");
    target.mToNavigationButton = finder.castView(view, R.id.map_spot_to_navigation_button, "field 'mToNavigationButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.handleMapSpotButtonClick(
            finder.<Button>castParam(p0, "doClick", 0, "handleMapSpotButtonClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.map_spot_to_route_search_button, "field 'mToRouteSearchButton' and method 'handleMapSpotButtonClick'");
    target.mToRouteSearchButton = finder.castView(view, R.id.map_spot_to_route_search_button, "field 'mToRouteSearchButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.handleMapSpotButtonClick(
            finder.<Button>castParam(p0, "doClick", 0, "handleMapSpotButtonClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.map_spot_to_add_visit_button, "field 'mToAddVisitButton' and method 'handleMapSpotButtonClick'");
    target.mToAddVisitButton = finder.castView(view, R.id.map_spot_to_add_visit_button, "field 'mToAddVisitButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.handleMapSpotButtonClick(
            finder.<Button>castParam(p0, "doClick", 0, "handleMapSpotButtonClick", 0)
          );
        }
      });
    // The parking text, the modify button and its label are bound as fields only, with no click
    // listener.
    view = finder.findRequiredView(source, R.id.spot_detail_parking_address_text, "field 'mSpotDetailParkingAddressText'");
    target.mSpotDetailParkingAddressText = finder.castView(view, R.id.spot_detail_parking_address_text, "field 'mSpotDetailParkingAddressText'");
    view = finder.findRequiredView(source, R.id.visit_parking_modify_to_button, "field 'mVisitParkingModifyToButton'");
    target.mVisitParkingModifyToButton = finder.castView(view, R.id.visit_parking_modify_to_button, "field 'mVisitParkingModifyToButton'");
    view = finder.findRequiredView(source, R.id.visit_parking_modify_to_button_text, "field 'mVisitParkingModifyToButtonText'");
    target.mVisitParkingModifyToButtonText = finder.castView(view, R.id.visit_parking_modify_to_button_text, "field 'mVisitParkingModifyToButtonText'");
  }

  /**
   * After the parent's reset, each of the six fields bound here is set to null.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mToNavigationButton = null;
    target.mToRouteSearchButton = null;
    target.mToAddVisitButton = null;
    target.mSpotDetailParkingAddressText = null;
    target.mVisitParkingModifyToButton = null;
    target.mVisitParkingModifyToButtonText = null;
  }
}
