/*
 * Binds the position-address fragment's views and click handlers by resource id through
 * ButterKnife, after the base class has bound its own views. Each view is looked up as required in
 * the source, cast to its field type, and stored on the target. The error container and the three
 * action buttons also get debounced click listeners that forward to the fragment's handler
 * methods. `reset` undoes the binding by clearing every field this class set.
 */
package biz.sysazo.fleet.app.spotdetail;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MapPosAddressDetailFragment$$ViewInjector<T extends MapPosAddressDetailFragment> extends AbsSpotDetailFragment$$ViewInjector<T> {
  /**
   * The base binding runs first, so fields declared in the parent fragment are in place before
   * these are added. Each description string names the field, and the method where there is one,
   * for the error ButterKnife reports when the view is absent from the layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The error container serves as both a field and the retry control, so a tap anywhere on it
    // restarts the address request.
    view = finder.findRequiredView(source, R.id.pos_address_error_container, "field 'mLocationAddressErrorContainer' and method 'handleRetryLocationAddressRequestButtonClick'");
    target.mLocationAddressErrorContainer = finder.castView(view, R.id.pos_address_error_container, "field 'mLocationAddressErrorContainer'");
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled, so a fast double tap does not start two retries.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.handleRetryLocationAddressRequestButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.pos_address_loading_container, "field 'mLocationAddressLoadingContainer'");
    target.mLocationAddressLoadingContainer = finder.castView(view, R.id.pos_address_loading_container, "field 'mLocationAddressLoadingContainer'");
    // All three action buttons route to the same handler. `castParam` turns the clicked View into
    // a Button, and the handler then picks the action from its id.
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
  }

  /**
   * Clears each view field after the parent's reset, so the fragment holds no views from the
   * discarded layout.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mLocationAddressErrorContainer = null;
    target.mLocationAddressLoadingContainer = null;
    target.mToNavigationButton = null;
    target.mToRouteSearchButton = null;
    target.mToAddVisitButton = null;
  }
}
