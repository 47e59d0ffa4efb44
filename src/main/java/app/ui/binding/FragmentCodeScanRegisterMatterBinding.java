/*
 * Binds a code scan screen rooted in a RelativeLayout. bind looks up a fragment container, a list
 * button and an image, in that order, and builds the binding only after all three are found. A
 * missing child aborts the whole bind with an exception naming it, so no partially filled instance
 * can exist.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class FragmentCodeScanRegisterMatterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView codeScanCorePreviewView;

  @NonNull
  public final Button codeScanListButton;

  @NonNull
  public final ImageView codeScanImageView;

  private FragmentCodeScanRegisterMatterBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView codeScanCorePreviewView,
      @NonNull Button codeScanListButton, @NonNull ImageView codeScanImageView) {
    this.rootView = rootView;
    this.codeScanCorePreviewView = codeScanCorePreviewView;
    this.codeScanListButton = codeScanListButton;
    this.codeScanImageView = codeScanImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCodeScanRegisterMatterBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. The labeled block exits early on the first null, which leaves
    // id on that child for the message after the block.
    int id;
    missingId: {
      id = R.id.codeScanCorePreviewView;
      FragmentContainerView codeScanCorePreviewView = ViewBindings.findChildViewById(rootView, id);
      if (codeScanCorePreviewView == null) {
        break missingId;
      }

      id = R.id.codeScanListButton;
      Button codeScanListButton = ViewBindings.findChildViewById(rootView, id);
      if (codeScanListButton == null) {
        break missingId;
      }

      // The image field is resolved from R.id.imageView, not from an id matching the field name,
      // so searching the layout by the field name will not find it.
      id = R.id.imageView;
      ImageView codeScanImageView = ViewBindings.findChildViewById(rootView, id);
      if (codeScanImageView == null) {
        break missingId;
      }

      return new FragmentCodeScanRegisterMatterBinding((RelativeLayout) rootView, codeScanCorePreviewView,
          codeScanListButton, codeScanImageView);
    }
    // This line is reached only through a break. For example, if the preview container and the
    // button exist but the image does not, id is R.id.imageView and its resource name ends up in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
