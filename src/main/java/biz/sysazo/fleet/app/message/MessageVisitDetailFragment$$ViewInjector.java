/*
 * Binds the views of a visit detail screen to the fields of a MessageVisitDetailFragment and hooks
 * four of its buttons to the fragment's click handlers. inject runs a fixed sequence: for each
 * view id it looks the view up in the source, casts it to the field's type and stores it on the
 * target. For the map, navigation, route search and phone buttons it also attaches a listener that
 * forwards the click to the matching handler method. reset undoes the field binding by clearing
 * every field that inject set, so the fragment holds no references once its view hierarchy is
 * released.
 */
package biz.sysazo.fleet.app.message;

import android.view.View;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets the same binder serve MessageVisitDetailFragment or any subclass of it,
 * since all fields and handlers are reached through the target.
 */
public class MessageVisitDetailFragment$$ViewInjector<T extends MessageVisitDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * Each binding is a findRequiredView call followed by castView on the same id. The quoted
   * description names the field, and the method where there is one, so that a failed lookup or
   * cast can say which binding was at fault.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent from the source, so
    // every field set here is non-null after inject returns.
    view = (View) finder.findRequiredView(source, R.id.visit_detail_spot_name, "field 'mVisitDetailSpotName'");
    target.mVisitDetailSpotName = finder.castView(view, R.id.visit_detail_spot_name, "field 'mVisitDetailSpotName'");
    view = (View) finder.findRequiredView(source, R.id.visit_detail_customer_name, "field 'mCustomerName'");
    target.mCustomerName = finder.castView(view, R.id.visit_detail_customer_name, "field 'mCustomerName'");
    // The description names both the field and the click handler, because this one lookup serves
    // both bindings.
    view = (View) finder.findRequiredView(source, R.id.visit_detail_to_map_button, "field 'mVisitDetailToMapButton' and method 'handleClickMatterVisitingSpotToMap'");
    target.mVisitDetailToMapButton = finder.castView(view, R.id.visit_detail_to_map_button, "field 'mVisitDetailToMapButton'");
    // The listener must be attached before the view variable is reused for the next id, otherwise
    // it would land on the wrong view. DebouncingOnClickListener drops extra clicks that arrive in
    // quick succession, so one tap reaches the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The handler takes a Button while the listener receives a plain View, so castParam
          // converts the clicked view. Its arguments identify the listener method, parameter
          // position and handler for the error text if the cast fails.
          target.handleClickMatterVisitingSpotToMap(
            (android.widget.Button) finder.castParam(p0, "doClick", 0, "handleClickMatterVisitingSpotToMap", 0)
          );
        }
      });
    view = (View) finder.findRequiredView(source, R.id.visit_detail_to_navigation_button, "field 'mVisitDetailToNavigationButton' and method 'handleClickMatterVisitingSpotToNavigation'");
    target.mVisitDetailToNavigationButton = finder.castView(view, R.id.visit_detail_to_navigation_button, "field 'mVisitDetailToNavigationButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Same forwarding as the map button, here to the navigation handler.
          target.handleClickMatterVisitingSpotToNavigation(
            (android.widget.Button) finder.castParam(p0, "doClick", 0, "handleClickMatterVisitingSpotToNavigation", 0)
          );
        }
      });
    view = (View) finder.findRequiredView(source, R.id.visit_detail_to_route_search_button, "field 'mVisitDetailToRouteSearchButton' and method 'handleClickMatteVisitingSpotToRouteSearch'");
    target.mVisitDetailToRouteSearchButton = finder.castView(view, R.id.visit_detail_to_route_search_button, "field 'mVisitDetailToRouteSearchButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The handler name is spelled as the fragment declares it; the call only resolves if the
          // two spellings match.
          target.handleClickMatteVisitingSpotToRouteSearch(
            (android.widget.Button) finder.castParam(p0, "doClick", 0, "handleClickMatteVisitingSpotToRouteSearch", 0)
          );
        }
      });
    view = (View) finder.findRequiredView(source, R.id.spot_detail_address_text, "field 'mSpotDetailAddressText'");
    target.mSpotDetailAddressText = finder.castView(view, R.id.spot_detail_address_text, "field 'mSpotDetailAddressText'");
    view = (View) finder.findRequiredView(source, R.id.spot_detail_parking_address_text, "field 'mSpotDetailParkingAddressText'");
    target.mSpotDetailParkingAddressText = finder.castView(view, R.id.spot_detail_parking_address_text, "field 'mSpotDetailParkingAddressText'");
    view = (View) finder.findRequiredView(source, R.id.spot_detail_phone_number_text, "field 'mSpotDetailPhoneNumberText'");
    target.mSpotDetailPhoneNumberText = finder.castView(view, R.id.spot_detail_phone_number_text, "field 'mSpotDetailPhoneNumberText'");
    view = (View) finder.findRequiredView(source, R.id.spot_detail_tel_to_button, "field 'mSpotDetailTelToButton' and method 'handleClickTelToMatterVisitingSpot'");
    target.mSpotDetailTelToButton = finder.castView(view, R.id.spot_detail_tel_to_button, "field 'mSpotDetailTelToButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked Button is passed through so the handler can read the phone number stored
          // in its tag.
          target.handleClickTelToMatterVisitingSpot(
            (android.widget.Button) finder.castParam(p0, "doClick", 0, "handleClickTelToMatterVisitingSpot", 0)
          );
        }
      });
    // From here on the views are bound as fields only: no listener is attached, so clicks on the
    // modify buttons reach nothing through this binder.
    view = (View) finder.findRequiredView(source, R.id.visit_modify_to_button, "field 'mVisitDetailModifyToButton'");
    target.mVisitDetailModifyToButton = finder.castView(view, R.id.visit_modify_to_button, "field 'mVisitDetailModifyToButton'");
    view = (View) finder.findRequiredView(source, R.id.visit_modify_to_button_text, "field 'mVisitDetailModifyToButtonText'");
    target.mVisitDetailModifyToButtonText = finder.castView(view, R.id.visit_modify_to_button_text, "field 'mVisitDetailModifyToButtonText'");
    view = (View) finder.findRequiredView(source, R.id.visit_parking_modify_to_button, "field 'mVisitParkingModifyToButton'");
    target.mVisitParkingModifyToButton = finder.castView(view, R.id.visit_parking_modify_to_button, "field 'mVisitParkingModifyToButton'");
    view = (View) finder.findRequiredView(source, R.id.visit_parking_modify_to_button_text, "field 'mVisitParkingModifyToButtonText'");
    target.mVisitParkingModifyToButtonText = finder.castView(view, R.id.visit_parking_modify_to_button_text, "field 'mVisitParkingModifyToButtonText'");
    view = (View) finder.findRequiredView(source, R.id.visit_detail_special_instruction_text, "field 'mVisitDetailSpecialInstructionText'");
    target.mVisitDetailSpecialInstructionText = finder.castView(view, R.id.visit_detail_special_instruction_text, "field 'mVisitDetailSpecialInstructionText'");
    view = (View) finder.findRequiredView(source, R.id.visit_detail_special_instruction_edit_button, "field 'mVisitDetailSpecialInstructionEditButton'");
    target.mVisitDetailSpecialInstructionEditButton = finder.castView(view, R.id.visit_detail_special_instruction_edit_button, "field 'mVisitDetailSpecialInstructionEditButton'");
  }

  /**
   * Sets all 15 fields that inject assigned back to null. It does not remove the click listeners
   * from the views; those go away with the views themselves.
   */
  @Override public void reset(T target) {
    target.mVisitDetailSpotName = null;
    target.mCustomerName = null;
    target.mVisitDetailToMapButton = null;
    target.mVisitDetailToNavigationButton = null;
    target.mVisitDetailToRouteSearchButton = null;
    target.mSpotDetailAddressText = null;
    target.mSpotDetailParkingAddressText = null;
    target.mSpotDetailPhoneNumberText = null;
    target.mSpotDetailTelToButton = null;
    target.mVisitDetailModifyToButton = null;
    target.mVisitDetailModifyToButtonText = null;
    target.mVisitParkingModifyToButton = null;
    target.mVisitParkingModifyToButtonText = null;
    target.mVisitDetailSpecialInstructionText = null;
    target.mVisitDetailSpecialInstructionEditButton = null;
  }
}
