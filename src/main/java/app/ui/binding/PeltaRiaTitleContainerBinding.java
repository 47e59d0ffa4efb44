/*
 * Inflates or binds a title row for the search list: a frame layout holding a single title text
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PeltaRiaTitleContainerBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView titleText;

  private PeltaRiaTitleContainerBinding(FrameLayout rootView, TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PeltaRiaTitleContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, then optionally added to the parent, so a non-null parent
    // supplies layout parameters whether or not the row is attached.
    View root = inflater.inflate(R.layout.list_item_spot_search_title_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PeltaRiaTitleContainerBinding bind(View rootView) {
    // Only one view is required, so the check throws directly without tracking which id is
    // missing. This id is shared with PeltaRiaVisitContentBinding.
    TextView titleText = ViewBindings.findChildViewById(rootView, R.id.spot_search_list_item_title);
    if (titleText == null) {
      // getResourceName turns the numeric ID into its resource name so the message is readable.
      String missingId = rootView.getResources().getResourceName(R.id.spot_search_list_item_title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout; a layout whose root is another type throws
    // ClassCastException here.
    return new PeltaRiaTitleContainerBinding((FrameLayout) rootView, titleText);
  }
}
