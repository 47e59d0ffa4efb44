/*
 * Wraps a LinearLayout-rooted layout whose only bound child is a list. bind finds the list once,
 * stores it in a final field and returns the binding, or throws if the list is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class TyphoonDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView typhoonDetailRecycler;

  private TyphoonDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView typhoonDetailRecycler) {
    this.rootView = rootView;
    this.typhoonDetailRecycler = typhoonDetailRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TyphoonDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If findChildViewById returns null for this id, the break leaves id set to it for the
      // message after the block.
      id = R.id.typhoon_detail_recycler;
      RecyclerView typhoonDetailRecycler = ViewBindings.findChildViewById(rootView, id);
      if (typhoonDetailRecycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even though the
      // list was found.
      return new TyphoonDetailBinding((LinearLayout) rootView, typhoonDetailRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
