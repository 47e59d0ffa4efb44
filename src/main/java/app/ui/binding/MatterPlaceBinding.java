/*
 * Exposes the one text view of a LinearLayout-rooted layout. bind finds the text by id and wraps
 * the root and the text in a new binding, or throws if the text is not there.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class MatterPlaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView matterPlaceText;

  private MatterPlaceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView matterPlaceText) {
    this.rootView = rootView;
    this.matterPlaceText = matterPlaceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatterPlaceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id has the capitalized resource name MatterPlaceTextView, which differs from the field
      // name; this is the name the layout has to declare.
      id = R.id.MatterPlaceTextView;
      TextView matterPlaceText = ViewBindings.findChildViewById(rootView, id);
      if (matterPlaceText == null) {
        break missingId;
      }

      // This fails with ClassCastException if the root is not a LinearLayout.
      return new MatterPlaceBinding((LinearLayout) rootView, matterPlaceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
