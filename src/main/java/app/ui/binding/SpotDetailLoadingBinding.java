/*
 * Binds a layout that holds a loading container. The root is kept as a plain View without a cast,
 * so any root class is accepted, and bind only requires the container to be found under its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class SpotDetailLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout loadingContainer;

  private SpotDetailLoadingBinding(@NonNull View rootView,
      @NonNull LinearLayout loadingContainer) {
    this.rootView = rootView;
    this.loadingContainer = loadingContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SpotDetailLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that a failed lookup is reported under exactly this
      // resource name.
      id = R.id.spot_detail_loading_container;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      // No cast is applied to the root here, unlike the bindings whose root field has a concrete
      // layout type.
      return new SpotDetailLoadingBinding(rootView, loadingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
