/*
 * Binds the street view part of a spot detail layout: a button, a container, a progress bar and a
 * text. The root is kept as a plain View without a cast. bind checks the four children in
 * declaration order and returns a binding only when all are present, otherwise it throws an
 * exception naming the first one that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class SpotDetailStreetViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button streetViewButton;

  @NonNull
  public final FrameLayout streetViewContainer;

  @NonNull
  public final ProgressBar streetViewProgress;

  @NonNull
  public final TextView streetViewText;

  /**
   * The constructor is private, so instances come only from bind. The arguments are positional,
   * and the call at the end of bind must keep the same order as these parameters.
   */
  private SpotDetailStreetViewBinding(@NonNull View rootView, @NonNull Button streetViewButton,
      @NonNull FrameLayout streetViewContainer, @NonNull ProgressBar streetViewProgress,
      @NonNull TextView streetViewText) {
    this.rootView = rootView;
    this.streetViewButton = streetViewButton;
    this.streetViewContainer = streetViewContainer;
    this.streetViewProgress = streetViewProgress;
    this.streetViewText = streetViewText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SpotDetailStreetViewBinding bind(@NonNull View rootView) {
    // id always holds the child currently being looked up, so a break leaves it on the one that
    // was not found.
    int id;
    missingId: {
      id = R.id.spot_detail_street_view_button;
      Button streetViewButton = ViewBindings.findChildViewById(rootView, id);
      if (streetViewButton == null) {
        break missingId;
      }

      id = R.id.spot_detail_street_view_container;
      FrameLayout streetViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (streetViewContainer == null) {
        break missingId;
      }

      // The lookup order decides which id gets reported: if both the progress bar and the text are
      // missing, only the progress bar is named, because the search stops at the first null.
      id = R.id.spot_detail_street_view_progress;
      ProgressBar streetViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (streetViewProgress == null) {
        break missingId;
      }

      id = R.id.spot_detail_street_view_text;
      TextView streetViewText = ViewBindings.findChildViewById(rootView, id);
      if (streetViewText == null) {
        break missingId;
      }

      // rootView is passed without a cast, so a root of any view class is accepted.
      return new SpotDetailStreetViewBinding(rootView, streetViewButton, streetViewContainer,
          streetViewProgress, streetViewText);
    }
    // For example, if the button and the container are found but the progress bar is not, id is
    // R.id.spot_detail_street_view_progress and the NullPointerException message carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
