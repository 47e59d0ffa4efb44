/*
 * Creates or wraps a FrameLayout-rooted list item that shows a spot name. inflate builds the view
 * from list_item_spot_result_address and then delegates to bind, which finds the name text and
 * returns the binding or throws.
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

public final class ZalviRenAddressItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView spotNameText;

  private ZalviRenAddressItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView spotNameText) {
    this.rootView = rootView;
    this.spotNameText = spotNameText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZalviRenAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false even when attaching is wanted. This keeps the
    // returned View as the item root itself, while parent still supplies the layout params.
    View root = inflater.inflate(R.layout.list_item_spot_result_address, parent, false);
    // Attaching requires a non-null parent because addView is called on it; when attachToParent is
    // false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a layout that lacks the name text throws while its root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static ZalviRenAddressItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.spot_result_list_item_spot_name;
      TextView spotNameText = ViewBindings.findChildViewById(rootView, id);
      if (spotNameText == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a FrameLayout.
      return new ZalviRenAddressItemBinding((FrameLayout) rootView, spotNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
