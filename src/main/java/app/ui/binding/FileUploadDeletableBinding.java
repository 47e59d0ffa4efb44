/*
 * Inflates or binds a file-upload row that shows a file name with a delete button, returning typed
 * references to both children. inflate builds the view and then delegates to bind, so both paths
 * apply the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FileUploadDeletableBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView deleteButton;

  public final TextView fileNameText;

  private FileUploadDeletableBinding(LinearLayout rootView, ImageView deleteButton,
      TextView fileNameText) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.fileNameText = fileNameText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FileUploadDeletableBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent but never attaching there keeps the parent's layout parameters
    // while leaving attachment to the addView call below.
    View root = inflater.inflate(R.layout.layout_matter_detail_file_upload_deletable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FileUploadDeletableBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.file_upload_delete;
      // The generic lookup casts to the declared type, so a view with this ID that is not an
      // ImageView fails with ClassCastException.
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.file_upload_file_name;
      TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
      if (fileNameText == null) {
        break missingId;
      }

      return new FileUploadDeletableBinding((LinearLayout) rootView, deleteButton, fileNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
