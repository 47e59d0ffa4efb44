/*
 * Inflates or binds a menu list item whose layout is a single TextView, exposing it both as the
 * root and as textView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import androidx.viewbinding.ViewBinding;

public final class MatterMenuItemBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView textView;

  private MatterMenuItemBinding(TextView rootView, TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static MatterMenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_matter_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MatterMenuItemBinding bind(View rootView) {
    // No child lookup runs, so this explicit check is the only guard against a null view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields refer to the same view; a root that is not a TextView throws ClassCastException.
    TextView textView = (TextView) rootView;

    return new MatterMenuItemBinding((TextView) rootView, textView);
  }
}
