/*
 * Inflates or binds a read-only file-upload row showing a file name and a status text, with no
 * action buttons.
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

public final class FileUploadDisableBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView fileNameText;

  public final TextView statusText;

  private FileUploadDisableBinding(LinearLayout rootView, TextView fileNameText,
      TextView statusText) {
    this.rootView = rootView;
    this.fileNameText = fileNameText;
    this.statusText = statusText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FileUploadDisableBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_matter_detail_file_upload_disable, parent, false);
    // Adds the root to the parent only when asked; passing true with a null parent throws at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FileUploadDisableBinding bind(View rootView) {
    int id;
    // Lookups run file name then status; id holds the ID being searched, so on a miss the
    // exception reports whichever came first, e.g. the file name ID if both are missing.
    missingId: {
      id = R.id.file_upload_file_name;
      TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
      if (fileNameText == null) {
        break missingId;
      }

      id = R.id.file_upload_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new FileUploadDisableBinding((LinearLayout) rootView, fileNameText, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
