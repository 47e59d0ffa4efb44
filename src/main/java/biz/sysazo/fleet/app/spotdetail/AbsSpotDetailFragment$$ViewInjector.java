/*
 * Binds the spot detail fragment's layout views to its fields and wires its click handlers, using
 * ButterKnife's Finder to look up each view by resource id in the source and cast it to the
 * field's type. inject runs once the fragment's view exists. reset nulls the same fields inject
 * assigned, so the fragment stops holding views once they are gone. The description strings name
 * the field or method bound to each id and are used in the error raised when a required view is
 * missing or has the wrong type. Clicks go through DebouncingOnClickListener and are forwarded to
 * the fragment's handler methods.
 */
package biz.sysazo.fleet.app.spotdetail;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type bound lets the injector fill these package-private fields on any AbsSpotDetailFragment
 * subclass in this package.
 */
public class AbsSpotDetailFragment$$ViewInjector<T extends biz.sysazo.fleet.app.spotdetail.AbsSpotDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click binding, so the description names both and a
    // missing id reports both uses.
    view = finder.findRequiredView(source, R.id.spot_detail_back_to_spot_button, "field 'mBackToSpotButton' and method 'handleBackToSpotButtonClick'");
    target.mBackToSpotButton = finder.castView(view, R.id.spot_detail_back_to_spot_button, "field 'mBackToSpotButton'");
    // The listener captures the final target, so each click calls straight back into the fragment
    // while the view lives; the debouncing base class drops rapid repeat taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.handleBackToSpotButtonClick();
        }
      });
    // The add-visit button is the only optional binding: findOptionalView gives null when the
    // layout lacks the id, castView passes the null through, and the field may stay null.
    target.mAddVisitButton = finder.castView(finder.findOptionalView(source, R.id.map_spot_to_add_visit_button, null), R.id.map_spot_to_add_visit_button, "field 'mAddVisitButton'");
    view = finder.findRequiredView(source, R.id.spot_detail_scroll, "field 'mDetailScrollView'");
    target.mDetailScrollView = finder.castView(view, R.id.spot_detail_scroll, "field 'mDetailScrollView'");
    view = finder.findRequiredView(source, R.id.spot_detail_header_container, "field 'mHeaderContainer'");
    target.mHeaderContainer = finder.castView(view, R.id.spot_detail_header_container, "field 'mHeaderContainer'");
    view = finder.findRequiredView(source, R.id.spot_detail_pager_button_container, "field 'mPagerButtonContainer'");
    target.mPagerButtonContainer = finder.castView(view, R.id.spot_detail_pager_button_container, "field 'mPagerButtonContainer'");
    view = finder.findRequiredView(source, R.id.spot_name_text, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.spot_name_text, "field 'mNameText'");
    // The pair-change button toggles which spot marker is shown, through
    // handlePairSpotVisibleChangeButtonClick.
    view = finder.findRequiredView(source, R.id.spot_link_button, "field 'mPairChangeButton' and method 'handlePairSpotVisibleChangeButtonClick'");
    target.mPairChangeButton = finder.castView(view, R.id.spot_link_button, "field 'mPairChangeButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.handlePairSpotVisibleChangeButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.spot_detail_gate_button, "field 'mDetailGateButton' and method 'handleGateButtonClick'");
    target.mDetailGateButton = finder.castView(view, R.id.spot_detail_gate_button, "field 'mDetailGateButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.handleGateButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.spot_detail_gate_container, "field 'mDetailGateContainer'");
    target.mDetailGateContainer = finder.castView(view, R.id.spot_detail_gate_container, "field 'mDetailGateContainer'");
    view = finder.findRequiredView(source, R.id.spot_address_container, "field 'mAddressContainer'");
    target.mAddressContainer = finder.castView(view, R.id.spot_address_container, "field 'mAddressContainer'");
    view = finder.findRequiredView(source, R.id.spot_detail_address_text, "field 'mAddressText'");
    target.mAddressText = finder.castView(view, R.id.spot_detail_address_text, "field 'mAddressText'");
    view = finder.findRequiredView(source, R.id.spot_detail_phone_number_text, "field 'mPhoneNumberText'");
    target.mPhoneNumberText = finder.castView(view, R.id.spot_detail_phone_number_text, "field 'mPhoneNumberText'");
    view = finder.findRequiredView(source, R.id.spot_detail_tel_to_button, "field 'mTelToButton' and method 'handleTelToButtonClick'");
    target.mTelToButton = finder.castView(view, R.id.spot_detail_tel_to_button, "field 'mTelToButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.handleTelToButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.spot_detail_container, "field 'mDetailContainer'");
    target.mDetailContainer = finder.castView(view, R.id.spot_detail_container, "field 'mDetailContainer'");
    view = finder.findRequiredView(source, R.id.spot_detail_loading_container, "field 'mDetailLoadingContainer'");
    target.mDetailLoadingContainer = finder.castView(view, R.id.spot_detail_loading_container, "field 'mDetailLoadingContainer'");
    // The error container itself is the click target, so tapping anywhere on the error message
    // retries the detail request.
    view = finder.findRequiredView(source, R.id.spot_detail_error_container, "field 'mDetailErrorContainer' and method 'handleRetryDetailRequestClick'");
    target.mDetailErrorContainer = finder.castView(view, R.id.spot_detail_error_container, "field 'mDetailErrorContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.handleRetryDetailRequestClick();
        }
      });
    view = finder.findRequiredView(source, R.id.spot_detail_without_container, "field 'mDetailWithoutContainer'");
    target.mDetailWithoutContainer = finder.castView(view, R.id.spot_detail_without_container, "field 'mDetailWithoutContainer'");
    view = finder.findRequiredView(source, R.id.spot_detail_street_view_container, "field 'mStreetViewContainer'");
    target.mStreetViewContainer = finder.castView(view, R.id.spot_detail_street_view_container, "field 'mStreetViewContainer'");
    view = finder.findRequiredView(source, R.id.spot_detail_street_view_button, "field 'mStreetViewButton'");
    target.mStreetViewButton = finder.castView(view, R.id.spot_detail_street_view_button, "field 'mStreetViewButton'");
    view = finder.findRequiredView(source, R.id.spot_detail_street_view_progress, "field 'mStreetViewProgress'");
    target.mStreetViewProgress = finder.castView(view, R.id.spot_detail_street_view_progress, "field 'mStreetViewProgress'");
    view = finder.findRequiredView(source, R.id.spot_detail_street_view_text, "field 'mStreetViewText'");
    target.mStreetViewText = finder.castView(view, R.id.spot_detail_street_view_text, "field 'mStreetViewText'");
    // The back paging button gets no field, only a click binding.
    view = finder.findRequiredView(source, R.id.spot_back_button, "method 'handlePagingButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // castParam casts the clicked view to Button for the handler, which then tells back from
          // next by its id.
          target.handlePagingButtonClick(
            finder.<Button>castParam(p0, "doClick", 0, "handlePagingButtonClick", 0)
          );
        }
      });
    // The next button shares the same handler as the back button, so both clicks reach one method.
    view = finder.findRequiredView(source, R.id.spot_next_button, "method 'handlePagingButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.handlePagingButtonClick(
            finder.<Button>castParam(p0, "doClick", 0, "handlePagingButtonClick", 0)
          );
        }
      });
  }

  /**
   * Only the fields are cleared here; the click listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.mBackToSpotButton = null;
    target.mAddVisitButton = null;
    target.mDetailScrollView = null;
    target.mHeaderContainer = null;
    target.mPagerButtonContainer = null;
    target.mNameText = null;
    target.mPairChangeButton = null;
    target.mDetailGateButton = null;
    target.mDetailGateContainer = null;
    target.mAddressContainer = null;
    target.mAddressText = null;
    target.mPhoneNumberText = null;
    target.mTelToButton = null;
    target.mDetailContainer = null;
    target.mDetailLoadingContainer = null;
    target.mDetailErrorContainer = null;
    target.mDetailWithoutContainer = null;
    target.mStreetViewContainer = null;
    target.mStreetViewButton = null;
    target.mStreetViewProgress = null;
    target.mStreetViewText = null;
  }
}
