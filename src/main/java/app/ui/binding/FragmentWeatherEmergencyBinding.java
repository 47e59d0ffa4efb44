/*
 * Gathers the views of a weather emergency screen whose root is a ScrollView. These are an address
 * block, several detail sections with their title areas and texts, an alert area laid out by a
 * FlexboxLayout, a progress bar, a no-information text and a timestamp. bind resolves all
 * seventeen children in a fixed order, stops at the first one that is absent and throws with its
 * resource name, so a returned binding always has every field set. Callers then work only through
 * the final fields and getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

import com.google.android.flexbox.FlexboxLayout;

public final class FragmentWeatherEmergencyBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. bind casts the given root to ScrollView, so binding a
   * layout whose root is any other class fails at that cast even when every child exists.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * addressArea is resolved from R.id.fragment_weather_emergency rather than from an id named
   * after the field, so look that id up in the layout when tracing which container this is.
   */
  @NonNull
  public final ConstraintLayout addressArea;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final ConstraintLayout detailAddressArea;

  @NonNull
  public final TextView detailAddressTitle;

  @NonNull
  public final ConstraintLayout detailAddressTitleArea;

  @NonNull
  public final FlexboxLayout detailAlertArea;

  @NonNull
  public final TextView detailExplanationText;

  @NonNull
  public final TextView detailPresentationText;

  @NonNull
  public final ConstraintLayout detailPresentationArea;

  @NonNull
  public final ConstraintLayout detailPresentationTitleArea;

  @NonNull
  public final ProgressBar detailProgress;

  @NonNull
  public final TextView detailStandardText;

  @NonNull
  public final ConstraintLayout detailStandardArea;

  @NonNull
  public final TextView detailStandardTitle;

  @NonNull
  public final ConstraintLayout detailStandardTitleArea;

  @NonNull
  public final TextView infoNoneText;

  @NonNull
  public final TextView timestampText;

  /**
   * The constructor is private, so only bind creates instances, and only after every argument has
   * been checked for null. Many parameters share a type (ConstraintLayout or TextView), so
   * swapping two of the same type at the call site would still compile and silently bind the wrong
   * views.
   */
  private FragmentWeatherEmergencyBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout addressArea, @NonNull TextView addressText,
      @NonNull ConstraintLayout detailAddressArea, @NonNull TextView detailAddressTitle,
      @NonNull ConstraintLayout detailAddressTitleArea, @NonNull FlexboxLayout detailAlertArea,
      @NonNull TextView detailExplanationText, @NonNull TextView detailPresentationText,
      @NonNull ConstraintLayout detailPresentationArea,
      @NonNull ConstraintLayout detailPresentationTitleArea, @NonNull ProgressBar detailProgress,
      @NonNull TextView detailStandardText, @NonNull ConstraintLayout detailStandardArea,
      @NonNull TextView detailStandardTitle, @NonNull ConstraintLayout detailStandardTitleArea,
      @NonNull TextView infoNoneText, @NonNull TextView timestampText) {
    this.rootView = rootView;
    this.addressArea = addressArea;
    this.addressText = addressText;
    this.detailAddressArea = detailAddressArea;
    this.detailAddressTitle = detailAddressTitle;
    this.detailAddressTitleArea = detailAddressTitleArea;
    this.detailAlertArea = detailAlertArea;
    this.detailExplanationText = detailExplanationText;
    this.detailPresentationText = detailPresentationText;
    this.detailPresentationArea = detailPresentationArea;
    this.detailPresentationTitleArea = detailPresentationTitleArea;
    this.detailProgress = detailProgress;
    this.detailStandardText = detailStandardText;
    this.detailStandardArea = detailStandardArea;
    this.detailStandardTitle = detailStandardTitle;
    this.detailStandardTitleArea = detailStandardTitleArea;
    this.infoNoneText = infoNoneText;
    this.timestampText = timestampText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherEmergencyBinding bind(@NonNull View rootView) {
    // id follows each lookup in turn, and on any break it is left on the child that was not found.
    int id;
    missingId: {
      // Lookups run in the same order as the fields are declared. The order only decides which id
      // is reported when several are missing, because the first absent child stops the search.
      id = R.id.fragment_weather_emergency;
      ConstraintLayout addressArea = ViewBindings.findChildViewById(rootView, id);
      if (addressArea == null) {
        break missingId;
      }

      id = R.id.weather_emergency_address;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.weather_emergency_detail_address_area;
      ConstraintLayout detailAddressArea = ViewBindings.findChildViewById(rootView, id);
      if (detailAddressArea == null) {
        break missingId;
      }

      id = R.id.weather_emergency_detail_address_title;
      TextView detailAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailAddressTitle == null) {
        break missingId;
      }

      id = R.id.weather_emergency_detail_address_title_area;
      ConstraintLayout detailAddressTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (detailAddressTitleArea == null) {
        break missingId;
      }

      id = R.id.weather_emergency_detail_alert_area;
      // The generic result is cast to FlexboxLayout on assignment. A view with this id but of
      // another class therefore throws ClassCastException here instead of being treated as
      // missing.
      FlexboxLayout detailAlertArea = ViewBindings.findChildViewById(rootView, id);
      if (detailAlertArea == null) {
        break missingId;
      }

      id = R.id.weather_emergency_detail_explanation;
      TextView detailExplanationText = ViewBindings.findChildViewById(rootView, id);
      if (detailExplanationText == null) {
        break missingId;
      }

      id = R.id.weather_emergency_detail_presentation;
      TextView detailPresentationText = ViewBindings.findChildViewById(rootView, id);
      if (detailPresentationText == null) {
        break missingId;
      }

      id = R.id.weather_emergency_detail_presentation_area;
      ConstraintLayout detailPresentationArea = ViewBindings.findChildViewById(rootView, id);
      if (detailPresentationArea == null) {
        break missingId;
      }

      id = R.id.weather_emergency_detail_presentation_title_area;
      ConstraintLayout detailPresentationTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (detailPresentationTitleArea == null) {
        break missingId;
      }

      id = R.id.weather_emergency_detail_progress;
      ProgressBar detailProgress = ViewBindings.findChildViewById(rootView, id);
      if (detailProgress == null) {
        break missingId;
      }

      id = R.id.weather_emergency_detail_standard;
      TextView detailStandardText = ViewBindings.findChildViewById(rootView, id);
      if (detailStandardText == null) {
        break missingId;
      }

      id = R.id.weather_emergency_detail_standard_area;
      ConstraintLayout detailStandardArea = ViewBindings.findChildViewById(rootView, id);
      if (detailStandardArea == null) {
        break missingId;
      }

      id = R.id.weather_emergency_detail_standard_title;
      TextView detailStandardTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailStandardTitle == null) {
        break missingId;
      }

      id = R.id.weather_emergency_detail_standard_title_area;
      ConstraintLayout detailStandardTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (detailStandardTitleArea == null) {
        break missingId;
      }

      id = R.id.weather_emergency_info_none;
      TextView infoNoneText = ViewBindings.findChildViewById(rootView, id);
      if (infoNoneText == null) {
        break missingId;
      }

      id = R.id.weather_emergency_timestamp;
      TextView timestampText = ViewBindings.findChildViewById(rootView, id);
      if (timestampText == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. This is the only place an
      // instance is built, and it is reached only after all seventeen null checks pass.
      return new FragmentWeatherEmergencyBinding((ScrollView) rootView, addressArea, addressText,
          detailAddressArea, detailAddressTitle, detailAddressTitleArea, detailAlertArea,
          detailExplanationText, detailPresentationText, detailPresentationArea,
          detailPresentationTitleArea, detailProgress, detailStandardText, detailStandardArea,
          detailStandardTitle, detailStandardTitleArea, infoNoneText, timestampText);
    }
    // For instance, if only the timestamp text is missing, sixteen lookups succeed and id is
    // R.id.weather_emergency_timestamp. The thrown NullPointerException then carries that id's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
