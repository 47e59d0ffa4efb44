/*
 * Binds the RouteSpotDetailFragment-specific views after the parent injector has bound the shared
 * ones, and routes debounced clicks on the set-route view to the fragment's handler. reset
 * reverses only the field bindings.
 */
package biz.sysazo.fleet.app.spotdetail;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RouteSpotDetailFragment$$ViewInjector<T extends RouteSpotDetailFragment> extends AbsSpotDetailFragment$$ViewInjector<T> {
  /**
   * The parent inject runs first, so inherited fields are bound before the ones below.
   * findRequiredView throws when an id is absent from the source, naming the field in its message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    // Each lookup casts to the field's declared type (TextView or Button). A layout whose view
    // under this id has a different type fails here rather than at first use.
    target.mSpotDetailParkingAddressText = finder.castView((View) finder.findRequiredView(source, R.id.spot_detail_parking_address_text, "field 'mSpotDetailParkingAddressText'"), R.id.spot_detail_parking_address_text, "field 'mSpotDetailParkingAddressText'");
    target.mVisitDetailModifyToButton = finder.castView((View) finder.findRequiredView(source, R.id.visit_modify_to_button, "field 'mVisitDetailModifyToButton'"), R.id.visit_modify_to_button, "field 'mVisitDetailModifyToButton'");
    target.mVisitDetailModifyToButtonText = finder.castView((View) finder.findRequiredView(source, R.id.visit_modify_to_button_text, "field 'mVisitDetailModifyToButtonText'"), R.id.visit_modify_to_button_text, "field 'mVisitDetailModifyToButtonText'");
    target.mVisitParkingModifyToButton = finder.castView((View) finder.findRequiredView(source, R.id.visit_parking_modify_to_button, "field 'mVisitParkingModifyToButton'"), R.id.visit_parking_modify_to_button, "field 'mVisitParkingModifyToButton'");
    target.mVisitParkingModifyToButtonText = finder.castView((View) finder.findRequiredView(source, R.id.visit_parking_modify_to_button_text, "field 'mVisitParkingModifyToButtonText'"), R.id.visit_parking_modify_to_button_text, "field 'mVisitParkingModifyToButtonText'");
    ((View) finder.findRequiredView(source, R.id.spot_to_set_route, "method 'handleSpotToSetRouteClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
        // calls the handler once.
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.handleSpotToSetRouteClick();
        }
      });
  }

  /**
   * The parent reset runs first, then these fields are nulled so the fragment stops holding
   * destroyed views. The click listener stays on the view; only the fields are cleared.
   */
  @Override public void reset(T target) {
    super.reset(target);
    target.mSpotDetailParkingAddressText = null;
    target.mVisitDetailModifyToButton = null;
    target.mVisitDetailModifyToButtonText = null;
    target.mVisitParkingModifyToButton = null;
    target.mVisitParkingModifyToButtonText = null;
  }
}
