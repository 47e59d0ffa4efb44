/*
 * Binds the date row used in the more-matter spot search list: a FrameLayout root that wraps a
 * RelativeLayout date container holding a title TextView. Both inflate overloads end in bind,
 * which resolves the two children in order and throws, naming the first missing ID, if either is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class PeltaRiaDateItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout dateContainer;

  @NonNull
  public final TextView dateTitle;

  private PeltaRiaDateItemBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout dateContainer, @NonNull TextView dateTitle) {
    this.rootView = rootView;
    this.dateContainer = dateContainer;
    this.dateTitle = dateTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeltaRiaDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so no parent is available to generate layout params
    // for the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeltaRiaDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view to the parent only if asked; with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_spot_search_more_matter_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeltaRiaDateItemBinding bind(@NonNull View rootView) {
    int id;
    // The container is checked before the title, so when both are missing the error names the
    // container ID.
    missingId: {
      id = R.id.spot_search_more_matter_date_container;
      RelativeLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.spot_search_more_matter_date_title;
      TextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout, otherwise the cast throws
      // ClassCastException.
      return new PeltaRiaDateItemBinding((FrameLayout) rootView, dateContainer, dateTitle);
    }
    // getResourceName turns the numeric ID kept in id into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
