/*
 * Wraps a layout whose root is itself a RecyclerView, so there are no child views to look up.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private RecyclerViewBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewBinding bind(@NonNull View rootView) {
    // Explicit null check that throws with the message "rootView" before the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-RecyclerView root fails here with ClassCastException.
    return new RecyclerViewBinding((RecyclerView) rootView);
  }
}
