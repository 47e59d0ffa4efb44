/*
 * Binds a signature screen layout holding a clear button and a frame that contains the custom
 * signing view, giving typed access to all three; it provides bind only, with inflation left to
 * the caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.schedule.signagure.SignatureSignView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignatureBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button clearButton;

  public final FrameLayout signLayout;

  public final SignatureSignView signView;

  private SignatureBinding(LinearLayout rootView, Button clearButton, FrameLayout signLayout,
      SignatureSignView signView) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.signLayout = signLayout;
    this.signView = signView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SignatureBinding bind(View rootView) {
    int id;
    missingId: {
      // Checked in order clear button, sign layout, sign view; id records which search is running,
      // so the exception names the first missing one.
      id = R.id.signatureSignClearButton;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.signatureSignLayout;
      FrameLayout signLayout = ViewBindings.findChildViewById(rootView, id);
      if (signLayout == null) {
        break missingId;
      }

      id = R.id.signatureSignView;
      // The lookup result is cast to SignatureSignView, so this ID must resolve to that custom
      // view type.
      SignatureSignView signView = ViewBindings.findChildViewById(rootView, id);
      if (signView == null) {
        break missingId;
      }

      return new SignatureBinding((LinearLayout) rootView, clearButton, signLayout, signView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
