/*
 * Binds a layout that holds a RelativeLayout container. The root is kept as a plain View without a
 * cast, and bind throws if the container is missing, so a returned binding always has it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class SpotDetailWithoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout withoutContainer;

  private SpotDetailWithoutBinding(@NonNull View rootView,
      @NonNull RelativeLayout withoutContainer) {
    this.rootView = rootView;
    this.withoutContainer = withoutContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SpotDetailWithoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set before the lookup so that the error path names this id when the container is absent.
      id = R.id.spot_detail_without_container;
      RelativeLayout withoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (withoutContainer == null) {
        break missingId;
      }

      // The root is stored as given; a wrong root class cannot fail here because no cast is made.
      return new SpotDetailWithoutBinding(rootView, withoutContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
