/*
 * Inflates or binds a search-list visit entry showing an image with a title and a sub title; it is
 * also bound as the nested block inside PeltaRiaMoreContentBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import biz.sysazo.fleet.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PeltaRiaVisitContentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageView;

  public final TextView subTitleText;

  public final TextView titleText;

  private PeltaRiaVisitContentBinding(ConstraintLayout rootView, ImageView imageView,
      TextView subTitleText, TextView titleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PeltaRiaVisitContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated without attaching; attachToParent only controls the addView call that
    // follows, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_spot_search_visit_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PeltaRiaVisitContentBinding bind(View rootView) {
    int id;
    // Three lookups run in the order image, sub title, title. The title id is shared with
    // PeltaRiaTitleContainerBinding.
    missingId: {
      id = R.id.spot_search_list_item_image;
      // A view with this ID that is not an ImageView fails with ClassCastException from the
      // generic lookup rather than taking the null branch.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.spot_search_list_item_sub_title;
      TextView subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.spot_search_list_item_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only once all three children are found; the root must be a ConstraintLayout.
      return new PeltaRiaVisitContentBinding((ConstraintLayout) rootView, imageView, subTitleText,
          titleText);
    }
    // id still holds the last ID searched, which is the missing one; for example, a missing sub
    // title with the image present reports the sub title ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
