/*
 * Inflates or binds the licence-text dialog layout, exposing its scrolling root and the text view
 * inside it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EulaDialogBinding implements ViewBinding {
  private final ScrollView rootView;

  public final TextView eulaText;

  private EulaDialogBinding(ScrollView rootView, TextView eulaText) {
    this.rootView = rootView;
    this.eulaText = eulaText;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static EulaDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching is done separately below, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_eula, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EulaDialogBinding bind(View rootView) {
    TextView eulaText = ViewBindings.findChildViewById(rootView, R.id.common_eula_textview);
    // A missing text view fails at bind time with a NullPointerException naming its resource ID,
    // rather than later when the field is used.
    if (eulaText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.common_eula_textview);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new EulaDialogBinding((ScrollView) rootView, eulaText);
  }
}
