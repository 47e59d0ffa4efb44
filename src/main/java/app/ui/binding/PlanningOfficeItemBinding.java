/*
 * Inflates or binds a planning-office list row, a linear layout holding one name text view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlanningOfficeItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView nameText;

  private PlanningOfficeItemBinding(LinearLayout rootView, TextView nameText) {
    this.rootView = rootView;
    this.nameText = nameText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PlanningOfficeItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so any given parent supplies layout parameters; attaching happens
    // only through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_planning_office, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PlanningOfficeItemBinding bind(View rootView) {
    // The lookup returns null when no view with this ID exists under the root, which leads to the
    // exception below.
    TextView nameText = ViewBindings.findChildViewById(rootView, R.id.name);
    if (nameText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a LinearLayout throws ClassCastException here.
    return new PlanningOfficeItemBinding((LinearLayout) rootView, nameText);
  }
}
