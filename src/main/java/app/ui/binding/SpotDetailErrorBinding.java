/*
 * Binds a layout that holds an error container. The root is kept as a plain View with no cast, so
 * bind accepts a root of any view class; only the container with its id has to be present.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class SpotDetailErrorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout errorContainer;

  private SpotDetailErrorBinding(@NonNull View rootView,
      @NonNull LinearLayout errorContainer) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SpotDetailErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup fails, id already holds the container's id, so the thrown message names it.
      id = R.id.spot_detail_error_container;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      // rootView is passed uncast, which is why the stored root and getRoot are typed as View.
      return new SpotDetailErrorBinding(rootView, errorContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
