/*
 * Holds the single list view of a layout rooted in a FrameLayout. bind finds the list once and
 * exposes it as a final field, and it throws instead of returning if the list is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class CustomFieldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView customFieldRecycler;

  private CustomFieldBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView customFieldRecycler) {
    this.rootView = rootView;
    this.customFieldRecycler = customFieldRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFieldBinding bind(@NonNull View rootView) {
    // id is assigned before the lookup so that, if the lookup fails, the message after the block
    // can name exactly this id.
    int id;
    missingId: {
      id = R.id.custom_field_recycler;
      RecyclerView customFieldRecycler = ViewBindings.findChildViewById(rootView, id);
      if (customFieldRecycler == null) {
        break missingId;
      }

      // Casting the root to FrameLayout fails with ClassCastException when the layout root is some
      // other view type.
      return new CustomFieldBinding((FrameLayout) rootView, customFieldRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
