/*
 * Creates or wraps a FrameLayout-rooted list item with six text views: three prices, opening
 * hours, a service type and a spot name. inflate builds the view from list_item_spot_result_gs,
 * optionally adds it to a parent, and then calls bind. bind resolves all six texts in order and
 * throws on the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class ZalviRenGasItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView gsHiPriceText;

  @NonNull
  public final TextView gsHoursText;

  @NonNull
  public final TextView gsKeiyuPriceText;

  @NonNull
  public final TextView gsRegPriceText;

  @NonNull
  public final TextView gsServiceTypeText;

  @NonNull
  public final TextView spotNameText;

  /**
   * All six view parameters are TextViews, so the compiler cannot catch arguments passed in the
   * wrong order; the call at the end of bind has to match these parameters exactly.
   */
  private ZalviRenGasItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView gsHiPriceText, @NonNull TextView gsHoursText,
      @NonNull TextView gsKeiyuPriceText, @NonNull TextView gsRegPriceText,
      @NonNull TextView gsServiceTypeText, @NonNull TextView spotNameText) {
    this.rootView = rootView;
    this.gsHiPriceText = gsHiPriceText;
    this.gsHoursText = gsHoursText;
    this.gsKeiyuPriceText = gsKeiyuPriceText;
    this.gsRegPriceText = gsRegPriceText;
    this.gsServiceTypeText = gsServiceTypeText;
    this.spotNameText = spotNameText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZalviRenGasItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the item root rather than parent, while
    // parent still provides the layout params the root is inflated with.
    View root = inflater.inflate(R.layout.list_item_spot_result_gs, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws only after the root has already
    // joined parent.
    return bind(root);
  }

  @NonNull
  public static ZalviRenGasItemBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress and, after a break, the first child that was absent.
    int id;
    missingId: {
      id = R.id.list_item_spot_result_gs_hi_price;
      TextView gsHiPriceText = ViewBindings.findChildViewById(rootView, id);
      if (gsHiPriceText == null) {
        break missingId;
      }

      id = R.id.list_item_spot_result_gs_hours;
      TextView gsHoursText = ViewBindings.findChildViewById(rootView, id);
      if (gsHoursText == null) {
        break missingId;
      }

      id = R.id.list_item_spot_result_gs_keiyu_price;
      TextView gsKeiyuPriceText = ViewBindings.findChildViewById(rootView, id);
      if (gsKeiyuPriceText == null) {
        break missingId;
      }

      id = R.id.list_item_spot_result_gs_reg_price;
      TextView gsRegPriceText = ViewBindings.findChildViewById(rootView, id);
      if (gsRegPriceText == null) {
        break missingId;
      }

      id = R.id.list_item_spot_result_gs_servicetype;
      TextView gsServiceTypeText = ViewBindings.findChildViewById(rootView, id);
      if (gsServiceTypeText == null) {
        break missingId;
      }

      // The name text uses the same id as the address item binding,
      // R.id.spot_result_list_item_spot_name, so both item layouts declare their name under one
      // id.
      id = R.id.spot_result_list_item_spot_name;
      TextView spotNameText = ViewBindings.findChildViewById(rootView, id);
      if (spotNameText == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. This line is reached only after all six TextViews
      // are found.
      return new ZalviRenGasItemBinding((FrameLayout) rootView, gsHiPriceText, gsHoursText,
          gsKeiyuPriceText, gsRegPriceText, gsServiceTypeText, spotNameText);
    }
    // For example, if the prices and hours are present but the service type text is not, id is
    // R.id.list_item_spot_result_gs_servicetype and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
