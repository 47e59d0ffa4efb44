/*
 * Wraps an already inflated result screen whose root is a RelativeLayout. The screen has a back
 * button and a result list, which are looked up once and then exposed as final fields. The only
 * way to get an instance is the static bind method, which either returns a fully populated binding
 * or throws.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class CodeScanResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button backToCodeScanButton;

  @NonNull
  public final RecyclerView codeScanResultRecycler;

  private CodeScanResultBinding(@NonNull RelativeLayout rootView,
      @NonNull Button backToCodeScanButton, @NonNull RecyclerView codeScanResultRecycler) {
    this.rootView = rootView;
    this.backToCodeScanButton = backToCodeScanButton;
    this.codeScanResultRecycler = codeScanResultRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeScanResultBinding bind(@NonNull View rootView) {
    // id always holds the lookup currently being tried, so after a break it names the first child
    // that was not found. It is declared outside the labeled block so the error path below can
    // still read it.
    int id;
    missingId: {
      id = R.id.backToCodeScanButton;
      Button backToCodeScanButton = ViewBindings.findChildViewById(rootView, id);
      if (backToCodeScanButton == null) {
        break missingId;
      }

      id = R.id.codeScanResultRecycler;
      RecyclerView codeScanResultRecycler = ViewBindings.findChildViewById(rootView, id);
      if (codeScanResultRecycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout, even when
      // both children were found.
      return new CodeScanResultBinding((RelativeLayout) rootView, backToCodeScanButton,
          codeScanResultRecycler);
    }
    // For example, if the button is found but the recycler is not, id still equals
    // R.id.codeScanResultRecycler here, and getResourceName turns it into the package-qualified
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
