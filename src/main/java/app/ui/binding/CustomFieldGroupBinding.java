/*
 * Binds an already-inflated row layout to typed fields for its arrow icon and name text; only bind
 * is offered, so callers inflate the view themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomFieldGroupBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView arrowIcon;

  public final TextView nameText;

  private CustomFieldGroupBinding(RelativeLayout rootView, ImageView arrowIcon, TextView nameText) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.nameText = nameText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CustomFieldGroupBinding bind(View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so the first missing child breaks out and
    // the thrown message names that ID; if both views are absent, the arrow ID is reported.
    missingId: {
      id = R.id.custom_field_group_arrow;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.custom_field_group_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new CustomFieldGroupBinding((RelativeLayout) rootView, arrowIcon, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
