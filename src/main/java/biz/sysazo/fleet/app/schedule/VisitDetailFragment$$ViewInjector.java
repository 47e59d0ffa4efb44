/*
 * Connects the visit detail layout to a VisitDetailFragment: inject looks up each view by id in
 * the inflated source, checks it against the field's type, stores it in the matching fragment
 * field, and attaches debounced click listeners that route three buttons to the fragment's
 * handlers. reset undoes the field assignments, so inject must run once the view exists and reset
 * once it is torn down, which the fragment does through ButterKnife in onCreateView and
 * onDestroyView.
 */
package biz.sysazo.fleet.app.schedule;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over T so a subclass of VisitDetailFragment can use the same bindings.
 */
public class VisitDetailFragment$$ViewInjector<T extends VisitDetailFragment> implements ButterKnife.Injector<T> {
   @Override
   public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      // findRequiredView throws when the id is absent from the source, with the description text
      // naming the field, so a layout missing any of these ids fails at bind time rather than on
      // first use.
      target.mScrollView = ((ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.matter_visit_detail_scroll, "field 'mScrollView'"), R.id.matter_visit_detail_scroll, "field 'mScrollView'"));
      target.mVisitDetailSpotName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.visit_detail_spot_name, "field 'mVisitDetailSpotName'"), R.id.visit_detail_spot_name, "field 'mVisitDetailSpotName'"));
      target.mCustomerName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.visit_detail_customer_name, "field 'mCustomerName'"), R.id.visit_detail_customer_name, "field 'mCustomerName'"));
      // One lookup serves both the field and the click listener, which is why the description
      // names the field and the method together.
      View view = (View)finder.findRequiredView(source, R.id.visit_detail_to_map_button, "field 'mVisitDetailToMapButton' and method 'handleClickMatterVisitingSpotToMap'");
      target.mVisitDetailToMapButton = ((Button)finder.castView(view, R.id.visit_detail_to_map_button, "field 'mVisitDetailToMapButton'"));
      // ButterKnife's debouncing listener ignores further clicks until its re-enable is posted
      // back on the main thread, so a rapid double tap calls the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            // castParam turns the clicked View into the Button parameter the handler expects; the
            // handler then reads the visit from that button's tag.
            target.handleClickMatterVisitingSpotToMap((Button)finder.castParam(clicked, "doClick", 0, "handleClickMatterVisitingSpotToMap", 0));
         }
      });
      // The local view variable is reused for each button that also needs a listener.
      view = (View)finder.findRequiredView(source, R.id.visit_detail_to_navigation_button, "field 'mVisitDetailToNavigationButton' and method 'handleClickVisitSpotToStartNavigation'");
      target.mVisitDetailToNavigationButton = ((Button)finder.castView(view, R.id.visit_detail_to_navigation_button, "field 'mVisitDetailToNavigationButton'"));
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.handleClickVisitSpotToStartNavigation((Button)finder.castParam(clicked, "doClick", 0, "handleClickVisitSpotToStartNavigation", 0));
         }
      });
      view = (View)finder.findRequiredView(source, R.id.visit_detail_to_route_search_button, "field 'mVisitDetailToRouteSearchButton' and method 'handleClickVisitSpotToRouteSearch'");
      target.mVisitDetailToRouteSearchButton = ((Button)finder.castView(view, R.id.visit_detail_to_route_search_button, "field 'mVisitDetailToRouteSearchButton'"));
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.handleClickVisitSpotToRouteSearch((Button)finder.castParam(clicked, "doClick", 0, "handleClickVisitSpotToRouteSearch", 0));
         }
      });
      // From here on only fields are assigned; no listeners are attached, so these views respond
      // only through state the fragment sets, such as enabled flags and tags.
      target.mSpotDetailAddressText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.spot_detail_address_text, "field 'mSpotDetailAddressText'"), R.id.spot_detail_address_text, "field 'mSpotDetailAddressText'"));
      target.mSpotDetailParkingAddressText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.spot_detail_parking_address_text, "field 'mSpotDetailParkingAddressText'"), R.id.spot_detail_parking_address_text, "field 'mSpotDetailParkingAddressText'"));
      target.mSpotDetailPhoneNumberText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.spot_detail_phone_number_text, "field 'mSpotDetailPhoneNumberText'"), R.id.spot_detail_phone_number_text, "field 'mSpotDetailPhoneNumberText'"));
      // The tel button is bound as a field only; the fragment sets its enabled state and tag but
      // this binding gives it no click handler.
      target.mSpotDetailTelToButton = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.spot_detail_tel_to_button, "field 'mSpotDetailTelToButton'"), R.id.spot_detail_tel_to_button, "field 'mSpotDetailTelToButton'"));
      target.mVisitDetailModifyToButton = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.visit_modify_to_button, "field 'mVisitDetailModifyToButton'"), R.id.visit_modify_to_button, "field 'mVisitDetailModifyToButton'"));
      target.mVisitDetailModifyToButtonText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.visit_modify_to_button_text, "field 'mVisitDetailModifyToButtonText'"), R.id.visit_modify_to_button_text, "field 'mVisitDetailModifyToButtonText'"));
      target.mVisitParkingModifyToButton = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.visit_parking_modify_to_button, "field 'mVisitParkingModifyToButton'"), R.id.visit_parking_modify_to_button, "field 'mVisitParkingModifyToButton'"));
      target.mVisitParkingModifyToButtonText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.visit_parking_modify_to_button_text, "field 'mVisitParkingModifyToButtonText'"), R.id.visit_parking_modify_to_button_text, "field 'mVisitParkingModifyToButtonText'"));
      target.mVisitDetailSpecialInstructionText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.visit_detail_special_instruction_text, "field 'mVisitDetailSpecialInstructionText'"), R.id.visit_detail_special_instruction_text, "field 'mVisitDetailSpecialInstructionText'"));
      // Cast to LinearLayout because the fragment clears and hides this container's children.
      target.mVisitDetailFileUploadContainerForVisit = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.visit_detail_file_upload_container_for_visit, "field 'mVisitDetailFileUploadContainerForVisit'"), R.id.visit_detail_file_upload_container_for_visit, "field 'mVisitDetailFileUploadContainerForVisit'"));
      target.mVisitDetailSpecialInstructionEditButton = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.visit_detail_special_instruction_edit_button, "field 'mVisitDetailSpecialInstructionEditButton'"), R.id.visit_detail_special_instruction_edit_button, "field 'mVisitDetailSpecialInstructionEditButton'"));
   }

   /**
    * Nulls every field assigned in inject so the fragment holds no views after its view is
    * destroyed; click listeners stay on the views themselves.
    */
   @Override
   public void reset(T target) {
      // Each line here pairs with one assignment in inject, so a field added there also needs a
      // line here.
      target.mScrollView = null;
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
      target.mVisitDetailFileUploadContainerForVisit = null;
      target.mVisitDetailSpecialInstructionEditButton = null;
   }
}
