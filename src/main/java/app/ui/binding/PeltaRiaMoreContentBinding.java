/*
 * Binds a frame layout that wraps a visit-content block, exposing the nested
 * PeltaRiaVisitContentBinding for that block rather than its raw view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import biz.sysazo.fleet.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PeltaRiaMoreContentBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final PeltaRiaVisitContentBinding contentBinding;

  private PeltaRiaMoreContentBinding(FrameLayout rootView,
      PeltaRiaVisitContentBinding contentBinding) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PeltaRiaMoreContentBinding bind(View rootView) {
    // The container view itself becomes the root of the nested binding, so its children are
    // searched by that binding, not here.
    View contentBinding = ViewBindings.findChildViewById(rootView, R.id.spot_search_more_content_container);
    if (contentBinding == null) {
      // Only this container ID is reported here; misses inside the nested block are reported by
      // PeltaRiaVisitContentBinding with its own IDs.
      String missingId = rootView.getResources().getResourceName(R.id.spot_search_more_content_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The container must satisfy every requirement of PeltaRiaVisitContentBinding, including a
    // ConstraintLayout root.
    PeltaRiaVisitContentBinding binding_contentBinding = PeltaRiaVisitContentBinding.bind(contentBinding);

    return new PeltaRiaMoreContentBinding((FrameLayout) rootView, binding_contentBinding);
  }
}
